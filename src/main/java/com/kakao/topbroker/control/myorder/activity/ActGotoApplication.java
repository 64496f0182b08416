/*
 * Runs a single apply (declaration) screen for an order: a numeric type code in dataType ("1" to
 * "7") picks which form is shown and submitted. readIntentExtras must run first, because dataType,
 * the times and the reverse flag decide which form views initView adds. initData then loads side
 * data (consultants, building types, refuse reasons) or, in reverse mode, the order detail, which
 * fills the header fields and the deferred form times. On submit, the header, the chosen form and
 * the hold view each write into one SubmitApplyPostBean in turn, stopping at the first that
 * returns false; the bean is then posted as JSON and the screen closes on success.
 */
package com.kakao.topbroker.control.myorder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbCommonCenter;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ConsultantBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.PropertyVOsBean;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyCompliteForm;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyConsultant;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyDetailHeader;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyEditHoldView;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyPledgesForm;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyPreOrderFrom;
import com.kakao.topbroker.support.viewholder.orderapply.ApplySubscribe;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyTipholder;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyVisitFrom;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 前往申报
 */
public class ActGotoApplication extends CBaseActivity {

    private ApplyDetailHeader detailHeader;     //详情头部视图处理
    private ApplyTipholder tipHolder;           //详情申报提示视图处理
    private ApplyVisitFrom visitForm;            //详情申报看房表单或 考察项目表单
    private ApplyPledgesForm pledgesForm;       //详情申报带看、保护表单
    private ApplySubscribe subscribeForm;       //详情申报预定表单
    private ApplyCompliteForm complianceForm;  //详情申报成交表单
    private ApplyConsultant consultantForm;     //详情申报指定或转介表单
    private ApplyEditHoldView editHoldView;     //详情申报客户保护视图
    private ApplyPreOrderFrom preOrderForm;     //详情申报看预售证视图
    private AbEmptyViewHelper emptyViewHelper;


    private TextView submitButton;
    private long orderNo;
    /**
     * Stays -1 until the intent or the loaded order detail supplies it; it is sent as is in the
     * submit bean and to the refuse-reason query.
     */
    private int recommendId = -1;
    private int buildingId = -1;//房源ID
    private String buildingName;//房源名称
    /**
     * Starts as "" so the equals checks never see null in reverse mode; if the reverse apply type
     * is unknown it stays "" and none of the type-specific forms is added.
     */
    private String dataType = "";//订单类型
    private String customerName;//客户名称
    private int customerId;//客户编号
    private ArrayList<PhonesBean> phones;//联系方式电话
    private String pushTime;//推荐时效(推荐时间)
    private String currentTime;//报备时间
    private boolean comeLook = false;//是否到访

    /**
     * In reverse mode the intent gives only orderNo and the type; loadOrderDetail fills the
     * customer, the building, recommendId and the times.
     */
    private boolean reverseApply;//false:表示外部申报,true:表示逆向申报
    private OrderDeatailBean orderDetail;

    private LinearLayout contentLayout;
    private RelativeLayout rootView;

