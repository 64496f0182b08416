/*
 * Lets the broker pick cities of interest from three tag grids (nearby, travel, other), with one
 * counter capping selections across all three. The preference comes from the intent in mode 1,
 * otherwise from the server. applyPreference fills the grids, hides empty sections and recounts
 * the selected cities. Confirm in mode 1 sends the whole preference with the new city lists and
 * posts event 6001, which closes the earlier guided screens. In other modes confirm sends only the
 * city lists and posts 6002.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.FocusCityBean;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.get.PreferenceCityBean;
import com.kakao.topbroker.control.customer.adapter.FocusCityTagAdapter;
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
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 关注城市.
 */

public class PreferenceCityActivity extends CBaseActivity {

    /**
     * Read from the "mode" extra in initData, defaulting to 0. Mode 1 reads the intent preference
     * and picks saveCityPreference on confirm.
     */
    private int mode;//1 偏好设置引导跳转
    private TextView confirmView;

    //附近城市
    private LinearLayout nearCityLayout;
    /**
     * Each section pairs a container, whose visibility applyPreference sets, with a grid and its
     * adapter.
     */
    private RecyclerView nearCityRecycler;
    private FocusCityTagAdapter nearCityAdapter;

    //旅游城市
    private LinearLayout travelCityLayout;
    private RecyclerView travelCityRecycler;
    private FocusCityTagAdapter travelCityAdapter;

    //其他城市
    private LinearLayout otherCityLayout;
    private RecyclerView otherCityRecycler;
    private FocusCityTagAdapter otherCityAdapter;

    //展开更多城市
    private LinearLayout expandContainer;
    /**
     * Shown only when the other-city list is longer than its adapter's limit.
     */
    private TextView expandText;
    private ImageView expandIcon;//展开图标

    /**
     * Null until it comes from the intent or the server. saveCityPreference replaces its city part
     * in place.
     */
    private PreferenceBean preference;

    /**
     * Sum of selected items across all three adapters. applyPreference recomputes it from scratch,
     * and each click changes it by one. A click may add only while it is 9 or less, so clicks
     * cannot take it past 10.
     */
    private int selectedCount;//已选择市数量

    /**
     * Sends no preference, so the screen fetches its own.
     */
    public static void start(Context context,int mode) {
        Intent starter = new Intent();
        starter.setClass(context, PreferenceCityActivity.class);
        starter.putExtra("mode",mode);
        context.startActivity(starter);
    }

