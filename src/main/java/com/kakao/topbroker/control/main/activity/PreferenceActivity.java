/*
 * Runs the first step of the preference setup: it shows region and focus city tags from a
 * PreferenceBean in two three-column grids, and each grid can be expanded or collapsed. The bean
 * comes from the intent, or, when there is none, from MineApi.getPreferenceDetail for the GPS
 * city, with a status view and a retry around that request. Confirming requires at least one
 * selected region and then opens Preference2Activity with the same bean and entry source. That
 * step posts cmd 6001 after a successful save, and this screen finishes when it receives it.
 */
package com.kakao.topbroker.control.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.PreferencesUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.FocusCityBean;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.get.RegionPreferenceBean;
import com.kakao.topbroker.control.customer.adapter.FocusCityTagAdapter;
import com.kakao.topbroker.control.customer.adapter.RegionPreferenceTagAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 类描述：客户偏好(地区)
 */
public class PreferenceActivity extends CBaseActivity {
    private TextView confirmText;
    private ScrollView scrollView;
    private RecyclerView localAreaRecyclerView;
    private RecyclerView focusCityRecyclerView;

    private LinearLayout mainHeaderLayout;
    private LinearLayout setHeaderLayout;

    private LinearLayout regionExpandLayout;
    private TextView regionExpandText;
    private ImageView regionExpandIcon;

    private LinearLayout cityExpandLayout;
    private TextView cityExpandText;
    private ImageView cityExpandIcon;

    private TextView setHeaderText;

    private RegionPreferenceTagAdapter regionAdapter;
    private FocusCityTagAdapter focusCityAdapter;

    private AbEmptyViewHelper emptyViewHelper;

    private List<RegionPreferenceBean> regionList;
    private List<FocusCityBean> focusCityList;
    private PreferenceBean preferenceBean;

