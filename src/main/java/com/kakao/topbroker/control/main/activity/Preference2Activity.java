/*
 * Runs the second step of the preference setup: it shows the business tags of a PreferenceBean,
 * passed in by intent, in a three-column grid and then submits the whole bean. The "from" extra
 * picks which header is shown. The confirm click requires at least one selected business tag
 * before it calls MineApi.changePreferenceDetail. A TRUE result posts a BaseResponse with cmd 6001
 * on EventBus, which PreferenceActivity handles by finishing, and then this screen finishes too.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BusinessPreferenceBean;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.control.customer.adapter.BusinessPreferenceTagAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：客户偏好(业务信息)
 */
public class Preference2Activity extends CBaseActivity {

    private TextView returnText;
    private TextView confirmText;
    private ScrollView scrollView;
    private RecyclerView businessRecyclerView;
    private LinearLayout mainHeaderLayout;
    private LinearLayout setHeaderLayout;
    private TextView setHeaderText;

    private BusinessPreferenceTagAdapter businessAdapter;

    /**
     * Bean taken from the intent; its business list is shown, and the same bean object is sent on
     * submit.
     */
    private PreferenceBean preferenceBean;
    private List<BusinessPreferenceBean> businessList;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_preference_step_2);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(getResources().getString(R.string.pf_set));
    }

    /**
     * from is forwarded from PreferenceActivity's entryFrom; 1 selects the main header with the
     * return text, and any other value selects the settings header.
     */
    public static void start(Context context,PreferenceBean preferenceBean,int from){
        Intent intent = new Intent();
        intent.putExtra("from",from);
        intent.putExtra("preferenceBean", preferenceBean);
        intent.setClass(context, Preference2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        businessRecyclerView = findView(R.id.rv_business);
        confirmText = findView(R.id.tv_confirm);
        scrollView = findView(R.id.sv_data);

        setHeaderLayout = findView(R.id.ll_set_header);
        setHeaderText = findView(R.id.tv_set_header);

        mainHeaderLayout = findView(R.id.ll_main_header);
        returnText = findView(R.id.tv_return);

        //判断跳转来源
        int from = getIntent().getIntExtra("from",1);
        // A missing extra reads as 1, which shows the main header and the return text.
        if(from == 1){//隐藏设置标题，显示主标题和返回
            setHeaderLayout.setVisibility(View.GONE);
            setHeaderText.setVisibility(View.GONE);
            mainHeaderLayout.setVisibility(View.VISIBLE);
            returnText.setVisibility(View.VISIBLE);
        }else{//显示设置标题，隐藏主标题和返回
            setHeaderLayout.setVisibility(View.VISIBLE);
            setHeaderText.setVisibility(View.VISIBLE);
            mainHeaderLayout.setVisibility(View.GONE);
            returnText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        preferenceBean = (PreferenceBean) getIntent().getSerializableExtra("preferenceBean");
        // Without a bean nothing is bound, so the grid stays empty.
        if(preferenceBean != null){
            initBusinessList();
        }
    }

    private void initBusinessList(){
        // The adapter is filled with this list, and widgetClick checks isSelect on the same list.
        businessList = preferenceBean.getBusinessDTOs();

        businessAdapter = new BusinessPreferenceTagAdapter(this,R.layout.item_pf_select);
        businessRecyclerView.setAdapter(businessAdapter);
        businessAdapter.replaceAll(businessList);
        // RecyclerBuild then lays the adapter out as a three-column grid with 15dp spacing.
        new RecyclerBuild(businessRecyclerView).setGridLayout(3).bindAdapter(businessAdapter,false).setGridSpace(AbScreenUtil.dp2px(15f));
    }

    @Override
    protected void initListener() {
        bindClickListener(returnText,this);
        bindClickListener(confirmText,this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Confirm looks for the first selected business. With none selected, a toast asks for one
        // and nothing is submitted.
        if(confirmText == v){
            boolean isHasSelected = false;
            for(BusinessPreferenceBean bean:businessList){
                if(bean.isSelect()){
                    isHasSelected = true;
                    break;
                }
            }
            if(!isHasSelected){
                AbToast.show(R.string.tb_have_one_pf);
                return;
            }
            submitPreference();
        }else if(v == returnText){
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Both the back press and the return text finish through here, so they leave the screen in the
     * same way.
     */
    private void close(){
        finish();
    }

    private void submitPreference(){
        // netWorkLoading is shown while the bean is being saved.
        AbRxJavaUtils.subscribeWithTransformer(MineApi.getInstance().changePreferenceDetail(preferenceBean), bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // Only data that equals Boolean.TRUE counts as success; false or null data leaves
                // the screen open.
                if(Boolean.TRUE.equals(result.getData())){
                    BaseResponse response = new BaseResponse();
                    // 6001 is the cmd that PreferenceActivity.onReceiveEvent finishes on, so the
                    // first step closes along with this one.
                    response.setCmd(6001);
                    EventBus.getDefault().post(response);
                    Preference2Activity.this.finish();
                }
            }
        });
    }
}
