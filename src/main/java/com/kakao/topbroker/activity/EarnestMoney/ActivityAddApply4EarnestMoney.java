/*
 * Lets the user fill in a property form for a customer and submit an earnest-money application,
 * then sends the new order into the chat with that customer. launch packs the customer id, name,
 * chat id and phone number into the intent, and initData reads them back under the same keys. The
 * community is picked in a separate search screen, whose result fills communityName and
 * communityId. The other fields come from text inputs, and area and total price are held to two
 * decimal places as the user types. Submitting validates the form in onClick and posts it through
 * submitApply, and handleMessage answers the server reply by sending an order message and opening
 * the chat.
 */
package com.kakao.topbroker.Activity.EarnestMoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.OrderInfo;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.kakao.second.activity.SearchVillageInfoActivity;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.AppConfig;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyParams;
import com.kakao.topbroker.widget.LastInputEditText;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.HttpRequestTask;
import com.telnono.main.baseplatform.util.StringFormatter;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

/**
 * 管家代客户创建诚意金申请
 *
 */
public class ActivityAddApply4EarnestMoney extends BaseNewActivity {
    private TextView customerNameView; // 客户名

    /** 选择小区 **/
    private RelativeLayout communityLayout;
    private TextView communityView;

    /** 楼幢名称 **/
    private LastInputEditText buildingInput;

    /** 单元名称 **/
    private LastInputEditText unitInput;

    /** 房号 **/
    private LastInputEditText roomInput;

    /** 建筑面积 **/
    private LastInputEditText areaInput;

    /** 总价 **/
    private LastInputEditText totalPriceInput;

    /** 诚意金描述 **/
    private TextView earnestMoneyLabel;
    private ImageView descriptionIcon;

    /** 创建申请 **/
    private Intervalbutton submitButton;

    /**
     * communityId and communityName stay at 0 and null until a search result arrives in
     * onActivityResult. The submit check only looks at the displayed community text.
     */
    private long communityId;
    private String communityName;
    private long customerId; // 客户ID
    private String customerName; // 客户名称
    /**
     * The chat peer that receives the order message after a successful submit and whose chat is
     * then opened.
     */
    private String hxId;
    private String phoneNum;

    /**
     * Extra keys written by launch and read back in initData. Changing one side alone would leave
     * the matching field null or 0.
     */
    public static String customerNameExtra = "customer_name";
    public static String customerIdExtra = "customer_id";
    private static String hxIdExtra = "hx_id";
    private static String phoneNumExtra = "phone_num";

