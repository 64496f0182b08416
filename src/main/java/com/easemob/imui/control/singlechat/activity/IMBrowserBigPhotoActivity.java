/*
 * Full-screen photo viewer for chat. start packs a starting index and a URL list into the Intent,
 * and onCreate reads them back into a ViewPager whose adapter builds one zoomable PhotoView per
 * URL, loaded by Glide. A "current/total" indicator follows page changes, and a tap on any photo
 * closes the activity.
 */
package com.easemob.imui.control.singlechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.topbroker.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 聊天中查看大图：可左右滑动，点一下图片关闭
 */
public class IMBrowserBigPhotoActivity extends AppCompatActivity {
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_URLS = "urls";

    private ArrayList<String> urls;
    private TextView indicator;

    /**
     * @param index 打开时显示第几张（从0开始）
     * @param urls  图片地址
     */
    public static void start(Activity activity, int index, ArrayList<String> urls) {
        Intent intent = new Intent(activity, IMBrowserBigPhotoActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_browser_big_photo);
        // A missing extra becomes an empty list so the adapter and indicator never see null. The
        // pager then just has no pages.
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_big_photo);
        indicator = (TextView) findViewById(R.id.tv_photo_indicator);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An out-of-range index is ignored, leaving the pager on page 0. Passing false jumps
        // without a scroll animation.
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index, false);
        }
        // The indicator is set directly for the starting page, which covers starts where no page
        // change is reported, such as staying on page 0.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // The indicator shows only with two or more photos. position is zero-based, so page 0 of 3
        // reads "1/3".
        if (urls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText((position + 1) + "/" + urls.size());
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by the PhotoView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each instantiation and removed again in destroyItem, so
            // views exist only for the pages the pager keeps alive.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is bound to the activity, so pending loads follow the activity's lifecycle.
            Glide.with(IMBrowserBigPhotoActivity.this).load(urls.get(position)).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
