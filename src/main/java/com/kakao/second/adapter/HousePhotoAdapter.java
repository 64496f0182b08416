/*
 * A ViewPager adapter that builds one cropped ImageView per picture entry, loads its big URL (or
 * the small one as fallback) with a placeholder, and reports clicks by page position to an
 * optional listener. The list and sizes are plain fields read each time a page is created, and
 * setPicList does not notify the pager itself.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情顶部的图片翻页；点一张图时报告它的位置。
 */
public class HousePhotoAdapter extends PagerAdapter {

    public interface PhotoClickListener {
        void onPhotoClick(int position);
    }

    private Context context;
    private List<AddHouseInfo.PicListEntity> picList = new ArrayList<AddHouseInfo.PicListEntity>();
    private PhotoClickListener photoClickListener;
    /**
     * 图片区域的大小，由界面在绘制前量好后设进来（之前为 0，图片填满）
     */
    private int itemWidth;
    private int itemHeight;

    public HousePhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPicList(List<AddHouseInfo.PicListEntity> picList) {
        // Null becomes an empty list so getCount and get never touch null. A non-null list is
        // stored as the same reference.
        this.picList = picList == null ? new ArrayList<AddHouseInfo.PicListEntity>() : picList;
    }

    public void setOnPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so identity matches what instantiateItem
        // returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each axis falls back to MATCH_PARENT when its size is 0 or less. For example, width 720
        // and height 0 gives a 720-wide, full-height page. Sizes are read only here, so later
        // changes reach only newly built pages.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(imageView, params);
        AddHouseInfo.PicListEntity pic = picList.get(position);
        // The small URL is used only when the big one is null, not when it is empty.
        String url = pic.getBigPicUrl() != null ? pic.getBigPicUrl() : pic.getSmallPicUrl();
        ImageLoaderUtil.loadImage(url, imageView, R.drawable.de_pic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (photoClickListener != null) {
                    // The final position is captured, so the click reports the page this view was
                    // built for.
                    photoClickListener.onPhotoClick(position);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so a new list or size shows up.
        return POSITION_NONE;
    }
}
