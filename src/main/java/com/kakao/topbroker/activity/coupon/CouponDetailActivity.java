/*
 * Shows the details of one coupon, taken either from a CouponInfoBean carried in the launching
 * Intent or fetched from the server by order id. initData picks the source: an order id in the
 * Intent means a network load, otherwise the bean from the Intent is shown directly. Both paths
 * end in showCouponInfo. It fills the text views and, from the voucher status string, chooses
 * which time and order-number rows and divider lines are visible. showCouponInfo writes into the
 * fields set by findViews, so those views must already be looked up when it runs.
 */
package com.kakao.topbroker.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.kakao.topbroker.vo.CouponInfoBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends CBaseActivity {

    /**
     * Intent extra keys. start stores the bean under COUPON_INFO_KEY and startById stores an int
     * under ORDER_ID_KEY; initData checks the order id key first.
     */
    private static String COUPON_INFO_KEY = "coupon_info";
    private static String ORDER_ID_KEY = "order_id";

    /**
     * Kept so findViews can look up children of the inflated layout through AbViewUtil.
     */
    private View rootView;
    private TextView customerNameView;
    private TextView orderStatusView;
    private TextView customerAmountView;
    private TextView agentFeeView;
    private TextView applyTimeView;
    private TextView orderNoView;
    private TextView createTimeView;
    private TextView payTimeView;
    private TextView buildingNameView;
    private TextView buildingAreaView;
    private TextView totalPriceView;
    /**
     * Row containers and dividers whose visibility showCouponInfo sets per voucher status.
     */
    private RelativeLayout applyTimeLayout;
    private RelativeLayout orderNoLayout;
    private RelativeLayout createTimeLayout;
    private RelativeLayout payTimeLayout;
    private View orderNoLine;
    private View createTimeLine;
    private CouponInfoBean couponInfo;
    private int orderId;

    /**
     * Opens the screen with an already-loaded coupon, which initData reads back with
     * getSerializableExtra, so no request is made.
     */
    public static void start(Activity activity, CouponInfoBean bean) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra(COUPON_INFO_KEY,bean);
        ActivityManagerUtils.getInstance().startActivity(activity,intent);
    }

    /**
     * Opens the screen with only an order id; initData then loads the coupon over the network.
     */
    public static void startById(Activity activity, int orderId) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY,orderId);
        ActivityManagerUtils.getInstance().startActivity(activity,intent);
    }

    @Override
    protected void loadViewLayout() {
        // The inflated root is stored in rootView for findViews rather than looked up later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_detail,null);
        setContentView(rootView);
    }

    @Override
    protected void findViews() {
        customerNameView = (TextView) AbViewUtil.findView(rootView,R.id.tv_customer_name);
        orderStatusView = (TextView) AbViewUtil.findView(rootView,R.id.tv_order_status);
        customerAmountView = (TextView) AbViewUtil.findView(rootView,R.id.tv_customer_amount);
        agentFeeView = (TextView) AbViewUtil.findView(rootView,R.id.tv_agent_fee);
        applyTimeView = (TextView) AbViewUtil.findView(rootView,R.id.tv_apply_time);
        orderNoView = (TextView) AbViewUtil.findView(rootView,R.id.tv_order_no);
        createTimeView = (TextView) AbViewUtil.findView(rootView,R.id.tv_create_time);
        payTimeView = (TextView) AbViewUtil.findView(rootView,R.id.tv_pay_time);
        buildingNameView = (TextView) AbViewUtil.findView(rootView,R.id.tv_building_name);
        buildingAreaView = (TextView) AbViewUtil.findView(rootView,R.id.tv_building_area);
        totalPriceView = (TextView) AbViewUtil.findView(rootView,R.id.tv_total_price);

        applyTimeLayout = (RelativeLayout) AbViewUtil.findView(rootView,R.id.rl_apply_time);
        orderNoLayout = (RelativeLayout) AbViewUtil.findView(rootView,R.id.rl_order_no);
        createTimeLayout = (RelativeLayout) AbViewUtil.findView(rootView,R.id.rl_create_time);
        payTimeLayout = (RelativeLayout) AbViewUtil.findView(rootView,R.id.rl_pay_time);

        orderNoLine = AbViewUtil.findView(rootView,R.id.line_order_no);
        createTimeLine = AbViewUtil.findView(rootView,R.id.line_create_time);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.coupon_title_detail));
    }

    @Override
    protected void initData() {
        // Uses hasExtra rather than the value, so an order id of 0 passed through startById still
        // takes the network path; the 0 default only applies if the key is present without an int
        // value.
        if(getIntent().hasExtra(ORDER_ID_KEY)) {
            orderId = getIntent().getIntExtra(ORDER_ID_KEY, 0);
            loadCouponDetail(orderId);
        }else {
            couponInfo = (CouponInfoBean) getIntent().getSerializableExtra(COUPON_INFO_KEY);
            showCouponInfo(couponInfo);
        }
    }

    @Override
    protected void setListeners() {

    }


    /**
     * 显示数据信息
     */
    private void showCouponInfo(CouponInfoBean bean) {
        // A null customer name shows as empty text.
        customerNameView.setText(AbStringUtils.nullToEmpty(bean.getCustomerUserName()));
        // Dividing by 1d turns the amount into a double before it is passed to the coupon_yuan
        // format, e.g. 500 becomes 500.0.
        customerAmountView.setText(String.format(getString(R.string.coupon_yuan), bean.getCustomerAmount() / 1d));
        agentFeeView.setText(String.format(getString(R.string.coupon_yuan), bean.getVoucherAmount() / 1d));

        // The status selects one of five layouts; a status matching none of them leaves the status
        // text and row visibility as they already were.
        String orderState = bean.getVoucherStatus();
        // Awaiting customer confirmation: only the apply-time row is shown, filled from
        // getCreateTime rather than the order creation time.
        if(orderState.equals("customer_confirm")){
            orderStatusView.setText(mContext.getResources().getString(R.string.tb_earnest_money_order_state_not_confirm));
            applyTimeLayout.setVisibility(View.VISIBLE);
            createTimeLayout.setVisibility(View.GONE);
            orderNoLayout.setVisibility(View.GONE);
            payTimeLayout.setVisibility(View.GONE);
            createTimeLine.setVisibility(View.GONE);
            orderNoLine.setVisibility(View.GONE);
            applyTimeView.setText(AbStringUtils.nullToEmpty(bean.getCreateTime()));
        } else if(orderState.equals("customer_pay")){
            orderStatusView.setText(mContext.getResources().getString(R.string.tb_earnest_money_order_state_not_pay));
            applyTimeLayout.setVisibility(View.GONE);
            createTimeLayout.setVisibility(View.VISIBLE);
            orderNoLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.GONE);
            createTimeLine.setVisibility(View.GONE);
            orderNoLine.setVisibility(View.VISIBLE);
            createTimeView.setText(AbStringUtils.nullToEmpty(bean.getOrderCreateTime()));
            // Concatenating with an empty string turns whatever getOrderNo returns into a String
            // for setText.
            orderNoView.setText(bean.getOrderNo()+"");
        }else if(orderState.equals("finished")){
            orderStatusView.setText(mContext.getResources().getString(R.string.coupon_finished));
            applyTimeLayout.setVisibility(View.GONE);
            createTimeLayout.setVisibility(View.VISIBLE);
            orderNoLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.VISIBLE);
            createTimeLine.setVisibility(View.VISIBLE);
            orderNoLine.setVisibility(View.VISIBLE);
            createTimeView.setText(AbStringUtils.nullToEmpty(bean.getOrderCreateTime()));
            orderNoView.setText(bean.getOrderNo()+"");
            payTimeView.setText(AbStringUtils.nullToEmpty(bean.getPayDateTime()));
        }else if(orderState.equals("closed")){
            orderStatusView.setText(mContext.getResources().getString(R.string.coupon_closed));
            applyTimeLayout.setVisibility(View.GONE);
            createTimeLayout.setVisibility(View.VISIBLE);
            orderNoLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.GONE);
            createTimeLine.setVisibility(View.GONE);
            orderNoLine.setVisibility(View.VISIBLE);
            createTimeView.setText(AbStringUtils.nullToEmpty(bean.getOrderCreateTime()));
            orderNoView.setText(bean.getOrderNo()+"");
        }else if(orderState.equals("process")){
            orderStatusView.setText(mContext.getResources().getString(R.string.coupon_handling));
            applyTimeLayout.setVisibility(View.GONE);
            createTimeLayout.setVisibility(View.VISIBLE);
            orderNoLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.GONE);
            createTimeLine.setVisibility(View.GONE);
            orderNoLine.setVisibility(View.VISIBLE);
            createTimeView.setText(AbStringUtils.nullToEmpty(bean.getOrderCreateTime()));
            orderNoView.setText(bean.getOrderNo()+"");
        }

        // Arguments fill the building format in this order: building name, building number, unit,
        // house number.
        buildingNameView.setText(String.format(getString(R.string.tb_building_format)
                , bean.getBuildingName()
                , bean.getBuildingNo()
                , bean.getHouseUnit()
                , bean.getHouseNo()));
        // Area is divided by 100 and price by 10000 before formatting, e.g. an area of 8950 shows
        // as 89.5 and a price of 2500000 as 250.0.
        buildingAreaView.setText(String.format(getString(R.string.coupon_area_unit), bean.getHouseArea() / 100d));
        totalPriceView.setText(String.format(getString(R.string.coupon_total_price_unit), bean.getHousePrice() / 10000d));
    }
    /**
     * 获取优惠券详情
     */
    private void loadCouponDetail(int orderId){

        // The request is bound to the activity lifecycle, and the subscriber is given
        // netWorkLoading as its loading indicator.
        AbRxJavaUtils.subscribeWithTransformer(
                KberApiManager.getInstance().getCouponDetail(orderId)
                , bindToLifecycle()
                , new NetSubscriber<CouponInfoBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<CouponInfoBean> result) {
                        // A missing result or missing data leaves the views as they are; nothing
                        // is filled in.
                        if(result == null || result.getData() == null) return;
                        showCouponInfo(result.getData());
                    }
                }
        );

    }

}
