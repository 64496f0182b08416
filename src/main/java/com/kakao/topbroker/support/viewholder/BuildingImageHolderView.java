/*
 * Banner page holder that inflates an image layout once and, on each update, loads the
 * advertisement's picture URL into that image.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AdvertisementBean;

/**
 * 说明：无标题的图片展示
 */
public class BuildingImageHolderView implements Holder<AdvertisementBean> {
    /**
     * Set by createView. updateView draws into it, so creation must run first.
     */
    private ImageView image;
    private Context context;
    @Override
    public View createView(Context context) {
        this.context=context;
        View v = LayoutInflater.from(context).inflate(R.layout.adv_image, null);
        image=(ImageView)v.findViewById(R.id.icon);
        return v;
    }

    /**
     * Called per banner position after createView, because it draws into the image field that
     * createView sets.
     */
    @Override
    public void updateView(Context context, int position, AdvertisementBean data) {
        AbImageDisplay.displayImage(data.getPicUrl(),image);
        // The listener only reports the tap to the analytics agent and takes no other action on
        // the advertisement.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }
}
