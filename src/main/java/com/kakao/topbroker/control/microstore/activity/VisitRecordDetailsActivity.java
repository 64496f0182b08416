/*
 * Shows two tabs of records for one house and one visitor openId, and lets the broker link that
 * visitor to a customer from the header's right text. initData reads houseId, houseType and openId
 * from the intent, builds the visit and share fragments, and then looks up a customer by openId.
 * The lookup result decides the header button: a linked customer gives a detail button, otherwise
 * an add button. Adding goes through the add dialog to a phone check, which either shows the
 * add-success dialog or offers to bind the openId to an existing customer. Both paths end by
 * storing customerId and switching the header to the detail button.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.DialogAddCustomer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.CheckCustomerByOpenIdParamBean;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CheckCustomerBean;
import com.kakao.topbroker.bean.app.CheckCustomerByOpenIdBean;
import com.kakao.topbroker.control.customer.activity.ActCustomerDemand;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.microstore.fragment.ShareRecordFragment;
import com.kakao.topbroker.control.microstore.fragment.VisitRecordFragment;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class VisitRecordDetailsActivity extends CBaseActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles by position. getPageTitle indexes this array with the pager position, so entries
     * 0 and 1 must stay in the same order as the two fragments added in initData.
     */
    private Integer titleResIds[]= {R.string.visit_record,R.string.share_record};
    /**
     * Backs the pager adapter. initData clears and refills it, so its size is the tab count, which
     * is 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;

    private long houseId;
    private int houseType;
    private String openId;
    /**
     * Used only to show the relation dialog when the phone check does not return operation 0.
     */
    DialogAddCustomer addCustomerDialog;
    /**
     * Result of the openId lookup, which holds the name and avatar that prefill the add dialog. It
     * stays null until the lookup succeeds with data.
     */
    CheckCustomerByOpenIdBean checkCustomerBean;
    /**
     * Read by the header click listener to choose between detail and add. It stays 0 until
     * showCustomerDetailButton stores an id.
     */
    private int customerId =0;

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_visit_record_details);
    }

    @Override
    public void initHeaderBar() {
        headerBar=new HeaderBar(this);
        headerBar.setTitleRes(R.string.visitor_record_title).setLineVisibility(View.GONE);
    }

    @Override
    protected void findViews() {
        tabLayout =(TabLayout) findViewById(R.id.tab_tool);
        viewPager=(ViewPager) findViewById(R.id.view_page);



    }




    @Override
    protected void initData() {
        addCustomerDialog = new DialogAddCustomer();
        // Missing extras fall back to 0, or to null for openId. Each value is passed unchanged to
        // both fragments, and openId also goes to the lookup.
        houseId = getIntent().getLongExtra("houseId",0);
        houseType = getIntent().getIntExtra("houseType",0);
        openId=getIntent().getStringExtra("openId");
        fragments.clear();
        fragments.add(VisitRecordFragment.newInstance(houseId,houseType,openId));
        fragments.add(ShareRecordFragment.newInstance(houseId,houseType,openId));
        pagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titleResIds[position]);
            }
        };
        // The adapter is set before setupWithViewPager so that the tab layout can build its tabs
        // and titles from getPageTitle.
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // Posted so that the strip is adjusted only after the tabs created by setupWithViewPager
        // are in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabStrip();
            }
        });

        checkCustomer(openId);

    }

    /**
     * Runs once from initData. bindUntilDestroy drops the callback if the activity is destroyed
     * before the response arrives.
     */
    private void checkCustomer(String openId){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .checkCustomerByOpenId(new CheckCustomerByOpenIdParamBean(openId))
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<CheckCustomerByOpenIdBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<CheckCustomerByOpenIdBean> result) {
                        CheckCustomerByOpenIdBean bean = result.getData();
                        // A null result hides the header text, so neither the add path nor the
                        // detail path can be reached from it.
                        if (bean!=null){
                            headerBar.getRightTextView().setVisibility(View.VISIBLE);
                            checkCustomerBean=bean;
                            // A customer id of 0 means no customer is linked. The customerId field
                            // is set to a nonzero value here, or after a customer is added or bound.
                            if (checkCustomerBean.getCustomerId()!=0){
                                showCustomerDetailButton(checkCustomerBean.getCustomerId());
                            }else{
                                headerBar.getRightTextView().setText(R.string.btn_add_customer);
                                headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_blue));
                            }
                        }else{
                            headerBar.getRightTextView().setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        headerBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // customerId is nonzero only after the lookup found a linked customer, or after a
                // customer was added or bound here. Otherwise
                // the add dialog is prefilled with the name and avatar that the lookup returned.
                if(customerId!=0) {
                    ActivityCustomerDetail.launch((Activity) mContext, customerId);
                }else{
                    showAddCustomerDialog(checkCustomerBean.getCustomerName(),openId,checkCustomerBean.getHeadImg());
                }
            }
        });
    }

    /**
     * 创建客户
     * @param defaultCustomerName
     */
    private void showAddCustomerDialog(String defaultCustomerName, final String openId, final String headImg){
        // onAreaCodePicked does nothing here. Only the name and phone from onCustomerAdded move on
        // to the phone check, together with the openId and avatar captured from the lookup.
        new DialogAddCustomer.AddCustomerDialog(mContext, defaultCustomerName, new DialogAddCustomer.AddCustomerCallback() {

            @Override
            public void onAreaCodePicked(TextView textView) {

            }

            @Override
            public void onCustomerAdded(String customerName, String phone) {
                checkPhoneNumber( phone, customerName, openId, headImg);
            }
        }).showSafely();
    }



    private void adjustTabStrip() {
        try {


            // Reaches the tab strip by reflection through the private field mTabStrip. If that
            // field is absent or has another type, the exception is caught below and the tabs keep
            // their default layout.
            Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 gives every tab an equal share of the strip, after
                // its padding is cleared and 30dp side margins are added.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin= AbScreenUtil.dip2px(30);
                params.rightMargin= AbScreenUtil.dip2px(30);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPhoneNumber(String phone, String customerName, final String openId, final String headImg) {
        // The name, phone, avatar and openId all go to the server in one map.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("customerName", customerName);
        params.put("headImg", headImg);
        params.put("openid", openId);
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().checkPhoneNumber(params), bindToLifecycle(), new NetSubscriber<CheckCustomerBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<CheckCustomerBean> result) {
                final CheckCustomerBean data = result.getData();
                // Operation 0 leads to the add-success dialog and the detail button. Any other
                // value asks, through the relation dialog, whether to bind this openId to the
                // customer id the server returned.
                if (data.getOperation()==0){
                    // phone must contain a space, because the dialog shows only its second
                    // space-separated token: "+86 12345678" is shown as "12345678".
                    DialogAddCustomer.AddCustomerSuccessDialog dialog = new DialogAddCustomer.AddCustomerSuccessDialog(mContext, customerName, phone.split(" ")[1], new DialogAddCustomer.DemandSelectCallback() {

                        @Override
                        public void onSelected(View v, String demand) {
                            // Only the ok button opens the demand screen, with type 2 for the
                            // buy-house choice and 3 for rental. Any other demand text does
                            // nothing.
                            if (v.getId() == R.id.ok) {
                                if (demand.equals(getString(R.string.txt_buy_house))) {//选择买房需求
                                    ActCustomerDemand.startAddDemand(VisitRecordDetailsActivity.this, 2, data.getCustomerId());
                                } else if (demand.equals(getString(R.string.txt_rental_house))) {//选择租房需求
                                    ActCustomerDemand.startAddDemand(VisitRecordDetailsActivity.this, 3, data.getCustomerId());
                                }
                            }
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    // Runs right after the dialog is shown, not after a demand is picked, so the
                    // header switches to the detail button even if no demand is chosen.
                    showCustomerDetailButton(data.getCustomerId());
                }else {
                    addCustomerDialog.showRelationDialog(VisitRecordDetailsActivity.this, new DialogAddCustomer.RelationConfirmCallback() {
                        @Override
                        public void onConfirm(View v) {
                            bindCustomer(openId, data.getCustomerId());
                        }
                    });
                }


            }
        });
    }

    /**
     * Shared by the lookup, the add path and the bind path. Storing the id here is what makes the
     * next header click open the customer detail instead of the add dialog.
     */
    private void showCustomerDetailButton(int customerId){
        this.customerId = customerId;
        headerBar.getRightTextView().setText(R.string.btn_customer_detail);
        headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_blue));
    }

    private void bindCustomer(String openId, final int customerId) {
        Map params = new HashMap<>();
        params.put("openid", openId);
        // The customer id is sent as a string.
        params.put("customerId", customerId+"");
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().bindCustomer(params), bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                Boolean data = result.getData();
                // Only a true result opens the customer detail and switches the header. A false
                // result leaves the add button in place, so the broker can try again.
                if (data){//绑定成功
                    ActivityCustomerDetail.launch((Activity)mContext, customerId);

                    showCustomerDetailButton(customerId);
                }

            }
        });
    }


}
