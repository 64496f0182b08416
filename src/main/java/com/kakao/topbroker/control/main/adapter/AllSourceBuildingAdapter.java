package com.kakao.topbroker.control.main.adapter;

import android.graphics.Bitmap;

import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

/**
 * Multi-type list of search results. The row delegates read the logo loader and star bitmaps from
 * these fields.
 */
public class AllSourceBuildingAdapter extends MultiItemTypeRecyclerAdapter<AllSourceSearchListBean> {

    KKGlideImageLoader logoImageLoader;

    Bitmap starFullBitmap;

    Bitmap starEmptyBitmap;

    protected AllSourceBuildingAdapter() {
        super(null);
    }

}
