/*
 * Lets a broker write a post that shares either a house listing (trade types 1 and 2) or a
 * customer demand (trade types 3 and 4), and submits it to the share endpoint. initData reads the
 * AddHouseInfo and trade type from the intent and fills the summary card through showHouseInfo.
 * The text box keeps a remaining-character counter, accepts emoji, and tracks @ mentions in two
 * parallel lists of names and broker ids. The location and mention pickers both return through
 * onActivityResult and are told apart by result code. The publish button calls postShareHouse to
 * build a JSON body; handleMessage re-enables the button on failure, or on success shows a toast,
 * queries the house detail, sets RESULT_OK and finishes.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.EmojiSpanFactory;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 创建分享楼盘
 */
public class ShareHouseActivity extends BaseNewActivity {

    /**
     * 主要房源信息区域布局：房源类型、面积、价格
     */
    LinearLayout mainHouseLayout;

    /**
     * 房源信息布局 楼盘名称、总金额
     */
    LinearLayout houseRightLayout;
    // 房源基本信息
    AddHouseInfo houseInfo;

    // 标题栏
    HeadBar headBar;

    // 类型
    TextView typeView;

    // 楼盘名称
    TextView villageNameView;

    // 面积
    TextView rentAreaView;

    // 总金额、租金
    TextView rentAmountView;

    TextView stcwyView;

    // 交易类型
    int tradeType;

    // 原始内容
    TextView originContentView;

    private RelativeLayout selectLocationLayout;
    private TextView locationView;
    private RelativeLayout keyboardLayout;
    private XChatLayout chatLayout;

    // 提交分享内容
    private EditText contentEdit;
    private TextView countView;
    /**
     * Budget for the counter only: typing past it is not blocked, the counter just turns red and
     * goes negative.
     */
    int maxLength = 200;
    private Button rightButton;
    private Context context;

    /**
     * Filled from the location picker result and sent only when a real position has been chosen.
     */
    private double lat, lng;
    /**
     * 地址
     */
    private String address = "";
    /**
     * 地址导航
     */
    private String addPosition = "";

