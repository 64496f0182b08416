/*
 * Shows a building detail screen whose only filled content is an auto-turning image banner.
 * loadData builds five new AdvertisementBean objects and passes them to showBanner. showBanner
 * sets up the banner on its first call and only swaps the banner's data on later calls. initViews
 * looks up the other views, but they are not filled here.
 */
package com.kakao.topbroker.control.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.support.viewholder.BuildingImageHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.GradationScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘调研详情
 */
@Deprecated
public class BuildDetailActivity extends CBaseActivity {

    private ConvenientBanner banner;
    private FrameLayout mapContainer;
    private TextView buildingNameView;
    private LinearLayout addMicroStoreLayout;
    private GradationScrollView scrollView;
    BuildingImageHolderView bannerView   ;
    /**
     * loadData appends to this list on every call, so each run adds five more beans to the ones
     * already there.
     */
    List<AdvertisementBean> advertisements = new ArrayList<>();

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false)
                .setHeaderBackground(0, true)
                .setTitleStyle(0, "ffffff")
                .setBackIcon(R.drawable.common_back_btn_white)
                .inflateMenu(R.menu.menu_header_building_detail)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    @Instrumented
                    public boolean onMenuItemClick(MenuItem item) {
                        // The VdsAgent calls report the click to GrowingIO. Returning true marks
                        // every menu item as handled, whatever its id.
                        VdsAgent.onMenuItemClick(this, item);
                        item.getItemId();
                        VdsAgent.handleClickResult(new Boolean(true));
                        return true;
                    }
                })
                .setDividerVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_build_detail);
    }

    @Override
    protected void initViews() {
        scrollView = (GradationScrollView) findViewById(R.id.mGradationScrollView);
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        buildingNameView = (TextView) findViewById(R.id.tv_building_name);
        mapContainer = (FrameLayout) findViewById(R.id.fragment_building_map);
        addMicroStoreLayout = (LinearLayout) findViewById(R.id.ll_add_micro_store);
    }

    @Override
    protected void onInitFinished() {

    }

    @Override
    protected void loadData() {
        for (int i = 0; i < 5; i++) {
            AdvertisementBean advertisementBean = new AdvertisementBean();
            advertisements.add(advertisementBean);
        }
        showBanner(advertisements);
    }

    public void showBanner(List<AdvertisementBean> advertisements) {
        // A banner that already has pages only gets its data replaced and redrawn, so the interval
        // and looping set on the first call stay as they were.
        if (AbPreconditions.isNotEmpty(banner.getmDatas())) {
            banner.setmDatas(advertisements);
            banner.notifyDataSetChanged();
        } else {
            // When the banner has no pages yet, setup happens only for a non-empty list, so an
            // empty list leaves the banner unset. Looping is enabled below only when there are at
            // least two pages.
            if (AbPreconditions.isNotEmpty(advertisements)) {
                // The turning interval comes from the first bean only: getKeepSeconds 3 gives 3000
                // ms, while 0 or less falls back to 4000 ms.
                int intervalMillis = advertisements.get(0).getKeepSeconds() * 1000;
                if (intervalMillis <= 0) {
                    intervalMillis = 4000;
                }
                bannerView = new BuildingImageHolderView();
                // createHolder returns the same bannerView instance on every call rather than
                // building a new holder for each page.
                banner.setPages(new CBViewHolderCreator() {
                                  @Override
                                  public Object createHolder() {
                                      return createHolderView();
                                  }

                                  public BuildingImageHolderView createHolderView() {
                                      return bannerView;
                                  }
                              }, advertisements)
                        .showIndicator().setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .startTurning((long) intervalMillis)
                        .setCanLoop(advertisements.size() > 1);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
