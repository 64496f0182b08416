/*
 * Pages through a building's photo set in a ViewPager, one ImageList entry per page loaded from
 * its file URL. setList replaces the list and refreshes the pager. Each instantiateItem call
 * creates a new ImageView that reports taps, with the page index, to the callback from the
 * constructor. destroyItem detaches the view again. The view is its own key object, matched by
 * identity in isViewFromObject.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.vo.ImageList;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘套图大图翻页：每页一张 ImageList 的图片，点击交给 OnClickPagerDetailCallBack。
 */
public class ImagePagerDetailAdapter extends PagerAdapter {

    public interface OnClickPagerDetailCallBack {
        void onClickCallBack(int position);
    }

    private Context context;
    /**
     * Optional; the click handler calls it only when it is non-null.
     */
    private OnClickPagerDetailCallBack callBack;
    /**
     * Kept non-null: it starts empty, and setList replaces a null argument with an empty list.
     */
    private List<ImageList> list = new ArrayList<ImageList>();

    public ImagePagerDetailAdapter(Context context, OnClickPagerDetailCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setList(List<ImageList> list) {
        // The list is stored by reference, not copied; notifyDataSetChanged then makes the pager
        // re-query getCount.
        this.list = list == null ? new ArrayList<ImageList>() : list;
        notifyDataSetChanged();
    }

    public List<ImageList> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtil.loadImageDefault(list.get(position).getF_FileUrl(), imageView);
        // The listener closes over the final position, so a tap on page 2 always reports 2.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickCallBack(position);
                }
            }
        });
        // The image fills the page in both directions; FIT_CENTER keeps the whole picture visible
        // at its own aspect ratio.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
