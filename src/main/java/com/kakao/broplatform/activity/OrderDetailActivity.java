package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.widget.Toast;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.OrderDetailTimelineAdapter;
import com.kakao.broplatform.fragment.FragmentFirstSaleHouseHome;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.BrokerageChangePopupWindow;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.OrderDetailInfo;
import com.kakao.broplatform.vo.OrderDetailProcess;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseNewActivity implements EMEventListener {

    /**
     * Process stages are the hundreds digit of the order status. For example, status 230 belongs
     * to stage 2.
     */
    private static final int STATUS_PROCESS_COOPERATE = 1; // 协作动作

    private static final int STATUS_PROCESS_LOOK_APPLY = 2; // 看房申请动作

    private static final int STATUS_PROCESS_LOOK_CONFIRM = 3; // 看房确认动作

    private static final int STATUS_PROCESS_DEAL_CONFIRM = 4; // 成交动作

    private static final int STATUS_PROCESS_COMMENT = 5; // 互评动作

    private static final int STATUS_PROCESS_COOPERATE_CANCEL = 6; // 取消协作动作

    private static final int STATUS_PROCESS_BROKERAGE_CHANGE = 7; // 抽佣比例变更动作

    /**
     * Derived by matching the logged-in broker id against the host and customer broker ids of the
     * order.
     */
    private static final int TYPE_USER_HOST = 1; // 房主

    private static final int TYPE_USER_CUSTOMER = 2; // 房客

    private static final int TYPE_USER_WRONG = 3; // 既不是房客也不是房主

    /**
     * The applicant is the side that issued the order and the auditor is the other side. 0 means
     * neither.
     */
    private static final int TYPE_ROLE_AUDIT = 1001; // 审核方

    private static final int TYPE_ROLE_APPLY = 1002; // 申请方

    public static final String CancelReasonMoreStr = "CancelReasonMoreStr";

    public static final String CancelReasonStr = "CancelReasonStr";

    public static final String OrderIdStr = "OrderId";

    public static final int REQUEST_CODE_CANCEL_COOPERATION = 9001;

    private LinearLayout ll_bottom_button;

    private RoundImageView iv_user_left_head;

    private TextView tv_left_name;

    private TextView tv_left_type;

    private RoundImageView iv_user_right_head;

    private TextView tv_user_right_name;

    private TextView tv_right_type;

    private TextView tv_house_left_name;

    private TextView tv_house_left_building;

    private TextView tv_house_left_area;

    private TextView tv_house_left_price;

    private TextView tv_house_right_name;

    private TextView tv_house_right_building;

    private TextView tv_house_right_area;

    private TextView tv_house_right_price;

    private TextView tv_time;

    private TextView tv_proportion;

    private TextView tv_isreceive;

    private TextView tv_order_id;

    private TextView tv_bottom_button1;

    private TextView tv_bottom_button2;

    private ListView lv_timeline;

    private HeadBar title_head;

    private OrderDetailTimelineAdapter mAdapter;

    private ImageView iv_chat, iv_phone;

    private OrderDetailInfo mOrderDetailInfo;

    // 协作状态
    private int ProcessStatus = 0;

    // 用户类型
    private int UserType = 0;

    // 角色类型
    private int RoleType = 0;

    // 时间选择器各列的单位
    private int[] timeCellInts = {0, R.string.order_detail_button_apply_time_hour_cell, R.string.order_detail_button_apply_time_minute_cell};

    /**
     * Wheel columns in order: day, hour, minute. They are filled by initTimes, and the wheel
     * indexes point back into these lists.
     */
    List<List<String>> timeStrs = new ArrayList<List<String>>();

    List<String> dayStrs = new ArrayList<String>();

    List<String> hourStrs = new ArrayList<String>();

    List<String> minuteStrs = new ArrayList<String>();

    private String mOrderId; // 订单id

    private PopuWheelClubLayout myPopuWheelLayout;

    String applyLookTime;

    boolean isApplyLook;// 是否是预约看房

    private String mPreCode; // 之前的协作动作，用来请求接口用的

    /**
     * "0" is sent until the commission dialog is confirmed.
     */
    private String mCCommission = "0"; // 房客端获得的抽佣比例

    private String mHCommission = "0"; // 房主端获得的抽佣比例

    private String mTotalPerc = "0"; // 协作者合两者获得的抽佣比例

    private String mProportionStr;// 显示的比例分成字符串

    private String mPhoneNum; // 电话号

    private String currentBrokerId;

    private EditText editText_commission;
    private BrokerageChangePopupWindow popWindow;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        iv_user_left_head = (RoundImageView) findViewById(R.id.iv_user_left_head);
        tv_left_name = (TextView) findViewById(R.id.tv_left_name);
        tv_left_type = (TextView) findViewById(R.id.tv_left_type);
        iv_user_right_head = (RoundImageView) findViewById(R.id.iv_user_right_head);
        tv_user_right_name = (TextView) findViewById(R.id.tv_user_right_name);
        tv_right_type = (TextView) findViewById(R.id.tv_right_type);

        tv_house_left_name = (TextView) findViewById(R.id.tv_house_left_name);
        tv_house_left_building = (TextView) findViewById(R.id.tv_house_left_building);
        tv_house_left_area = (TextView) findViewById(R.id.tv_house_left_area);
        tv_house_left_price = (TextView) findViewById(R.id.tv_house_left_price);

        tv_house_right_name = (TextView) findViewById(R.id.tv_house_right_name);
        tv_house_right_building = (TextView) findViewById(R.id.tv_house_right_building);
        tv_house_right_area = (TextView) findViewById(R.id.tv_house_right_area);
        tv_house_right_price = (TextView) findViewById(R.id.tv_house_right_price);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_proportion = (TextView) findViewById(R.id.tv_proportion);

        lv_timeline = (ListView) findViewById(R.id.lv_timeline);

        title_head = (HeadBar) findViewById(R.id.title_head);
        ll_bottom_button = (LinearLayout) findViewById(R.id.ll_bottom_button);
        tv_bottom_button1 = (TextView) findViewById(R.id.tv_bottom_button1);
        tv_bottom_button2 = (TextView) findViewById(R.id.tv_bottom_button2);

        tv_isreceive = (TextView) findViewById(R.id.tv_isreceive);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        iv_chat = (ImageView) findViewById(R.id.iv_chat);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_redpoint = (ImageView) findViewById(R.id.iv_redpoint);
        title_head.setTitleTvString(getString(R.string.order_detail_title));
        title_head.setRightBtnBg(R.drawable.btn_more);
        myPopuWheelLayout = (PopuWheelClubLayout) findViewById(R.id.myPopuWheelLayout);

    }

    @Override
    protected void initData() {
        currentBrokerId = UserCache.getInstance().getBrokerID();
        mAdapter = new OrderDetailTimelineAdapter(context, handler);
        lv_timeline.setAdapter(mAdapter);

        mOrderId = getIntent().getStringExtra(OrderIdStr);

        // The popup receives this activity as its click listener, so its bt_brokerage_change and
        // bt_cancel_cooperation buttons are handled in onClick.
        popWindow = new BrokerageChangePopupWindow(context, this);

        // Only the detail request shows the loading indicator. The timeline is loaded quietly in
        // parallel.
        getOrderDetail(true);
        getOrderDetailProcess(false);

        myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, List<WheelView> wlist) {
                switch (clickType) {
                    // Only the confirm click is handled. Other click types leave the picker
                    // untouched.
                    case MyPopuWheelLayout.CLICK_CONFIRM: {
                        if (StringUtil.isListNoNull(wlist)) {
                            if (wlist.size() >= 5) {

                                // The wheels follow the column order built in initTimes (day,
                                // hour, minute), so each current item indexes dayStrs, hourStrs or
                                // minuteStrs. Only these first three wheels are read.
                                int dayItem = wlist.get(0).getCurrentItem();// 天
                                int hourItem = wlist.get(1).getCurrentItem();// 小时
                                int minuteItem = wlist.get(2).getCurrentItem();// 分钟

                                isApplyLook = true;
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                                // Index 0 is today and 1 is tomorrow. Any other index is taken as
                                // two days ahead.
                                if (dayItem == 0) {
                                    // 今天
                                    applyLookTime = formatter.format(new Date());

                                } else if (dayItem == 1) {
                                    // 明天
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                                    applyLookTime = formatter.format(calendar.getTime());
                                } else {
                                    // 后天
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.DAY_OF_YEAR, 2);
                                    applyLookTime = formatter.format(calendar.getTime());

                                }

                                // Appends the picked hour and minute to the date. For example,
                                // hourItem 8 and minuteItem 1 give "yyyy-MM-dd 09:30:00", because
                                // hourStrs starts at "01".
                                applyLookTime += " " + hourStrs.get(hourItem) + ":" + minuteStrs.get(minuteItem) + ":00";

                                // Only today needs the past-time check, because tomorrow and the
                                // day after are always ahead of now.
                                if (dayItem == 0) {
                                    //判断是过去的时间
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式

                                    String dateString = sdf.format(new Date());

                                    int mis = TimeUtils.getMinuteDistance(dateString,applyLookTime);

                                    // A negative distance means the chosen time is already past.
                                    // The toast is shown and nothing is sent.
                                    if (mis < 0){
                                        ToastUtils.showMessage(context,"请勿选择过去时间",Toast.LENGTH_LONG);
                                        return;
                                    }
                                }

                                //确定预约
                                updateOrderStatus(true, "" + (int) tv_bottom_button1.getTag());
                            }
                        }

                        break;
                    }
                }
            }
        });

        initTimes();
    }

    ImageView iv_redpoint;

    @Override
    protected void setListener() {
        title_head.setBtnAction(this);
        // The header's right buttons start hidden, and handleRoleDisplay shows them per status.
        title_head.setRightBtn(false);
        title_head.setBtnTwoAction(this);
        tv_bottom_button1.setOnClickListener(this);
        tv_bottom_button2.setOnClickListener(this);
        iv_user_left_head.setOnClickListener(this);
        iv_user_right_head.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 213 matches the request code used when opening OrderCommentActivity. Both
                // requests are re-sent to show the state after rating.
                case 213: // 评论页返回
                    ToastUtils.show(context, "操作成功~");
                    getOrderDetail(true);
                    getOrderDetailProcess(false);
                    break;
                case REQUEST_CODE_CANCEL_COOPERATION:
                    // The reason is kept in reasonStr and submitted with status 600 (cancel
                    // cooperation).
                    reasonStr = data.getStringExtra(CancelReasonStr);
                    updateOrderStatus(true, "600");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.get_order_detail) {

            KResponseResult<OrderDetailInfo> sourceResult = (KResponseResult<OrderDetailInfo>) msg.obj;
            if (sourceResult != null) {
                if (sourceResult.getCode() == 0) {
                    mOrderDetailInfo = sourceResult.getData();
                    if (mOrderDetailInfo != null) {
                        // The unread dot depends on the HX user name from this response, so it is
                        // refreshed before the views are filled.
                        unReadShow();
                        handleOrderDetailResult(mOrderDetailInfo);
                    }
                }
            }
        } else if (msg.what == R.id.get_order_detail_process) {

            KResponseResult<List<OrderDetailProcess>> sourceResult = (KResponseResult<List<OrderDetailProcess>>) msg.obj;
            if (sourceResult != null) {
                if (sourceResult.getCode() == 0) {
                    List<OrderDetailProcess> list = sourceResult.getData();
                    if (list != null && list.size() != 0) {
                        // The timeline is replaced only by a non-empty list, so an empty response
                        // leaves the old entries and buttons.
                        mAdapter.clearTo(list);

                        // Sets the bottom buttons too, like handleRoleDisplay does from the detail
                        // response. Whichever of the two responses is handled last decides the
                        // buttons.
                        handleChangeBrokerage(list);
                    }
                }
            }

        } else if (msg.what == R.id.set_update_order_status) {

            KResponseResult<Integer> sourceResult = (KResponseResult<Integer>) msg.obj;
            if (sourceResult.getCode() >= 0) {
                // Any code of 0 or more reloads detail and timeline, but code 2 does so without
                // the success toast. Negative codes change nothing.
                if (sourceResult.getCode() == 2){

                } else {
                    ToastUtils.show(this, "操作成功~");
                }

                getOrderDetail(true);
                getOrderDetailProcess(false);
            }
        }
        return false;
    }

    private void handleChangeBrokerage(List<OrderDetailProcess> list) {
        //抽佣比例处理
        OrderDetailProcess process = list.get(0);
        // The first process entry is treated as the latest one. For a pending change (700), the
        // broker who proposed it can only withdraw it (703), and the other side can confirm (701)
        // or reject (702).
        if (process.getStatusCode() == 700) {
            String bId = "" + process.getBrokerId();
            // Broker ids are compared as strings, so the numeric id is turned into text first.
            if (currentBrokerId.equals(bId)) { // id 相等说明是提出者
                tv_bottom_button2.setVisibility(View.GONE);
                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel);
                tv_bottom_button1.setTag(703);
            } else {
                tv_bottom_button2.setVisibility(View.VISIBLE);

                tv_bottom_button1.setText(R.string.order_detail_button_confirm);
                tv_bottom_button2.setText(R.string.order_detail_button_back);
                tv_bottom_button1.setTag(701);
                tv_bottom_button2.setTag(702);
            }
        }
    }

    private String reasonStr = "";

    @Override
    public void onClick(View view) {
        if (view.getId() == tv_bottom_button1.getId()) {
            // The action is chosen by comparing the button's visible text with string resources.
            // The label set in handleRoleDisplay therefore also works as the action key, and two
            // of these resources must never share the same text.
            if (tv_bottom_button1.getText().toString().equals(context.getString(R.string.order_detail_button_evaluate)) ||
                    tv_bottom_button1.getText().toString().equals(context.getString(R.string.order_detail_button_evaluate_read))) {
                Intent intent = new Intent(this, OrderCommentActivity.class);
                intent.putExtra("orderId", mOrderId);

                // When adding a rating, the comment screen gets the current status and the rating
                // postCode (500, 501 or 502) to submit itself.
                if (tv_bottom_button1.getText().toString().equals(context.getString(R.string.order_detail_button_evaluate))) {
                    intent.putExtra("isAddComment", true); // 是添加，不是查看
                    intent.putExtra("preCode", "" + mPreCode);
                    intent.putExtra("postCode", "" + (int) tv_bottom_button1.getTag());
                } else {
                    intent.putExtra("isAddComment", false); // 是查看，不是添加评论
                }

                // A user who is neither side of the order cannot open the comment screen.
                if (UserType == TYPE_USER_CUSTOMER) { // 房客

                    intent.putExtra("isBuyAndApplyRent", true); // 买方（乙方）
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getHBrokerId());
                    intent.putExtra("picUrl", mOrderDetailInfo.getHPicUrl());
                    intent.putExtra("levelName", mOrderDetailInfo.getHLevelName());
                    intent.putExtra("company", mOrderDetailInfo.getHCompany());
                    intent.putExtra("brokerName", mOrderDetailInfo.getHBrokerName());

                } else if (UserType == TYPE_USER_HOST) { // 房主

                    intent.putExtra("isBuyAndApplyRent", false); // 甲方（房主）

                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getCBrokerId());
                    intent.putExtra("picUrl", mOrderDetailInfo.getCPicUrl());
                    intent.putExtra("levelName", mOrderDetailInfo.getCLevelName());
                    intent.putExtra("company", mOrderDetailInfo.getCCompany());
                    intent.putExtra("brokerName", mOrderDetailInfo.getCBrokerName());

                } else {
                    return;
                }
                startActivityForResult(intent, 213);
            } else if (!tv_bottom_button1.getText().toString().equals(context.getString(R.string.order_detail_button_look_apply))
                    && !(tv_bottom_button1.getText().toString().equals(context.getString(R.string.order_detail_button_apply_again))
                    && (int) tv_bottom_button1.getTag() != 101)) {// 既不是预约看房也不是再次申请看房

                // This covers every label except "look apply", and "apply again" with a tag other
                // than 101. Those two open the time picker instead. "Apply again" with tag 101
                // re-sends the cooperation request at once, while with tag 200 it needs a viewing
                // time first.
                updateOrderStatus(true, "" + (int) tv_bottom_button1.getTag());
            } else { // 是预约看房或再次申请看房
                //选择预约看房时间
                myPopuWheelLayout.showSheelViews(context, timeCellInts, timeStrs);
                myPopuWheelLayout.setWheelTitle(context.getString(R.string.order_detail_button_apply_time));
                myPopuWheelLayout.toggle();
            }
        } else if (view.getId() == tv_bottom_button2.getId()) {
            updateOrderStatus(true, "" + (int) tv_bottom_button2.getTag());
        } else if (view.getId() == R.id.tbRightBtn) {
            popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (view.getId() == R.id.bt_brokerage_change) {
            //调节抽佣
            showCommissionDialog();
            popWindow.dismiss();
        } else if (view.getId() == R.id.bt_cancel_cooperation) {

            Intent intent = new Intent();
            intent.setClass(context, CancelCooperationActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CANCEL_COOPERATION);
            popWindow.dismiss();

        } else if (view.getId() == R.id.tbRightBtnTwo) { //投诉
            Intent intent = new Intent(context, ComplaintAddActivity.class);
            intent.putExtra("orderId", mOrderId); // 订单Id
            // For a user who is neither side, isBuyAndApplyRent is left out of the intent.
            if (UserType == TYPE_USER_HOST) { // 房主

                intent.putExtra("isBuyAndApplyRent", false); // 甲方（房主）

            } else if (UserType == TYPE_USER_CUSTOMER) { // 房客

                intent.putExtra("isBuyAndApplyRent", true); // 买方（乙方）

            }
            startActivity(intent);

        } else if (view.getId() == R.id.iv_user_left_head) { // 经纪人头像左
            if (mOrderDetailInfo != null) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                // The left avatar always shows the current user's own side: the customer broker
                // for a customer, the host broker otherwise.
                if (UserType == TYPE_USER_CUSTOMER) {
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getCBrokerId());
                } else {
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getHBrokerId());
                }
                intent.putExtra("whichFrom", 1);
                context.startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_user_right_head) { // 经纪人头像右
            if (mOrderDetailInfo != null) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                // The right avatar always shows the other side, the mirror of the left one.
                if (UserType == TYPE_USER_CUSTOMER) {
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getHBrokerId());
                } else {
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getCBrokerId());
                }
                intent.putExtra("whichFrom", 1);
                context.startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_chat) { // 聊天

            if (mOrderDetailInfo != null) {
                String toPicUrl = "";
                String toName = "";
                // The peer's picture and name stay empty when the current broker matches neither
                // side. The chat still opens with the order's HX user name.
                if (currentBrokerId.equals("" + mOrderDetailInfo.getHBrokerId())) { //自己是甲方
                    toPicUrl = mOrderDetailInfo.getCPicUrl();
                    toName = mOrderDetailInfo.getCBrokerName();
                } else if (currentBrokerId.equals("" + mOrderDetailInfo.getCBrokerId())) { //自己是乙方
                    toPicUrl = mOrderDetailInfo.getHPicUrl();
                    toName = mOrderDetailInfo.getHBrokerName();
                }
                Chater chater = new Chater();
                chater.setHxId(mOrderDetailInfo.getHXUserName());
                chater.setPic(toPicUrl);
                chater.setName(toName);
                chater.setKid("" + mOrderDetailInfo.getClubBrokerId());
                // The peer's data is saved through ChaterDao before the chat screen is started.
                ChaterDao.updateAndSave(chater);

                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", mOrderDetailInfo.getHXUserName());
                intent.putExtra("chatSource", 2);
                ActivityManager.getManager().goTo(this, intent);
            }

        } else if (view.getId() == R.id.iv_phone) {// 打电话
            if (mPhoneNum != null && !mPhoneNum.isEmpty()) {
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission. Nothing
                // happens without a phone number.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.rvBack) {
            // The caller always gets RESULT_OK when this screen is left through the header back
            // button.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events from a held back key are passed on, so finish() runs only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCommissionDialog() {
        View layout1 = inflater.inflate(R.layout.dialog_club_action_commission, null);
        editText_commission = (EditText) layout1.findViewById(R.id.editText_commission);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).
                create();
        dialog.show();
        // The window content is replaced after show(), since showing the AlertDialog installs its
        // own layout and would override content set earlier.
        dialog.getWindow().setContentView(layout1);
        // AlertDialog sets this flag when its own layout has no text field. Clearing it lets the
        // soft keyboard open for editText_commission in the replaced layout.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 在Dialog的确定按钮处设置事件，点击后关闭dialog并提交抽佣比例
        LinearLayout layout_confirm = (LinearLayout) layout1.findViewById(R.id.custom_dialog_confirm_layout);
        // Only the confirm and cancel areas can close the dialog; back presses and outside taps
        // are ignored.
        dialog.setCancelable(false);
        layout_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a rejected input leaves only a toast and
                // the user must reopen the dialog.
                dialog.dismiss();
                // Guards the two-part split used below. The ratio is built as "a:b" by the slider,
                // so it normally has both parts.
                if (mProportionStr.split(":").length < 2) {
                    ToastUtils.showMessage(context, "请重试选择分成佣金比例", Toast.LENGTH_LONG);
                } else {
                    if (StringUtil.isNull(editText_commission.getText().toString().trim())) {
                        ToastUtils.showMessage(context,"请输入佣金比例",Toast.LENGTH_LONG);
                    } else {
                        // The first number of the ratio always goes to the current user's own
                        // side. For a host, "3:7" gives hCommission 3 and cCommission 7. For a
                        // customer it gives cCommission 3 and hCommission 7. Any other user type
                        // keeps the previous values.
                        if (UserType == TYPE_USER_HOST) {
                            mHCommission = mProportionStr.split(":")[0];
                            mCCommission = mProportionStr.split(":")[1];
                        } else if (UserType == TYPE_USER_CUSTOMER) {
                            mCCommission = mProportionStr.split(":")[0];
                            mHCommission = mProportionStr.split(":")[1];
                        }
                        // The total percentage is sent exactly as typed, without trimming or
                        // number parsing; only the emptiness check above uses the trimmed text.
                        mTotalPerc = editText_commission.getText().toString();
                        updateOrderStatus(true, "700");
                    }
                }
            }
        });

        // 在Dialog的取消按钮处设置事件，让点击取消按钮后dialog消失
        LinearLayout layout_cancel = (LinearLayout) layout1.findViewById(R.id.custom_dialog_cancel_layout);

        layout_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        final TextView tv_select_data = (TextView) layout1.findViewById(R.id.tv_select_data);
        final SeekBar seek_slide = (SeekBar) layout1.findViewById(R.id.seek_slide);
        editText_commission.setOnFocusChangeListener(FragmentFirstSaleHouseHome.onFocusAutoClearHintListener);
        TextView view = (TextView) layout1.findViewById(R.id.tv_club_commission_all);

        layout1.findViewById(R.id.lv_original).setVisibility(View.GONE);
        final TextView tv_select_data_original = (TextView) layout1.findViewById(R.id.tv_select_data_original);
        if (mOrderDetailInfo != null){
            tv_select_data_original.setText(UserType == TYPE_USER_CUSTOMER ? mOrderDetailInfo.getCCommission()+":"+mOrderDetailInfo.getHCommission()
                    : mOrderDetailInfo.getHCommission()+":"+mOrderDetailInfo.getCCommission());
        }
        // Reset every time the dialog opens, so confirming without moving the slider submits 5:5.
        mProportionStr = "5:5";

        seek_slide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (seekBar.getId()) {
                    case R.id.seek_slide:

                        // Maps slider progress to a ratio whose two parts always add up to 10,
                        // using integer division: progress 37 gives "3:7" and progress 0 gives
                        // "0:10".
                        mProportionStr = (progress / 10) + ":" + (10 - progress / 10);
                        tv_select_data.setText(mProportionStr);


                        break;
                }
            }
        });
    }

    private void initTimes() {
        timeStrs.clear();
        dayStrs.clear();
        hourStrs.clear();
        minuteStrs.clear();
        // 顺序：天数，时，分
        dayStrs.add(context.getString(R.string.order_detail_apply_time_day_today));
        dayStrs.add(context.getString(R.string.order_detail_apply_time_day_tomorrow));
        dayStrs.add(context.getString(R.string.order_detail_apply_time_day_after));
        // Index i-1 holds hour i, zero-padded, and hour 24 is written "00". So index 0 is "01",
        // index 22 is "23" and index 23 is "00".
        for (int i = 1; i <= 24; i++) {
            if (i < 10) {
                hourStrs.add("0" + i);
            } else {
                if (i == 24) {
                    hourStrs.add("00");
                } else {
                    hourStrs.add("" + i);
                }
            }
        }
        // Only the half-hour slots 00 and 30 can be picked.
        minuteStrs.add("00");
        minuteStrs.add("30");
        timeStrs.add(dayStrs);
        timeStrs.add(hourStrs);
        timeStrs.add(minuteStrs);
    }

    /**
     * 获取订单详情信息
     *
     * @param isLoading 是否需要loading(true需要，false不需要)
     */
    private void getOrderDetail(boolean isLoading) {
        Map<String, String> sourceMap = new HashMap<String, String>();
        sourceMap.put("orderId", "" + mOrderId);// 订单Id

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, sourceMap, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_DETAIL,
                R.id.get_order_detail, handler, new TypeToken<KResponseResult<OrderDetailInfo>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading); // true 需要，false 不需要
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, sourceMap, context);
        httpProxy.httpRequest();

    }

    /**
     * 获取协作状态进程信息
     *
     * @param isLoading 是否需要loading(true需要，false不需要)
     */
    private void getOrderDetailProcess(boolean isLoading) {
        Map<String, String> sourceMap = new HashMap<String, String>();
        sourceMap.put("orderId", "" + mOrderId);// 订单Id

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, sourceMap, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_PROCESS,
                R.id.get_order_detail_process, handler, new TypeToken<KResponseResult<List<OrderDetailProcess>>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading); // true 需要，false 不需要
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, sourceMap, context);
        httpProxy.httpRequest();
    }

    /**
     * 更新订单状态
     *
     * @param isLoading 是否需要loading(true需要，false不需要)
     */
    private void updateOrderStatus(boolean isLoading, String postCode) {
        Map<String, String> sourceMap = new HashMap<String, String>();
        sourceMap.put("orderId", "" + mOrderId);// 订单Id
        sourceMap.put("preCode", "" + mPreCode);// 之前的协作动作
        sourceMap.put("postCode", "" + postCode);// 当前的协作动作
        // The commission values are sent with every status update. They are "0" until the
        // commission dialog is confirmed and keep their last values after that.
        sourceMap.put("cCommission", "" + mCCommission);// 房客抽佣比例
        sourceMap.put("hCommission", "" + mHCommission);// 房主抽佣比例
        sourceMap.put("commissionTotalPerc", mTotalPerc); // 协作者合两者获得的抽佣比例

        // The viewing time is sent only once after a confirmed pick, and the flag is cleared right
        // after.
        if (isApplyLook) {
            sourceMap.put("processTime", "" + applyLookTime); // 看房/预约看房时间
            isApplyLook = false;
        }
        // The cancel reason is sent with every status update and keeps its last value until a new
        // cancel is made.
        sourceMap.put("processRemark", "" + reasonStr); // 取消协作原因

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, sourceMap, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_UPDATE_STATUS,
                R.id.set_update_order_status, handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading); // true 需要，false 不需要
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, sourceMap, context);
        httpProxy.httpRequest();
    }

    /**
     * 处理获取订单信息的结果
     *
     * @param mOrderDetailInfo
     */
    private void handleOrderDetailResult(OrderDetailInfo mOrderDetailInfo) {
        String mCEndArea = "" + mOrderDetailInfo.getCEndArea();
        String mCEndQuote = "" + mOrderDetailInfo.getCEndQuote();
        // The current status is kept as preCode and sent with every later status update.
        mPreCode = "" + mOrderDetailInfo.getOrderStatus();
        if (mOrderDetailInfo.isLaunch()) {
            tv_isreceive.setText(getString(R.string.club_order_launch));
        } else {
            tv_isreceive.setText(getString(R.string.club_order_accept));
        }
        tv_order_id.setText(mOrderDetailInfo.getOrderNo());

        if (currentBrokerId.equals("" + mOrderDetailInfo.getHBrokerId())) { //自己是甲方

            UserType = TYPE_USER_HOST;

            ImageLoaderUtil.loadUserImage(mOrderDetailInfo.getCPicUrl(), iv_user_right_head);
            ImageLoaderUtil.loadUserImage(mOrderDetailInfo.getHPicUrl(), iv_user_left_head);
            tv_left_name.setText(mOrderDetailInfo.getHBrokerName());
            tv_user_right_name.setText(mOrderDetailInfo.getCBrokerName());
            tv_house_left_name.setText(mOrderDetailInfo.getHVillageName());
            tv_house_right_name.setText(mOrderDetailInfo.getCOwnerName() + mOrderDetailInfo.getCOwnerSexName());
            mPhoneNum = mOrderDetailInfo.getCPhone();

            tv_house_left_building.setText(mOrderDetailInfo.getHCurrentfloor()
                    + getString(R.string.order_detail_floor) + "(" + mOrderDetailInfo.getHSTCWY() + ")");
            tv_house_right_building.setText(mOrderDetailInfo.getCHouseType()
                    + "(" + mOrderDetailInfo.getCSTCWY() + ")");
            // An end value of -1 means an open range, shown as the start value with an "and above"
            // suffix.
            if (mOrderDetailInfo.getCEndArea() == -1) {
                tv_house_right_area.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartArea())
                        + getString(R.string.house_detail_area_up));
            } else {
                tv_house_right_area.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartArea())
                        + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndArea()) + "㎡");
            }

            tv_house_left_area.setText(
                    BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHArea()) + "㎡");
            tv_time.setText(mOrderDetailInfo.getCreateTime());
            // Shown as own share first: host:customer for a host. Any fractional part is dropped
            // by the cast.
            tv_proportion.setText(((int) mOrderDetailInfo.getHCommission()) + ":" + ((int) mOrderDetailInfo.getCCommission()));

            // 0:租房，1:购房
            int action = mOrderDetailInfo.getAction();
            // Action 0 is renting and 1 is buying. Any other value leaves the type and price
            // fields unchanged.
            if (action == 0) {
                tv_left_type.setText(getString(R.string.club_home_helper_lend));
                tv_right_type.setText(getString(R.string.club_home_helper_apply));
                if (mOrderDetailInfo.getCEndQuote() == -1) {
                    tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + getString(R.string.house_detail_price_yuan_up));
                } else {
                    tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndQuote())
                            + getString(R.string.club_cell_yuan));
                }
                tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHAmount())
                        + getString(R.string.club_cell_yuan));
            } else if (action == 1) {
                tv_left_type.setText(getString(R.string.club_home_helper_sale));
                tv_right_type.setText(getString(R.string.club_home_helper_buy));
                if (mOrderDetailInfo.getCEndQuote() == -1) {
                    tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + getString(R.string.house_detail_price_wan_up));
                } else {
                    tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndQuote())
                            + getString(R.string.house_detail_unit_wan));
                }
                tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHAmount())
                        + getString(R.string.house_detail_unit_wan));
            }

        } else if (currentBrokerId.equals("" + mOrderDetailInfo.getCBrokerId())) { //自己是乙方
            UserType = TYPE_USER_CUSTOMER;

            ImageLoaderUtil.loadUserImage(mOrderDetailInfo.getCPicUrl(), iv_user_left_head);
            ImageLoaderUtil.loadUserImage(mOrderDetailInfo.getHPicUrl(), iv_user_right_head);
            tv_left_name.setText(mOrderDetailInfo.getCBrokerName());
            tv_user_right_name.setText(mOrderDetailInfo.getHBrokerName());
            tv_house_left_name.setText(mOrderDetailInfo.getCOwnerName() + mOrderDetailInfo.getCOwnerSexName());
            tv_house_right_name.setText(mOrderDetailInfo.getHVillageName());
            mPhoneNum = mOrderDetailInfo.getHPhone();

            tv_house_left_building.setText(mOrderDetailInfo.getCHouseType()
                    + "(" + mOrderDetailInfo.getCSTCWY() + ")");
            tv_house_right_building.setText(mOrderDetailInfo.getHCurrentfloor()
                    + getString(R.string.order_detail_floor) + "(" + mOrderDetailInfo.getHSTCWY() + ")");
            if (mOrderDetailInfo.getCEndArea() == -1) {
                tv_house_left_area.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartArea())
                        + getString(R.string.house_detail_area_up));
            } else {
                tv_house_left_area.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartArea())
                        + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndArea()) + "㎡");
            }
            tv_house_right_area.setText(
                    BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHArea()) + "㎡");
            tv_time.setText(mOrderDetailInfo.getCreateTime());
            // The customer also sees their own share first: customer:host.
            tv_proportion.setText(((int) mOrderDetailInfo.getCCommission()) + ":" + (int) mOrderDetailInfo.getHCommission());

            // 0:租房，1:购房
            int action = mOrderDetailInfo.getAction();
            if (action == 0) {
                tv_left_type.setText(getString(R.string.club_home_helper_apply));
                tv_right_type.setText(getString(R.string.club_home_helper_lend));
                if (mOrderDetailInfo.getCEndQuote() == -1) {
                    tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + getString(R.string.house_detail_price_yuan_up));
                } else {
                    tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndQuote())
                            + getString(R.string.club_cell_yuan));
                }
                tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHAmount())
                        + getString(R.string.club_cell_yuan));
            } else if (action == 1) {
                tv_left_type.setText(getString(R.string.club_home_helper_buy));
                tv_right_type.setText(getString(R.string.club_home_helper_sale));
                if (mOrderDetailInfo.getCEndQuote() == -1) {
                    tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + getString(R.string.house_detail_price_wan_up));
                } else {
                    tv_house_left_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCStartQuote())
                            + "~" + BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getCEndQuote())
                            + getString(R.string.house_detail_unit_wan));
                }
                tv_house_right_price.setText(BaseNumberUtils.bigDecimalZeroInt(mOrderDetailInfo.getHAmount())
                        + getString(R.string.house_detail_unit_wan));
            }

        } else {
            // Leaves all fields unchanged, and getUserRole then returns 0, which hides most
            // actions.
            UserType = TYPE_USER_WRONG;
        }

        // Must run after UserType is set above and before handleRoleDisplay, which reads RoleType.
        RoleType = getUserRole(mOrderDetailInfo);

        handleRoleDisplay(mOrderDetailInfo);
    }

    /**
     * 获取协作角色
     *
     * @param mOrderDetailInfo
     * @return TYPE_ROLE_AUDIT代表审核方，TYPE_ROLE_APPLY代表申请方，0代表其它人
     */
    private int getUserRole(OrderDetailInfo mOrderDetailInfo) {
        int mRoleType = 0;
        if (mOrderDetailInfo != null) {
            // Whoever issued the order is the applicant and the other side is the auditor. Source
            // 0 with a host gives APPLY, and source 0 with a customer gives AUDIT. An unmatched
            // user gets 0.
            int mSource = mOrderDetailInfo.getSource(); // 0:甲方发单，1：乙方发单
            if (mSource == 0 && UserType == TYPE_USER_HOST) {
                mRoleType = TYPE_ROLE_APPLY;
            } else if (mSource == 1 && UserType == TYPE_USER_CUSTOMER) {
                mRoleType = TYPE_ROLE_APPLY;
            } else if (mSource == 0 && UserType == TYPE_USER_CUSTOMER) {
                mRoleType = TYPE_ROLE_AUDIT;
            } else if (mSource == 1 && UserType == TYPE_USER_HOST) {
                mRoleType = TYPE_ROLE_AUDIT;
            }
        }
        return mRoleType;
    }

    /**
     * 根据角色的不同处理显示逻辑
     *
     * @param mOrderDetailInfo
     */
    private void handleRoleDisplay(OrderDetailInfo mOrderDetailInfo) {

        if (mOrderDetailInfo != null) {
            int orderStatus = mOrderDetailInfo.getOrderStatus();
            // The hundreds digit of the order status picks the outer case and the full code picks
            // the inner one. For example, 310 gives 3, which is STATUS_PROCESS_LOOK_CONFIRM, and
            // then case 310.
            ProcessStatus = mOrderDetailInfo.getOrderStatus() / 100;

            // Both are made visible again on every refresh, because an earlier status may have
            // hidden them. The header's right buttons are not reset here, so a status that doesn't
            // set them keeps their previous state.
            ll_bottom_button.setVisibility(View.VISIBLE);
            tv_bottom_button1.setVisibility(View.VISIBLE);

            // 协作动作：100：发起协作，200：预约看房，300：确认看房，400：成交，500：互相评价，600：取消协作，700：抽佣比例变更
            switch (ProcessStatus) {
                // 协作动作：100：发起协作
                case STATUS_PROCESS_COOPERATE: {
                    switch (orderStatus) {
                        case 100: {
                            if (RoleType == TYPE_ROLE_AUDIT) {
                                // 审核方：同意或拒绝
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_agree);
                                tv_bottom_button2.setText(R.string.order_detail_button_refuse);
                                // Tags are the postCode sent on click. In this stage, 10 means
                                // agree, 20 refuse and 30 cancel, added to the group's base.
                                // Status 100 leads to 110/120/130 and status 101 leads to
                                // 111/121/131.
                                tv_bottom_button1.setTag(110);
                                tv_bottom_button2.setTag(120);
                            } else if (RoleType == TYPE_ROLE_APPLY) {
                                // 申请方：只有撤消协作
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel);
                                tv_bottom_button1.setTag(130);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 101: {
                            if (RoleType == TYPE_ROLE_AUDIT) {
                                // 审核方：同意或拒绝
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_agree);
                                tv_bottom_button2.setText(R.string.order_detail_button_refuse);
                                tv_bottom_button1.setTag(111);
                                tv_bottom_button2.setTag(121);
                            } else if (RoleType == TYPE_ROLE_APPLY) {
                                // 申请方：只有撤消协作
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel);
                                tv_bottom_button1.setTag(131);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 110:
                        case 111: {
                            // Once cooperation is accepted, only the customer side can book a
                            // viewing. The host sees no bottom buttons.
                            title_head.setRightBtn(true); // 显示更多
                            title_head.setRightBtnTwo(false);// 隐藏投诉
                            if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(getString(R.string.order_detail_button_look_apply));
                                tv_bottom_button1.setTag(200);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 120: {
                            if (RoleType == TYPE_ROLE_APPLY) {
                                // 申请方：再次申请
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(getString(R.string.order_detail_button_apply_again));
                                // Tag 101 makes the "apply again" click re-send the cooperation
                                // request directly, with no time picker.
                                tv_bottom_button1.setTag(101);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 121: {
                            ll_bottom_button.setVisibility(View.GONE);
                            break;
                        }
                        case 130: {
                            ll_bottom_button.setVisibility(View.GONE);
                            break;
                        }
                        case 131: {
                            ll_bottom_button.setVisibility(View.GONE);
                            break;
                        }
                    }
                    break;
                }
                // 协作动作：200：预约看房
                case STATUS_PROCESS_LOOK_APPLY: {
                    switch (orderStatus) {
                        case 200: {
                            title_head.setRightBtn(true); // 显示更多
                            title_head.setRightBtnTwo(false);// 隐藏投诉
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_agree);
                                tv_bottom_button2.setText(R.string.order_detail_button_refuse);
                                tv_bottom_button1.setTag(210);
                                tv_bottom_button2.setTag(220);
                            } else if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel);
                                tv_bottom_button1.setTag(230);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 210: {
                            title_head.setRightBtn(true); // 显示更多
                            title_head.setRightBtnTwo(false);// 隐藏投诉
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_confirm);
                                tv_bottom_button1.setTag(300);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 220: {
                            title_head.setRightBtn(true); // 显示更多
                            title_head.setRightBtnTwo(false);// 隐藏投诉
                            if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_again);
                                // Same "apply again" label as in case 120, but tag 200 makes the
                                // click open the viewing-time picker.
                                tv_bottom_button1.setTag(200);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 230: {
                            title_head.setRightBtn(true); // 显示更多
                            title_head.setRightBtnTwo(false);// 隐藏投诉
                            if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_apply);
                                tv_bottom_button1.setTag(200);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    break;
                }
                // 协作动作：300：确认看房
                case STATUS_PROCESS_LOOK_CONFIRM: {
                    title_head.setRightBtn(true); // 显示更多
                    title_head.setRightBtnTwo(false);// 隐藏投诉
                    switch (orderStatus) {
                        case 300: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel);
                                tv_bottom_button1.setTag(330);
                            } else if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_confirm);
                                tv_bottom_button2.setText(R.string.order_detail_button_back);
                                tv_bottom_button1.setTag(310);
                                tv_bottom_button2.setTag(320);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 310: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_deal);
                                tv_bottom_button1.setTag(400);
                            } else if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_apply);
                                tv_bottom_button2.setText(R.string.order_detail_button_deal);
                                // After the viewing is confirmed, the customer can book another
                                // viewing (200) or propose the deal (401).
                                tv_bottom_button1.setTag(200);
                                tv_bottom_button2.setTag(401);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 320: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_confirm_apply);
                                tv_bottom_button1.setTag(300);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 330: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_confirm_apply);
                                tv_bottom_button1.setTag(300);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    break;
                }
                // 协作动作：400：成交状态
                case STATUS_PROCESS_DEAL_CONFIRM: {
                    title_head.setRightBtn(true); // 显示更多
                    title_head.setRightBtnTwo(false);// 隐藏投诉
                    switch (orderStatus) {
                        case 400: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel); // 成交取消
                                tv_bottom_button1.setTag(430);
                            } else if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_confirm);
                                tv_bottom_button2.setText(R.string.order_detail_button_back);
                                tv_bottom_button1.setTag(410);
                                tv_bottom_button2.setTag(420);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // A deal proposed by the customer (401) mirrors case 400 with the roles
                        // swapped. The proposer can withdraw (430) and the host confirms (410) or
                        // rejects (420).
                        case 401: {
                            if (UserType == TYPE_USER_CUSTOMER) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_apply_cancel); // 成交取消
                                tv_bottom_button1.setTag(430);
                            } else if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_confirm);
                                tv_bottom_button2.setText(R.string.order_detail_button_back);
                                tv_bottom_button1.setTag(410);
                                tv_bottom_button2.setTag(420);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 410: {
                            title_head.setRightBtnTwo(true); // 显示投诉
                            title_head.setRightBtn(false);// 隐藏更多
                            title_head.setRightBtnTwoString("投诉");
                            tv_bottom_button2.setVisibility(View.GONE);
                            tv_bottom_button1.setText(R.string.order_detail_button_evaluate);
                            if (UserType == TYPE_USER_CUSTOMER) {
                                // The customer rates first with 500 and the host with 501. Each
                                // matches the status that case 500 and case 501 handle below.
                                tv_bottom_button1.setTag(500);
                            } else if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button1.setTag(501);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 420:
                        case 430: {
                            if (UserType == TYPE_USER_HOST) {
                                tv_bottom_button2.setVisibility(View.GONE);
                                tv_bottom_button1.setText(R.string.order_detail_button_deal); // 同意成交
                                tv_bottom_button1.setTag(400);
                            } else if (UserType == TYPE_USER_CUSTOMER) {
                                // Shown again explicitly, since a 430 or 420 status can follow a
                                // state in which the bar was hidden.
                                ll_bottom_button.setVisibility(View.VISIBLE);
                                tv_bottom_button2.setVisibility(View.VISIBLE);
                                tv_bottom_button1.setText(R.string.order_detail_button_look_apply); // 预约看房
                                tv_bottom_button2.setText(R.string.order_detail_button_deal);
                                tv_bottom_button1.setTag(200);
                                tv_bottom_button2.setTag(401);
                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    break;
                }

                // 协作动作：500：评论状态
                case STATUS_PROCESS_COMMENT: {
                    title_head.setRightBtnTwo(true); // 显示投诉
                    title_head.setRightBtn(false);// 隐藏更多
                    title_head.setRightBtnTwoString("投诉");
                    switch (orderStatus) {
                        case 500: {

                            // Tag 502 is the postCode that completes the mutual rating. The "view"
                            // label does not read the tag, so it is set for both sides.
                            tv_bottom_button1.setTag(502);
                            tv_bottom_button2.setVisibility(View.GONE);
                            if (UserType == TYPE_USER_HOST) {// 房主
                                tv_bottom_button1.setText(R.string.order_detail_button_evaluate);
                            } else if (UserType == TYPE_USER_CUSTOMER) {// 房客
                                tv_bottom_button1.setText(R.string.order_detail_button_evaluate_read);

                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }

                        case 501: {

                            tv_bottom_button1.setTag(502);
                            tv_bottom_button2.setVisibility(View.GONE);
                            if (UserType == TYPE_USER_HOST) {// 房主
                                tv_bottom_button1.setText(R.string.order_detail_button_evaluate_read);
                            } else if (UserType == TYPE_USER_CUSTOMER) {// 房客
                                tv_bottom_button1.setText(R.string.order_detail_button_evaluate);

                            } else {
                                ll_bottom_button.setVisibility(View.GONE);
                            }
                            break;
                        }

                        // No tag is set here. The "view rating" click path never reads it.
                        case 502: {// 双方都已经评价完成

                            tv_bottom_button2.setVisibility(View.GONE);
                            tv_bottom_button1.setText(R.string.order_detail_button_evaluate_read);
                            break;
                        }
                    }
                    break;
                }
                // 协作动作：600：取消协作状态
                case STATUS_PROCESS_COOPERATE_CANCEL: {
                    ll_bottom_button.setVisibility(View.GONE);
                    title_head.setRightBtnTwo(false);
                    title_head.setRightBtn(false);
                    break;
                }
                // 协作动作：700：抽佣比例变更
                case STATUS_PROCESS_BROKERAGE_CHANGE: {
                    // All three outcomes of a commission change hide every action, including the
                    // header buttons.
                    switch (orderStatus) {
                        case 701:
                            ll_bottom_button.setVisibility(View.GONE);
                            title_head.setRightBtnTwo(false);
                            title_head.setRightBtn(false);
                            break;
                        case 702:
                            ll_bottom_button.setVisibility(View.GONE);
                            title_head.setRightBtnTwo(false);
                            title_head.setRightBtn(false);
                            break;
                        case 703:
                            ll_bottom_button.setVisibility(View.GONE);
                            title_head.setRightBtnTwo(false);
                            title_head.setRightBtn(false);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Paired with the registration and pushActivity in onResume, so events are received only
        // while this screen is in the foreground.
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until the first detail response has arrived.
        refresh();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);

        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck,
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refresh() {
        if (mOrderDetailInfo != null) {
            unReadShow();

        }
    }

    public void unReadShow() {
        // Without an HX user name the red dot keeps its previous visibility.
        if (mOrderDetailInfo != null && !StringUtil.isNull(mOrderDetailInfo.getHXUserName())) {
            int chaNum = ChatUtils.targetBrokerUnReadNum(mOrderDetailInfo.getHXUserName());
            if (chaNum > 0) {
                iv_redpoint.setVisibility(View.VISIBLE);
            } else {
                iv_redpoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                // The red-dot update changes views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });

                EMMessage message = (EMMessage) event.getData();
                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

                break;
            }
        }
    }
}
