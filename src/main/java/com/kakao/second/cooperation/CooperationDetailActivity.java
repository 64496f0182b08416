/*
 * Loads one cooperation record from the server and renders it for whichever of its two sides the
 * current user matches, then sends that user's actions back as numbered operation codes. `start`
 * and `startByDemandId` put an id in the intent, and `initData` picks the matching loader. Both
 * loaders hand the response to `bindDetail`, which stores `detail`, `role`, `cooperationId` and
 * `cooperationType` before filling the house summary, the customer summary, the money section and
 * the status-dependent buttons. `onClick` turns button presses into `submitOperation` calls, which
 * reload by cooperation id on success. Events 40001 and 40002 also trigger a reload.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.bean.CooperationBrokerInfo;
import com.kakao.second.bean.CustomerSideDemandVO;
import com.kakao.second.bean.HouseSideDemandVO;
import com.kakao.second.bean.ShCooperationInfoVO;
import com.kakao.second.bean.ShCooperationProcessDetailVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协作详情
 */
public class CooperationDetailActivity extends CBaseActivity {
    /**
     * Paired with reasonTexts by index: buildDisagreeReasons zips the two arrays, so they must
     * keep the same length and order. The chosen value reaches the server as operationReasonType.
     */
    int[] reasonTypes = {401, 402, 403, 404};
    int[] reasonTexts = new int[]{
            R.string.assistant_disagree_reason_1, R.string.assistant_disagree_reason_2,
            R.string.assistant_disagree_reason_3, R.string.assistant_disagree_reason_4};
    private ScrollView scrollView;

    private TextView tvTag;

    private TextView tvState;

    private TextView tvSuccessMoney;

    private TextView tvSuccessTitle;

    private TextView tvSuccessEvaluate;

    private TextView tvSellName;

    private TextView tvSellHouse;

    private TextView tvBuyName;

    private TextView tvBuyHouse;

    private TextView tvRate;

    private TextView tvProportion;

    private TextView tvHouseBrokerage;

    private TextView tvCustomerBrokerage;

    private TextView tvSuccessAllMoneyTitle;

    private TextView tvSuccessAllMoney;

    private TextView tvSuccessRate;

    private TextView tvSuccessHouseBrokerage;

    private TextView tvSuccessCustomerBrokerage;

    private TextView tvSuccessLoan;

    private TextView tvSuccessTransfer;

    private TextView tvRemark;

    private TextView tvIm;

    private TextView tvPhone;

    private Button btnCancel;

    private LinearLayout llAgree;

    private Button btnDisagree;

    private Button btnAgree;

    private LinearLayout llLook;

    private Button btnLook;

    private Button btnApplyDealHouse;

    private LinearLayout llQr;

    private Button btnQr;

    private Button btnApplyDealCustomer;

    private TextView tvNo;

    private TextView tvTime;

    private TextView tvLookAssess;

    private Button btnCloseState;

    private TextView tvComplaint;

    private LinearLayout llComplaint;

    private RelativeLayout rlLoan;

    private RelativeLayout rlTransfer;


    private View layoutSuccessHead;

    private View layoutBeforeSuccess;

    private View layoutSuccess;

    private View layoutButton;

    private long cooperationId;
    private long demandId;
    /**
     * A negative value from CooperationUtils.getMatchSide makes bindDetail stop early. isSameSide
     * compares this value directly with the server's sourceSideType and dealSourceSideType.
     */
    private int role = 0;//1:房源方；2:客源方
    /**
     * Stays -1 until bindDetail runs. CooperationUtils.isRent reads it to pick the rent or sale
     * texts in every binding method.
     */
    private int cooperationType = -1;//需求类型
    /**
     * Set whenever bindDetail receives non-null data, even when it later returns early because a
     * section is missing.
     */
    ShCooperationProcessDetailVO detail;

    /**
     * The id travels under "id", and initData tries it before demandId.
     */
    public static void start(Context context, long cooperationId) {
        Intent intent = new Intent(context, CooperationDetailActivity.class);
        intent.putExtra("id", cooperationId);
        context.startActivity(intent);
    }

