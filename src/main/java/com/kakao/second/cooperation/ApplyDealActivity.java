/*
 * Lets a broker record a closed deal for a house-and-customer cooperation and send it to the
 * server. start puts a ShCooperationProcessDetailVO in the intent. initData reads it back, and
 * bindDetail splits it into its cooperation, house, customer and partner-broker parts, closing the
 * screen if any part is missing. bindDetail then fills the read-only cards and, through
 * fillInputs, the editable amounts and the broker picker list. The transfer and loan rows store
 * the picked broker ids in fields, and the confirm button runs submit, which checks and rescales
 * the inputs before submitDeal makes the network call.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请成交
 */

public class ApplyDealActivity extends CBaseActivity {
    /**
     * Amount inputs that fillInputs pre-fills and submit reads back as decimals; their input
     * filters depend on the cooperation type.
     */
    private EditText allMoneyInput;
    private EditText houseBrokerageInput;
    private EditText customerBrokerageInput;
    private RelativeLayout transferLayout;
    private TextView transferContent;
    private RelativeLayout loanLayout;
    private TextView loanContent;
    private EditText commentInput;
    private Button confirmButton;

    // house
    private TextView houseMyselfTag;
    private TextView houseTag;
    private ImageView housePic;
    private TextView houseName;
    private LinearLayout houseInfo;
    private TextView housePrice;
    private TextView houseArea;
    private TextView houseFloor;
    private TextView houseRegion;
    private RelativeLayout houseBrokerInfo;
    private RoundImageView houseBrokerPic;
    private TextView houseBrokerName;
    private TextView houseBrokerCompany;

    // customer
    private TextView customerMyselfTag;
    private TextView customerName;
    private TextView customerState;
    private TextView customerMoney;
    private TextView customerMoneyTitle;
    private TextView customerArea;
    private TextView customerRoom;
    private RelativeLayout customerBrokerInfo;
    private RoundImageView customerBrokerPic;
    private TextView customerBrokerName;
    private TextView customerBrokerCompany;

    /**
     * Type code from the cooperation info; CooperationUtils.isRent and isSell use it to pick
     * labels, filters and formats, while submit compares it directly with 0 and 1.
     */
    private int cooperationType;
    private TextView allMoneyTitle;
    private TextView allMoneyUnit;

    /**
     * Intent payload; bindDetail pulls the four parts below from it, and fillInputs and submitDeal
     * read its cooperation info again.
     */
    ShCooperationProcessDetailVO detail;
    private CustomerSideDemandVO customerDemand;
    private HouseSideDemandVO houseDemand;
    private ShCooperationInfoVO cooperationInfo;
    /**
     * Set once in bindDetail from CooperationUtils.getMatchSide; when it is not 1 the house card
     * shows the partner broker, and when it is not 2 the customer card does.
     */
    private int role;//1：房源方；2：客源方
    /**
     * The key "DETAILS" must match the one initData reads; the detail object travels as a
     * Serializable extra.
     */
    public static void start(Context context, ShCooperationProcessDetailVO detail) {
        Intent intent = new Intent(context, ApplyDealActivity.class);
        intent.putExtra("DETAILS", detail);
        context.startActivity(intent);
    }