    /**携带偏好设置信息跳转*/
    public static void startWithPreference(Context context,int mode,PreferenceBean preference){
        Intent starter = new Intent();
        starter.setClass(context, PreferenceCityActivity.class);
        starter.putExtra("mode",mode);
        // Read back in initData only when mode is 1.
        starter.putExtra("data",preference);
        context.startActivity(starter);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.pf_attention_city)).setBackVisible(true).setBgColor(R.color.sys_white);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_preference_city);
    }

    @Override
    protected void initView() {
        otherCityRecycler = findView(R.id.rv_other_city);
        nearCityRecycler = findView(R.id.rv_around_city);
        travelCityRecycler = findView(R.id.rv_estate_city);
        confirmView = findView(R.id.tv_confirm);

        nearCityLayout= findView(R.id.ll_around);
        travelCityLayout = findView(R.id.ll_estate);
        otherCityLayout = findView(R.id.ll_other);
        expandContainer = findView(R.id.ll_expand_city);
        expandText=findView(R.id.tv_expand_city);
        expandIcon=findView(R.id.iv_expand_city);
    }

    @Override
    protected void initData() {
        mode = getIntent().getIntExtra("mode", 0);

        // The limit starts off; applyPreference turns it on when there are more than 9 other
        // cities.
        otherCityAdapter = new FocusCityTagAdapter(this, R.layout.item_pf_select);
        otherCityAdapter.setLimitEnabled(false);
        otherCityRecycler.setAdapter(otherCityAdapter);
        new RecyclerBuild(otherCityRecycler)
                .setGridLayout(3)
                .bindAdapter(otherCityAdapter, true)
                .setItemSpace(AbScreenUtil.dpToPx(15.0F))
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                        // An unselected item is added only if the counter is 9 or less. For
                        // example, at 10 the toast appears and nothing changes, while at 9 the
                        // item is selected and the count becomes 10. A selected item is always
                        // deselected and the count drops by one. notifyItemChanged redraws just
                        // that cell.
                        FocusCityBean item=(FocusCityBean) otherCityAdapter.getItem(position);
                        if(!item.isSelect()){
                            if(selectedCount> 9){
                                AbToast.show(R.string.pf_attention_city_max_count);
                                return;
                            }
                            selectedCount++;
                            item.setSelect(!item.isSelect());
                            otherCityAdapter.notifyItemChanged(position);
                        }else {
                            selectedCount--;
                            item.setSelect(!item.isSelect());
                            otherCityAdapter.notifyItemChanged(position);
                        }
                    }
                });

        nearCityAdapter = new FocusCityTagAdapter(this, R.layout.item_pf_select);
        nearCityAdapter.setLimitEnabled(false);
        nearCityRecycler.setAdapter(nearCityAdapter);
        new RecyclerBuild(nearCityRecycler)
                .setGridLayout(3)
                .bindAdapter(nearCityAdapter, true)
                .setItemSpace(AbScreenUtil.dpToPx(15.0F))
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                        // Same toggle and shared counter as the other-city grid, so the cap spans
                        // all three lists.
                        FocusCityBean item=(FocusCityBean) nearCityAdapter.getItem(position);
                        if(!item.isSelect()){
                            if(selectedCount>9){
                                AbToast.show(R.string.pf_attention_city_max_count);
                                return;
                            }
                            selectedCount++;
                            item.setSelect(!item.isSelect());
                            nearCityAdapter.notifyItemChanged(position);
                        }else {
                            selectedCount--;
                            item.setSelect(!item.isSelect());
                            nearCityAdapter.notifyItemChanged(position);
                        }
                    }
                });

        // Unlike the other two adapters, the limit flag is not set here, so this grid keeps
        // FocusCityTagAdapter's initial setting.
        travelCityAdapter = new FocusCityTagAdapter(this, R.layout.item_pf_select);
        travelCityRecycler.setAdapter(travelCityAdapter);
        new RecyclerBuild(travelCityRecycler)
                .setGridLayout(3)
                .bindAdapter(travelCityAdapter, true)
                .setItemSpace(AbScreenUtil.dpToPx(15.0F))
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                        FocusCityBean item=(FocusCityBean) travelCityAdapter.getItem(position);
                        if(!item.isSelect()){
                            if(selectedCount>9){
                                AbToast.show(R.string.pf_attention_city_max_count);
                                return;
                            }
                            selectedCount++;
                            item.setSelect(!item.isSelect());
                            travelCityAdapter.notifyItemChanged(position);
                        }else {
                            selectedCount--;
                            item.setSelect(!item.isSelect());
                            travelCityAdapter.notifyItemChanged(position);
                        }
                    }
                });


        if(mode==1){
            preference= (PreferenceBean) getIntent().getSerializableExtra("data");
        }

        // Mode 0, or mode 1 without a "data" extra, fetches from the server.
        if(preference==null) {
            loadPreference();
        }else {
            applyPreference();
        }
    }

    @Override
    protected void initListener() {
        setClickListener(confirmView,this);
        setClickListener(expandContainer,this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int i = v.getId();
        if (i == R.id.ll_expand_city) {//展开/收起更多

            // A limit that is on means the list is cut short. This branch lifts it and offers
            // collapse; the else branch restores the limit and offers show-more.
            if(otherCityAdapter.isLimitEnabled()){//展开
                otherCityAdapter.setLimitEnabled(false);
                expandIcon.setBackgroundResource(R.drawable.arrow_gray_up);
                expandText.setText(R.string.sys_collapse);
            }else {//收起
                otherCityAdapter.setLimitEnabled(true);
                expandIcon.setBackgroundResource(R.drawable.arrow_gray_down);
                expandText.setText(R.string.sys_show_more);
            }

        } else if (i == R.id.tv_confirm) {//确定
            // Guided mode saves the whole preference and posts 6001; otherwise only the city lists
            // are saved and 6002 is posted.
            if(mode==1){
                saveCityPreference();
            }else {
                savePreference();
            }

        }
    }

    public void applyPreference(){
        // Reset first so a second call does not add onto the old count. For example, 2 selected
        // nearby, 1 travel and 3 other cities give 6.
        selectedCount=0;
        if(preference==null){
            // With no preference all three sections are hidden. With a preference but no city
            // part, the sections keep their layout visibility.
            nearCityLayout.setVisibility(View.GONE);
            travelCityLayout.setVisibility(View.GONE);
            otherCityLayout.setVisibility(View.GONE);
            return;
        }

        if(AbPreconditions.isNotNull(preference.getPreferCity())){
            if(AbPreconditions.isNotEmpty(preference.getPreferCity().getNearCityList())){
                nearCityLayout.setVisibility(View.VISIBLE);
                nearCityAdapter.replaceAll(preference.getPreferCity().getNearCityList());
                for(FocusCityBean item:preference.getPreferCity().getNearCityList()) {
                    if (item.isSelect()) {
                        selectedCount++;
                    }
                }
            }else {
                nearCityLayout.setVisibility(View.GONE);
            }

            if(AbPreconditions.isNotEmpty(preference.getPreferCity().getTravelCityList())){
                travelCityLayout.setVisibility(View.VISIBLE);
                travelCityAdapter.replaceAll(preference.getPreferCity().getTravelCityList());
                for(FocusCityBean item:preference.getPreferCity().getTravelCityList()) {
                    if (item.isSelect()) {
                        selectedCount++;
                    }
                }
            }else {
                travelCityLayout.setVisibility(View.GONE);
            }

            if(AbPreconditions.isNotEmpty(preference.getPreferCity().getOtherCityList())){
                otherCityLayout.setVisibility(View.VISIBLE);
                // For example, 12 cities turn the limit on before the list is loaded, so the grid
                // opens collapsed. With 9 or fewer the limit keeps its current state.
                if(preference.getPreferCity().getOtherCityList().size()> 9){
                    otherCityAdapter.setLimitEnabled(true);
                }
                otherCityAdapter.replaceAll(preference.getPreferCity().getOtherCityList());

                // Checked after replaceAll so that isOverMaxCount sees the new list.
                expandContainer.setVisibility(otherCityAdapter.isOverMaxCount()?View.VISIBLE:View.GONE);
                for(FocusCityBean item:preference.getPreferCity().getOtherCityList()) {
                    if (item.isSelect()) {
                        selectedCount++;
                    }
                }
            }else {
                otherCityLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 获取偏好
     */
    public void loadPreference() {
        // Same request as the other preference screens; on success the result is stored and
        // applyPreference renders it.
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getPreferenceDetail(AbStringUtils.toInt(AbUserCenter.getCityId(), 112), 1), bindLifecycle(), new NetSubscriber<PreferenceBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<PreferenceBean> data) {
                preference = data.getData();
                applyPreference();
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
        // This is the save path outside the guided flow. It sends the id, the broker id and the
        // three adapters' lists, and does nothing until preference has been loaded.
        if(preference==null){
            return;
        }
        PreferenceBean cityPreference=new PreferenceBean();
        cityPreference.setPreferenceId(preference.getPreferenceId());
        // Each list is whatever the adapter's getDatas returns, so unselected cities are sent too,
        // each with its isSelect flag.
        PreferenceCityBean preferCityBean=new PreferenceCityBean();
        preferCityBean.setNearCityList(nearCityAdapter.getDatas());
        preferCityBean.setTravelCityList(travelCityAdapter.getDatas());
        preferCityBean.setOtherCityList(otherCityAdapter.getDatas());
        cityPreference.setPreferCity(preferCityBean);
        cityPreference.setBrokerId(preference.getBrokerId());

        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().modifyPreferenceCity(cityPreference), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                if(data.getData()){
                    //通知修改页面
                    BaseResponse response=new BaseResponse();
                    // Posted before finish to announce the city change; the guided screens here
                    // react only to 6001.
                    response.setCmd(6002);
                    EventBus.getDefault().post(response);
                    finish();
                }
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }

    /**
     * Writes the new city lists into the shared preference, then sends that whole object. Whatever
     * region and business data it carries go in the same request.
     */
    private void saveCityPreference() {
        PreferenceCityBean preferCityBean=new PreferenceCityBean();
        preferCityBean.setNearCityList(nearCityAdapter.getDatas());
        preferCityBean.setTravelCityList(travelCityAdapter.getDatas());
        preferCityBean.setOtherCityList(otherCityAdapter.getDatas());
        preference.setPreferCity(preferCityBean);

        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().changePreferenceDetail(preference),bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                if(data.getData()){
                    //修改页面
                    BaseResponse baseResponse = new BaseResponse<>();
                    // PreferenceBusinessActivity and PreferenceRegionActivity finish on 6001, so
                    // the whole guided chain closes along with this screen.
                    baseResponse.setCmd(6001);
                    EventBus.getDefault().post(baseResponse);
                    finish();
                }
            }
        });
    }
}
