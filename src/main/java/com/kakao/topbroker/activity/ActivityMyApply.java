/*
 * Shows the broker's own applications as seven swipeable tabs plus a pop-up panel for starting a
 * new application. initView builds a ViewPager whose MyPagerAdapter creates one FragmentMyApply
 * per tab, each given its tab index as "strType", and binds it to the tab strip. The panel
 * (goTOApply) is shown when the launching intent carries WAITDONE or when rl_apply is tapped. It
 * is hidden by the close button, by gotToApply before a new screen opens, and by an incoming
 * response with cmd 202. Tab changes, button taps and the search button each log a Umeng analytics
 * event.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentMyApply;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

/**
 * Function: 我的申请
 */
public class ActivityMyApply extends BaseNewActivity {

    /**
     * Used as both the intent extra key and the value that extra must hold for initData to show
     * the apply panel.
     */
    public static final String WAITDONE = "waitdone";

    private HeadTitle headTitle;
    private RelativeLayout goTOApply;
    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myapply);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_WDSQ_SY");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.allBuildingViewPager);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        pagerTab.setViewPager(viewPager);
        pagerTab.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));
        pagerTab.setTextColor(getResources().getColor(R.color.gray_666));
        // The tab text size is given as 14 dp converted to pixels for the current screen.
        pagerTab.setTextSize(ScreenUtil.dip2px(14));
        goTOApply = (RelativeLayout) findViewById(R.id.goTOApply);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_myapply));
        // The extra is read twice; the panel becomes visible only when the value equals WAITDONE,
        // otherwise it keeps the visibility set in the layout.
        if(!StringUtil.isNull(getIntent().getStringExtra(ActivityMyApply.WAITDONE))&&getIntent().getStringExtra(ActivityMyApply.WAITDONE).equals(ActivityMyApply.WAITDONE)) {
            goTOApply.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_apply).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.visit).setOnClickListener(this);
        findViewById(R.id.wantBuy).setOnClickListener(this);
        findViewById(R.id.buy).setOnClickListener(this);
        findViewById(R.id.deal).setOnClickListener(this);
        // The title bar's extra button opens ActivityMyApplySearch, which searches these same
        // applications by keyword.
        headTitle.setOtherBtnBg(R.drawable.btn_search_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A_SQ_SS");
               startActivity(new Intent(ActivityMyApply.this,ActivityMyApplySearch.class));
            }
        });
        // Only analytics: each of tab positions 0 to 6 logs its own event, and any other position
        // logs nothing.
        pagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_QB");
                }else if(position==1){
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_DK");
                }else if(position==2){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_DF");
                }else if(position==3){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_RC");
                }else if(position==4){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_RG");
                }else if(position==5){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_CJ");
                }else if(position==6){
                    MobclickAgent.onEvent(getApplicationContext(), "A_SQ_GS");
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processLogic() {


    }

    @Override
    public void onReceive(BaseResponse message) {
        // Cmd 202 is the value ActivityMyApplyDetail broadcasts after an application is cancelled,
        // so a successful cancellation also closes the apply panel here.
        switch (message.getCmd()){
            case 202:
                goTOApply.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The four choice buttons map to application type codes 2 to 5, the same codes the detail
        // screen uses (2 visit, 3 认筹, 4 认购, 5 deal).
        switch (v.getId()) {
            case R.id.close:
                goTOApply.setVisibility(View.GONE);
                break;
            case R.id.rl_apply:
                MobclickAgent.onEvent(getApplicationContext(), "A_SQ_WDSQ");
                goTOApply.setVisibility(View.VISIBLE);
                break;
            case R.id.visit:
                MobclickAgent.onEvent(getApplicationContext(), "A_WYSQ_DF");
                gotToApply("2");
                break;
            case R.id.wantBuy:
                MobclickAgent.onEvent(getApplicationContext(), "A_WYSQ_RC");
                gotToApply("3");
                break;
            case R.id.buy:
                MobclickAgent.onEvent(getApplicationContext(), "A_WYSQ_RG");
                gotToApply("4");
                break;
            case R.id.deal:
                MobclickAgent.onEvent(getApplicationContext(), "A_WYSQ_CJ");
                gotToApply("5");
                break;
            default:
                break;
        }

    }
    /**
     * Hides the panel first so it is closed when the user returns, then opens
     * ActivityApplyCustomerList with the chosen type in "dataType".
     */
    public void gotToApply(String strType){
        goTOApply.setVisibility(View.GONE);
        Intent intent = new Intent(getApplicationContext(),ActivityApplyCustomerList.class);
        intent.putExtra("dataType",strType);
        startActivity(intent);
    }
    /**
     * Supplies the seven tabs; getCount and getPageTitle both read the title array, so adding a
     * title adds a tab.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        String[] title = {"全部", "带看", "到访", "认筹", "认购", "成交", "归属"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment fragmentApply;
        Fragment fragment1;
        Fragment fragment2;
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for pages it has not created yet, and each
            // call builds a new fragment. The position becomes strType, so index 0 is the "全部"
            // (all) tab and indexes 1 to 6 line up with application type codes; for example
            // position 3 gives "3", the 认筹 tab.
            fragmentApply = new FragmentMyApply();
            Bundle bundle = new Bundle();
            bundle.putString("strType",""+position);
            fragmentApply.setArguments(bundle);
            return fragmentApply;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
