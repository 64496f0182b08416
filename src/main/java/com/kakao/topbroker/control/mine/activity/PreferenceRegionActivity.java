/*
 * Lets the broker pick regions of interest from a three-column grid, either standalone or as the
 * first step of the guided flow (mode 1). The preference is always fetched from the server on
 * start, and its region list fills the grid. Confirm needs at least one selected region; in mode 1
 * it hands the preference to the business screen, otherwise it saves the region list. Mode 1 also
 * swaps the header area, disables the back key, and closes the screen when event 6001 arrives.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.get.RegionPreferenceBean;
import com.kakao.topbroker.control.customer.adapter.RegionPreferenceTagAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * @描述 关注区域.
 */

public class PreferenceRegionActivity extends CBaseActivity {
    /**
     * Read from the "mode" extra, defaulting to 0.
     */
    private int mode;//1 偏好设置引导跳转

    private LinearLayout tipsLayout;
    private LinearLayout headerLayout;
    private TextView confirmView;
    private RecyclerView regionRecycler;
    private RegionPreferenceTagAdapter regionAdapter;
    /**
     * Filled only by loadPreference; may still be null when confirm is pressed.
     */
    private PreferenceBean preference;

    /**
     * Only a mode is passed, since this screen always fetches its preference.
     */
    public static void start(Context context, int mode) {
        Intent starter = new Intent();
        starter.setClass(context, PreferenceRegionActivity.class);
        starter.putExtra("mode", mode);
        context.startActivity(starter);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.pf_attention_region)).setBackVisible(true).setBgColor(R.color.sys_white);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_preference_region);
    }

    @Override
    protected void initView() {
        regionRecycler = findView(R.id.mRecyclerView);
        confirmView = findView(R.id.tv_confirm);
        tipsLayout=findView(R.id.ll_tips);
        headerLayout=findView(R.id.ll_main_header);
    }

    @Override
    protected void initData() {
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 1) {//引导流程,显示主标题栏,按钮文案改为“下一步”
            tipsLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            // The bar built in initHeader is hidden and ll_main_header shown in its place.
            headerBar.getHeaderView().setVisibility(View.GONE);
            confirmView.setText(R.string.sys_next);
        }

        regionAdapter = new RegionPreferenceTagAdapter(this, R.layout.item_pf_select);
        // The limit is turned off so every region is shown.
        regionAdapter.setLimited(false);
        regionRecycler.setAdapter(regionAdapter);
        new RecyclerBuild(regionRecycler)
                .setGridLayout(3)
                .bindAdapter(regionAdapter, false)
                .setItemSpace(AbScreenUtil.dpToPx(15.0F));

        // Fetched in every mode, unlike the other editors, which accept a preference from the
        // intent.
        loadPreference();
    }

    @Override
    protected void initListener() {
        setClickListener(confirmView, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int i = v.getId();
        if (i == R.id.tv_confirm) {//确定,至少需要选择一个区域
            boolean haveOne = false;
            // A null or empty list leaves haveOne false, so the toast is shown.
            if (AbPreconditions.isNotEmpty(regionAdapter.getDatas())) {
                for (RegionPreferenceBean item : regionAdapter.getDatas()) {
                    if (item.isSelect()) {
                        haveOne = true;
                        break;
                    }
                }
            }
            if (!haveOne) {
                AbToast.show(R.string.tb_have_one_region);
                return;
            }
            if (mode == 1) {
                // If the fetch has not returned yet, null is passed and the business screen
                // fetches on its own.
                PreferenceBusinessActivity.startWithPreference(this, 1, preference);
            } else {
                savePreference();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // In mode 1 the back key does nothing.
        if (mode == 1) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void handleEvent(BaseResponse event) {
        switch (event.getCmd()) {
            // Posted by PreferenceCityActivity once the guided save succeeds.
            case 6001:// 修改偏好设置状态
                finish();
                break;
        }
    }

    /**
     * 获取偏好
     */
    public void loadPreference() {
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getPreferenceDetail(AbStringUtils.toInt(AbUserCenter.getCityId(), 112), 1), bindLifecycle(), new NetSubscriber<PreferenceBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<PreferenceBean> data) {
                // A null result leaves the grid empty; an empty region list leaves the adapter
                // unchanged.
                preference = data.getData();
                if (preference == null) {
                    return;
                }

                if (AbPreconditions.isNotEmpty(preference.getRegionDTOs())) {
                    regionAdapter.replaceAll(preference.getRegionDTOs());
                }
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }


    /**
     * 设置经纪人偏好
     */
    public void savePreference() {
        // Sends a fresh bean with only the id, the broker id and the full region list, selected or
        // not.
        PreferenceBean temp = new PreferenceBean();
        temp.setPreferenceId(preference.getPreferenceId());
        temp.setRegionDTOs(regionAdapter.getDatas());
        temp.setBrokerId(preference.getBrokerId());

        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().modifyPreferenceRegion(temp), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                // A false result leaves the screen open with no message.
                if (data.getData()) {
                    finish();
                }
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }
}
