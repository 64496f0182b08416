/*
 * Pages a house's photos in a ViewPager. Each page is a center-cropped ImageView that loads the
 * big URL, or else the small one, with the de_pic resource passed to the loader, and reports its
 * position to the registered OnClickCallBack on tap. Page size comes from img_width and img_height
 * when they are positive; otherwise the page fills the pager. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged after setList or a size change rebuilds every page.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a house on the detail page; a tap reports the photo's position.
 */
public class HouseDetailPicPagerAdapter extends PagerAdapter {

    public interface OnClickCallBack {
        void onClickCallBack(int position);
    }

    private Context context;
    /**
     * Never null: setList replaces null with an empty list, so getCount is always valid.
     */
    private List<AddHouseInfo.PicListEntity> list = new ArrayList<AddHouseInfo.PicListEntity>();
    private OnClickCallBack callBack;
    /** size of the photo area, measured by the page before it draws (0 until then) */
    private int img_width;
    private int img_height;

    public HouseDetailPicPagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AddHouseInfo.PicListEntity> list) {
        // The given list is kept by reference. Callers must call notifyDataSetChanged afterwards
        // for the pager to show it.
        this.list = list == null ? new ArrayList<AddHouseInfo.PicListEntity>() : list;
    }

    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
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
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each side is chosen on its own. For example, width 720 with height 0 gives 720 pixels
        // wide and MATCH_PARENT high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                img_width > 0 ? img_width : ViewGroup.LayoutParams.MATCH_PARENT,
                img_height > 0 ? img_height : ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(imageView, params);
        AddHouseInfo.PicListEntity pic = list.get(position);
        // The big URL is preferred. If both URLs are null, null is passed on.
        String url = pic.getBigPicUrl() != null ? pic.getBigPicUrl() : pic.getSmallPicUrl();
        ImageLoaderUtil.loadImage(url, imageView, R.drawable.de_pic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after the page was built still
                // receives taps.
                if (callBack != null) {
                    callBack.onClickCallBack(position);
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
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // reloading all images.
        return POSITION_NONE;
    }
}