    /**
     * Entry source read from the "from" extra, default 1. It picks the header, decides whether
     * back works, and is forwarded to Preference2Activity.
     */
    private int entryFrom;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_preference);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(getResources().getString(R.string.pf_set));
    }

    @Override
    protected void initView() {
        confirmText = findView(R.id.tv_confirm);
        scrollView = findView(R.id.sv_data);
        // Status overlay over the scroll view; only loadPreferenceDetail uses it.
        emptyViewHelper = new AbEmptyViewHelper(scrollView,this);
        setHeaderLayout = findView(R.id.ll_set_header);
        setHeaderText = findView(R.id.tv_set_header);

        mainHeaderLayout = findView(R.id.ll_main_header);
        localAreaRecyclerView = findView(R.id.rv_local_area);
        focusCityRecyclerView = findView(R.id.rv_focus_city);

        regionExpandLayout = findView(R.id.ll_expand_region);
        regionExpandText = findView(R.id.tv_expand_region);
        regionExpandIcon = findView(R.id.iv_expand_region);

        cityExpandLayout = findView(R.id.ll_expand_city);
        cityExpandText = findView(R.id.tv_expand_city);
        cityExpandIcon = findView(R.id.iv_expand_city);

        //判断跳转来源
        entryFrom = getIntent().getIntExtra("from",1);
        if(entryFrom == 1){//隐藏设置标题，显示主标题
            setHeaderLayout.setVisibility(View.GONE);
            setHeaderText.setVisibility(View.GONE);
            mainHeaderLayout.setVisibility(View.VISIBLE);
        }else{//显示设置标题，隐藏主标题
            setHeaderLayout.setVisibility(View.VISIBLE);
            setHeaderText.setVisibility(View.VISIBLE);
            mainHeaderLayout.setVisibility(View.GONE);
        }

        // Confirm is bound here, while the two expand toggles are bound in initListener.
        bindClickListener(confirmText,this);
    }

    @Override
    protected void initData() {
        preferenceBean = (PreferenceBean) getIntent().getSerializableExtra("preferenceBean");
        // A bean from the intent is bound at once; without one, it is fetched from the server.
        if(preferenceBean != null){
            bindPreference();
        }else{
            loadPreferenceDetail();
        }
    }

    @Override
    public void onReceiveEvent(BaseResponse response) {
        // 6001 is the cmd Preference2Activity posts after a successful save, so this first step
        // closes together with it.
        if(response.getCmd() == 6001){
            finish();
        }
    }

    private void bindPreference(){
        // Both lists come straight from the bean, and widgetClick later reads the region
        // selections from regionList.
        regionList = preferenceBean.getRegionDTOs();
        focusCityList = preferenceBean.getFocusCityDTOS();

        regionAdapter = new RegionPreferenceTagAdapter(this,R.layout.item_pf_select);
        localAreaRecyclerView.setAdapter(regionAdapter);
        regionAdapter.replaceAll(regionList);
        new RecyclerBuild(localAreaRecyclerView).setGridLayout(3).bindAdapter(regionAdapter,false).setGridSpace(AbScreenUtil.dp2px(15f));
        // The region toggle shows only when the adapter reports overflow, and the city toggle
        // below uses isOverMaxCount in the same way.
        regionExpandLayout.setVisibility(regionAdapter.hasOverflow() ? View.VISIBLE : View.GONE );

        focusCityAdapter = new FocusCityTagAdapter(this,R.layout.item_pf_select);
        focusCityRecyclerView.setAdapter(focusCityAdapter);
        focusCityAdapter.replaceAll(focusCityList);
        new RecyclerBuild(focusCityRecyclerView).setGridLayout(3).bindAdapter(focusCityAdapter,false).setGridSpace(AbScreenUtil.dp2px(15f));
        cityExpandLayout.setVisibility(focusCityAdapter.isOverMaxCount() ? View.VISIBLE : View.GONE);
    }

    public void loadPreferenceDetail(){
        // Queries with the GPS location city from PreferencesUtil and a fixed 1, showing
        // netWorkLoading while it waits.
        AbRxJavaUtils.subscribeWithTransformer(MineApi.getInstance().getPreferenceDetail(PreferencesUtil.getInstanceWithDefaultContext().getGPSLocationCity(),1), bindToLifecycle(), new NetSubscriber<PreferenceBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<PreferenceBean> result) {
                preferenceBean = result.getData();
                // Null data leaves both grids unbound, and the status view below then receives 0.
                if(preferenceBean == null){
                    return;
                }
                bindPreference();
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Passes 0 when no bean is held and 1 otherwise. Its click listener repeats this
                // whole request.
                emptyViewHelper.showStatusView(true, preferenceBean == null ? 0 : 1, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadPreferenceDetail();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With entry source 1 a back press does nothing, so in the flow shown here the screen is
        // finished by the 6001 event after saving.
        if (entryFrom == 1) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initListener() {
        bindClickListener(regionExpandLayout,this);
        bindClickListener(cityExpandLayout,this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if(confirmText == v){
            boolean isHasSelected = false;
            // regionList is null until a bean is bound; that counts as nothing selected and shows
            // the toast.
            if(regionList != null){
                for(RegionPreferenceBean bean:regionList){
                    if(bean.isSelect()){
                        isHasSelected = true;
                        break;
                    }
                }
            }
            if(!isHasSelected){
                AbToast.show(R.string.tb_have_one_region);
                return;
            }
            // Passes on the bean and entryFrom, so the second step shows the matching header
            // variant.
            Preference2Activity.start(PreferenceActivity.this,preferenceBean,entryFrom);
        }else if(v == regionExpandLayout){
            // Each press flips the adapter's limit. A limited list becomes unlimited with an up
            // arrow and the collapse text, and pressing again restores the limit with a down arrow
            // and the show-more text.
            if(regionAdapter.getLimited()){
                regionAdapter.setLimited(false);
                regionExpandIcon.setBackgroundResource(R.drawable.arrow_gray_up);
                regionExpandText.setText(R.string.sys_collapse);
            }else{
                regionAdapter.setLimited(true);
                regionExpandIcon.setBackgroundResource(R.drawable.arrow_gray_down);
                regionExpandText.setText(R.string.sys_show_more);
            }
        }else if(v == cityExpandLayout){
            // The city toggle works like the region toggle but uses isLimitEnabled and
            // setLimitEnabled.
            if(focusCityAdapter.isLimitEnabled()){
                focusCityAdapter.setLimitEnabled(false);
                cityExpandIcon.setBackgroundResource(R.drawable.arrow_gray_up);
                cityExpandText.setText(R.string.sys_collapse);
            }else{
                focusCityAdapter.setLimitEnabled(true);
                cityExpandIcon.setBackgroundResource(R.drawable.arrow_gray_down);
                cityExpandText.setText(R.string.sys_show_more);
            }
        }
    }
}
