/*
 * Full-screen first-run guide that pages through four fixed images without looping. initView fills
 * guideImages and hands it to the banner with a holder factory. Each holder shows the bottom bar
 * and wires the submit button only on the last page, and the page listener hides the indicator
 * dots there. Tapping that button opens the home screen after a 500 ms delay and closes the guide,
 * and initData stores a shared-preference flag saying the guide has been shown.
 */
package com.kakao.topbroker.activity;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎轮播图
 *
 */
public class ActivityGuide extends BaseNewActivity
{

    private ConvenientBanner banner;
    private List<Integer> guideImages = new ArrayList<>();

    @Override
    protected void initContentView()
    {
        // requestWindowFeature has to run before setContentView, so the title is removed and the
        // full-screen flag is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    public void initListener()
    {

    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // The home screen is launched with a 500 ms delay, and the guide then finishes
                // itself.
                HomeIndexActivity.launchWithDelay(this, 500);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView()
    {
        banner = (ConvenientBanner) findViewById(R.id.convenient_banner);
        guideImages.add(R.drawable.firstscreen01);
        guideImages.add(R.drawable.firstscreen02);
        guideImages.add(R.drawable.firstscreen03);
        guideImages.add(R.drawable.firstscreen04);

        // Each holder gets the activity as its click listener and the page count, so with 4 images
        // it treats position 3 as the last page.
        CBViewHolderCreator holderCreator = new CBViewHolderCreator()
        {
            @Override
            public Object createHolder()
            {
                return new MyHolder(ActivityGuide.this, guideImages.size());
            }
        };
        // Looping is off, so the last image is a real end where the submit button appears.
        banner.setPages(holderCreator, guideImages)
                .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setScrollDuration(50)
                .setCanLoop(false);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // With 4 images, page 3 hides the dots, and swiping back to any earlier page shows
                // them again.
                if (position == guideImages.size() - 1) {
                    banner.setPointViewVisible(false);
                } else {
                    banner.setPointViewVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }
        });
    }

    @Override
    public void initData()
    {
        // The flag is stored in initData, apart from the submit button, so it is saved even if the
        // user leaves before the last page.
        AbSharedUtil.putBoolean(AbSharedUtil.SConstant.GUIDE_SHOWN, true);
    }

    @Override
    public Boolean needHeaderBar()
    {
        return false;
    }

    @Override
    public void handleEvent(BaseResponse baseResponse)
    {

    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    /**
     * Page holder that inflates guide_image, sets the page's drawable and adds the submit bar only
     * on the final position.
     */
    private class MyHolder implements Holder<Integer>
    {

        private int pageCount;
        /**
         * The view most recently inflated by createView. UpdateUI looks up its children inside it.
         */
        private View rootView;
        private View.OnClickListener clickListener;

        public MyHolder(View.OnClickListener clickListener, int pageCount)
        {
            this.clickListener = clickListener;
            this.pageCount = pageCount;
        }

        @Override
        public View createView(Context context)
        {
            rootView = LayoutInflater.from(context).inflate(R.layout.guide_image, null);
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data)
        {
            // Does nothing until createView has produced a view.
            if (rootView != null) {
                ImageView imgIcon = (ImageView) rootView.findViewById(R.id.icon);
                imgIcon.setImageResource(data);
                LinearLayout llBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
                TextView tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
                // Only the last position shows the bottom bar and attaches the listener. Other
                // positions hide the bar.
                if (position == pageCount - 1) {
                    llBottom.setVisibility(View.VISIBLE);
                    tvSubmit.setOnClickListener(clickListener);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        }
    }
}
