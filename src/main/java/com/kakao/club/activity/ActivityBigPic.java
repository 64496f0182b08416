/*
 * Shows a list of image URLs full screen in a ViewPager, one FragmentImageViewer per page,
 * starting at a given index. It launches either with "imgsUrl"/"whichPhoto" as built by start, or
 * with "photos"/"index", in which case a trailing entry that StringUtil treats as null text is
 * dropped. On finish it broadcasts code 511 with the last selected page through TViewWatcher, and
 * on destroy, when a post id was given, code 506 with the post id and a count of views.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.fragment.FragmentImageViewer;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.DepthTransFormes;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.ArrayList;

public class ActivityBigPic extends BaseNewActivity {

    private ViewPager viewPager;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    /**
     * -1 until the first drag begins; compared with the current item when scrolling settles.
     */
    private int dragStartPage = -1;//开始拖拽的位置
    private int currentPage = 0;//当前展示的位置

    /**
     * Counts image views for a post: 1 for opening when postId is not blank, plus 1 for each drag
     * that ends on a different page. Example: open with a post id, swipe to a new image twice and
     * once let a drag spring back, giving 3.
     */
    private int pageChangeCount = 0;
    private String postId;
    private boolean isAvatar = false;

    //进入查看大图
    public static void start(Context context, ArrayList<String> stringArray, int position) {
        Intent intent = new Intent(context, ActivityBigPic.class);
        intent.putStringArrayListExtra("imgsUrl", stringArray);
        intent.putExtra("whichPhoto", position);
        // A non-activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the screen.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        // Both calls come before setContentView, as the title feature must be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_pic);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        postId = getIntent().getStringExtra("postId");
        isAvatar = getIntent().getBooleanExtra("isAvatar", false);
        if (getIntent().hasExtra("photos")
                && getIntent().hasExtra("index")) {
            imageUrls = getIntent().getStringArrayListExtra("photos");
            if (StringUtil.isNullText(imageUrls.get(imageUrls.size() - 1))) {
                imageUrls.remove(imageUrls.size() - 1);
            }
            currentPage = getIntent().getExtras().getInt("index");
        } else {
            imageUrls = getIntent().getStringArrayListExtra("imgsUrl");
            currentPage = getIntent().getIntExtra("whichPhoto", 0);
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive beside the visible one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(true, new DepthTransFormes());
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // A drag records its starting page; when the pager goes idle, landing on another
                // page counts as a page change, but only when a post id is set.
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {//开始拖拽
                    dragStartPage = viewPager.getCurrentItem();
                } else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {//拖拽停止,对比是否切换了图片
                    if (!StringUtil.isBlank(postId) && dragStartPage != viewPager.getCurrentItem()) {
                        pageChangeCount++;
                    }
                }
            }
        });

        if (!StringUtil.isBlank(postId)) {
            pageChangeCount++;
        }
    }

    @Override
    protected void releaseData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void finish() {
        // Reports the last selected page with code 511 every time the screen is finished, before
        // the base finish runs.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(511);
        baseResponse.setPosition(currentPage);
        TViewWatcher.getInstance().notifyWatchers(baseResponse);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Sent only when views were counted, which requires a non-blank post id; position is
        // always 1 here.
        if (pageChangeCount > 0) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setCode(506);
            baseResponse.setPostId(postId);
            baseResponse.setPosition(1);
            baseResponse.setPageChangeCount(pageChangeCount);
            TViewWatcher.getInstance().notifyWatchers(baseResponse);
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(BaseResponse event) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new viewer fragment for its URL and position;
            // FragmentStatePagerAdapter may destroy and recreate them as the user moves.
            return FragmentImageViewer.newInstance(isAvatar, imageUrls.get(position), position);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