    /**
     * context must be an Activity, because it is cast for ActivityNavigator.
     */
    public static void launch(Context context, long customerId,
                              String customerName, String hxId, String phoneNum) {
        Intent intent = new Intent(context, ActivityAddApply4EarnestMoney.class);
        intent.putExtra(customerIdExtra, customerId);
        intent.putExtra(customerNameExtra, customerName);
        intent.putExtra(hxIdExtra, hxId);
        intent.putExtra(phoneNumExtra, phoneNum);
        ActivityNavigator.getInstance().startActivity((Activity) context, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_apply4_earnest_money);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.common_title_head);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        communityLayout = (RelativeLayout) findViewById(R.id.rl_choose_community);
        communityView = (TextView) findViewById(R.id.tv_choose_community);
        buildingInput = (LastInputEditText) findViewById(R.id.et_building_name);
        unitInput = (LastInputEditText) findViewById(R.id.et_unit_name);
        roomInput = (LastInputEditText) findViewById(R.id.et_room_num);
        areaInput = (LastInputEditText) findViewById(R.id.et_area);
        totalPriceInput = (LastInputEditText) findViewById(R.id.et_total_price);
        earnestMoneyLabel = (TextView) findViewById(R.id.tv_earnest_money_label);
        descriptionIcon = (ImageView) findViewById(R.id.iv_earnest_money_description);
        submitButton = (Intervalbutton) findViewById(R.id.btn_submit_apply);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("添加申请");
        customerName = getIntent().getStringExtra(customerNameExtra);
        // A missing customer id reads as 0.
        customerId = getIntent().getLongExtra(customerIdExtra, 0);
        hxId = getIntent().getStringExtra(hxIdExtra);
        phoneNum = getIntent().getStringExtra(phoneNumExtra);
        // Only the displayed name goes through StringFormatter; submitApply sends the raw
        // customerName.
        customerNameView.setText(StringFormatter.formatDisplayText(customerName));
    }

    @Override
    protected void setListener() {
        headBar.setBackBtnBg(R.drawable.ico_back, "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity itself handles these four clicks in onClick, switching on the view id.
        communityLayout.setOnClickListener(this);
        earnestMoneyLabel.setOnClickListener(this);
        descriptionIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // limitDecimalPlaces edits this same Editable, which makes Android call the
                // watcher again. Each pass removes one extra digit until at most two decimals
                // remain.
                limitDecimalPlaces(s);
            }
        });

        // Same two-decimal limit as the area field.
        totalPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                limitDecimalPlaces(s);
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse request_data) {

    }

    private void submitApply() {
        // Starts from the common POST parameters built by EarnestMoneyParams.createPostParams,
        // then adds the customer, community and room fields.
        HashMap<String, Object> params = EarnestMoneyParams.createPostParams(context);
        params.put("userId", customerId);
        params.put("userName", customerName);
        params.put("communityId", communityId);
        params.put("communityName", communityName);
        params.put("building", buildingInput.getText().toString().trim() + "");
        params.put("unit", unitInput.getText().toString().trim() + "");
        params.put("room", roomInput.getText().toString().trim() + "");
        // These parses do not throw here, because onClick only calls submitApply after isNumeric
        // has accepted both fields with the same trim and parse.
        params.put("area", Float.parseFloat(areaInput.getText().toString().trim()));
        params.put("totalPrice", Float.parseFloat(totalPriceInput.getText().toString().trim()));
        // The earnest-money amount is fixed at 2000 for every application; it is not taken from
        // the form.
        params.put("sincerityGoldPrice", 2000);
        // The reply is decoded as KResponseResult<Long> and delivered to handler under
        // R.id.post_earnest_money_apply, which handleMessage switches on.
        HttpRequestTask request = new HttpRequestTask(context, null,
                AppConfig.getInstance().earnestMoneyApplyUrl, R.id.post_earnest_money_apply,
                handler, new TypeToken<KResponseResult<Long>>() {
        }.getType());
        request.setShowLoading(true);
        request.setParams(params);
        request.execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.post_earnest_money_apply: {
                KResponseResult result = (KResponseResult) msg.obj;
                // When handleResult accepts the reply and its code is 0, the data is the new order
                // id.
                if (handleResult(result) && result.getCode() == 0) {
                    long orderId = (Long) result.getData();
                    // The order message carries type 1 and status 1. MessageItemViewOrder shows
                    // status 1 as an earnest-money application on the sender's side.
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderId((int) orderId);
                    orderInfo.setOrderType(1);
                    orderInfo.setOrderStatus(1);
                    KberMessageSendHelper.sendKberOrderMessage(hxId, orderInfo);

                    // Opens the chat with the same hxId the order message was sent to.
                    AChatBaseLogicAct.startChatWithKberUser((Activity) context, hxId, (int)customerId, phoneNum);
                    Log.e("sssss", orderId + "sss");
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_choose_community:
                // If a community is already shown, it is passed as "queryString" to prefill the
                // search. Request code 201 ties the result to onActivityResult.
                intent = new Intent(this, SearchVillageInfoActivity.class);
                if (communityView.getText().length() > 0) {
                    intent.putExtra("queryString", communityView.getText().toString());
                }
                startActivityForResult(intent, 201);
                break;
            case R.id.tv_earnest_money_label:
            case R.id.iv_earnest_money_description:
                // The label and the icon both open the same description page in a web view.
                intent = new Intent(context, ActivityWebView.class);
                intent.putExtra("url", AppConfig.getInstance().earnestMoneyDescriptionUrl);
                intent.putExtra("title", context.getString(R.string.earnest_money_description));
                ActivityNavigator.getInstance().startActivity(this, intent);
                break;
            case R.id.btn_submit_apply:
                // Checks run in form order; the first empty field shows its toast and stops. Only
                // empty text is rejected, and a field holding only spaces passes this check, except
                // area and total price, which must also parse as numbers.
                if (communityView.getText().equals("")) {
                    ToastUtil.showToast(context, "请完善小区信息");
                    break;
                } else if (buildingInput.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请完善楼幢信息");
                    break;
                } else if (unitInput.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请完善单元信息");
                    break;
                } else if (roomInput.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请完善房号信息");
                    break;
                } else if (!isNumeric(areaInput)) {
                    ToastUtil.showToast(context, "请完善建筑面积信息");
                    break;
                } else if (!isNumeric(totalPriceInput)) {
                    ToastUtil.showToast(context, "请完善总价信息");
                    break;
                } else {
                    submitApply();
                    break;
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 201 is used; a cancelled search keeps the previous
        // community.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                // The SuggestionData key becomes the community name and its code the id. The code
                // must be a decimal number, or Long.parseLong throws.
                SuggestionData suggestionData = (SuggestionData) intent
                        .getSerializableExtra("suggestionData");
                communityName = suggestionData.getKey();
                communityView.setText(communityName);
                communityId = Long.parseLong(suggestionData.getCode());
            }
        }
    }

    /**
     * Empty text fails, because Float.parseFloat throws NumberFormatException on it. The text is
     * trimmed first, so surrounding spaces are accepted.
     */
    private boolean isNumeric(LastInputEditText input) {
        try {
            Float.parseFloat(input.getText().toString().trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Trims a third decimal digit. Example: "12.345" has its dot at index 2 and three digits after
     * it, so delete(5, 6) removes the '5', leaving "12.34". Only one character goes per call, and
     * the watcher's repeat call after each edit handles longer tails.
     */
    private void limitDecimalPlaces(Editable editable) {
        String temp = editable.toString();
        // 保留两位小数
        int posDot = temp.indexOf(".");
        // A leading dot such as ".123" is not limited, since posDot must be above 0. Text with no
        // dot gives -1 and is left unchanged.
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                editable.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
