/*
 * Shows image URLs in a base adapter, sizing each ImageView to a square a third of the width given
 * to the constructor. Each URL is loaded as a bitmap through Glide with the application context,
 * using one placeholder drawable for both loading and failure.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

public class PictureAdapter extends CommonBaseAdapter<String> {

    public PictureAdapter(Context context,int width) {
        super(context, R.layout.item_picture);
        size = width;
    }

    /**
     * The total width from the constructor; each cell uses a third of it.
     */
    int size;

    @Override
    protected void convert(ViewBaseHolder vh, String item, int position) {
        ImageView iv_picture = (ImageView) vh.getView(R.id.iv_picture);
        ViewGroup.LayoutParams params = iv_picture.getLayoutParams();
        iv_picture.setLayoutParams(params);
        // A width of 900 gives 300 by 300 cells. Integer division drops the remainder, so 901 also
        // gives 300.
        params.height=size/3;
        params.width = size / 3;
        iv_picture.setBackgroundResource(0);
        // Centre crop is set only when there is more than one picture; a single picture keeps the
        // layout's scale type.
        if(getCount()!=1){
            iv_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide
            .with(BaseLibConfig.appContext)
            .load(item)
            .asBitmap()
            .placeholder(R.drawable.de_pic)
            .error(R.drawable.de_pic)
                .fitCenter()
                .into(iv_picture);
    }

}
