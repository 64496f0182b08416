/*
 * Renders a shared link as a bubble with a title, an image and a summary from a ShareInfo parsed
 * out of the JSON under "shareInfo" in the remote extension. A tap routes by the share URL. A
 * topicId parameter found past the URL's first character opens a post detail screen through an
 * implicit intent, and any other URL opens in ActivityWebView. With no extension, no key or a null
 * parse, the bubble is hidden. Otherwise it gets a direction-based background and the base
 * long-press listener.
 */
package com.obratro.im.custom.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.ShareInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class ViewHolderShare extends MsgViewHolderBase {

    private RelativeLayout rlBg;
    private TextView tvShareTitle;
    private LinearLayout rlShareDetail;
    private ImageView ivShareImage;
    private TextView tvShareContent;

    public ViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_view_share;
    }

    @Override
    protected void inflateContentView() {

        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        rlShareDetail = (LinearLayout) findViewById(R.id.rl_share_detail);
        ivShareImage = (ImageView) findViewById(R.id.iv_share_image);
        tvShareContent = (TextView) findViewById(R.id.tv_share_content);

    }

    @Override
    protected void bindContentView() {
        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        // Declared final so the click listener can capture the parsed bean.
        final ShareInfo shareInfo;
        if(remoteExt != null && remoteExt.containsKey("shareInfo")){
            shareInfo = (ShareInfo) JsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "shareInfo",""),new TypeToken<ShareInfo>(){}.getType());
            if(shareInfo == null){
                rlBg.setVisibility(View.GONE);
                return;
            }

            tvShareTitle.setText(shareInfo.getTitle());
            ImageLoaderUtils.loadImage(shareInfo.getImageUrl(), ivShareImage);
            tvShareContent.setText(shareInfo.getContent());

            rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = shareInfo.getUrl();
                    // A null URL makes the tap do nothing.
                    if(url != null){
                    // The last "topicId=" in the URL is used. An index of 0, where the URL itself
                    // starts with it, counts as not found and falls through to the web view.
                    int httpIndex = url.lastIndexOf("topicId=");
                        if(httpIndex > 0){
                            int lastIndex = -1;
                            // Adding 8, the length of "topicId=", moves past the parameter name to
                            // the first character of the id.
                            if(httpIndex > 0)
                                lastIndex = httpIndex + 8;
                            int lastIndex2 = url.indexOf("&", lastIndex);
                            if(lastIndex2 < 0)
                                lastIndex2 = url.length();
                            // The id runs up to the first "&" after the id's start, or to the end
                            // of the URL. For example, "a?topicId=42&x=1" gives httpIndex 2, lastIndex
                            // 10 and "&" at 12, so the id is "42". With an empty id, the
                            // tap opens nothing.
                            if(lastIndex2 > 0 && lastIndex >= 0 && lastIndex2>lastIndex){
                                String id = shareInfo.getUrl().substring(lastIndex, lastIndex2);
                                Intent intent = new Intent();
                                // The post screen is reached by the action string
                                // "com.club.postDetail" with the id as a String extra under "id".
                                // It is started through ActivityManagerUtils, with context cast to
                                // Activity.
                                intent.setAction("com.club.postDetail");
                                intent.putExtra("id", id);
                                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
                            }
                        }else {
                            // Both routes cast context to Activity, so the holder must be bound
                            // within an Activity.
                            ActivityWebView.open((Activity)context, url,"");
                        }
                    }

                }
            });

            // The background follows the message direction here, while leftBackground and
            // rightBackground return 0.
            if (isReceivedMessage()) {
                rlBg.setBackgroundResource(R.drawable.bg_msg_left);
            } else {
                rlBg.setBackgroundResource(R.drawable.bg_msg_right_white);
            }

            rlBg.setVisibility(View.VISIBLE);
            rlBg.setOnLongClickListener(longClickListener);
        }else {
            rlBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