    /**
     * @ 经纪人集合
     */
    List<String> atBrokerNames = new ArrayList<String>();
    /**
     * Kept parallel to atBrokerNames: index i in both lists belongs to the same mention. Names are
     * stored with their inserted prefix, either "@" or " @".
     */
    List<String> atBrokerIds = new ArrayList<String>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_house_add);
    }

    @Override
    protected void initView() {
        contentEdit = (EditText) findViewById(R.id.talk_content_et);
        countView = (TextView) findViewById(R.id.count_tv);
        selectLocationLayout = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        locationView = (TextView) findViewById(R.id.tvLocation);
        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        keyboardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        chatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        chatLayout.setShowMode(2);

        // 分享房源
        typeView = (TextView) findViewById(R.id.tv_type);
        rentAreaView = (TextView) findViewById(R.id.tv_rentArea);
        stcwyView = (TextView) findViewById(R.id.tv_STCWY);
        rentAmountView = (TextView) findViewById(R.id.tv_rentAmount);
        mainHouseLayout = (LinearLayout) findViewById(R.id.lvMainHouse);
        houseRightLayout = (LinearLayout) findViewById(R.id.ll_house_right);
        villageNameView = (TextView) findViewById(R.id.tv_villageName);
        originContentView = (TextView) findViewById(R.id.tvOrigContent);
    }

    @Override
    protected void initData() {
        // Must be set before showHouseInfo runs, because that method reads colours and strings
        // through context.
        context = this;
        locationView.setText("所在位置");
        // Every later step dereferences houseInfo, so the launching intent has to carry
        // "need_houseInfo".
        houseInfo = getIntent().getParcelableExtra("need_houseInfo");
        // A missing extra falls back to 1, which selects the sale layout and the house post type.
        tradeType = getIntent().getIntExtra("tradeType", 1);
        headBar.setRightBtnTwoString("发表");
        headBar.setRightBtnTwo(true);

        showHouseInfo();
        KeyboardUtil.watchKeyboard(contentEdit, keyboardLayout, handler);
    }
	
    @Override
    protected void setListener() {
        contentEdit.setOnClickListener(this);
        selectLocationLayout.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);

        // 监听事件
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentEdit.requestFocus();
                // The counter turns red only once the text exceeds maxLength. For example, 205
                // characters shows "-5" in red.
                if (s.length() <= maxLength) {
                    countView.setTextColor(getResources().getColor(com.kakao.finance.R.color.gray6));
                } else {
                    countView.setTextColor(getResources().getColor(com.kakao.finance.R.color.red_color));
                }
                countView.setText("" + (maxLength - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Events that are not key-down, such as key-up, are reported as consumed. Only
                // down events reach the back and delete handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back only hides the input area here; returning false still lets the default
                    // back handling run.
                    keyboardLayout.setVisibility(View.GONE);
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Delete removes a whole mention at once. With "hi @Bob" stored as " @Bob" and
                    // the cursor at 7, str is "hi @Bob" and lastIndex is 3. The spaced name
                    // matches, so lastIndex becomes 2, the lists drop the entry, and delete(3,7)
                    // removes "@Bob". The default delete that follows then removes the space.
                    int start = contentEdit.getSelectionStart();
                    if (start >= 0) {
                        String editContent = contentEdit.getText().toString();
                        String str = editContent.substring(0, start);
                        int lastIndex = str.lastIndexOf("@");
                        if (lastIndex >= 0) {
                            String content = str.substring(lastIndex, start);
                            // Mentions inserted after a non-space character carry a leading space,
                            // so the spaced form is checked first and the deletion start moves
                            // back one to cover it.
                            if (atBrokerNames.contains(" " + content)) {
                                content = " " + content;
                                lastIndex = lastIndex - 1;
                            } else if (atBrokerNames.contains(content)) {
                            } else {
                                // The text after the last "@" is not a tracked mention, so the key
                                // falls through to an ordinary one-character delete.
                                return false;
                            }
                            // indexOf is taken before the name is removed so that the id at the
                            // same index leaves atBrokerIds too.
                            atBrokerIds.remove(atBrokerNames.indexOf(content));
                            atBrokerNames.remove(content);
                            contentEdit.getText().delete(lastIndex + 1, start);
                        }
                        return false;
                    }
                }
                return false;
            }
        });

        chatLayout.setOnXChatLayoutListener(new XChatLayout.ChatLayoutListener() {

            @Override
            public void onSendMessage(String text) {
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onEmojiClick(ChatEmoji emojicon) {
                // The delete icon removes a bracketed emoji code as a unit. With "ok[smile]" and
                // the cursor at 9, the text ends in "]" and the last "[" is at 2, so delete(2,9)
                // runs. Otherwise one character before the cursor is removed.
                if (emojicon.getId() == (R.drawable.face_del_icon)) {
                    //删除表情
                    int selection = contentEdit.getSelectionStart();
                    String text = contentEdit.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        int start = text.lastIndexOf("[");
                        if ("]".equals(text.substring(selection - 1)) && start >= 0) {
                            contentEdit.getText().delete(start, selection);
                            return;
                        }
                        contentEdit.getText().delete(selection - 1, selection);
                    }
                }
                // 在光标处插入表情
                if (!TextUtils.isEmpty(emojicon.getCharacter())) {
                    // Insertion uses a strict less-than against AppConfig.MAX_TEXT_LENGTH. An
                    // emoji that would reach the limit exactly is dropped silently.
                    if ((contentEdit.getText().toString().length()) + (emojicon.getCharacter().length()) < AppConfig.MAX_TEXT_LENGTH) {
                        int index = contentEdit.getSelectionStart();
                        // The span is built at the current text size so the emoji image lines up
                        // with the typed text.
                        SpannableString ss = EmojiSpanFactory.getInstance().getEmojiSpan(context, emojicon.getId(), emojicon
                                .getCharacter(), contentEdit.getTextSize());

                        contentEdit.getText().insert(index, ss);
                    }
                }
            }

            /**
             * 点击 @
             */
            @Override
            public void onAtClick() {
                // Opens the broker list in @ mode. The chosen broker comes back through
                // onActivityResult with result code 12, which inserts the mention.
                Intent intent = new Intent(ShareHouseActivity.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityNavigator.getInstance().startActivityForResult(ShareHouseActivity.this, intent, 1);
            }

            @Override
            public void onPanelOpen() {
            }

            @Override
            public void onPanelClose() {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tbRightBtnTwo:
                    // Both branches disable the button, so repeated taps cannot post twice. A post
                    // is sent only when the alpha is fully opaque, and handleMessage re-enables
                    // the button when the request fails.
                    if (rightButton.getAlpha() != 1f) {
                        rightButton.setClickable(false);
                    } else {
                        rightButton.setClickable(false);
                        postShareHouse();
                    }
                break;
            case com.kakao.finance.R.id.rvBack:
                finish();
                break;
            case R.id.btn_face:
                // Toggles between the emoji panel and the soft keyboard. It swaps the soft input
                // mode, the keyboard, the face button icon and the panel visibility together, so
                // they always change as a set.
                if (chatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                    ((Activity)context).getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
                    KeyboardUtil.showKeyboard((Activity)context, contentEdit);
                    chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                    chatLayout.getViewEmoji().setVisibility(View.GONE);
                } else {
                    ((Activity)context).getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN));
                    KeyboardUtil.hideKeyboard((Activity)context);
                    chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                    chatLayout.getViewEmoji().setVisibility(View.VISIBLE);
                }
                break;
            case R.id.talk_content_et:
                // Tapping the text box always returns to keyboard input: the input area is shown,
                // resize mode is set and the emoji panel is hidden.
                keyboardLayout.setVisibility(View.VISIBLE);
                ((Activity)context).getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
                KeyboardUtil.showKeyboard((Activity)context, contentEdit);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                chatLayout.getViewEmoji().setVisibility(View.GONE);
                break;
            case R.id.rl_selectLocation:
                Intent intent = new Intent(this, ActivityLocationSelect.class);
                // Passes the current label so the picker can show what is already chosen,
                // including the placeholder "所在位置".
                intent.putExtra("nowAddpoint", locationView.getText().toString());
                ActivityNavigator.getInstance().startActivityForResult(this, intent, 1);
                break;
        }
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // On a failed result the publish button becomes clickable again, so the user can retry
        // after the lock set in onClick.
        if (!handleResult((KResponseResult) msg.obj)) {
            rightButton.setClickable(true);
        } else {
            // Success for either share message id counts as a completed post. The detail query is
            // sent before the activity finishes with RESULT_OK.
            if (msg.what == R.id.get_share_house || msg.what == R.id.get_share_customer) {
                ToastUtil.show(this, "发帖成功", Toast.LENGTH_LONG);
                requestHouseDetail();
                setResult(RESULT_OK);
                finish();
            }
        }
        return false;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers are started with request code 1, so the switch goes by result code: 1000
        // means a location was picked and 12 means a broker was picked for @.
        switch (resultCode) {
            // 选择位置
            case 1000:
                lat = data.getDoubleExtra("Lat", 0);
                lng = data.getDoubleExtra("Lng", 0);
                addPosition = data.getStringExtra("AddPosition");
                address = data.getStringExtra("Address");

                // The "do not show location" choice is turned back into the placeholder "所在位置",
                // which postShareHouse treats as no position.
                if (addPosition.equals("不显示位置")) {
                    addPosition = "所在位置";
                }
                locationView.setText(addPosition);
                break;
            case 12:
                // @  选中的 经纪人
                String prefix = "@";
                int cursorPosition = contentEdit.getSelectionStart();
                if (contentEdit.getSelectionStart() != 0) {
                    if (cursorPosition > 0) {
                        if (contentEdit.getText().charAt(cursorPosition - 1) != ' ') {
                            prefix = " @";
                        }
                    }
                } else {
                    prefix = " @";
                }
                String mention = prefix + data.getStringExtra("tagBrokerName ");
                // The stored mention, prefix included, has to fit within 200 characters of total
                // text. Otherwise the method returns early without inserting and without calling
                // super.
                if ((contentEdit.getText().length()) + (mention.length()) <= 200) {
                    // The name and id are appended together, which keeps the two mention lists
                    // aligned by index.
                    atBrokerNames.add(mention);
                    atBrokerIds.add(data.getStringExtra("tagBrokerId"));
                    int index = contentEdit.getSelectionStart();
                    contentEdit.getText().insert(index, mention);
                    // The keyboard comes back only when the emoji panel is hidden, so an open
                    // panel is not covered.
                    if (chatLayout.getViewEmoji().getVisibility() == View.GONE) {
                        KeyboardUtil.showSoftInput((Activity)context);
                    }
                } else {
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示房源信息
     */
    private void showHouseInfo() {
        // The card is filled entirely from houseInfo and tradeType. A tradeType outside 1–4 leaves
        // the type label and the amount lines unset.
        mainHouseLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_house_black));
        mainHouseLayout.setVisibility(View.VISIBLE);
        // 设置交易类型标题
        switch (tradeType) {
            case 1:
                typeView.setText(context.getString(R.string.club_home_sale));
                typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
                break;
            case 2:
                typeView.setText(context.getString(R.string.club_home_lend));
                typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
                break;
            case 3:
                typeView.setText(context.getString(R.string.club_home_buy));
                typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
                break;
            case 4:
                typeView.setText(context.getString(R.string.club_home_apply));
                typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));

                break;

        }

        // 楼盘 面积
        switch (tradeType) {
            // Listings (1 and 2) show a single area and amount from houseInfo: a sale price for 1
            // and a monthly rent for 2.
            case 1:
            case 2:
                villageNameView.setText(houseInfo.getVillageName());
                if (tradeType == 1) {
                    rentAreaView.setText(" 面积:" + AmountFormatter.format(houseInfo.getCoveredArea(), 0) +
                            context.getString(R.string.club_cell_area));
                    rentAmountView.setText("价格:" + AmountFormatter.format(houseInfo.getSaleAmount(), 0) +
                            context.getString(R.string.house_detail_unit_wan));
                } else {
                    rentAreaView.setText(" 面积:" + AmountFormatter.format(houseInfo.getCoveredArea(), 0) +
                            context.getString(R.string.club_cell_area));
                    rentAmountView.setText("月资金:" + AmountFormatter.format(houseInfo.getRentAmount(), 0) +
                            context.getString(R.string.house_detail_unit_yuan_month));
                }
                break;
            case 3:
            case 4:
                // Demands (3 and 4) show start–end ranges built by AmountFormatter.formatRange.
                // Instead of a building name they show the owner name and sex label followed by 求购
                // or 求租.
                rentAreaView.setText(" 面积:" + AmountFormatter.formatRange(context, houseInfo
                                .getStartArea(), houseInfo.getEndArea(),
                        context.getString(R.string.club_cell_area)));
                if (tradeType == 3) {
                    rentAmountView.setText("价格:" + AmountFormatter.formatRange(context,
                                    houseInfo.getStartQuote(), houseInfo.getEndQuote(),
                            context.getString(R.string.house_detail_unit_wan)));
                    villageNameView.setText(houseInfo.getOwnerName() + houseInfo.getOwnerSexName() + "求购");
                } else {
                    rentAmountView.setText("月租金:" + AmountFormatter.formatRange(context,
                                    houseInfo.getStartQuote(), houseInfo.getEndQuote(),
                            context.getString(R.string.house_detail_unit_yuan_month)));
                    villageNameView.setText(houseInfo.getOwnerName() + houseInfo.getOwnerSexName() + "求租");
                }
                break;
        }
        stcwyView.setText(houseInfo.getSTCWY());
    }

    /***
     * 查询房源详情
     */
    private void requestHouseDetail() {
        // Posts the trade type and house id as form parameters. The reply arrives on the handler
        // as get_common_getsalehouse, which the success branch of handleMessage does not match.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("type", tradeType + "");
        requestMap.put("id", houseInfo.getId() + "");

        ApiRequest apiRequest = new ApiRequest(this.context, requestMap,
                HttpRequest.HttpMethod.POST, ApiConfig.getInstance().commonGetSaleHouseUrl,
                R.id.get_common_getsalehouse,
                this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        apiRequest.setShowLoading(false);
        apiRequest.setFormParams(requestMap);
        apiRequest.execute();
    }

    /**
     * 分享房源|客户
     */
    private void postShareHouse() {
        Map<String, Object> requestPramMap = new HashMap<String, Object>();
        requestPramMap.put("brokerId", AccountManager.getInstance().getUserInfo()
                .getBrokerClubId());
        // Exactly one of the two flags is set for trade types 1–4. For any other value both stay
        // 0, so neither brokerPostType nor a house or customer object is added.
        int isHouse = 0, isCustomer = 0;
        // 分享房源
        if (tradeType == 1
                || tradeType == 2) {
            isHouse = 1;
        }

        // 分享客户
        if (tradeType == 3
                || tradeType == 4) {
            isCustomer = 1;
        }
        String content = contentEdit.getText().toString().trim();
        // 添加默认内容
        if (StringUtil.isEmpty(content)) {
            if (isHouse != 0) {
                content = getString(R.string.share_house_default_info);
            } else if (isCustomer != 0) {
                content = getString(R.string.share_custom_default_info);
            } else {
                content = "";
            }
        }
        requestPramMap.put("content", content);
        // Listings are posted as type "2" and customer demands as type "3".
        if (isHouse != 0) {
            requestPramMap.put("brokerPostType", "2");
        } else if (isCustomer != 0) {
            requestPramMap.put("brokerPostType", "3");
        }
        // Coordinates and position are sent only after a real location has been chosen. The
        // position string is address followed directly by the place name, with no separator.
        if (!StringUtil.isEmpty(addPosition) && !addPosition.equals("所在位置")) {
            //位置
            requestPramMap.put("longitude", lng + "");
            requestPramMap.put("latitude", lat + "");
            requestPramMap.put("position", address + addPosition);
        }

        // Sale and rent listings build the same house object. They differ only in type (0 for
        // sale, 1 for rent) and in whether the sale amount or the rent amount is used.
        switch (tradeType) {

            case 1: {
                PostHouseVO house = new PostHouseVO();
                house.propertyType = houseInfo.getPropertyType();
                house.propertyTypeName = houseInfo.getPropertyTypeName();
                house.stcwy = houseInfo.getSTCWY();
                house.id = houseInfo.getId();
                house.villageName = houseInfo.getVillageName();
                house.type = 0;
                house.area = houseInfo.getCoveredArea();
                house.amount = houseInfo.getSaleAmount();
                house.houseLabels = StringUtil.joinLabels(houseInfo.getHouseLabels());
                house.haskey = houseInfo.isHasKey();

                requestPramMap.put("house", house);
            }
            break;

            case 2: {
                PostHouseVO house = new PostHouseVO();
                house.propertyType = houseInfo.getPropertyType();
                house.propertyTypeName = houseInfo.getPropertyTypeName();
                house.stcwy = houseInfo.getSTCWY();
                house.id = houseInfo.getId();
                house.villageName = houseInfo.getVillageName();
                house.type = 1;
                house.area = houseInfo.getCoveredArea();
                house.amount = houseInfo.getRentAmount();
                house.houseLabels = StringUtil.joinLabels(houseInfo.getHouseLabels());
                house.haskey = houseInfo.isHasKey();

                requestPramMap.put("house", house);
            }
            break;

            // Buy and rent demands build the same customer object with type 0 or 1. The owner name
            // is stored in villageName.
            case 3: {
                PostCustomerVO customer = new PostCustomerVO();
                customer.propertyType = houseInfo.getPropertyType();
                customer.propertyTypeName = houseInfo.getPropertyTypeName();
                customer.stcwy = houseInfo.getSTCWY();
                customer.id = houseInfo.getId();
                customer.villageName = houseInfo.getOwnerName();
                customer.type = 0;
                customer.startQuote = houseInfo.getStartQuote();
                customer.endQuote = houseInfo.getEndQuote();
                customer.startArea = houseInfo.getStartArea();
                customer.endArea = houseInfo.getEndArea();
                customer.ownerSex = houseInfo.getOwnerSex();
                customer.houseLabel = StringUtil.joinLabels(houseInfo.getHouseLabels());
                customer.radius = houseInfo.getRadius();
                requestPramMap.put("customer", customer);
            }
            break;
            case 4: {
                PostCustomerVO customer = new PostCustomerVO();
                customer.propertyType = houseInfo.getPropertyType();
                customer.propertyTypeName = houseInfo.getPropertyTypeName();
                customer.stcwy = houseInfo.getSTCWY();
                customer.id = houseInfo.getId();
                customer.villageName = houseInfo.getOwnerName();
                customer.type = 1;
                customer.startQuote = houseInfo.getStartQuote();
                customer.endQuote = houseInfo.getEndQuote();
                customer.startArea = houseInfo.getStartArea();
                customer.endArea = houseInfo.getEndArea();
                customer.ownerSex = houseInfo.getOwnerSex();
                customer.houseLabel = StringUtil.joinLabels(houseInfo.getHouseLabels());
                customer.radius = houseInfo.getRadius();
                requestPramMap.put("customer", customer);
            }
            break;

        }
        // @
        for (int i = 0; i < atBrokerNames.size(); i++) {
            if (!contentEdit.getText().toString().contains(atBrokerNames.get(i))) {
                atBrokerNames.remove(atBrokerNames.get(i));
                atBrokerIds.remove(i);
                i--;
            }
        }
        ///提交 @
        StringBuilder atBrokers = new StringBuilder();

        // The remaining ids are joined with commas and the trailing comma is cut: ["7","9"]
        // becomes "7,9," and then "7,9". The field is left out when no mentions remain.
        for (String brokerId : atBrokerIds) {
            atBrokers.append(brokerId).append(",");
        }
        if (atBrokerIds.size() > 0) {
            requestPramMap.put("atBrokerIds", atBrokers.substring(0, atBrokers.length() - 1));
        }

        // The body goes as JSON rather than form data, because it nests the house or customer
        // object. The response reaches handleMessage under get_share_house.
        ApiRequest apiRequest = new ApiRequest(this.context, null,
                ApiConfig.getInstance().shareHouseUrl,
                R.id.get_share_house,
                this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        apiRequest.setShowLoading(true);
        apiRequest.setJsonParams(requestPramMap);
        apiRequest.execute();
    }
}
