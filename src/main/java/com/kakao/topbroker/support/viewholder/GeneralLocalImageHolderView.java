/*
 * Shows one advertisement image per banner page and opens its landing target when the image is
 * tapped. createView inflates the page and, unless natural size is used, fixes the image size from
 * width and ratio. updateView then loads the bean's picture into that image and sets the click
 * handler.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.StringUtil;

public class GeneralLocalImageHolderView implements Holder<AdvertisementBean> {

    protected ImageView imageView;
    protected Context context;
    /**
     * Height-to-width factor. For example, width 1080 and ratio 0.5 give a height of 540 in
     * createView.
     */
    protected float ratio;

    protected int width;
    protected boolean useNaturalSize=false;

    /**
     * Leaves ratio and width at 0 and useNaturalSize false, so createView sets a 0 by 0 size
     * unless a subclass overrides it.
     */
    public GeneralLocalImageHolderView() {
    }

    public GeneralLocalImageHolderView(float ratio, int width){
        this.ratio=ratio;
        this.width=width;
    }

    public GeneralLocalImageHolderView(boolean useNaturalSize){
        this.useNaturalSize=useNaturalSize;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.adv_image, null);
        imageView = (ImageView) AbViewUtil.findView(view, R.id.icon);
        if( !useNaturalSize ){
            ViewGroup.LayoutParams lp=imageView.getLayoutParams();
            lp.width = width;
            lp.height = (int) (lp.width * ratio);
            imageView.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void updateView(final Context context, int position, final AdvertisementBean bean) {
        // In natural size the picture loads as is; otherwise it is displayed with the same ratio
        // and width that createView used for the layout.
        if( useNaturalSize ){
            AbImageDisplay.displayImage(bean.getPicUrl(), imageView);
        }else{
            AbImageDisplay.displayWithRatio(imageView, ratio, width, bean.getPicUrl());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null name or jump URL becomes an empty string before navigation; the jump type
                // is passed unchanged.
                LandingPageUtils.navigateByType(GeneralLocalImageHolderView.this.context, StringUtil.nullToEmpty(bean.getAdvertisementName()),(StringUtil.nullToEmpty(bean.getJumpUrl()) ),bean.getJumpType());
            }
        });
    }
}