    /**
     * Partner broker, shown on the card of whichever side is not the current user's, and offered
     * as the second picker option.
     */
    private CooperationBrokerInfo cooperationBrokerInfo;

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.tb_deal_apply))
                .setStyle(0);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_assistant_apply_deal);
    }

    @Override
    protected void initView() {
        houseMyselfTag = (TextView) (findViewById(R.id.tag_house_myself));
        houseTag = (TextView) (findViewById(R.id.tv_house_tag));
        housePic = (ImageView) (findViewById(R.id.img_house_pic));
        houseName = (TextView) (findViewById(R.id.tv_house_name));
        houseInfo = (LinearLayout) (findViewById(R.id.tv_house_info));
        housePrice = (TextView) (findViewById(R.id.tv_house_price));
        houseArea = (TextView) (findViewById(R.id.tv_house_area));
        houseFloor = (TextView) (findViewById(R.id.tv_house_floor));
        houseRegion = (TextView) (findViewById(R.id.tv_house_region));
        houseBrokerInfo = (RelativeLayout) (findViewById(R.id.rl_house_broker_info));
        houseBrokerPic = (RoundImageView) (findViewById(R.id.img_house_broker_pic));
        houseBrokerName = (TextView) (findViewById(R.id.tv_house_broker_name));
        houseBrokerCompany = (TextView) (findViewById(R.id.tv_house_broker_company));

        customerMyselfTag = (TextView) (findViewById(R.id.tag_customer_myself));
        customerName = (TextView) (findViewById(R.id.tv_customer_name));
        customerState = (TextView) (findViewById(R.id.tv_customer_state));
        customerMoney = (TextView) (findViewById(R.id.tv_customer_money_content));
        customerMoneyTitle = (TextView) findViewById(R.id.tv_customer_money_title);
        customerArea = (TextView) (findViewById(R.id.tv_customer_area_content));
        customerRoom = (TextView) (findViewById(R.id.tv_customer_room_content));
        customerBrokerInfo = (RelativeLayout) (findViewById(R.id.rl_customer_broker_info));
        customerBrokerPic = (RoundImageView) (findViewById(R.id.img_customer_broker_pic));
        customerBrokerName = (TextView) (findViewById(R.id.tv_customer_broker_name));
        customerBrokerCompany = (TextView) (findViewById(R.id.tv_customer_broker_company));

        allMoneyTitle = (TextView) findViewById(R.id.tv_all_money_title);
        allMoneyUnit = (TextView) findViewById(R.id.tv_all_money_unit);
        allMoneyInput = (EditText) (findViewById(R.id.tv_all_money_content));
        houseBrokerageInput = (EditText) (findViewById(R.id.tv_house_brokerage_content));
        customerBrokerageInput = (EditText) (findViewById(R.id.tv_customer_brokerage_content));
        transferLayout = (RelativeLayout) (findViewById(R.id.rv_transfer));
        transferContent = (TextView) (findViewById(R.id.tv_transfer_content));
        loanLayout = (RelativeLayout) (findViewById(R.id.rv_loan));
        loanContent = (TextView) (findViewById(R.id.tv_loan_content));
        commentInput = (EditText) (findViewById(R.id.editText_comment));
        confirmButton = (Button) (findViewById(R.id.btn_confirm));
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which bindDetail turns into a toast and finish.
        detail = (ShCooperationProcessDetailVO) getIntent().getSerializableExtra("DETAILS");
        bindDetail();
    }

    @Override
    protected void initListener() {
        loanLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void bindDetail() {
        if (null != detail){
            customerDemand = detail.getCustomerSideDemandInfo();
            houseDemand = detail.getHouseSideDemandInfo();
            cooperationInfo = detail.getCooperationInfo();
            cooperationBrokerInfo = detail.getCooperationBrokerInfo();
        }
        // fillInputs and the card code below dereference all four parts, so a null part ends the
        // screen before they run; the return matters because finish alone does not stop this
        // method.
        if (cooperationInfo == null || houseDemand == null || customerDemand == null || cooperationBrokerInfo == null){
            AbToast.show(getString(R.string.assistant_toast_1));
            finish();
            return;
        }
        role = CooperationUtils.getMatchSide(cooperationInfo.getHouseSideBrokerId(), cooperationInfo.getCustomerSideBrokerId());

        // Must be set before fillInputs, whose filters and amount formatting branch on it.
        cooperationType = cooperationInfo.getType();

        fillInputs();


        // Rent and non-rent differ in the money title, the unit, the house tag text and
        // background, and the customer state label.
        if (CooperationUtils.isRent(cooperationType)) {
            customerMoneyTitle.setText(R.string.rent_unit);
            allMoneyTitle.setText(R.string.assistant_cooperation_title_16);
            allMoneyUnit.setText(R.string.sec_price_rental);
            houseTag.setText(getString(R.string.assistant_tag_2));
            houseTag.setBackgroundResource(R.drawable.assistant_tag_cooperation_2);
            customerState.setText(R.string.tb_rent_in);
        } else {
            customerMoneyTitle.setText(R.string.tb_amount_unit);
            allMoneyTitle.setText(R.string.tb_deal_amount);
            allMoneyUnit.setText(R.string.sec_price_unit_wy);
            houseTag.setText(getString(R.string.assistant_tag_1));
            houseTag.setBackgroundResource(R.drawable.assistant_tag_cooperation_1);
            customerState.setText(R.string.tb_buy_1);
        }

        // 填充房源部分的详情
        houseName.setText(houseDemand.getVillageName());
        houseRegion.setText(houseDemand.getRegionName());
        AbImageDisplay.displayCenterCrop(housePic, houseDemand.getPicUrl());
        // The area is cast to long before formatting, so any fraction is dropped.
        houseArea.setText(CooperationUtils.formatArea((long) houseDemand.getArea()));
        houseFloor.setText(AbTypeUtils.getInstance().getDictionaryValue(houseDemand.getRoom(), 50));
        if (role != 1){
            houseBrokerInfo.setVisibility(View.VISIBLE);
            houseMyselfTag.setVisibility(View.GONE);
            ImageLoaderUtils.loadImageWithPlaceholder(cooperationBrokerInfo.getPicUrl(),houseBrokerPic,R.drawable.default_male);

            houseBrokerName.setText(cooperationBrokerInfo.getBrokerName());
            houseBrokerCompany.setText(cooperationBrokerInfo.getCompanyName());
        }else {
            houseBrokerInfo.setVisibility(View.GONE);
            houseMyselfTag.setVisibility(View.VISIBLE);
        }
        housePrice.setText(CooperationUtils.formatPriceWithUnit(cooperationType, houseDemand.getPrice()));


        // 填充客源部分的详情
        double areaMin = CooperationUtils.divideByThousand(customerDemand.getAreaMin());
        double areaMax = CooperationUtils.divideByThousand(customerDemand.getAreaMax());
        double priceMin = CooperationUtils.divideByThousand(customerDemand.getPriceMin());
        double priceMax = CooperationUtils.divideByThousand(customerDemand.getPriceMax());
        customerName.setText(customerDemand.getCustomerName());
        if (CooperationUtils.isSell(cooperationType)){
            // For sell cooperations the price range is divided by a further 10000 and formatted
            // with the flag false; other types format the scaled values with true.
            customerMoney.setText(CooperationUtils.formatPriceRange(priceMin / 10000d, priceMax / 10000d, false, ""));
        }else {
            customerMoney.setText(CooperationUtils.formatPriceRange(priceMin, priceMax, true, ""));
        }
        customerArea.setText(CooperationUtils.formatPriceRange(areaMin, areaMax, true, ""));
        String roomName = AbTypeUtils.getInstance().getDictionaryValue(customerDemand.getRoom(), 50);
        // When the dictionary lookup for the room code is empty, the sys_unlimited string is shown
        // instead.
        customerRoom.setText(TextUtils.isEmpty(roomName) ? getString(R.string.sys_unlimited) : roomName);
        if (role != 2){
            customerBrokerInfo.setVisibility(View.VISIBLE);
            customerMyselfTag.setVisibility(View.GONE);
            ImageLoaderUtils.loadImageWithPlaceholder(cooperationBrokerInfo.getPicUrl(),customerBrokerPic,R.drawable.default_male);

            customerBrokerName.setText(cooperationBrokerInfo.getBrokerName());
            customerBrokerCompany.setText(cooperationBrokerInfo.getCompanyName());
        }else {
            customerBrokerInfo.setVisibility(View.GONE);
            customerMyselfTag.setVisibility(View.VISIBLE);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent and lets the base activity handle it before the
        // id switch runs.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.rv_transfer:
                // The picker writes the chosen name into transferContent, and this callback reads
                // the id from that view's String tag; a non-numeric tag is logged and the previous
                // id is kept, 0 by default.
                AbPickerUtils.showCustomListPicker(ApplyDealActivity.this, transferContent, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        try {
                            transferBrokerId = Integer.parseInt((String) tv.getTag());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },brokerOptions);
                break;
            case R.id.rv_loan:
                // Same flow as the transfer row, but the parsed id goes into loanBrokerId.
                AbPickerUtils.showCustomListPicker(ApplyDealActivity.this, loanContent, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        try {
                            loanBrokerId = Integer.parseInt((String) tv.getTag());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },brokerOptions);
                break;
        }
    }

    /**
     * Picker entries rebuilt by fillInputs: the current user first, then the partner broker, each
     * paired with a broker id string.
     */
    List<CommonModel> brokerOptions = new ArrayList<CommonModel>();
    /**
     * Stay 0 until a picker sets them; submitDeal sends whatever value they hold.
     */
    private long loanBrokerId;
    private long transferBrokerId;

    /**
     * 填充输入控件
     */
    private void fillInputs() {
        // 成交金额最多9位数
        if (CooperationUtils.isSell(cooperationType)) {
            // Sell cooperations get a limit of 9, with 2 decimals for the total; other types get
            // 6.
            allMoneyInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(9, 2)});
            houseBrokerageInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(9)});
            customerBrokerageInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(9)});
        } else {
            allMoneyInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(6, 2)});
            houseBrokerageInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(6)});
            customerBrokerageInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(6)});
        }

        // Default price and commission rate are scaled by divideByThousand, and the rate is
        // further divided by 100 to make it a fraction.
        double price = CooperationUtils.divideByThousand(detail.getCooperationInfo().getPrice());
        // Each side's default commission is round(price × rate × side scale / 10). For example, if
        // divideByThousand returns 2,000,000 for the price and 2 for the rate (0.02 after /100), a
        // side scale of 5 gives 2,000,000 × 0.02 × 5 / 10 = 20,000.
        double commionRate = CooperationUtils.divideByThousand((long) detail.getCooperationInfo().getCommissionRate()) / 100;
        //成交金额,出售类型的显示单位为万元
        if (CooperationUtils.isRent(cooperationType)){
            allMoneyInput.setText(CooperationUtils.formatThousand(detail.getCooperationInfo().getPrice()));
        }else {
            // Integer division by 10000L drops the remainder before formatting, so 15,000 becomes
            // 1.
            allMoneyInput.setText(CooperationUtils.formatThousand(detail.getCooperationInfo().getPrice()/ 10000L));
        }
        //房源方应收佣金
        houseBrokerageInput.setText(Math.round(price * commionRate * cooperationInfo.getHouseSideScale() / 10) + "");
        //客源方应收佣金
        customerBrokerageInput.setText(Math.round(price * commionRate * cooperationInfo.getCustomerSideScale() / 10) + "");
        // brokerOptions
        brokerOptions.clear();
        // The list is cleared just before, so repeated fillInputs calls still leave exactly these
        // two entries; the partner id is made a String by concatenation.
        brokerOptions.add(new CommonModel(AbUserCenter.getBrokerDetail().getBrokerName(),AbUserCenter.getBrokerId()));
        brokerOptions.add(new CommonModel(cooperationBrokerInfo.getBrokerName(),cooperationBrokerInfo.getBrokerId() + ""));
    }


    /**
     * Any field longer than 12 characters is rejected first; every failed check shows a toast and
     * returns without sending a request.
     */
    private void submit() {
        // 校验
        if(allMoneyInput.getText().toString().length()>12 || houseBrokerageInput.getText().toString().length()>12 || customerBrokerageInput.getText().toString().length()>12){
            AbToast.showRes(R.string.assistant_toast_9);
            return;
        }
        // An empty or non-numeric field makes parseDouble throw, which shows assistant_toast_10
        // and stops.
        double price = 0, houseFee = 0, customerFee = 0;
        try {
            // 成交价格
            price = Double.parseDouble(allMoneyInput.getText().toString());
            // 房源方应收佣金
            houseFee = Double.parseDouble(houseBrokerageInput.getText().toString());
            // 客源方应收佣金
            customerFee = Double.parseDouble(customerBrokerageInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AbToast.showRes(R.string.assistant_toast_10);
            return;
        }
        // Every type other than 0 has its price scaled by 10000 here, so 150.5 becomes 1,505,000;
        // type 0 keeps the value as entered.
        if (cooperationType != 0){
            price *= 10000;
        }
        // Only negative values are rejected; zero passes these checks.
        if (price < 0){
            AbToast.showRes(R.string.assistant_toast_2);
            return;
        }
        // 佣金如果小于0，提示输入成交佣金
        if (houseFee < 0) {
            AbToast.showRes(R.string.assistant_toast_3);
            return;
        }
        if (customerFee < 0) {
            AbToast.showRes(R.string.assistant_toast_4);
            return;
        }
        // 佣金总额超过成交额的2倍时提示
        if (cooperationType == 0 && (houseFee + customerFee) / price > 2){
            AbToast.showRes(R.string.assistant_toast_6);
            return;
        }
        // 佣金总额超过成交额的50%时提示
        if (cooperationType == 1 && (houseFee + customerFee) / price > 0.5) {
            AbToast.showRes(R.string.assistant_toast_7);
            return;
        }

        // The ratio checks above use the already scaled price. Type 1 with price 1,000,000 and
        // fees 300,000 + 250,000 gives 0.55 and is stopped. With price 0, positive fees divide to
        // infinity and are stopped, while zero fees give NaN, which fails the comparison and goes
        // through. Fees are rounded to whole units here.
        submitDeal(price, Math.round(houseFee), Math.round(customerFee));
    }

    /**
     * Builds the operation request, with every amount multiplied by 1000 and sent as a whole
     * number; a house fee of 3,000 becomes 3,000,000.
     */
    private void submitDeal(double price, long houseFee, long customerFee) {
        Map<String, Object> body = new HashMap<>();

        body.put("cooperationId", detail.getCooperationInfo().getCooperationId());
        // The cancel screen uses the same operateCooperation call with code 600.
        body.put("operationType", 400);

        body.put("dealPrice", Math.round(price * 1000));
        // The total is the sum of the two rounded fees, so it equals the two side fields added
        // together.
        body.put("dealResultCommission", (houseFee + customerFee) * 1000);
        body.put("dealHouseSideCommission", houseFee * 1000);
        body.put("dealCustomerSideCommission", customerFee * 1000);
        body.put("loadBrokerId", loanBrokerId);
        body.put("transferOwnershipBrokerId", transferBrokerId);
        body.put("operationComment", commentInput.getText().toString());
        // Runs the request with its result delivered on the main thread and bound to the activity
        // lifecycle; the shared loading indicator goes to the subscriber.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().operateCooperation(body), bindLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<Object> response) {
                if (null != response) {
                    // Code 0 posts a result with cmd 40001 on the default EventBus and
                    // closes the screen.
                    if (0 == response.getCode()){
                        BaseResponse result = new BaseResponse();
                        result.setCmd(40001);
                        EventBus.getDefault().post(result);
                        ApplyDealActivity.this.finish();
                    }else if(response.getCode() == 1011){
                        BaseResponse result = new BaseResponse();
                        result.setCmd(40001);
                        EventBus.getDefault().post(result);
                        AbToast.showRes(R.string.assistant_toast_tips_10);
                    }
                }
            }
        });
    }
}
