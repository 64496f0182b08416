/*
 * Pages through floor-plan images in a ViewPager. setData swaps in a list of RoomTypesBean. Each
 * page is a new ImageView that loads that bean's picture URL, and a tap reports the page index to
 * the callback given at construction. Pages are not reused: destroyItem removes the view and
 * instantiateItem builds a fresh one. The page view is its own key object, which isViewFromObject
 * checks by identity.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.bean.get.RoomTypesBean;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型大图翻页：每页一张户型图，点击交给 OnClickPagerAdapterCallBack。
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnClickPagerAdapterCallBack {
        void onPagerClick(int position);
    }

    private Context context;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnClickPagerAdapterCallBack callBack;
    /**
     * Never null: it starts empty, and setData turns null into an empty list, so getCount can
     * always read its size.
     */
    private List<RoomTypesBean> data = new ArrayList<RoomTypesBean>();

    public ImagePagerAdapter(Context context, OnClickPagerAdapterCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setData(List<RoomTypesBean> data) {
        // The caller's list is kept by reference; notifyDataSetChanged makes the pager recount
        // pages and rebuild them.
        this.data = data == null ? new ArrayList<RoomTypesBean>() : data;
        notifyDataSetChanged();
    }

    public List<RoomTypesBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtil.loadImageDefault(data.get(position).getPicUrl(), imageView);
        // position is final and captured here, so the callback receives the index this page was
        // built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onPagerClick(position);
                }
            }
        });
        // MATCH_PARENT in both directions fills the page, and FIT_CENTER scales the whole image
        // inside it without cropping.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
