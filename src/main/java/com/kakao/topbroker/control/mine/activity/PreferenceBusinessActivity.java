/*
 * Shows the broker a three-column grid of business tags to select, and on confirm either saves the
 * choice or passes the preference on to the city screen. The preference comes from the intent when
 * mode is 1, otherwise it is fetched from the server. Either way, applyPreference puts its
 * business list into the adapter. Confirm is refused until at least one tag is selected. In mode 1
 * nothing is saved here: the preference object goes to PreferenceCityActivity, and this screen
 * closes when that screen posts event 6001 after its save succeeds.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BusinessPreferenceBean;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.control.customer.adapter.BusinessPreferenceTagAdapter;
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

import java.util.List;

/**
 * @描述 偏好设置－意向业务.
 */

public class PreferenceBusinessActivity extends CBaseActivity {
    /**
     * Read from the "mode" extra in initData, defaulting to 0. It sets the button text, whether
     * the intent preference is read, and what confirm does.
     */
    private int mode;//1 偏好设置引导跳转

    private TextView confirmView;
    private RecyclerView tagRecycler;
    private BusinessPreferenceTagAdapter tagAdapter;

    /**
     * Shared by loadPreference, applyPreference, the confirm handler and savePreference; null
     * until it comes from the intent or the server.
     */
    private PreferenceBean preference;

    /**
     * Sends no preference, so initData always fetches one from the server.
     */
    public static void start(Context context,int mode) {
        Intent starter = new Intent();
        starter.setClass(context, PreferenceBusinessActivity.class);
        starter.putExtra("mode",mode);
        context.startActivity(starter);
    }

    /**携带偏好设置信息跳转*/
    public static void startWithPreference(Context context,int mode,PreferenceBean preference){
        Intent starter = new Intent();
        starter.setClass(context, PreferenceBusinessActivity.class);
        starter.putExtra("mode",mode);
        // PreferenceBean must be Serializable to go in the extra. initData reads it back only when
        // mode is 1, so a preference sent with mode 0 is ignored and fetched again.
        starter.putExtra("data",preference);
        context.startActivity(starter);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.pf_attention_business)).setBackVisible(true).setBgColor(R.color.sys_white);
    }

    @Override
    protected void initContentView() {
        // Reuses the region screen's layout, which is why the ids are mRecyclerView and
        // tv_confirm.
        setContentView(R.layout.activity_preference_region);
    }

    @Override
    protected void initView() {
        tagRecycler = findView(R.id.mRecyclerView);
        confirmView = findView(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        mode=getIntent().getIntExtra("mode",0);
        if(mode==1){//引导流程,按钮文案改为“下一步”
            confirmView.setText(R.string.sys_next);
        }

        tagAdapter=new BusinessPreferenceTagAdapter(this,R.layout.item_pf_select);
        tagRecycler.setAdapter(tagAdapter);
        // Three tags per row with 15dp between items.
        new RecyclerBuild(tagRecycler)
                .setGridLayout(3)
                .bindAdapter(tagAdapter,false)
                .setItemSpace(AbScreenUtil.dpToPx(15.0F));

        if(mode==1){
            preference= (PreferenceBean) getIntent().getSerializableExtra("data");
        }

        // Mode 0, or mode 1 with no "data" extra, falls back to the server fetch.
        if(preference==null) {
            loadPreference();
        }else {
            applyPreference();
        }
    }

    @Override
    protected void initListener() {
        setClickListener(confirmView,this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int i = v.getId();
        if (i == R.id.tv_confirm) {//确定,至少需要选择一个业务
            boolean haveOne=false;
            // A null or empty list leaves haveOne false, so the toast is shown.
            if(AbPreconditions.isNotEmpty(tagAdapter.getDatas())){
                for(BusinessPreferenceBean item:(List<BusinessPreferenceBean>) tagAdapter.getDatas()){
                    if(item.isSelect()){
                        haveOne=true;
                        break;
                    }
                }
            }
            if (!haveOne) {
                AbToast.show(R.string.tb_have_one_pf);
                return;
            }
            // In mode 1 no request is made here; the preference goes on to the city screen.
            if(mode==1){
                PreferenceCityActivity.startWithPreference(this,1,preference);
            }else {
                savePreference();
            }

        }
    }



    @Override
    public void handleEvent(BaseResponse event) {
        switch (event.getCmd()) {
            // Posted by PreferenceCityActivity once the guided save succeeds, so this screen
            // closes along with the rest of the chain.
            case 6001:// 修改偏好设置状态
                finish();
                break;
        }
    }

    /**
     * If preference is null or its business list is empty, the adapter keeps whatever it already
     * shows.
     */
    public void applyPreference(){
        if(preference==null){
            return;
        }

        if(AbPreconditions.isNotEmpty(preference.getBusinessDTOs())){
            tagAdapter.replaceAll(preference.getBusinessDTOs());
        }
    }

    /**
     * 获取偏好
     */
    public void loadPreference() {
        // The city id is converted with AbStringUtils.toInt, with 112 passed as its second
        // argument. On success the result is stored and rendered through applyPreference, whose
        // null guard covers an empty response.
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
        // Builds a fresh bean carrying only the id, the broker id and the adapter's full list.
        // Unselected tags are sent too, each with its isSelect flag.
        PreferenceBean temp=new PreferenceBean();
        temp.setPreferenceId(preference.getPreferenceId());
        temp.setBusinessDTOs(tagAdapter.getDatas());
        temp.setBrokerId(preference.getBrokerId());

        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().modifyPreferenceBusiness(temp), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                // A false result leaves the screen open with no message.
                if(data.getData()){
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
