/*
 * Builds the screen for posting a listing (sale, rental, wanted-to-buy or wanted-to-rent) as a
 * share with a free-text message. The intent supplies the listing and its trade type, and
 * initHouseView renders a summary card from them. The message box supports faces from XChatLayout
 * and @-mentions picked in another screen. nameStrs and idStrs are parallel lists that the delete
 * key and doShareHouse keep in step with the text. Publishing builds a trade-type-specific POST
 * whose reply comes back through handleMessage, which on success sends a statistics request and
 * closes with RESULT_OK.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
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

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.ChatEmoji;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建分享房源
 */
public class ShareHouseActivity extends BaseNewActivity {
    //基础
    HeadBar headBar;
    LinearLayout ll_house_right;

    //右上角
    private Button tbRightBtnTwo;

    // 输入内容
    private EditText talk_content_et;

    //表情
    private XChatLayout xChatLayout;

    // 定位
    private TextView tvLocation, count_tv;
    /**
     * Opens the location picker; its result arrives in onActivityResult under result code 1000.
     */
    private RelativeLayout rl_selectLocation;
    /**
     * Either empty or the placeholder "所在位置" means no location; doShareHouse then sends no
     * coordinates.
     */
    private String AddPosition = "";
    private String Address = "";
    private double Lng;
    private double Lat;
    /**
     * Limit shown by the character counter; onActivityResult uses the literal 200 for the same
     * bound.
     */
    int maxText = 200;//话题最多输入200个字


    //右边
    LinearLayout lvMainHouse;//主view

    TextView tv_type, tv_rentArea, tv_STCWY, tv_rentAmount, tv_villageName, tvOrigContent;//类型  房源号  面积、最低价格、最高价格、在售/在租的楼栋号、跟进人

    private Context context;

    private RelativeLayout rvKeyBoard;


    /**
     * Required extra: initHouseView and doShareHouse dereference it without a null check.
     */
    AddHouseInfo need_houseInfo;
    /**
     * Selects both the card layout and which endpoint and parameters doShareHouse uses.
     */
    int tradeType;//1：出售，2：出租，3：求购，4 求租

    private HttpHandler<String> httpHandler;