    /**
     * cooperationId stays 0 in this path until bindDetail copies the server's cooperation id.
     * Reloads and operations rely on that copy.
     */
    public static void startByDemandId(Context context, long demandId) {
        Intent intent = new Intent(context, CooperationDetailActivity.class);
        intent.putExtra("demandId", demandId);
        context.startActivity(intent);
    }


    /**
     * The right-hand header text and its click listener are not set here. bindDetail adds them
     * only once all four detail sections are present.
     */
    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle("").setLeftImage(R.drawable.common_back_btn_white)
                .setHeaderBackgroundColor(getResources().getColor(R.color.transparent))
                .setStatusBarColor(getResources().getColor(R.color.sys_blue))
                .setLineVisibility(View.GONE);

        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
        headerBar.getRightView().setTextColor(getResources().getColor(R.color.sys_white));
        headerBar.setTitle(getString(R.string.assistant_activity_title_2));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_assistant_cooperation);
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(com.horcrux.svg.R.id.scrollView);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvSuccessMoney = (TextView) findViewById(R.id.tv_success_money);
        tvSuccessTitle = (TextView) findViewById(R.id.textView3);
        tvSuccessEvaluate = (TextView) findViewById(R.id.tv_success_evaluate);
        tvSellName = (TextView) findViewById(R.id.tv_sell_name);
        tvSellHouse = (TextView) findViewById(R.id.tv_sell_house);
        tvBuyName = (TextView) findViewById(R.id.tv_buy_name);
        tvBuyHouse = (TextView) findViewById(R.id.tv_buy_house);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvProportion = (TextView) findViewById(R.id.tv_proportion);
        tvHouseBrokerage = (TextView) findViewById(R.id.tv_house_brokerage);
        tvCustomerBrokerage = (TextView) findViewById(R.id.tv_customer_brokerage);
        tvSuccessAllMoneyTitle = (TextView) findViewById(R.id.tv_success_all_money_title);
        tvSuccessAllMoney = (TextView) findViewById(R.id.tv_success_all_money);
        tvSuccessRate = (TextView) findViewById(R.id.tv_success_rate);
        tvSuccessHouseBrokerage = (TextView) findViewById(R.id.tv_success_house_brokerage);
        tvSuccessCustomerBrokerage = (TextView) findViewById(R.id.tv_success_customer_brokerage);
        tvSuccessLoan = (TextView) findViewById(R.id.tv_success_loan);
        tvSuccessTransfer = (TextView) findViewById(R.id.tv_success_transfer);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvIm = (TextView) findViewById(R.id.tv_im);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        llAgree = (LinearLayout) findViewById(R.id.ll_agree);
        btnDisagree = (Button) findViewById(R.id.btn_disagree);
        btnAgree = (Button) findViewById(R.id.btn_agree);
        llLook = (LinearLayout) findViewById(R.id.ll_look);
        btnLook = (Button) findViewById(R.id.btn_look);
        btnApplyDealHouse = (Button) findViewById(R.id.btn_apply_deal_house);
        llQr = (LinearLayout) findViewById(R.id.ll_qr);
        btnQr = (Button) findViewById(R.id.btn_qr);
        btnApplyDealCustomer = (Button) findViewById(R.id.btn_apply_deal_customer);
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvLookAssess = (TextView) findViewById(R.id.tv_look_assess);
        btnCloseState = (Button) findViewById(R.id.btn_close_state);
        tvComplaint = (TextView) findViewById(R.id.tv_complaint);
        llComplaint = (LinearLayout) findViewById(R.id.ll_complaint);
        rlLoan = (RelativeLayout) findViewById(R.id.rl_loan);
        rlTransfer = (RelativeLayout) findViewById(R.id.rl_transfer);
        layoutSuccessHead = findViewById(R.id.layout_success_head);
        layoutBeforeSuccess = findViewById(R.id.layout_before_success);
        layoutSuccess = findViewById(R.id.layout_success);
        layoutButton = findViewById(R.id.layout_button);
    }

    @Override
    protected void initData() {
        // Both extras default to 0. When neither is positive, nothing loads and the layout keeps
        // its inflated state.
        cooperationId = getIntent().getLongExtra("id", 0);
        demandId = getIntent().getLongExtra("demandId", 0);
        if (cooperationId > 0) {
            loadDetailById();
        } else if (demandId > 0) {
            loadDetailByDemandId();
        }
    }

    @Override
    protected void initListener() {
        tvSuccessEvaluate.setOnClickListener(this);
        tvIm.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnLook.setOnClickListener(this);
        btnApplyDealHouse.setOnClickListener(this);
        btnQr.setOnClickListener(this);
        btnApplyDealCustomer.setOnClickListener(this);
        tvLookAssess.setOnClickListener(this);
        tvComplaint.setOnClickListener(this);
    }

    @Override
    public void onReceiveEvent(BaseResponse baseResponse) {
        super.onReceiveEvent(baseResponse);
        // Both event codes reload by cooperationId, so on a screen opened by demand id this works
        // only after a successful bind has filled that id.
        if (baseResponse.getWhat() == 40001 ||
                baseResponse.getWhat() == 40002) {
            loadDetailById();
        }
    }

    /**
     * Runs again after every successful operation and matching event, so it must fully reset
     * visibility rather than assume a fresh layout.
     */
    private void bindDetail(ShCooperationProcessDetailVO detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // Stored before the completeness checks, so the header, IM and phone handlers can use
        // partial data.
        detail = detailInfo;


        final CooperationBrokerInfo cooperationBrokerInfo = detail.getCooperationBrokerInfo();

        //保存nim id到环信数据库
        if (cooperationBrokerInfo != null) {
            HxToNimDao.saveAndUpdate(cooperationBrokerInfo.getNimUid(), cooperationBrokerInfo.getEasemobId(), cooperationBrokerInfo.isActiveNimBroker());
        }

        final ShCooperationInfoVO cooperation = detail.cooperationInfo;
        final HouseSideDemandVO houseSideDemand = detail.houseSideDemandInfo;
        final CustomerSideDemandVO customerSideDemand = detail.customerSideDemandInfo;
        final CooperationBrokerInfo cooperationBroker = detail.cooperationBrokerInfo;
        // Any missing section aborts here, before the header gets its right button, so the record
        // link appears only for complete data.
        if (cooperation == null || houseSideDemand == null || customerSideDemand == null
                || cooperationBroker == null) {
            return;
        }
        headerBar.setRightText(R.string.assistant_cooperation_activity_right);
        headerBar.setRightClickListener(this);
        // Role is derived from the two broker ids on the cooperation, not from anything in the
        // intent.
        role = CooperationUtils.getMatchSide(cooperation.getHouseSideBrokerId(),
                cooperation.getCustomerSideBrokerId());
        // Overwrites the launch id, so a screen opened by demand id can reload and submit
        // operations by cooperation id.
        cooperationId = cooperation.getCooperationId();
        cooperationType = cooperation.getType();

        // Non-participants get the header link but never see the scroll view.
        if (role < 0) {
            //若不是协作方
            return;
        }
        scrollView.setVisibility(View.VISIBLE);

        //房源、客源
        bindHouseDemand(houseSideDemand);
        // Both summary binders read role and cooperationType, so they must run after the
        // assignments above.
        bindCustomerDemand(customerSideDemand);


        tvState.setText(cooperation.statusInfo);
        tvNo.setText(String.format(getString(R.string.assistant_cooperation_point_3), cooperation.getCooperationNo()));
        tvTime.setText(String.format(getString(R.string.assistant_cooperation_point_4), LocaleUtils.formatDate(cooperation.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
        if (CooperationUtils.isRent(cooperationType)) {
            tvTag.setText(getString(R.string.assistant_tag_2));
            tvTag.setBackgroundResource(R.drawable.assistant_tag_cooperation_2);
        } else {
            tvTag.setText(getString(R.string.assistant_tag_1));
            tvTag.setBackgroundResource(R.drawable.assistant_tag_cooperation_1);
        }

        //隐藏
        layoutSuccessHead.setVisibility(View.GONE);
        layoutBeforeSuccess.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);

        btnCancel.setVisibility(View.GONE);
        llAgree.setVisibility(View.GONE);
        llLook.setVisibility(View.GONE);
        btnCloseState.setVisibility(View.GONE);
        llQr.setVisibility(View.GONE);

        tvLookAssess.setVisibility(View.GONE);
        tvSuccessEvaluate.setVisibility(View.GONE);

        // The deal figures show for status 400 and above, except 420, 430 and 600. For example,
        // 410 shows the deal section, while 420 falls back to the pre-deal estimate.
        if (cooperation.status >= 400 &&
                cooperation.status != 430 &&
                cooperation.status != 420 &&
                cooperation.status != 600) {
            //成交金额确定以后
            layoutSuccess.setVisibility(View.VISIBLE);
            // Amounts are held in thousandths. totalCommission comes from an integer division, so
            // the remainder is dropped before the rate is computed. Example: commissions 3,000,000
            // + 2,000,000 give totalCommission = 5000; dealPrice 1,000,000,000 gives 1,000,000;
            // rate = 0.005, shown from 0.5. A dealPrice of 0 makes the rate Infinity, or NaN when
            // totalCommission is also 0.
            long totalCommission = (cooperation.getDealHouseSideCommission() +
                    cooperation.getDealCustomerSideCommission()) / 1000L;
            double dealPrice = cooperation.dealPrice / 1000.0;
            float rate = (float) (totalCommission / dealPrice);
            // Rent shows the rounded price and hides the loan and transfer rows. Sale passes
            // dealPrice / 10000.0 to the format, so 1,000,000 becomes 100.0.
            if (CooperationUtils.isRent(cooperationType)) {
                tvSuccessAllMoney.setText(String.format(getString(R.string.assistant_money_unit_3),
                        Math.round(dealPrice)));
                tvSuccessAllMoneyTitle.setText(getString(R.string.assistant_cooperation_title_16));
                rlLoan.setVisibility(View.GONE);
                rlTransfer.setVisibility(View.GONE);
            } else {
                rlLoan.setVisibility(View.VISIBLE);
                rlTransfer.setVisibility(View.VISIBLE);
                tvSuccessAllMoney.setText(String.format(getString(R.string.assistant_money_unit_2),
                        dealPrice / 10000.0));
                tvSuccessAllMoneyTitle.setText(getString(R.string.tb_deal_amount));
            }

            // The rate is multiplied by 100 for display, so 0.005 is shown as 0.5%.
            tvSuccessRate.setText(CooperationUtils.formatDecimal(rate * 100) + "%");


            tvSuccessLoan.setText(cooperation.getLoadBrokerName());
            tvSuccessTransfer.setText(cooperation.getTransferOwnershipBrokerName());

            // Integer division drops the remainder, so a house-side commission of 3,000,500 is
            // shown from 3000.
            tvSuccessHouseBrokerage.setText(String.format(getString(R.string.assistant_money_unit_1),
                    cooperation.getDealHouseSideCommission() / 1000));
            tvSuccessCustomerBrokerage.setText(String.format(getString(R.string.assistant_money_unit_1),
                    cooperation.getDealCustomerSideCommission() / 1000));
            tvRemark.setText(cooperation.dealComment);
        } else {
            layoutBeforeSuccess.setVisibility(View.VISIBLE);
            // The stored rate is scaled by 100,000. For example, commissionRate 2000 gives 0.02,
            // which is shown as 2%.
            float rate = cooperation.commissionRate / 100.0f / 1000.0f;
            double dealPrice = CooperationUtils.divideByThousand(cooperation.getPrice());
            tvRate.setText(CooperationUtils.formatDecimal(rate * 100) + "%");
            tvProportion.setText(CooperationUtils.getCommissionText(this, cooperation.houseSideScale));
            // Each side's estimate is price × rate × scale / 10. With a price of 1,000,000, a rate
            // of 0.02 and scales 6 and 4, the two sides get 12,000 and 8,000.
            tvHouseBrokerage.setText(String.format(getString(R.string.assistant_money_unit_1),
                    Math.round(dealPrice * rate * cooperation.getHouseSideScale() / 10)));
            tvCustomerBrokerage.setText(String.format(getString(R.string.assistant_money_unit_1),
                    Math.round(dealPrice * rate * cooperation.getCustomerSideScale() / 10)));

            tvRemark.setText(cooperation.comment);
        }

        // The button bar and complaint link start visible, and the switch below narrows them per
        // status. Unlisted statuses keep both but show no button group.
        layoutButton.setVisibility(View.VISIBLE);
        llComplaint.setVisibility(View.VISIBLE);
        switch (cooperation.status) {
            // Status 100: the side matching sourceSideType may cancel, and the other side may
            // agree or disagree. Complaints are hidden.
            case 100:
                if (isSameSide(role, cooperation.sourceSideType)) {
                    btnCancel.setVisibility(View.VISIBLE);
                } else {
                    llAgree.setVisibility(View.VISIBLE);
                }
                tvState.setTextColor(getResources().getColor(R.color.sys_blue));
                llComplaint.setVisibility(View.GONE);
                break;
            // Status 110: the look or QR group is shown, but the apply-deal button is greyed and
            // disabled until a later status.
            case 110:
                if (role == 1) {
                    llLook.setVisibility(View.VISIBLE);
                    btnApplyDealHouse.setBackgroundResource(R.drawable.btn_bg_circle_cccccc);
                    btnApplyDealHouse.setEnabled(false);
                } else {
                    llQr.setVisibility(View.VISIBLE);
                    btnApplyDealCustomer.setBackgroundResource(R.drawable.btn_bg_circle_cccccc);
                    btnApplyDealCustomer.setEnabled(false);
                }
                tvState.setTextColor(getResources().getColor(R.color.sys_blue));
                break;
            // Statuses 310, 420 and 430 share this branch and enable the apply-deal button for the
            // user's side.
            case 310:
            case 420:
            case 430:
                if (role == 1) {
                    llLook.setVisibility(View.VISIBLE);
                    btnApplyDealHouse.setBackgroundResource(R.drawable.btn_bg_circle_0091e8);
                    btnApplyDealHouse.setEnabled(true);
                } else {
                    llQr.setVisibility(View.VISIBLE);
                    btnApplyDealCustomer.setBackgroundResource(R.drawable.btn_bg_circle_0091e8);
                    btnApplyDealCustomer.setEnabled(true);
                }
                tvState.setTextColor(getResources().getColor(R.color.sys_green));
                break;
            // Status 400: the side matching dealSourceSideType gets cancel, which onClick turns
            // into 430. The other side gets agree (410) or disagree (420 with a reason).
            case 400:
                if (isSameSide(role, cooperation.dealSourceSideType)) {//成交申报方
                    btnCancel.setVisibility(View.VISIBLE);
                    llAgree.setVisibility(View.GONE);
                } else {
                    llAgree.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                }
                tvState.setTextColor(getResources().getColor(R.color.sys_green));
                break;
            // Status 410 replaces the button bar with the success header. It shows only this
            // user's own commission, so a customer-side value of 3,000,000 is passed on as 3000.0.
            case 410:

                layoutButton.setVisibility(View.GONE);
                layoutSuccessHead.setVisibility(View.VISIBLE);
                if (role == 2) {
                    tvSuccessMoney.setText(CooperationUtils.formatGrouped(cooperation.getDealCustomerSideCommission() / 1000.0f));
                } else {
                    tvSuccessMoney.setText(CooperationUtils.formatGrouped(cooperation.getDealHouseSideCommission() / 1000.0f));
                }

                //是否已评价
                if (cooperation.hasJudged) {
                    tvLookAssess.setVisibility(View.VISIBLE);
                    tvSuccessEvaluate.setVisibility(View.GONE);
                } else {
                    tvLookAssess.setVisibility(View.GONE);
                    tvSuccessEvaluate.setVisibility(View.VISIBLE);
                }

                tvState.setTextColor(getResources().getColor(R.color.sys_orange));
                break;
            // Statuses 120, 130 and 600 show only the closed-state button, in grey.
            case 120:
            case 130:
            case 600:
                btnCloseState.setVisibility(View.VISIBLE);

                tvState.setTextColor(getResources().getColor(R.color.sys_grey_1));
                break;
        }
    }

    /**
     * Plain equality, so it works only because role and the side fields use the same numbering.
     */
    private boolean isSameSide(int role, int side) {
        return role == side;
    }

    @Override
    public void onClick(View view) {
        // Several branches below read detail without a null check. They are reachable only through
        // buttons that bindDetail shows after a complete bind.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_header_right:
                if (detail != null) {
                    int status = detail.getCooperationInfo().getStatus();
                    // Statuses 100, 120, 130, 600 and 410 open the record screen with false, and
                    // all others with true.
                    if (status == 100 || status == 130 ||
                            status == 120 || status == 600 ||
                            status == 410) {
                        CooperationRecordActivity.start(this, cooperationId, false);
                    } else {
                        CooperationRecordActivity.start(this, cooperationId, true);
                    }
                }
                break;
            case R.id.tv_im:
                if (detail == null || detail.getCooperationBrokerInfo() == null) {
                    AbToast.show(R.string.tb_data_error);
                    return;
                }
                final CooperationBrokerInfo info = detail.getCooperationBrokerInfo();
                // Without a NIM uid the tap does nothing and shows no toast.
                if (!TextUtils.isEmpty(info.getNimUid())) {
                    HxToNimDao.saveAndUpdate(info.getNimUid(), info.getEasemobId(), info.isActiveNimBroker());
                    IMActivity.startChat(CooperationDetailActivity.this, info.getNimUid());
                }
                break;
            case R.id.tv_phone:
                if (detail == null || detail.getCooperationBrokerInfo() == null ||
                        TextUtils.isEmpty(detail.getCooperationBrokerInfo().getPhone())) {
                    AbToast.show(R.string.tb_data_error);
                    return;
                }

                // ACTION_DIAL only opens the dialer with the number filled in, so it does not
                // place the call itself.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + detail.getCooperationBrokerInfo().getPhone()));
                startActivity(call);
                break;
            case R.id.btn_cancel:
                //取消
                if (detail.cooperationInfo.status >= 400) {
                    submitOperation(430, null);
                    return;
                }

                submitOperation(130, null);
                break;
            case R.id.btn_disagree:
                //拒绝
                if (detail.cooperationInfo.status >= 400) {
                    AbPickerUtils.showListPicker(CooperationDetailActivity.this,
                            getString(R.string.assistant_disagree_title), new CommonPickPopWinLoop.OnPickCompletedListener() {
                                @Override
                                public void onPicked(String idString, String result) {
                                    //提交拒绝
                                    Map<String, Object> params = new HashMap<>();
                                    // If the id does not parse, the request still goes out as 420,
                                    // just without operationReasonType.
                                    try {
                                        params.put("operationReasonType", Integer.parseInt(idString));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    submitOperation(420, params);
                                }
                            }, buildDisagreeReasons());
                    return;
                }

                submitOperation(120, null);
                break;
            case R.id.btn_agree:
                //同意
                if (detail.cooperationInfo.status >= 400) {
                    submitOperation(410, null);
                    return;
                }

                submitOperation(110, null);
                break;
            case R.id.btn_look:
                //带看
                submitOperation(310, null);
                break;
            case R.id.btn_apply_deal_house:
                //申报
                ApplyDealActivity.start(CooperationDetailActivity.this, detail);
                break;
            case R.id.btn_qr:
                CooperationBrokerInfo cooperationBrokerInfo = detail.getCooperationBrokerInfo();
                // Shows a toast instead of the QR screen when broker info is missing or its broker
                // id is the current broker's own.
                if (cooperationBrokerInfo == null ||
                        AbUserCenter.isCurrentBroker("" + cooperationBrokerInfo.getBrokerId())) {
                    AbToast.show(R.string.assistant_toast_4);
                    return;
                }

                CooperationQrCodeActivity.launch(this, cooperationBrokerInfo.getBrokerName(),
                        cooperationBrokerInfo.getBrokerId(), cooperationId);
                break;
            case R.id.btn_apply_deal_customer:
                //申报
                ApplyDealActivity.start(CooperationDetailActivity.this, detail);
                break;
            case R.id.tv_complaint:
                //举报
                ComplaintAddActivity.launch(this, cooperationId);
                break;
            case R.id.tv_success_evaluate:
                //成交评价

                OrderCommentActivity.start(CooperationDetailActivity.this,
                        cooperationId,
                        detail.getCooperationBrokerInfo());
                break;
            case R.id.tv_look_assess:
                //查看评价
                OrderCommentActivity.startLook(CooperationDetailActivity.this,
                        cooperationId,
                        detail.getCooperationBrokerInfo(), true);
                break;
        }
    }

    /**
     * A negative room count means no limit. Otherwise, room, hall, kitchen, toilet and balcony
     * counts are each looked up in their own dictionary and joined without separators.
     */
    private void bindHouseDemand(HouseSideDemandVO houseSideDemand) {
        String room;
        if (houseSideDemand.getRoom() < 0) {
            room = getString(R.string.assistant_room_unlimited);
        } else {
            room = AbTypeUtils.getInstance().getDictionaryValue(houseSideDemand.getRoom(), 50)
                    + AbTypeUtils.getInstance().getDictionaryValue(houseSideDemand.getHall(), 20)
                    + AbTypeUtils.getInstance().getDictionaryValue(houseSideDemand.getKitchen(), 21)
                    + AbTypeUtils.getInstance().getDictionaryValue(houseSideDemand.getToilet(), 22)
                    + AbTypeUtils.getInstance().getDictionaryValue(houseSideDemand.getBalcony(), 23);
        }

        String text;
        String price;

        // The first argument to formatPrice chooses the mode: 0 for rent and 1 for sale.
        if (CooperationUtils.isRent(cooperationType)) {
            text = getString(R.string.assistant_house_info_rent);
            price = CooperationUtils.formatPrice(0, houseSideDemand.getPrice());
        } else {
            text = getString(R.string.assistant_house_info_sell);
            price = CooperationUtils.formatPrice(1, houseSideDemand.getPrice());
        }

        tvSellName.setText(houseSideDemand.brokerName);
        // The area is cast to long before divideByThousand, so any fractional part is dropped
        // before scaling.
        tvSellHouse.setText(String.format(text,
                houseSideDemand.villageName, room,
                CooperationUtils.divideByThousand((long) houseSideDemand.getArea()), price));
        // The "myself" tag marks the house side only when role is 1.
        if (role == 1) {
            findViewById(R.id.tag_house_myself).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tag_house_myself).setVisibility(View.GONE);
        }
    }

    private void bindCustomerDemand(CustomerSideDemandVO customerSideDemandInfo) {
        // All four bounds are scaled down from the server's thousandths before they are formatted
        // as ranges.
        double minPrice = CooperationUtils.divideByThousand(customerSideDemandInfo.getPriceMin());
        double maxPrice = CooperationUtils.divideByThousand(customerSideDemandInfo.getPriceMax());
        double minArea = CooperationUtils.divideByThousand(customerSideDemandInfo.getAreaMin());
        double maxArea = CooperationUtils.divideByThousand(customerSideDemandInfo.getAreaMax());

        String roomDemand = "";
        if (customerSideDemandInfo.getRoom() < 0) {
            roomDemand = getString(R.string.assistant_room_unlimited);
        } else {
            // Only the room count is shown for the customer side, looked up in the same dictionary
            // as the house side's room count.
            roomDemand = AbTypeUtils.getInstance().getDictionaryValue(customerSideDemandInfo.getRoom(), 50);
        }
        String areaDemand = CooperationUtils.formatPriceRange(minArea,
                maxArea,
                false,
                getString(R.string.sec_area_unit));

        // A bare "unlimited" result gets a field label in front, so the reader can tell which
        // range has no limit.
        if (areaDemand.equals(getString(R.string.sys_unlimited))) {
            areaDemand = getString(R.string.sys_area) + areaDemand;
        }

        //判断卖房还是租房
        String priceDemand = "";
        if (CooperationUtils.isRent(cooperationType)) {
            priceDemand = CooperationUtils.formatPriceRange(minPrice,
                    maxPrice,
                    true,
                    getString(R.string.sec_price_rental));
            if (priceDemand.equals(getString(R.string.sys_unlimited))) {
                priceDemand = getString(R.string.assistant_rent_house_price) + priceDemand;
            }
        } else {
            // Sale prices are also divided by 10,000 before formatting, so a minimum of 1,000,000
            // becomes 100.
            priceDemand = CooperationUtils.formatPriceRange(minPrice / 10000,
                    maxPrice / 10000,
                    false,
                    getString(R.string.sec_price_unit_wy));
            if (priceDemand.equals(getString(R.string.sys_unlimited))) {
                priceDemand = getString(R.string.assistant_buy_house_price) + priceDemand;
            }
        }

        tvBuyHouse.setText(String.format(getString(R.string.assistant_customer_info),
                customerSideDemandInfo.getCustomerName(), roomDemand, areaDemand, priceDemand));
        tvBuyName.setText(customerSideDemandInfo.brokerName);
        // The "myself" tag marks the customer side only when role is 2.
        if (role == 2) {
            findViewById(R.id.tag_customer_myself).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tag_customer_myself).setVisibility(View.GONE);
        }
    }

    /**
     * 根据id加载订单详情
     */
    private void loadDetailById() {
        // Uses the current cooperationId, so on a screen opened by demand id it works only after
        // the first bind has replaced it. The subscription is tied to the activity lifecycle.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().getCooperationDetail(cooperationId)
                , bindLifecycle(), new NetSubscriber<ShCooperationProcessDetailVO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<ShCooperationProcessDetailVO> result) {
                        bindDetail(result.getData());
                    }
                });
    }

    private void loadDetailByDemandId() {
        // Used only for the first load of a screen opened by demand id. All later reloads go
        // through loadDetailById.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().getOrderDetail(demandId)
                , bindLifecycle(), new NetSubscriber<ShCooperationProcessDetailVO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<ShCooperationProcessDetailVO> result) {
                        bindDetail(result.getData());
                    }
                });
    }

    /**
     * 提交协作操作
     */
    private void submitOperation(int operationType, Map<String, Object> params) {
        // A null map is allowed. The two keys below are written last, so they replace any caller
        // entries with the same names.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("cooperationId", cooperationId);
        params.put("operationType", operationType);
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().operateCooperation(params)
                , bindLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> result) {
                        // A reload happens only on response code 0. It rebinds the screen so the
                        // buttons match the new status.
                        if (result != null && result.getCode() == 0) {
                            loadDetailById();
                        }
                    }
                });
    }

    /**
     * 构建拒绝原因
     */
    public List<CommonModel> buildDisagreeReasons() {
        // Each entry uses the localized reason text as its label and the matching reasonTypes
        // value, as a string, as its id. The disagree picker returns that id as idString.
        List<CommonModel> reasons = new ArrayList<>();
        for (int i = 0; i < reasonTexts.length; i++) {
            reasons.add(new CommonModel(getString(reasonTexts[i]), reasonTypes[i] + ""));
        }
        return reasons;
    }
}
