/*
 * Runs the first step of creating a coupon for a customer. It reads the customer name, id, chat id
 * and phone from the launching intent, lets the user pick a community through the village search
 * screen, and collects building, unit, room, area and total price. On Next it checks the fields in
 * order and stops at the first empty one. It then builds an AddCouponParam with area and price
 * stored as scaled integers and hands it, with the chosen project id and the scaled price, to
 * AddCouponSecondActivity.
 */
package com.kakao.topbroker.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.DecimalTextWatcher;
import com.kakao.topbroker.vo.AddCouponParam;
import com.kakao.topbroker.widget.LastInputEditText;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

/**
 * 添加诚意券
 */
public class AddCouponFirstActivity extends CBaseActivity {
    public static String EXTRA_CUSTOMER_NAME = "customer_name";
    public static String EXTRA_CUSTOMER_ID = "customer_id";
    private static String EXTRA_HX_ID = "hx_id";
    private static String EXTRA_PHONE_NUM = "phone_num";

    private TextView tvCustomerName;
    private RelativeLayout rlChooseCommunity;
    private TextView tvChooseCommunity;
    private LastInputEditText etBuildingName;
    private LastInputEditText etUnitName;
    private LastInputEditText etRoomNum;
    private LastInputEditText etArea;
    private LastInputEditText etTotalPrice;
    private XiaoGuanButton btnNext;

    private String customerName;
    private int customerId;
    private String nimId;
    private String phoneNum;

    /**
     * Filled from the village search result under request code 201; projectId stays 0 until a
     * community is picked.
     */
    private String projectName;
    private int projectId;

    /**
     * The context is cast to Activity, so it must be one. The chat id travels under the literal
     * key "nimId", which initData reads back with the same literal.
     */
    public static void start(Context context, int customerId, String customerName, String nimId, String phoneNum) {
        Intent intent = new Intent(context, AddCouponFirstActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
        intent.putExtra("nimId", nimId);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
    }

    @Override
    public void handleEvent(BaseResponse response) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_coupon_first);
    }

    @Override
    protected void initView() {
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        rlChooseCommunity = (RelativeLayout) findViewById(R.id.rl_choose_community);
        tvChooseCommunity = (TextView) findViewById(R.id.tv_choose_community);
        etBuildingName = (LastInputEditText) findViewById(R.id.et_building_name);
        etUnitName = (LastInputEditText) findViewById(R.id.et_unit_name);
        etRoomNum = (LastInputEditText) findViewById(R.id.et_room_num);
        etArea = (LastInputEditText) findViewById(R.id.et_area);
        // The area and total price fields get the same watcher settings, 2 and 9999.99f.
        etArea.addTextChangedListener(new DecimalTextWatcher(mContext, etArea, 2, 9999.99f));
        etTotalPrice = (LastInputEditText) findViewById(R.id.et_total_price);
        etTotalPrice.addTextChangedListener(new DecimalTextWatcher(mContext, etTotalPrice, 2, 9999.99f));
        btnNext = (XiaoGuanButton) findViewById(R.id.btn_next);
    }

    @Override
    protected void initData() {
        customerName = getIntent().getStringExtra(EXTRA_CUSTOMER_NAME);
        // A missing customer id falls back to 0.
        customerId = getIntent().getIntExtra(EXTRA_CUSTOMER_ID, 0);
        nimId = getIntent().getStringExtra("nimId");
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        tvCustomerName.setText(StringUtil.nullToEmpty(customerName));
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.coupon_add));
    }

    @Override
    protected void initListener() {
        rlChooseCommunity.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_choose_community:
                Intent intent = new Intent(AddCouponFirstActivity.this,
                        ActivitySearchVillage.class);
                // A community already shown on screen is passed as the starting query for the
                // search screen.
                if (tvChooseCommunity.getText().length() > 0)
                    intent.putExtra("queryString", tvChooseCommunity.getText().toString());
                // The search screen is opened without its option to add a new village.
                intent.putExtra(ActivitySearchVillage.showAddVillageExtra, false);
                startActivityForResult(intent, 201);
                break;
            case R.id.btn_next:
                // Validation runs in field order and only the first empty field's hint is shown. A
                // chosen community is required, so Next cannot go on while projectId is still
                // unset.
                if (tvChooseCommunity.getText().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_1);
                    return;
                }

                if (etBuildingName.getText().toString().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_2);
                    return;
                }

                if (etUnitName.getText().toString().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_3);
                    return;
                }

                if (etRoomNum.getText().toString().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_4);
                    return;
                }

                if (etArea.getText().toString().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_5);
                    return;
                }

                if (etTotalPrice.getText().toString().equals("")) {
                    ToastUtils.showToast(this, R.string.tb_activity_add_earnest_money_hint_6);
                    return;
                }
                AddCouponParam addCouponParam = new AddCouponParam();
                addCouponParam.setCustomerUserId(customerId);
                addCouponParam.setBuildingId(projectId);
                // Text fields are trimmed before they are stored; the empty checks above ran on
                // the untrimmed text.
                addCouponParam.setBuildingNo(etBuildingName.getText().toString().trim());
                addCouponParam.setHouseUnit(etUnitName.getText().toString().trim());
                addCouponParam.setHouseNo(etRoomNum.getText().toString().trim());
                // Area is scaled by 100 and rounded: 89.5 becomes 8950.
                addCouponParam.setHouseArea((int) Math.round(Double.parseDouble(etArea.getText().toString().trim()) * 100));
                // Price is scaled by 10000 and rounded: 123.45 becomes 1234500.
                addCouponParam.setHousePrice((int) Math.round(Double.parseDouble(etTotalPrice.getText().toString().trim()) * 10000));
                // The price argument is computed the same way as setHousePrice above, so 123.45
                // again becomes 1234500.
                AddCouponSecondActivity.start(this, projectId,
                        (int) Math.round(Double.parseDouble(etTotalPrice.getText().toString().trim()) * 10000), addCouponParam, nimId, phoneNum);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, including a cancelled search, leave the chosen community
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 201:
                // A request-201 result is expected to carry a VillageBean under "VillageInfo"; its
                // name fills the label and its id becomes the building id used on Next.
                VillageBean bean = (VillageBean) data
                        .getSerializableExtra("VillageInfo");
                projectName = bean.getProjectName();
                tvChooseCommunity.setText(projectName);
                projectId = bean.getProjectId();
                break;
        }
    }
}