    /**
     * 添加@的内容
     */
    List<String> nameStrs = new ArrayList<>();
    List<String> idStrs = new ArrayList<>();
    /**
     * Flipped on each delete-key event so the mention logic in onKey runs on alternate events,
     * which is once per press because a press delivers a down and an up event.
     */
    boolean isNeedDelete = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_house_add);
    }

    @Override
    protected void initView() {
        talk_content_et = (EditText) findViewById(R.id.talk_content_et); // 聊天内容
        count_tv = (TextView) findViewById(R.id.count_tv);
        rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);

        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        xChatLayout.setShowMode(2);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_rentArea = (TextView) findViewById(R.id.tv_rentArea);
        tv_STCWY = (TextView) findViewById(R.id.tv_STCWY);
        tv_rentAmount = (TextView) findViewById(R.id.tv_rentAmount);
        lvMainHouse = (LinearLayout) findViewById(R.id.lvMainHouse);
        ll_house_right = (LinearLayout) findViewById(R.id.ll_house_right);
        tv_villageName = (TextView) findViewById(R.id.tv_villageName);
        tvOrigContent = (TextView) findViewById(R.id.tvOrigContent);
    }

    @Override
    protected void initData() {
        // Stored here rather than in initView, so handlers relying on context must not run before
        // initData.
        context = this;
        tvLocation.setText("所在位置");
        need_houseInfo = (AddHouseInfo) getIntent().getSerializableExtra("need_houseInfo");
        // Missing extra falls back to 1, the sale layout and sale endpoint.
        tradeType = getIntent().getIntExtra("tradeType", 1);

        headBar.setRightBtnTwoString("发表");
        headBar.setRightBtnTwo(true);

        // Must come after need_houseInfo and tradeType are read, since the card is built from
        // both.
        initHouseView();
    }

    @Override
    protected void setListener() {
        talk_content_et.setOnClickListener(this);
        rl_selectLocation.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        // The publish button, the face button, the back area, the text box and the location row
        // all go through onClick, which dispatches on view id.
        headBar.setBtnTwoAction(this);

        /**
         * 输入框内容改变
         *
         * */
        talk_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置为第一获取焦点
                talk_content_et.requestFocus();
                // Exceeding maxText only turns the counter red; typing is not blocked.
                if (s.length() <= maxText) {
                    count_tv.setTextColor(getResources().getColor(R.color.gray6));
                } else {
                    count_tv.setTextColor(getResources().getColor(R.color.red_color));
                }
                // Shows the remaining count, which goes negative past the limit: 205 characters
                // gives "-5".
                count_tv.setText("" + (maxText - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        /**
         * 监听键盘类
         *
         * */
        talk_content_et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Hides the container shown when the text box is tapped in onClick.
                    rvKeyBoard.setVisibility(View.GONE);
                } else if (keyCode == KeyEvent.KEYCODE_DEL) { //监听删除键
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;
                        // Only text before the cursor is searched, so the nearest preceding '@'
                        // starts the candidate mention.
                        int selectionStart = talk_content_et.getSelectionStart();
                        String s = talk_content_et.getText().toString().substring(0, selectionStart);
                        int n = s.lastIndexOf("@");//从@标记开始往前@
                        // The selectionStart check comes after substring and lastIndexOf, so with
                        // the cursor at 0 those calls run on an empty string.
                        if (selectionStart > 0 && s.contains("@")) {
                            s = s.substring(n, selectionStart);
                            // A match is the exact "@name", or "@name " with the trailing space
                            // that onActivityResult inserts after every mention.
                            if (nameStrs.contains(s) || s.endsWith(" ") && nameStrs.contains(s.substring(0, s.length() - 1))) {
                                int end = selectionStart;
                                if (s.endsWith(" ") && nameStrs.contains(s.substring(0, s.length() - 1))) {
                                    s = s.substring(0, s.length() - 1);
                                }
                                // The id is removed by the name's index before the name itself,
                                // keeping the two lists aligned.
                                idStrs.remove(nameStrs.indexOf(s));
                                nameStrs.remove(s);
                                // Deletes everything after the '@' up to the cursor. For "hi @Tom
                                // " with the cursor at 8, n is 3, so "Tom " (4..8) goes, and the
                                // field's own delete then removes the '@'.
                                talk_content_et.getText().delete(n + 1, end);
                            }
                        }
                    }
                }
                // Returning false lets the EditText perform its normal one-character delete after
                // this listener.
                return false;
            }
        });

        /**
         * 表情点击时间
         *
         * */
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendBtnClicked(String msg) {
                return;
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

                // Only the face panel's delete icon takes this branch; every other face goes to
                // the insert step below.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    //如果点击了表情框的删除按钮
                    int selection = talk_content_et.getSelectionStart();
                    // The emoji delete button removes a whole "[...]" face code when the character
                    // before the cursor is ']' and a '[' precedes it, otherwise just one character.
                    String text = talk_content_et.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            talk_content_et.getText().delete(start, end);
                            return;
                        }
                        talk_content_et.getText().delete(selection - 1, selection);
                    }

                }
                //如果不是删除,并且不是空文本,编辑框的内容长度不超过内容长度,才可以编辑内容
                if (!TextUtils.isEmpty(emoji.getCharacter()) && (talk_content_et.getText().toString()
                        .length() + emoji.getCharacter().length()) < ConfigMe.maxTextLength) {
                    // Reached only when the face has a non-empty character and the text plus that
                    // character stays under ConfigMe.maxTextLength. The face span from
                    // FaceUtilBase is inserted at the cursor, not appended.
                    int index = talk_content_et.getSelectionStart();// 获取光标所在位置
                    SpannableString spannableString = FaceUtilBase.getInstace()
                            .addFace(context, emoji.getId(), emoji.getCharacter());
                    Editable edit = talk_content_et.getText(); // 获取EditText的文字
                    edit.insert(index, spannableString); // 光标所在位置插入文字
                }
            }

            @Override
            public void onAtBtnClicked() {
                // The picked broker comes back in onActivityResult under result code 12 with
                // tagBrokerName and tagBrokerId.
                Intent intent = new Intent(ShareHouseActivity.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityManager.getManager().goFoResult(ShareHouseActivity.this, intent, 1);
            }

            @Override
            public void onTopicBtnClicked() {
                return;
            }

            @Override
            public void onEditContentNone() {
                return;
            }

            @Override
            public boolean onEditKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clickability is switched off before sending so repeated taps cannot post twice;
        // handleMessage turns it back on only when the request fails.
        if (id == R.id.tbRightBtnTwo) { //发表
            // A translucent button marks publishing as unavailable, so the tap is ignored and the
            // button stays unclickable.
            if (tbRightBtnTwo.getAlpha() != 1.0f) {
                tbRightBtnTwo.setClickable(false);
                return;
            }
            tbRightBtnTwo.setClickable(false);
            doShareHouse();
        } else if (id == R.id.rvBack) {
            finish();
        } else if (id == R.id.btn_face) { //表情
            // Toggles between the face panel and the soft keyboard. RESIZE suits the keyboard and
            // PAN the panel, and the button icon shows the mode a tap will switch to.
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.talk_content_et) { //文本框
            // Tapping the text box always returns to keyboard mode, hiding the face panel and
            // resetting the face button icon.
            rvKeyBoard.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
        } else if (id == R.id.rl_selectLocation) { //所在位置
            Intent intent = new Intent(this, ActivityLocationSelect.class);
            // Passes the current label so the picker can show the present choice, which may still
            // be the placeholder.
            intent.putExtra("nowAddpoint", tvLocation.getText().toString());
            ActivityManager.getManager().goFoResult(this, intent, 1);
        }
    }


    // 选择@对象
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers are started with request code 1, so results are told apart by resultCode
        // instead.
        switch (resultCode) {
            case 12:
                String atStr = "@";
                int selectionStart = talk_content_et.getSelectionStart();
                // A leading space is added unless the cursor follows a space. The check also
                // yields " @" at position 0, so the mention starts with a space there too.
                if (talk_content_et.getSelectionStart() == 0
                        || selectionStart > 0
                        && talk_content_et.getText().charAt(selectionStart - 1) != ' ') {
                    atStr = " @";
                }

                // Counts the full insert, prefix plus name plus trailing space. With 195
                // characters, " @" and "Tom" give 195 + 6 = 201 > 200, so nothing is added.
                if (talk_content_et.getText().length() + (atStr + data.getStringExtra(
                        "tagBrokerName") + " ").length() > 200) { //不能添加@对象
                    return;
                } else {
                    // Stored without the leading space, so the delete-key match and the
                    // doShareHouse filter look for "@name".
                    nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                    idStrs.add(data.getStringExtra("tagBrokerId"));
                    int index = talk_content_et.getSelectionStart();// 获取光标所在位置
                    Editable edit = talk_content_et.getText(); // 获取EditText的文字
                    edit.insert(index, atStr + data.getStringExtra(
                            "tagBrokerName") + " "); // 光标所在位置插入文字
                    // The keyboard is reopened only in keyboard mode, not while the face panel is
                    // showing.
                    if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                        PublicUtils.KeyBoardOpenAgain(this);
                    }
                }


                break;
            case 1000: //位置信息
                Lat = data.getDoubleExtra("Lat", 0.0);
                Lng = data.getDoubleExtra("Lng", 0.0);
                AddPosition = data.getStringExtra("AddPosition");
                Address = data.getStringExtra("Address");

                // Choosing not to show a location resets the label to the placeholder, which
                // doShareHouse reads as no location.
                if (AddPosition.equals("不显示位置"))
                    AddPosition = "所在位置";
                tvLocation.setText(AddPosition);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        // Any failed reply re-enables publishing; the button was disabled in onClick.
        if (!handleResult(result)) {
            tbRightBtnTwo.setClickable(true);
        } else {
            // Only the two share replies count as a successful post. The statistics reply
            // (get_common_getsalehouse) also arrives here but only passes through handleResult.
            if (msg.what == R.id.get_share_house || msg.what == R.id.get_share_customer) {
                ToastUtils.showMessage(this, "发帖成功", Toast.LENGTH_LONG);
                // Sent before finish with its loading indicator off; setResult lets the caller
                // refresh.
                getHouseShareStatatics();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        return false;
    }

    //房源信息赋值
    private void initHouseView() {
        lvMainHouse.setBackgroundColor(context.getResources().getColor(R.color.bg_house_black));
        lvMainHouse.setVisibility(View.VISIBLE);
        // Chooses the tag label and color for trade types 1 to 4; any other value leaves tv_type
        // unchanged.
        switch (tradeType) {
            case 1: //出售
                tv_type.setText(context.getString(R.string.club_home_sale));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
                break;
            case 2://出租
                tv_type.setText(context.getString(R.string.club_home_lend));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
                break;
            case 3://求购
                tv_type.setText(context.getString(R.string.club_home_buy));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
                break;
            case 4//求租
                    :
                tv_type.setText(context.getString(R.string.club_home_apply));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
                break;
        }

        // Offers (1, 2) show a single area and price for a named village. Requests (3, 4) show
        // area and price ranges and, as the title, the owner's name with sex label plus "求购" or
        // "求租".
        switch (tradeType) {
            case 1: //出售
            case 2://出租
                tv_villageName.setText(need_houseInfo.getVillageName());
                if (tradeType == 1) { //出售
                    tv_rentArea.setText(" 面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));//面积
                    tv_rentAmount.setText("价格:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getSaleAmount(), 0) + context.getString(R.string.house_detail_unit_wan));//价格
                } else { //出租
                    tv_rentArea.setText(" 面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));//面积
                    tv_rentAmount.setText("月资金:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getRentAmount(), 0) + context.getString(R.string.house_detail_unit_yuan_month));//月租金
                }
                break;
            case 3://求购
            case 4//求租
                    :
                tv_rentArea.setText(" 面积:" + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartArea(), need_houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));
                if (tradeType == 3) {//求购
                    tv_rentAmount.setText("价格:" + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
                    tv_villageName.setText(need_houseInfo.getOwnerName() + need_houseInfo.getOwnerSexName() + "求购");
                } else { //求租
                    tv_rentAmount.setText("月租金:" + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
                    tv_villageName.setText(need_houseInfo.getOwnerName() + need_houseInfo.getOwnerSexName() + "求租");
                }
                break;
        }

        // Filled for every trade type, after both switches.
        tv_STCWY.setText(need_houseInfo.getSTCWY());


    }

    /**
     * 发布类型数据统计
     */
    private void getHouseShareStatatics() {
        Map<String, String> params = new HashMap<>();
        // The listing id and trade type identify the post for the statistics request.
        params.put("type", "" + tradeType);//发帖类型：1.出售，2.出租,3:求购，4:求租
        params.put("id", "" + need_houseInfo.getId());

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_COMMON_GETSALEHOUSE, R.id.get_common_getsalehouse, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        // Runs in the background with no loading indicator, since the screen is about to close.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 分享房源/求租恒产/求购恒产
     */
    private void doShareHouse() {
        Map<String, String> params = new HashMap<>();
        // Common fields sent for every trade type. Id is a property id for offers and a customer
        // id for requests.
        params.put("PropertyType", "" + need_houseInfo.getPropertyType());//类型
        params.put("PropertyTypeName", need_houseInfo.getPropertyTypeName());//类型
        params.put("STCWY", need_houseInfo.getSTCWY());//栋楼层物业
        params.put("content", talk_content_et.getText().toString().trim());//留言
        params.put("Id", "" + need_houseInfo.getId());//出售、出租----》栋楼层物业id，求购，求租---》客源

        // Location fields are included only when a real place was picked. The sent position is
        // Address followed by AddPosition.
        if (!StringUtil.isNullOrEmpty(AddPosition) && !AddPosition.equals("所在位置")) {
            params.put("Lng", "" + Lng);//经度
            params.put("Lat", "" + Lat);//纬度
            params.put("AddPosition", Address + AddPosition);//地理位置
        }


        HttpNewUtils httpPostUtils = null;
        // Offers (1, 2) go to HTTP_SHARE_HOUSE with reply id get_share_house; requests (3, 4) go
        // to HTTP_SHARE_CUSTOMER with get_share_customer. The code after the switch relies on
        // tradeType being 1 to 4.
        switch (tradeType) {
            case 1://出售分享
                params.put("VillageName", need_houseInfo.getVillageName());//小区名称
                params.put("Type", "0");//0:出售[默认]1:求租
                params.put("Area", "" + need_houseInfo.getCoveredArea());//面积
                params.put("Amount", "" + need_houseInfo.getSaleAmount());//出售金额
                // A null label value is sent as an empty string so the key is always present.
                if (StringUtil.isNull(need_houseInfo.getHouseLabels())) {
                    params.put("HouseLabels", "");//房源标签(特色)
                } else {
                    params.put("HouseLabels", need_houseInfo.getHouseLabels());//房源标签(特色)
                }

                params.put("HasKey", "" + need_houseInfo.isHasKey());//是否有钥匙
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SHARE_HOUSE, R.id.get_share_house, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 2://出租分享
                params.put("VillageName", need_houseInfo.getVillageName());//小区名称
                params.put("Type", "1");//0:出售[默认]1:求租
                params.put("Area", "" + need_houseInfo.getCoveredArea());//面积
                params.put("Amount", "" + need_houseInfo.getRentAmount());//租金
                if (StringUtil.isNull(need_houseInfo.getHouseLabels())) {
                    params.put("HouseLabels", "");//房源标签(特色)
                } else {
                    params.put("HouseLabels", need_houseInfo.getHouseLabels());//房源标签(特色)
                }
                params.put("HasKey", "" + need_houseInfo.isHasKey());//是否有钥匙
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SHARE_HOUSE, R.id.get_share_house, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 3://求购分享
                // For requests the VillageName field carries the owner's name, matching the title
                // shown on the card.
                params.put("VillageName", need_houseInfo.getOwnerName());//小区名称
                params.put("Type", "0");//0:求购[默认]1:求租
                params.put("StartQuote", "" + need_houseInfo.getStartQuote());//起始金额
                params.put("EndQuote", "" + need_houseInfo.getEndQuote());//结束金额
                params.put("StartArea", "" + need_houseInfo.getStartArea());//起始面积
                params.put("EndArea", "" + need_houseInfo.getEndArea());//结束面积
                params.put("OwnerSex", "" + need_houseInfo.getOwnerSex());//性别：0.女    1.男
                if (StringUtil.isNull(need_houseInfo.getHouseLabels())) {
                    params.put("HouseLabels", "");//房源标签(特色)
                } else {
                    params.put("HouseLabels", need_houseInfo.getHouseLabels());//房源标签(特色)
                }
                params.put("Radius", "" + need_houseInfo.getRadius());//半径
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SHARE_CUSTOMER, R.id.get_share_customer, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 4://求租分享
                params.put("VillageName", need_houseInfo.getOwnerName());//小区名称
                params.put("Type", "1");//0:求购[默认]1:求租
                params.put("StartQuote", "" + need_houseInfo.getStartQuote());//起始金额
                params.put("EndQuote", "" + need_houseInfo.getEndQuote());//结束金额
                params.put("StartArea", "" + need_houseInfo.getStartArea());//起始面积
                params.put("EndArea", "" + need_houseInfo.getEndArea());//结束面积
                params.put("OwnerSex", "" + need_houseInfo.getOwnerSex());//性别：0.女    1.男
                if (StringUtil.isNull(need_houseInfo.getHouseLabels())) {
                    params.put("HouseLabels", "");//房源标签(特色)
                } else {
                    params.put("HouseLabels", need_houseInfo.getHouseLabels());//房源标签(特色)
                }
                params.put("Radius", "" + need_houseInfo.getRadius());//半径
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SHARE_CUSTOMER, R.id.get_share_customer, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
        }


        //过滤无效@ 和匹配名字
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!talk_content_et.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }

        // Joins the remaining ids with commas, then cuts the trailing one: ["7", "9"] becomes
        // "7,9," and is sent as "7,9".
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : idStrs) {
            stringBuffer.append(s).append(",");
        }
        // atBrokerIds is omitted entirely when there are no mentions.
        if (idStrs.size() > 0) {
            params.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        // The request is sent with a loading indicator, and its reply reaches handleMessage
        // through handler under the id picked in the switch.
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
