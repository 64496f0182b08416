package com.kakao.club.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 俱乐部频道顶部轮播图的一页：一张铺满宽度的图，高度 = 宽度 × 高宽比。
 */
public class ClubBannerContentView implements Holder<BannerRecordVO> {

    private final float ratio;
    private final int width;
    private ImageView imageView;

    /**
     * @param ratio 高宽比（高 / 宽）
     * @param width 页面宽度，单位 px
     */
    public ClubBannerContentView(float ratio, int width) {
        this.ratio = ratio;
        this.width = width;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, (int) (width * ratio)));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerRecordVO data) {
        String url = data != null && data.image != null ? data.image.imageUrl : null;
        ImageLoaderUtils.loadImageWithPlaceholder(url, imageView, R.drawable.de_pic);
    }
}
