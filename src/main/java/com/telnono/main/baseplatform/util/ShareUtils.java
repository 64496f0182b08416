package com.telnono.main.baseplatform.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnono.main.baseplatform.R;

/**
 * 分享工具类
 */
public class ShareUtils {
    /**
     * @param oks  调用此类的activity中实例化的oks对象
     * @param context
     * @param title  分享的标题
     * @param shareContent  要分享的内容
     * @param imageUrl  要分享的图片的网络地址
     * @param fielPath  要分享的图片的本地地址
     * @param url 分享时的链接地址
     */
    public static void showShare(OnekeyShare oks, Context context, String title,
                                 String shareContent, String imageUrl, String fielPath,
                                 String url) {

        ShareSDK.initSDK(context);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode();
        // title标题
        if (StringUtil.isNull(title)) {
            oks.setTitle("销冠club");
        } else {
            oks.setTitle(title);
        }
        oks.setTitleUrl(url);

        // text是分享文本
        if (shareContent.equals("")) {
            ToastUtils.show(context,"分享内容为空");
            return;
        }
        oks.setText(shareContent);
        // 分享链接
        oks.setUrl(url);
        // 有网络图片地址时用网络图片，否则用本地图片
        if (!StringUtil.isNull(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(fielPath);
        }

        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享
        oks.show(context);

    }
}