    @Override
    public boolean isOptionEnabled() {
        return true;
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.act_gotoapply);
    }

    @Override
    protected void initView() {
        // Has to come before the form views are built, since every branch below reads dataType,
        // reverseApply, pushTime and currentTime.
        readIntentExtras();     //传参处理
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        rootView = (RelativeLayout) findView(R.id.rl_rootview);
        detailHeader = new ApplyDetailHeader();     //头部信息展示
        submitButton = (TextView) findView(R.id.tv_submit);
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        /**处理申报标题新增的视图**/
        tipHolder = new ApplyTipholder();               //详情申报提示视图
        visitForm = new ApplyVisitFrom();               //详情带看或考察项目View
        pledgesForm = new ApplyPledgesForm();           //详情申报保护
        subscribeForm = new ApplySubscribe();           //详情申报预定
        complianceForm = new ApplyCompliteForm();       //详情申报成交表单
        editHoldView = new ApplyEditHoldView();         //客户保护
        consultantForm = new ApplyConsultant();        //详情申报指定或转介
        preOrderForm = new ApplyPreOrderFrom();        //详情申报看预售证

        emptyViewHelper = new AbEmptyViewHelper(rootView, this);
        contentLayout.addView(detailHeader.createView(this));     //头部信息展示
        contentLayout.addView(tipHolder.createView(this));
        // Types "1" and "2" share the visit form; "2" marks it natural-selected. When comeLook is
        // set, readIntentExtras has already turned "2" into "1", so a visited order always reaches
        // the form as type 1 and read-only.
        if (dataType.equals("2") || dataType.equals("1")) {
            comeLook = getIntent().getIntExtra("isComeLook", 0) == 1;
            contentLayout.addView(visitForm.createView(this));
            visitForm.setNaturalSelected(dataType.equals("2"));
            visitForm.setReadOnly(comeLook);
            visitForm.setPledgeInfo(AbStringUtils.parseInt(dataType, 1), pushTime, currentTime);
        } else if (dataType.equals("3")) {//保护
            contentLayout.addView(pledgesForm.createView(this));//共享的视图
            pledgesForm.setTimeType(3, pushTime, currentTime);
        } else if (dataType.equals("4")) {//预定
            contentLayout.addView(subscribeForm.createView(this));//共享的视图
            // In reverse mode pushTime and currentTime are not known yet here; loadOrderDetail
            // calls the same setters once the order detail arrives.
            if (!reverseApply) {
                subscribeForm.setPledgeInfo(4, pushTime, currentTime);
            }
        } else if (dataType.equals("5")) {//成交
            contentLayout.addView(complianceForm.createView(this));
            if (!reverseApply) {//逆向申报不调用
                complianceForm.updatePledgeTime(5, pushTime, currentTime);
                String roomBlock = getIntent().getStringExtra("roomBlock");
                String roomUnit = getIntent().getStringExtra("roomUnit");
                String roomNo = getIntent().getStringExtra("roomNo");
                //如果来自买事通，选中默认购房产
                boolean defaultBuyTrunDeal = getIntent().getBooleanExtra("BuyTrunDeal", false);//false未来买事通
                complianceForm.setRoomInfo(roomBlock, roomUnit, roomNo);//设置选中的房产信息(买事通)
                // Locks the room choice when BuyTrunDeal is true, after setRoomInfo has filled the
                // block, unit and number passed in the intent.
                complianceForm.setRoomLocked(defaultBuyTrunDeal);//来自买事通，默认选中房产
            }
        } else if (dataType.equals("6")) {//指定 和 转介
            contentLayout.addView(consultantForm.createView(this));
            consultantForm.setConsultant((ConsultantBean) getIntent().getSerializableExtra("ConsultantBean"));
        } else if (dataType.equals("7")) {//看预售证
            contentLayout.addView(preOrderForm.createView(this));
        }
        // The hold view is added for every type except "7"; submit uses the same condition, so the
        // two checks must stay in step or the hold view would be read without having been created.
        if (!dataType.equals("7")) {
            contentLayout.addView(editHoldView.createView(this));
        }

        // Posted so it runs after layout, when real heights exist. If the root is taller than the
        // content plus 48 dp, the content is stretched to the root's height; e.g. root 1800 px,
        // content 1000 px, 48 dp at density 3 = 144 px: 1800 > 1144, so content becomes 1800 px
        // tall.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int bottomHeight = AbScreenUtil.dip2px(48);
                if (rootView.getHeight() > (contentLayout.getHeight() + bottomHeight)) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.height = rootView.getHeight();
                    contentLayout.setLayoutParams(layoutParams);
                }
                AbKJLoger.debug("ActGotoApplication", "rootview" + findViewById(R.id.rl_rootview).getHeight() + "scroll_content" +
                        findViewById(R.id.scroll_content).getHeight() + "ll_content" + findViewById(R.id.ll_content).getHeight());
            }
        });


    }

    private void readIntentExtras() {
        // Chooses the data source: an external apply reads everything from the intent, a reverse
        // apply reads only orderNo and the apply kind and leaves the rest to loadOrderDetail.
        reverseApply = getIntent().getBooleanExtra("isReverseApplyBoolean", false);//逆向申报
        if (!reverseApply) {
            orderNo = getIntent().getLongExtra("orderNo", 0);
            recommendId = getIntent().getIntExtra("recommendId", -1);
            dataType = getIntent().getStringExtra("dataType");
            customerName = getIntent().getStringExtra("customerName");
            customerId = getIntent().getIntExtra("customerId", 0);
            buildingName = getIntent().getStringExtra("bulidName");
            buildingId = getIntent().getIntExtra("buildingId", -1);
            phones = (ArrayList<PhonesBean>) getIntent().getSerializableExtra("PhonesBean");
            pushTime = getIntent().getStringExtra("pushTime");
            currentTime = getIntent().getStringExtra("currentTime");
            orderDetail = (OrderDeatailBean) getIntent().getSerializableExtra("mOrderDeatailBean");
            comeLook = getIntent().getIntExtra("isComeLook", 0) == 1;
            // A visited order is always treated as type "1", whether it came in as "1" or "2".
            if (comeLook && (dataType.equals("2") || dataType.equals("1"))) {
                dataType = "1";
            }
            // Only when opened with fromType 1 and type "7" does a dismiss-only dialog show the
            // tb_need_look message; the screen still opens behind it.
            if (getIntent().getIntExtra("fromType", 0) == 1) {
                if (dataType.equals("7")) {
                    MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setMessageResId(R.string.tb_need_look).
                            setPositiveButton(R.string.sys_known, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true)
                            .show();
                }
            }
            // Normalizes currentTime to yyyy-MM-dd, taking today's date from the server time held
            // by AbCommonCenter when the intent gave none.
            if (TextUtils.isEmpty(currentTime)) {
                currentTime = LocaleUtils.formatDate(AbCommonCenter.getServerTime(), "yyyy-MM-dd");//当前日期
            } else {
                currentTime = LocaleUtils.formatDate(currentTime, "yyyy-MM-dd");
            }
        } else {
            orderNo = getIntent().getLongExtra("orderNo", 0);
            String applyType = getIntent().getStringExtra("ReverseApply");
            if (!TextUtils.isEmpty(applyType)) {
                // Maps the reverse kind to a type code: ReverseBusinessApply gives "5" (deal),
                // ReversePreordainApply gives "4" (booking); any other value leaves dataType as
                // "".
                if (applyType.equals("ReverseBusinessApply")) {
                    dataType = "5";//逆向成交
                } else if (applyType.equals("ReversePreordainApply")) {
                    dataType = "4";//逆向预定
                }
            }
        }
    }

    @Override
    protected void initData() {

        // Non-reverse mode has all header data from the intent, so the title is set now; reverse
        // mode waits for loadOrderDetail, and its success handler sets the title. The refuse
        // reasons are requested only in non-reverse mode.
        if (!reverseApply) {
            initHeaderTitle();
            if (dataType.equals("2") || dataType.equals("1")) {
                loadConsultants(buildingId);
            } else if (dataType.equals("5")) {
                loadBuildingTypes(buildingId);
            }
            loadRefuseReason(recommendId, AbStringUtils.parseInt(dataType, 1));//不予申报理由
        } else {
            loadOrderDetail(orderNo);
        }

    }

    @Override
    protected void initListener() {
        bindClickListener(submitButton, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visit form receives activity results, for its photo picking; other forms get
        // none.
        if (AbPreconditions.isNotNull(visitForm))
            visitForm.handlePhotoResult(requestCode, resultCode, data);
    }

    private void initHeaderTitle() {
        // Reads the customer, building, phone and order fields, so in reverse mode it must run
        // only after loadOrderDetail has filled them.
        detailHeader.setHeaderInfo(customerId, customerName, buildingName, buildingId, orderDetail);
        detailHeader.setPhones(phones);
        int applyType = AbStringUtils.parseInt(dataType, 1);
        // Types 1 and 2 share one title; a dataType that matches none of 1 to 7 leaves the title
        // unset.
        if (applyType == 2 || applyType == 1) {
            headerBar.setTitle(R.string.tb_visit_apply);
        } else if (applyType == 3) {
            headerBar.setTitle(R.string.tb_pledge_apply);
        } else if (applyType == 4) {
            headerBar.setTitle(R.string.tb_buy_apply);
        } else if (applyType == 5) {
            headerBar.setTitle(R.string.tb_deal_apply);
        } else if (applyType == 6) {
            headerBar.setTitle(R.string.tb_belong_apply);
        } else if (applyType == 7) {
            headerBar.setTitle(R.string.tb_look_preorder);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.tv_submit) {//提交
            submit();
        }
    }

    private void loadRefuseReason(int recommendId, int applyType) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getGefuseReason(recommendId, applyType), bindLifecycle(), new NetSubscriber<String>() {
            @Override
            public void onSuccess(KKHttpResult<String> result) {
                // The returned string is handed whole to the tip view, which shows why an apply
                // may be refused.
                tipHolder.setData(result.getData());
            }
        });
    }

    private void loadBuildingTypes(int id) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getBuildingTypes(id), bindLifecycle(), new NetSubscriber<List<PropertyVOsBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<PropertyVOsBean>> result) {
                // Fills the property types the deal form offers; requested for type "5" in both
                // modes, in reverse mode only once buildingId is known.
                complianceForm.setPropertyList(result.getData());
            }
        });
    }

    /**
     * 加载顾问列表
     */
    private void loadConsultants(int buildingId) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getConsultantList(buildingId, null), bindLifecycle(), new NetSubscriber<List<ConsultantBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<ConsultantBean>> result) {
                // Runs only for types "1" and "2", the only types whose visit form is shown.
                visitForm.setConsultants(result.getData());
            }
        });
    }

    /**
     * 校验表单并提交申报
     */
    private void submit() {

        // valid is true while the input is acceptable. Each fillSubmitBean returns false to
        // stop, and then later forms are not filled and nothing is sent.
        boolean valid = true;
        SubmitApplyPostBean submitBean = new SubmitApplyPostBean();
        // Fixed fields come first: the broker ID from the logged-in user, orderNo, the numeric
        // apply type, and isOnBuilding always 1.
        submitBean.setRecommendId(recommendId);
        submitBean.setBrokerId(AbStringUtils.toIntValue(AbUserCenter.getBrokerId()));
        submitBean.setOrderNo(orderNo);
        submitBean.setIsOnBuilding(1);
        submitBean.setApplyType(AbStringUtils.toIntValue(dataType));
        // The header is checked first; if it fails, no form is read and the bean is dropped.
        valid = detailHeader.fillSubmitBean(submitBean);      //头部提交信息合法性
        if (valid) {
            if (dataType.equals("2") || dataType.equals("1")) {     //带看
                valid = visitForm.fillSubmitBean(submitBean);     //带看或考察项目
            } else if (dataType.equals("3")) {
                valid = pledgesForm.fillSubmitBean(submitBean);   //保护
            } else if (dataType.equals("4")) {
                valid = subscribeForm.fillSubmitBean(submitBean);  //预定
            } else if (dataType.equals("5")) {
                valid = complianceForm.fillSubmitBean(submitBean);    //成交
            } else if (dataType.equals("6")) {
                valid = consultantForm.fillSubmitBean(submitBean);  //指定或转介
            } else if (dataType.equals("7")) {
                valid = preOrderForm.fillSubmitBean(submitBean);     //查看预售证
            }
            // The hold view writes last, and only after the type form passed, matching the
            // condition under which initView added it.
            if (valid && !dataType.equals("7")) {
                valid = editHoldView.fillSubmitBean(submitBean);
            }

        }

        if (valid) {
            submitApply(submitBean);
        }
    }

    /**
     * 提交申报
     *
     * @see #submit()
     */
    private void submitApply(SubmitApplyPostBean submitBean) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().submitApply(AbJsonParseUtils.toJson(submitBean)),
                bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        // Data true means the apply was accepted: a success toast, then the screen
                        // closes. Otherwise the server's message is shown and the form stays open
                        // for another try.
                        if (result.getData()) {
                            AbToast.show(R.string.tb_apply_success);
                            finish();
                        } else {
                            AbToast.showText(result.getMessage());
                        }
                    }
                });
    }


    /**
     * 获取订单详情
     */
    private void loadOrderDetail(long orderNo) {
        // A missing or zero orderNo (0 is the intent default) stops here with a toast, before the
        // loading view is shown.
        if (orderNo <= 0) {
            AbToast.show(R.string.tb_order_not_valid);
            return;
        }
        emptyViewHelper.showLoading();
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getOrderDetail(String.valueOf(orderNo)),
                bindLifecycle(), new NetSubscriber<OrderDeatailBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<OrderDeatailBean> result) {
                        // Prefers the server time in the response as the report date; otherwise
                        // reformats whatever currentTime already holds.
                        if (!TextUtils.isEmpty(result.getServerTime())) {
                            //报备时间
                            currentTime = LocaleUtils.formatDate(result.getServerTime(), "yyyy-MM-dd");
                        } else {
                            currentTime = LocaleUtils.formatDate(currentTime, "yyyy-MM-dd");
                        }
                        // The order's create time is the start of the apply period, passed to the
                        // forms as pushTime.
                        pushTime = result.getData().getCreateTime();//开始计算时效的时间
                        buildingId = result.getData().getBuildingId();
                        recommendId = result.getData().getRecommendId();
                        customerId = result.getData().getCustomerId();
                        customerName = result.getData().getCustomerName();
                        buildingName = result.getData().getBuildingName();
                        phones = (ArrayList<PhonesBean>) result.getData().getPhones();
                        orderDetail = result.getData();
                        initHeaderTitle();
                        // Completes the form setup that initView skipped in reverse mode, now that
                        // pushTime and currentTime are set.
                        if (dataType.equals("4")) {
                            subscribeForm.setPledgeInfo(4, pushTime, currentTime);
                        } else if (dataType.equals("5")) {
                            complianceForm.updatePledgeTime(5, pushTime, currentTime);
                            loadBuildingTypes(buildingId);
                        }
                    }

                    // Hands e to the empty-view helper together with retryListener, so a failed
                    // load leaves a retry control that reruns loadOrderDetail.
                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        emptyViewHelper.showError(e, retryListener);
                    }
                });

    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Retries with the same orderNo field, so the check for orderNo <= 0 applies again.
            loadOrderDetail(orderNo);
        }
    };


}
