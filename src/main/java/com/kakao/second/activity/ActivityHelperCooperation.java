/*
 * Displays and advances one cooperation order between a customer-side and a house-side broker:
 * proposing a commission split, answering it, confirming a viewing, and applying for and answering
 * a deal. Intent extras give tradeType, which applyTradeType turns into source and action. With no
 * order id and tradeState 0 or 3, a blank proposal form is shown; otherwise the order is fetched.
 * Each network reply comes back through handleMessage, which stores the order and calls
 * updateButtonsByStatus to set commitButton's tag, and onClick acts on that tag. While editing,
 * only the focused input carries the TextWatcher, and afterTextChanged links commission points and
 * amount.
 */
package com.kakao.second.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.second.view.HeadBar;
import com.kakao.second.view.wheelview.PopuWheelClubLayout;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.OrderDetailInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.event.bus.EventDispatcher;
import com.telnono.main.baseplatform.net.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名: ActivityHelperCooperation
 * 描述: 经纪人合作详情页
 */
@SuppressWarnings("unchecked")
public class ActivityHelperCooperation extends BaseNewActivity implements TextWatcher {

    /**
     * Set only through applyTradeType, from tradeType. It picks which detail object supplies the
     * fallback order id and the broker name, and which of the two status tables
     * updateButtonsByStatus uses. After an order loads, it is derived from which broker id in the
     * order matches the signed-in account.
     */
    private int source;      // 来源。0:客源方，1:房源方
    /**
     * Decides units: a sale price counts in units of 10,000 yuan, while rent is per month. It also
     * decides whether the point, transfer and loan rows exist, and whether afterTextChanged links
     * points and amount at all.
     */
    private int action;      // 1:买卖，0:租赁
    /**
     * Empty means no order id is known yet. requestOrderDetail, updateOrderStatus,
     * submitDealStatus and the record button then fall back to getOrderId() of customDetail or
     * houseDetail, chosen by source. It is filled from the intent, from a proposal reply and from
     * each loaded order.
     */
    private String orderId = "";                        // 订单Id
    /**
     * Cleared by any status-update reply, so after that the loaded order is drawn instead of being
     * moved to 310 again.
     */
    boolean lookMode = false;                           // 是否带看进入，为true时获取订单后直接更新状态为310
    /**
     * Returned to the caller as the ifUpdate extra in onBackPressed. When true, it also triggers
     * the event post there.
     */
    boolean updated = false;                            // 页面数据是否有更新
    /**
     * Below 310, agree and refuse send 110 or 120, updateCommitButton applies the proposal rules
     * and afterTextChanged uses the listed price. From 310 up, agree sends 410, refuse opens the
     * reason dialog, and the typed deal price becomes the base.
     */
    private int orderStatus = 0;                        // 订单状态
    /**
     * Holds the loaded status as text after each order load, then the requested target after each
     * updateOrderStatus or submitDealStatus. handleMessage compares it with "400" and "401" when
     * the server answers with code 2.
     */
    private String postCode;                            // 请求接口时传postcode，需要记录请求时的postcode，接口响应时要使用
    private int focusedField;                           // 当前正在编辑的输入框。1:交易价格editText_deal_price，2:佣金点数editText_commission_point，3:佣金金额editText_commission_price，4:过户editText_guohu，5:贷款editText_daikuan，6:备注editText_comment
    private double commissionRate;                      // 输入的佣金点数
    /**
     * Text form of a BigDecimal result. For example, 3 points on a base of 1,500,000 gives
     * "45000", which case 2 of afterTextChanged writes into commissionPriceInput.
     */
    private String commissionValue;                     // 计算出来的佣金值
    /**
     * Counted in yuan once converted. A sale price of 150 (units of 10,000) becomes 1,500,000
     * before the points are applied.
     */
    private double baseAmount;                          // 计算佣金点数或者计算佣金金额时使用的基础金额
    /**
     * Holds the view id of the chosen reason icon, not an index. 0 means none is chosen, which
     * makes the dialog's confirm button show a toast instead of refusing.
     */
    private int selectedReason = 0;                     // 拒绝原因中选中的item Id，初始为0
    /**
     * Filled from one of five string resources when a refusal reason is confirmed.
     * updateOrderStatus sends it whenever it is non-empty, and no code in this class sets it back
     * to empty.
     */
    private String processRemark = "";                  // 拒绝原因
    /**
     * Together with cCommission it always sums to 10 for the values set in this class. It starts
     * at 5:5, or at the order's split in its deal form, and changes through the wheel.
     */
    private int hCommission;                            // 房源方分得点数
    /**
     * Sent with hCommission as text by every submit path. showDealEditing reloads both from the
     * order through an int cast, so a stored 4.0 becomes 4.
     */
    private int cCommission;                            // 客源方分得点数

    // 页面布局
    private LinearLayout unbeginLayout;                 // 未开始协助时的布局
    /**
     * beginLayout and unbeginLayout are switched as a pair. showBeginViews shows the read-only
     * one; showDealEditing and showUnbeginDefaults show the editable one.
     */
    private LinearLayout beginLayout;                   // 协助开始后的布局
    private RelativeLayout stateLayout;                 // 协助编号，状态显示布局
    private LinearLayout qrcodeLayout;                  // 带看密码包裹布局
    private ImageButton qrcodeButton;                   // 带看密码按钮
    private RelativeLayout agreeLayout;                 // 同意拒绝布局
    private Button refuseButton;                        // 同意拒绝中的拒绝
    private Button agreeButton;                         // 同意拒绝中的同意
    /**
     * Tags used by onClick: "130" and "430" request those statuses, "310" asks to confirm the
     * viewing, "400" and "401" open the deal form, "402" submits the deal, and "500" to "502" open
     * the comment page. "0", "100" and any other value fall through to submitting a new proposal.
     */
    private Button commitButton;                        // 底部按钮，tag记录点击时要执行的操作
    private RelativeLayout beginDealPriceLayout;        // 协助完成，成交价layout
    private RelativeLayout beginTransferLayout;         // 协助完成，过户layout
    private RelativeLayout beginLoanLayout;             // 协助完成，贷款layout
    private LinearLayout complaintLayout;               // 投诉布局
    private RelativeLayout beginPointLayout;            // 协助完成，租赁时隐藏佣金点数
    private RelativeLayout customDetailLayout;          // 客源详情
    private RelativeLayout houseDetailLayout;           // 房源详情
    private TextView stateText;                         // 状态文字
    private TextView complaintText;                     // 我要投诉
    private TextView orderNoText;                       // 协助编号文字
    private TextView dealPriceText;                     // 成交价文字
    private TextView transferText;                      // 过户文字
    private TextView loanText;                          // 贷款文字
    private TextView commentText;                       // 备注文字
    private TextView commissionPointText;               // 佣金点数文字
    private TextView commissionText;                    // 佣金分配比例文字
    private TextView commissionPriceText;               // 佣金金额文字
    private TextView dealHintText;                      // 成交提示文字
    private TextView innerCommentText;                  // 备注标签
    private TextView customNameText;                    // 客源方经纪人名称
    private TextView houseNameText;                     // 房源方经纪人名称
    private TextView customDetailText;                  // 客户要求文字
    private TextView houseDetailText;                   // 房源基本信息文字
    private TextView tradeTypeLabel;                    // 底部协助买卖/协助租赁

    private EditText dealPriceInput;                    // 输入交易价/租金
    private EditText commissionPointInput;              // 输入佣金点数
    private EditText commissionPriceInput;              // 输入佣金金额
    private TextView commissionSelectText;              // 佣金选择点数
    private EditText transferInput;                     // 输入过户信息
    private EditText loanInput;                         // 输入贷款信息
    private EditText commentInput;                      // 输入备注
    private TextView dateText;                          // 日期

    private RelativeLayout unbeginDealPriceLayout;      // 未开始，成交价layout
    private RelativeLayout unbeginTransferLayout;       // 未开始，过户layout
    private RelativeLayout unbeginLoanLayout;           // 未开始，贷款layout
    private TextView dealLabel5;                        // 成交价标签
    private TextView dealLabel7;                        // 过户标签
    private TextView dealLabel9;                        // 贷款标签
    private TextView beginLabel5;                       // 交易价标签，根据是租房或者买卖不同而不同
    private TextView beginLabel7;                       // 过户标签
    private TextView beginLabel9;                       // 贷款标签
    private TextView houseLookHintText;                 // 置业顾问没带看提示文字
    private TextView priceUnitText;                     // 租赁价格单位字样
    /**
     * updateCommitButton reads the visibility of this hint and the next one. On the sale form, the
     * button stays disabled while either hint is VISIBLE.
     */
    private TextView commissionPointHint;               // 佣金点数提示，超过30
    private TextView commissionPriceHint;               // 佣金金额提示，超过交易价格的30%
    private RelativeLayout unbeginPointLayout;          // 未开始协助，租赁时佣金点数

    // 筛选项
    private PopuWheelClubLayout wheelLayout;
    /**
     * Only index 5 is written, by the wheel confirm callback. The whole array is handed back to
     * the wheel on each open, so the last confirmed position is passed along.
     */
    int[] wheelSelections = new int[6];
    int[] wheelDefault = new int[1];
    /**
     * Passed to setClubWheelItems as an empty array on every open of the split picker.
     */
    private int[] wheelIndexes = new int[0];
    /**
     * Gets its single column, wheelItems, the first time the split picker opens. Checking its size
     * for zero keeps the nine labels from being added again on later opens.
     */
    List<List<String>> wheelOptions = new ArrayList<>();
    List<String> wheelItems = new ArrayList<>();

    //  头部栏
    HeadBar headBar;
    // 房源数据
    private AddHouseInfo houseDetail;
    // 客源数据
    private AddHouseInfo customDetail;
    // 拒绝原因弹窗视图
    private View refuseDialogView;
    // 订单详情
    private OrderDetailInfo orderDetail;
    // 交易类型 1:求购 2:求租 3:出售 4:出租
    private int tradeType;
    // 订单状态
    private int tradeState;
    // 是否是求租求购转介
    private boolean isDemand;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    protected void loadViewLayout() {
        // Only the containers, detail rows, broker names, head bar and wheel are resolved here.
        // The other views are looked up in initView and bindInputFocusListeners, so nothing may
        // touch them before initView has run.
        setContentView(R.layout.activity_helper_cooperation_test_second);

        headBar = (HeadBar) findViewById(R.id.title_head);
        unbeginLayout = (LinearLayout) findViewById(R.id.lv_unbegin);
        beginLayout = (LinearLayout) findViewById(R.id.lv_begin);
        // 底部按钮
        commitButton = (Button) findViewById(R.id.btn_commit);
        // 客户要求
        customDetailLayout = (RelativeLayout) findViewById(R.id.rl_custom_detail);
        customDetailText = (TextView) findViewById(R.id.tv_custom_detail);
        // 房源基本信息
        houseDetailLayout = (RelativeLayout) findViewById(R.id.rl_house_detail);
        houseDetailText = (TextView) findViewById(R.id.tv_house_detail);
        //底部标签
        tradeTypeLabel = (TextView) findViewById(R.id.tvTradeType);
        //房源方客源方经纪人名称
        customNameText = (TextView) findViewById(R.id.tv_custom_name);
        houseNameText = (TextView) findViewById(R.id.tv_house_name);
        // 筛选项
        wheelLayout = (PopuWheelClubLayout) findViewById(R.id.myPopuWheelLayout);
    }


    @Override
    protected void initView() {
        // Defaults when extras are absent: tradeState 0, tradeType 1 (source 0, sale), and false
        // for isDemand and isLook. tradeState is read only by initData, to choose between the
        // blank form and a server load.
        tradeState = getIntent().getIntExtra("tradeState", 0);
        tradeType = getIntent().getIntExtra("tradeType", 1);
        isDemand = getIntent().getBooleanExtra("isDemand", false);
        lookMode = getIntent().getBooleanExtra("isLook", false);
        Log.d("HelperCooperation", "tradeState ==> " + tradeState);
        Log.d("HelperCooperation", "isLook ==> " + lookMode);

        // Gives source and action their first values, which fillDetailTexts and every action check
        // depend on. handleMessage later recomputes tradeType from the order and calls this again.
        applyTradeType();
        setupWheelCallback();
        // Resolves the input fields, commissionSelectText and dateText. setListener,
        // updateCommitButton and every form method use these, so this call has to happen during
        // initView.
        bindInputFocusListeners();
        headBar.setTitleTvString(getString(R.string.helper_cooperation_cooperae_title));//标题
        headBar.setRightBtnTwo(true);//是否需要右按钮
        headBar.getBtnBack().setOnClickListener(this);//返回按钮
        headBar.setRightBtnTwoString(getString(R.string.helper_cooperation_cooperae_btntwo));//右按钮文字

        // 未开始协助布局中的标签
        dealLabel5 = (TextView) findViewById(R.id.tv_inner_t5);
        dealLabel7 = (TextView) findViewById(R.id.tv_inner_t7);
        dealLabel9 = (TextView) findViewById(R.id.tv_inner_t9);

        unbeginDealPriceLayout = (RelativeLayout) findViewById(R.id.rl_unbegin_dealprice);
        unbeginTransferLayout = (RelativeLayout) findViewById(R.id.rl_unbegin_guohu);
        unbeginLoanLayout = (RelativeLayout) findViewById(R.id.rl_unbegin_daikuan);

        houseLookHintText = (TextView) findViewById(R.id.tv_house_look_hint);
        priceUnitText = (TextView) findViewById(R.id.tv_price_unit);
        commissionPointHint = (TextView) findViewById(R.id.tv_commission_point_hint);
        commissionPriceHint = (TextView) findViewById(R.id.tv_commission_price_hint);
        unbeginPointLayout = (RelativeLayout) findViewById(R.id.rl_unbegin_point);

        beginPointLayout = (RelativeLayout) findViewById(R.id.rl_begin_point);
        dealPriceText = (TextView) findViewById(R.id.tv_deal_price);
        commissionPointText = (TextView) findViewById(R.id.tv_commission_point);
        commissionPriceText = (TextView) findViewById(R.id.tv_commission_price);
        commissionText = (TextView) findViewById(R.id.tv_commission);
        transferText = (TextView) findViewById(R.id.tv_begin_guohu);
        loanText = (TextView) findViewById(R.id.tv_begin_daikuan);
        commentText = (TextView) findViewById(R.id.tv_begin_comment);
        innerCommentText = (TextView) findViewById(R.id.tv_inner_comment);

        stateLayout = (RelativeLayout) findViewById(R.id.rl_state);
        orderNoText = (TextView) findViewById(R.id.tv_cooperation_begin_number);
        stateText = (TextView) findViewById(R.id.tv_cooperation_state);
        dealHintText = (TextView) findViewById(R.id.tv_cooperation_deal_hint);

        beginDealPriceLayout = (RelativeLayout) findViewById(R.id.rl_begin_dealprice);
        beginTransferLayout = (RelativeLayout) findViewById(R.id.rl_begin_guohu);
        beginLoanLayout = (RelativeLayout) findViewById(R.id.rl_begin_daikuan);
        beginLabel5 = (TextView) findViewById(R.id.tv_inner_deal_tv5);
        beginLabel7 = (TextView) findViewById(R.id.tv_inner_deal_tv7);
        beginLabel9 = (TextView) findViewById(R.id.tv_inner_deal_tv9);

        agreeLayout = (RelativeLayout) findViewById(R.id.rl_agree);
        refuseButton = (Button) findViewById(R.id.btn_refuse);// 拒绝
        agreeButton = (Button) findViewById(R.id.btn_agree);// 同意

        qrcodeLayout = (LinearLayout) findViewById(R.id.ll_qrcode);// 带看密码
        qrcodeButton = (ImageButton) findViewById(R.id.iv_qrcode);
        complaintLayout = (LinearLayout) findViewById(R.id.ll_complaint);
        complaintText = (TextView) findViewById(R.id.tv_complaint);

    }


    @Override
    protected void initData() {
        // Either may be absent when the caller passes only an order id. Both are replaced by
        // copyOrderToInfos once an order loads, but the empty-order-id paths read them before
        // that.
        houseDetail = (AddHouseInfo) getIntent().getSerializableExtra("housedetail");
        customDetail = (AddHouseInfo) getIntent().getSerializableExtra("customdetail");
        orderId = getIntent().getStringExtra("orderId");//订单id
        // Normalised to "" so every later check compares with "" instead of testing for null.
        if (orderId == null) {
            orderId = "";
        }

        // With no order id, tradeState 0 or 3 means a new proposal: the form is filled from the
        // two detail objects, and the complaint link is hidden. Any other tradeState still asks
        // the server, taking the id from getOrderId() of the detail object matching source.
        if ("".equals(orderId)) {
            // orderId为空，说明订单未创建，直接展示两个经纪人的信息
            if (tradeState == 0 || tradeState == 3) {
                fillDetailTexts();
                // Tag "0" stops the head bar's record button in onClick from opening anything. It
                // also sends commit presses to the proposal submit branch.
                commitButton.setTag("0");
                showUnbeginDefaults();
                complaintLayout.setVisibility(View.GONE);
            }
            else {
                // 请求订单信息
                requestOrderDetail(true);
            }
        } else {
            // 请求订单信息
            requestOrderDetail(true);
        }
    }


    @Override
    protected void setListener() {
        headBar.setBtnTwoAction(ActivityHelperCooperation.this);
        commitButton.setOnClickListener(this);// 提交按钮
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        // Starts disabled. Only updateCommitButton or setCommitButton enable it, after the inputs
        // pass their checks or a status is drawn.
        commitButton.setEnabled(false);
        // Needs commissionSelectText, which bindInputFocusListeners assigns during initView. Its
        // clicks reach onClick under editText_commission and open the split wheel.
        commissionSelectText.setOnClickListener(this);
        houseDetailLayout.setOnClickListener(this);
        customDetailLayout.setOnClickListener(this);
        complaintText.setOnClickListener(this);
    }


    @Override
    protected void processLogic() {
    }


    @Override
    public void onReceive(BaseResponse rsb) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // handler回调
        KResponseResult responseResult = (KResponseResult) msg.obj;

        // Both proposal endpoints answer with the new order id as a String. It replaces orderId,
        // and the order is then fetched without a loading indicator. A null result or null data
        // leaves the screen as it was.
        if (msg.what == R.id.get_trade_cooperate_v2 || msg.what == R.id.demand_sent_customer) {
            // 发起合作或邀请转介的接口响应
            if (responseResult != null && responseResult.getData() != null) {
                updated = true;

                orderId = (String) responseResult.getData();
                requestOrderDetail(false);
            }
        } else if (msg.what == R.id.get_order_detail_v2) {
            // 获取订单详情接口响应
            if (responseResult != null && responseResult.getCode() == 0) {
                orderDetail = (OrderDetailInfo) responseResult.getData();
                if (orderDetail != null) {
                    // Stored as text, so the empty-order-id fallbacks stop applying after the
                    // first successful load.
                    orderId = orderDetail.getId() + ""; // 记录下订单id
                    orderStatus = orderDetail.getOrderStatus();
                    // postCode mirrors the loaded status until the next status request overwrites
                    // it.
                    postCode = orderStatus + "";

                    // resolveTradeType must run before applyTradeType, so that source and action
                    // follow the roles in the order rather than the intent extras.
                    // copyOrderToInfos needs orderDetail, and updateButtonsByStatus then reads all
                    // of these.
                    resolveTradeType();
                    applyTradeType();

                    // 把订单数据复制到房源，客源数据
                    copyOrderToInfos();

                    complaintLayout.setVisibility(View.VISIBLE);
                    // In look mode the order is not drawn. Status 310 is requested at once, and
                    // the page is drawn from the reload that follows that reply.
                    if (lookMode) {
                        updateOrderStatus(true, "310");
                    } else {
                        // 根据角色和状态展示
                        updateButtonsByStatus();
                    }
                }
            }
        } else if (msg.what == R.id.set_update_order_status_v2) {
            // Set before the null check, so even a reply without a result marks the page as
            // changed and ends look mode.
            updated = true; // 标记更新
            lookMode = false;

            // 更新状态值接口响应，之后重新请求订单详情
            if (responseResult != null) {
                // Code 2 shows the server's message. If the refused request targeted 400 or 401,
                // the deal inputs are cleared so that showDealDetails falls back to the order's
                // transfer, loan and memo instead of the unsent text. Every non-null reply then
                // reloads the order quietly.
                if (responseResult.getCode() == 2) {
                    ToastUtil.show(context, responseResult.getMessage());
                    if ("401".equals(postCode) || "400".equals(postCode)) {
                        // 清空输入框
                        commentInput.setText("");
                        loanInput.setText("");
                        transferInput.setText("");
                    }
                    requestOrderDetail(false);
                } else {
                    requestOrderDetail(false);
                }
            }
        }

        // Returns false on every path.
        return false;
    }


    @Override
    public void onBackPressed() {
        //返回
        Intent intent = new Intent();
        // RESULT_OK is set on every back press; the caller tells a change apart through the
        // ifUpdate extra.
        intent.putExtra("ifUpdate", updated);
        setResult(Activity.RESULT_OK, intent);

        // Posts a BaseResponse with what and cmd both set to 10086 on the shared EventDispatcher,
        // but only when this page changed something.
        if (updated) {
            BaseResponse baseResponse = new BaseResponse<>();
            baseResponse.setWhat(10086);
            baseResponse.setCmd(10086);
            EventDispatcher.getInstance().post(baseResponse);
        }
        finish();
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == com.kakao.finance.R.id.rvBack) {
            //返回
            onBackPressed();
        } else if (id == R.id.tbRightBtnTwo) {//查看
            // Tag "0" means no order exists, so the progress record is not opened. The order id
            // falls back to the detail objects as in requestOrderDetail, and the broker name comes
            // from the side given by source.
            if (!"0".equals(commitButton.getTag())) {
                // 协助进度记录
                Intent intentResonlve = new Intent();
                // 添加订单id
                if ("".equals(orderId)) {
                    if (getSource() == 0) {
                        intentResonlve.putExtra("orderId", customDetail.getOrderId() + "");
                    } else {
                        intentResonlve.putExtra("orderId", houseDetail.getOrderId() + "");
                    }
                } else {
                    intentResonlve.putExtra("orderId", orderId + "");
                }
                if (getSource() == 0) {
                    intentResonlve.putExtra("name", customDetail.getBrokerName() + "");
                } else {
                    intentResonlve.putExtra("name", houseDetail.getBrokerName() + "");
                }

                intentResonlve.putExtra("tag", commitButton.getTag() + "");
                intentResonlve.setClass(ActivityHelperCooperation.this, ActivityHelperStateRecord.class);
                // Request 218. onActivityResult closes this page and passes the data on when the
                // record page returns ifUpdate true.
                startActivityForResult(intentResonlve, 218);
            }
        } else if (id == R.id.btn_commit) {
            // 提交按钮，根据tag执行不同的操作
            if ("130".equals(commitButton.getTag())) {
                // "130" and "430" go straight to a status change, and "310" asks for confirmation
                // first. "400" and "401" only switch to the deal form, whose tag becomes "402", so
                // the next press sends the deal.
                updateOrderStatus(true, "130");
            } else if ("430".equals(commitButton.getTag())) {
                updateOrderStatus(true, "430");
            } else if ("310".equals(commitButton.getTag())) {
                // 我要带看，弹出确认框，点确定执行状态更新
                showLookConfirmDialog();
            } else if ("400".equals(commitButton.getTag())) {
                // 协助完成按钮，显示成交信息编辑
                showDealEditing();
            } else if ("401".equals(commitButton.getTag())) {
                // 重新修改成交申请，显示成交信息编辑
                showDealEditing();
            } else if ("402".equals(commitButton.getTag())) {
                // 提交成交申请，source为0时发送400，否则发送401
                if (getSource() == 0) {
                    // Source 0 submits 400 and source 1 submits 401. In updateButtonsByStatus the
                    // sending side then waits with a cancel button, while the other side gets
                    // agree and refuse.
                    submitDealStatus(true, "400");
                } else {
                    submitDealStatus(true, "401");
                }
            } else if ("500".equals(commitButton.getTag()) || "501".equals(commitButton.getTag()) || "502".equals(commitButton.getTag())) {
                // 进入评价
                Intent intentComment = new Intent(ActivityHelperCooperation.this, OrderCommentActivity.class);
                // Tags "500" and "501" open the page to add a comment, with preCode "410" and the
                // tag as postCode. "502" opens it with isAddComment false.
                intentComment.putExtra("orderId", orderId);
                // 以下几种情况进入添加评价
                if ("500".equals(commitButton.getTag()) || "501".equals(commitButton.getTag())) {
                    intentComment.putExtra("isAddComment", true);
                    intentComment.putExtra("preCode", "410");
                    intentComment.putExtra("postCode", commitButton.getTag() + "");
                } else {
                    intentComment.putExtra("isAddComment", false);
                }
                // 用于判断评价类型
                int brokerId = Integer.parseInt(AccountManager.getInstance().getBrokerId());
                if (brokerId == orderDetail.getCBrokerId()) {
                    // 我是客源经纪人
                    intentComment.putExtra("isBuyAndApplyRent", true);
                    intentComment.putExtra("brokerId", orderDetail.getHBrokerId() + "");
                    intentComment.putExtra("picUrl", orderDetail.getHPicUrl());
                    intentComment.putExtra("levelName", orderDetail.getHLevelName());
                    intentComment.putExtra("company", orderDetail.getHCompany());
                    intentComment.putExtra("brokerName", orderDetail.getHBrokerName());
                } else if (brokerId == orderDetail.getHBrokerId()) {
                    // 我是房源经纪人
                    intentComment.putExtra("isBuyAndApplyRent", false);
                    intentComment.putExtra("brokerId", orderDetail.getCBrokerId() + "");
                    intentComment.putExtra("picUrl", orderDetail.getCPicUrl());
                    intentComment.putExtra("levelName", orderDetail.getCLevelName());
                    intentComment.putExtra("company", orderDetail.getCCompany());
                    intentComment.putExtra("brokerName", orderDetail.getCBrokerName());
                } else {
                    // 既不是客源经纪人也不是房源经纪人
                    return;
                }
                startActivityForResult(intentComment, 213);
            } else {
                // 提交合作协议
                if (getSource() == 0) {
                    if (isDemand) {
                        submitDemandToCustomer(customDetail.getHouseId(), customDetail.getCustomerId(), hCommission + "", cCommission + "");
                    } else {
                        submitTradeCooperate(customDetail.getHouseId(), customDetail.getCustomerId(), hCommission + "", cCommission + "");
                    }
                } else {
                    submitTradeCooperate(houseDetail.getHouseId(), houseDetail.getCustomerId(), hCommission + "", cCommission + "");
                }
            }
        } else if (id == R.id.btn_agree) {
            // 同意按钮
            if (orderStatus < 310) {
                // Below 310 the buttons answer the cooperation request: agree sends 110 and refuse
                // sends 120. From 310 they answer a deal application: agree sends 410, and refuse
                // first asks for a reason and then sends 420.
                updateOrderStatus(true, "110");
            } else {
                updateOrderStatus(true, "410");
            }
        } else if (id == R.id.btn_refuse) {
            // 拒绝按钮
            if (orderStatus < 310) {
                updateOrderStatus(true, "120");
            } else {
                // 已开始协助时，弹出拒绝原因选择框
                showRefuseDialog();
            }
        } else if (id == R.id.iv_qrcode) {
            Intent intentSeekLookPwd = new Intent();
            intentSeekLookPwd.setClass(context, ActivityHelpLookQrcode.class);
            intentSeekLookPwd.putExtra("strCode", orderDetail.getId());
            intentSeekLookPwd.putExtra("type", tradeType);
            intentSeekLookPwd.putExtra("house", houseDetail.getBrokerName());
            intentSeekLookPwd.putExtra("custom", customDetail.getBrokerName());
            // Request 216. On RESULT_OK the order is reloaded with a loading indicator.
            startActivityForResult(intentSeekLookPwd, 216);
        } else if (id == R.id.editText_commission) {
            // 佣金分配比例选择
            KeyboardUtil.hideSoftInput(ActivityHelperCooperation.this);
            // The nine split labels are built only on the first open. Label i matches case i in
            // setupWheelCallback, so label 2 stands for 3:7.
            if (wheelOptions.size() == 0) {
                wheelItems.add(getString(R.string.helper_cooperation_commission_point0) + getString(R.string.helper_cooperation_commission_point_use3));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point1) + getString(R.string.helper_cooperation_commission_point_use2));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point2) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point3) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point4) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point5) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point6) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point7) + getString(R.string.helper_cooperation_commission_point_use1));
                wheelItems.add(getString(R.string.helper_cooperation_commission_point8) + getString(R.string.helper_cooperation_commission_point_use2));
                wheelOptions.add(wheelItems);
                wheelLayout.setCurrentNumbers(new int[]{6});
            }
            wheelLayout.setClubWheelItems(context, wheelIndexes, wheelOptions);
            wheelLayout.setWheelTitle(getString(R.string.helper_cooperation_commission_hint));
            // Called after the first-open setCurrentNumbers({6}), passing wheelSelections, whose
            // index 5 holds the last confirmed position.
            wheelLayout.setCurrentNumbers(wheelSelections);
            wheelLayout.toggle();
        } else if (id == R.id.tv_complaint) {
            // 我要投诉
            Intent intentComplaint = new Intent(context, ComplaintAddActivity.class);
            // isBuyAndApplyRent is false for source 0 and true for source 1; any other source
            // leaves the extra unset.
            intentComplaint.putExtra("orderId", orderId);
            if (getSource() == 0) {
                intentComplaint.putExtra("isBuyAndApplyRent", false);
            } else if (getSource() == 1) {
                intentComplaint.putExtra("isBuyAndApplyRent", true);
            }
            startActivity(intentComplaint);
        } else if (id == R.id.iv_reason1 || id == R.id.iv_reason2 || id == R.id.iv_reason3 || id == R.id.iv_reason4 || id == R.id.iv_reason5) {
            // 拒绝成交原因中选择原因
            if (selectedReason != 0) {
                // 还原背景
                refuseDialogView.findViewById(selectedReason).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white_bg));
            }
            // Reason icons live in the refusal dialog and share this listener. The previously
            // chosen icon, found by id in refuseDialogView, is reset to the white circle before
            // the new one is marked, so only one icon looks selected.
            selectedReason = id;
            // 选中
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zs_btn_selected));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            // 216 returns from the viewing password page and 213 from the comment page. Both
            // reload the order with a loading indicator, and 213 also marks the page as changed.
            if (requestCode == 216) {
                // 查看二维码页面返回，刷新订单
                requestOrderDetail(true);
            } else if (requestCode == 213) {
                // 评价页
                updated = true;
                requestOrderDetail(true);
            } else if (requestCode == 217) {
                // 217 passes its data straight up and closes this page.
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (requestCode == 218) {
                // 协助进度页返回且有更新时关闭当前页面
                if (data != null && data.getBooleanExtra("ifUpdate", false)) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    /**
     * 交易类型转换为来源和买卖/租赁
     */
    private void applyTradeType() {
        // Each known tradeType sets both fields. A value outside 1 to 4 leaves source and action
        // as they were, which is 0 and 0 before any set.
        switch (tradeType) {
            case 1://求购
                setSource(0);
                setAction(1);
                break;
            case 2://求租
                setSource(0);
                setAction(0);
                break;
            case 3://出售
                setSource(1);
                setAction(1);
                break;
            case 4://出租
                setSource(1);
                setAction(0);
                break;
        }
    }

    /**
     * 根据订单中的经纪人id和买卖/租赁得到交易类型
     */
    private void resolveTradeType() {
        // Matching the house-side broker gives tradeType 2 or 1, and both map to source 0 in
        // applyTradeType. Matching the customer-side broker gives 4 or 3, which map to source 1.
        // With no match, tradeType keeps its previous value.
        if (orderDetail.getHBrokerId() == Integer.parseInt(AccountManager.getInstance().getBrokerId())) {
            if (orderDetail.getAction() == 0) {
                tradeType = 2;
            } else {
                tradeType = 1;
            }
        } else if (orderDetail.getCBrokerId() == Integer.parseInt(AccountManager.getInstance().getBrokerId())) {
            if (orderDetail.getAction() == 0) {
                tradeType = 4;
            } else {
                tradeType = 3;
            }
        }
    }

    /**
     * 填充房源/客源信息。
     * <p/>
     * 客户要求、房源基本信息、经纪人名称
     */
    private void fillDetailTexts() {
        String areaUnit = context.getString(R.string.club_cell_area); // 面积单位
        String amountUnit; // 金额的单位
        String customTypeDesText; // 求购/求租
        float amount; // 房源金额，售房为总售价，租房为月租价

        houseNameText.setText(houseDetail.getBrokerName());
        customNameText.setText(customDetail.getBrokerName());

        // 出售/出租
        if (getAction() == 1) {
            amountUnit = context.getString(R.string.club_cell_wan);
            customTypeDesText = context.getString(R.string.club_home_helper_buy);
            tradeTypeLabel.setText(getString(R.string.helper_cooperation_deal));
            // For a sale the amount is the sale price, in units of 10,000; otherwise it is the
            // monthly rent. After a load, copyOrderToInfos stores the same order amount in both
            // fields.
            amount = houseDetail.getSaleAmount();
        } else {
            amountUnit = context.getString(R.string.house_detail_unit_yuan_month);
            customTypeDesText = context.getString(R.string.club_home_helper_apply);
            tradeTypeLabel.setText(getString(R.string.helper_cooperation_rent));
            amount = houseDetail.getRentAmount();
        }

        // 客户要求中的价格；终止价格是-1时显示为不限
        String currentStartQuote, currentEndQuote;
        // When the end is -1, the unit goes on the start value and the end reads as unlimited.
        // Otherwise only the end carries the unit, so start 100 and end 200 become "100" and "200"
        // plus the unit. Area follows the same rule.
        if (customDetail.getEndQuote() == -1) {
            currentStartQuote = customDetail.getStartQuote() + amountUnit;
            currentEndQuote = context.getString(R.string.club_cell_unlimit);
        } else {
            currentStartQuote = customDetail.getStartQuote() + "";
            currentEndQuote = customDetail.getEndQuote() + amountUnit;
        }

        // 客户要求中的面积；终止面积是-1时显示为不限
        String currentStartArea, currentEndArea;
        if (customDetail.getEndArea() == -1) {
            currentStartArea = customDetail.getStartArea() + areaUnit;
            currentEndArea = context.getString(R.string.club_cell_unlimit);
        } else {
            currentStartArea = customDetail.getStartArea() + "";
            currentEndArea = customDetail.getEndArea() + areaUnit;
        }

        // 房源基本信息
        houseDetailText.setText(String.format(getString(R.string.helper_cooperation_house_detail), houseDetail.getVillageName(), houseDetail.getSTCWY(), amount, amountUnit, houseDetail.getCoveredArea(), houseDetail.getHouseType(), houseDetail.getPropertyTypeName()));

        // 客户要求
        customDetailText.setText(String.format(getString(R.string.helper_cooperation_custom_detail), customDetail.getOwnerName(), customDetail.getOwnerSexName(), customTypeDesText, customDetail.getSTCWY(), currentStartQuote, currentEndQuote, currentStartArea, currentEndArea));
    }

    /**
     * 显示已经签署了合作协议的订单页面
     */
    private void showBeginViews() {
        headBar.setTitleTvString(getString(R.string.helper_cooperation_house_title));
        // 隐藏编辑布局，显示已填入的数据
        unbeginLayout.setVisibility(View.GONE);
        // Switching to the read-only layout also makes stateLayout visible. showDealDetails reuses
        // this method and then relabels the rows.
        beginLayout.setVisibility(View.VISIBLE);

        stateLayout.setVisibility(View.VISIBLE);
        beginLabel5.setText(getString(R.string.helper_cooperation_house_tv5_with_colon));
        beginLabel7.setText(getString(R.string.helper_cooperation_house_tv7_with_colon));
        beginLabel9.setText(getString(R.string.helper_cooperation_house_tv9_with_colon));
        innerCommentText.setText(getString(R.string.helper_cooperation_house_tv11));

        // For rent, the point, transfer and loan rows are hidden. For a sale, the total points get
        // the unit suffix.
        if (getAction() == 0) {
            beginPointLayout.setVisibility(View.GONE); // 租赁时不需要佣金点数
            beginTransferLayout.setVisibility(View.GONE); // 租赁时没有过户和贷款
            beginLoanLayout.setVisibility(View.GONE);
        } else {
            commissionPointText.setText(orderDetail.getCommissionTotalPerc() + getString(R.string.helper_cooperation_qota));
        }
        commissionPriceText.setText(orderDetail.getCommissionTotalPrice() + getString(R.string.club_cell_yuan));
        orderNoText.setText(orderDetail.getOrderNo());
        // Both split values are cast to int, so 4.0 and 6.0 show as "4:6" followed by the suffix.
        commissionText.setText((int) orderDetail.getHCommission() + ":" + (int) orderDetail.getCCommission() + getString(R.string.helper_cooperation_commission_point_h));

        // 日期
        String[] currentCreateTime = orderDetail.getCreateTime().split(" ");
        // Only the part before the first space of the creation time is shown; a value with no
        // space is shown whole.
        dateText.setText(currentCreateTime[0]);
        commentText.setText(orderDetail.getMemo());

        orderNoText.setVisibility(View.VISIBLE);
        // The deal price, transfer and loan rows are always hidden here. showDealDetails turns the
        // ones it needs back on after calling this.
        beginDealPriceLayout.setVisibility(View.GONE);
        beginTransferLayout.setVisibility(View.GONE);
        beginLoanLayout.setVisibility(View.GONE);
        dealHintText.setText("");
    }

    /**
     * 显示成交信息编辑页面
     */
    private void showDealEditing() {
        // 隐藏掉已经成交的数据，显示编辑数据
        unbeginLayout.setVisibility(View.VISIBLE);
        beginLayout.setVisibility(View.GONE);

        qrcodeLayout.setVisibility(View.GONE);
        agreeLayout.setVisibility(View.GONE);

        stateLayout.setVisibility(View.VISIBLE);
        // 修改标签为交易价，过户，贷款
        dealLabel5.setText(getString(R.string.helper_cooperation_deal_tv5));
        dealLabel7.setText(getString(R.string.helper_cooperation_deal_tv7));
        dealLabel9.setText(getString(R.string.helper_cooperation_deal_tv9));

        houseLookHintText.setVisibility(View.GONE);// 置业顾问未带看提示去掉
        unbeginDealPriceLayout.setVisibility(View.VISIBLE);// 成交价显示
        unbeginTransferLayout.setVisibility(View.VISIBLE);// 过户显示
        unbeginLoanLayout.setVisibility(View.VISIBLE);// 贷款显示

        headBar.setTitleTvString(getString(R.string.helper_cooperation_deal_title));
        // 日期
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date shown is the device's current date, not the order's.
        String currentDate = dateFormat.format(new Date());
        dateText.setText(currentDate);

        dealPriceInput.requestFocus();
        // For rent, points, transfer and loan are hidden, and the amount field gets the rent hint.
        // For a sale, the order's total points are put into the point field.
        if (getAction() == 0) {
            unbeginPointLayout.setVisibility(View.GONE); // 租赁时不需要佣金点数
            unbeginTransferLayout.setVisibility(View.GONE); // 租赁时没有过户和贷款
            unbeginLoanLayout.setVisibility(View.GONE);
            commissionPriceInput.setHint(getString(R.string.helper_cooperation_commission_price_rent_hint));
        } else {
            commissionPointInput.setText(orderDetail.getCommissionTotalPerc()); // 出售时佣金点数，先显示
        }
        commissionPriceInput.setText(orderDetail.getCommissionTotalPrice());
        commissionSelectText.setText((int) orderDetail.getHCommission() + ":" + (int) orderDetail.getCCommission() + getString(R.string.helper_cooperation_commission_point_h));
        // The split comes from the order, so submitDealStatus sends the agreed split unless the
        // wheel changes it first.
        hCommission = (int) orderDetail.getHCommission();
        cCommission = (int) orderDetail.getCCommission();
        orderNoText.setText(getString(R.string.helper_cooperation_cooperae_id) + orderDetail.getOrderNo());

        orderNoText.setVisibility(View.VISIBLE);
        dealHintText.setText(getString(R.string.helper_cooperation_deal_hint));
        commentInput.setText(orderDetail.getMemo());
        if (getAction() == 0) {
            priceUnitText.setText(getString(R.string.house_detail_unit_yuan_month));
        }

        // Tag "402" makes the next commit press call submitDealStatus. With orderStatus at 310 or
        // above, updateCommitButton then applies the deal rules to the values just loaded.
        commitButton.setTag("402");
        updateCommitButton();
    }

    /**
     * 显示成交信息，包含：流程中，已成交，未评价
     */
    private void showDealDetails() {
        // Starts from the read-only layout and relabels it for the deal. Unlike the cooperation
        // view, it shows the deal price row.
        showBeginViews();

        headBar.setTitleTvString(getString(R.string.helper_cooperation_deal_title));
        if (getAction() == 1) { // 出售
            // 成交价，过户和贷款
            dealPriceText.setText(orderDetail.getHammerPrice() + getString(R.string.helper_cooperation_deal_unit));
            // Text still in the transfer, loan and comment inputs takes priority over the order's
            // values, which is why handleMessage clears these inputs after a refused 400 or 401
            // request.
            if (transferInput.getText().toString().length() > 0) {
                transferText.setText(transferInput.getText().toString());
            } else {
                transferText.setText(orderDetail.getTransferName());
            }
            if (loanInput.getText().toString().length() > 0) {
                loanText.setText(loanInput.getText().toString());
            } else {
                loanText.setText(orderDetail.getLoanName());
            }
            beginTransferLayout.setVisibility(View.VISIBLE);
            beginLoanLayout.setVisibility(View.VISIBLE);
        } else { // 出租
            // 交易价是租金单位是元/月
            dealPriceText.setText(orderDetail.getHammerPrice() + getString(R.string.house_detail_unit_yuan_month));
            beginTransferLayout.setVisibility(View.GONE); // 租赁时没有过户和贷款
            beginLoanLayout.setVisibility(View.GONE);
        }
        if (commentInput.getText().toString().length() > 0) {
            commentText.setText(commentInput.getText().toString());
        } else {
            commentText.setText(orderDetail.getMemo());
        }
        beginLabel5.setText(getString(R.string.helper_cooperation_deal_tv5_with_colon));
        beginLabel7.setText(getString(R.string.helper_cooperation_deal_tv7_with_colon));
        beginLabel9.setText(getString(R.string.helper_cooperation_deal_tv9_with_colon));
        innerCommentText.setText(getString(R.string.helper_cooperation_deal_comment));

        beginDealPriceLayout.setVisibility(View.VISIBLE);
        // These calls replace the suffixed values set in showBeginViews with the plain order
        // values.
        commissionPointText.setText(orderDetail.getCommissionTotalPerc());
        commissionPriceText.setText(orderDetail.getCommissionTotalPrice());
        dealHintText.setText("");
    }

    /**
     * 显示未开始协助页面，默认点数5:5
     */
    private void showUnbeginDefaults() {
        // Used only for a new proposal. The split text shows the first label, and both shares are
        // set to 5.
        unbeginLayout.setVisibility(View.VISIBLE);
        beginLayout.setVisibility(View.GONE);

        // 日期
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentCreateTime = dateFormat.format(new Date());
        dateText.setText(currentCreateTime);

        if (getAction() == 0) {
            unbeginPointLayout.setVisibility(View.GONE); // 租赁时不需要佣金点数
            commissionPriceInput.setHint(getString(R.string.helper_cooperation_commission_price_rent_hint));
        }
        commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point0));
        hCommission = 5;
        cCommission = 5;
        dealHintText.setText("");
    }

    /**
     * 把网络请求拿到的数据转换为页面使用的模型，客源/房源信息
     */
    private void copyOrderToInfos() {
        // Both objects are rebuilt from scratch, so values that came only from intent extras, such
        // as order, house and customer ids, are not set on them afterwards.
        houseDetail = new AddHouseInfo();
        customDetail = new AddHouseInfo();

        houseDetail.setBrokerId(orderDetail.getHBrokerId());
        houseDetail.setBrokerName(orderDetail.getHBrokerName());
        houseDetail.setCommission(orderDetail.getHCommission() + "");
        houseDetail.setCoveredArea(orderDetail.getHArea());
        // The single order amount is copied into both sale and rent, so fillDetailTexts can pick
        // either one by action.
        houseDetail.setSaleAmount(orderDetail.getHAmount()); // 售价
        houseDetail.setRentAmount(orderDetail.getHAmount()); // 租金
        houseDetail.setPropertyTypeName(orderDetail.getPropertyTypeName());
        houseDetail.setVillageName(orderDetail.getHVillageName()); // 小区名
        houseDetail.setSTCWY(orderDetail.getHSTCWY());
        houseDetail.setHouseType(orderDetail.getHHouseType());

        customDetail.setBrokerName(orderDetail.getCBrokerName());
        customDetail.setBrokerId(orderDetail.getCBrokerId());
        customDetail.setSTCWY(orderDetail.getCSTCWY());
        customDetail.setStartArea(orderDetail.getCStartArea());
        customDetail.setEndArea(orderDetail.getCEndArea());
        customDetail.setStartQuote(orderDetail.getCStartQuote());
        customDetail.setEndQuote(orderDetail.getCEndQuote());
        customDetail.setOwnerName(orderDetail.getCOwnerName());
        customDetail.setOwnerSexName(orderDetail.getCOwnerSexName());
    }

    /**
     * 根据订单状态值，更新底部按钮和相关视图的隐藏、显示、文字
     */
    private void updateButtonsByStatus() {
        // 刷新基础信息
        fillDetailTexts();
        // fillDetailTexts runs first for every status. Source 0 and source 1 have separate tables;
        // each case draws the layout, sets the tag that onClick acts on, and styles the button and
        // state text. A status not listed leaves the views as they were.
        if (getSource() == 0) {
            switch (orderStatus) {
                case 100:
                    showBeginViews();

                    // orderDetail.getSource() gives the side that started the cooperation. If it
                    // matches this page's source, the user may cancel with "130"; otherwise agree
                    // and refuse are shown.
                    if (orderDetail.getSource() == 0) {
                        // 自己发起的合作，可取消
                        commitButton.setTag("130");
                        commitButton.setVisibility(View.VISIBLE);
                        setCommitButton(R.drawable.helper_white_bg, com.kakao.finance.R.color.black3, true, getString(R.string.helper_cooperation_cooperae_cancel));
                        showStateText(R.color.cl_0091e8, getString(R.string.helper_cooperation_cooperae_wait_allow));
                    } else {
                        // 对方发起的合作，同意/拒绝
                        commitButton.setTag("100");
                        commitButton.setVisibility(View.GONE);
                        agreeLayout.setVisibility(View.VISIBLE); // 同意/拒绝
                        showStateText(R.color.cl_0091e8, "客源方" + getString(R.string.helper_cooperation_cooperae_apply));
                    }
                    break;
                // At 110, source 0 gets an enabled button tagged "310" to confirm the viewing.
                // Source 1 instead sees the QR code and a disabled button.
                case 110:
                    showBeginViews();
                    commitButton.setTag("310");
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    houseLookHintText.setVisibility(View.VISIBLE); // 置业顾问没带看提示
                    // 我要带看
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_cooperae_look_confirm));
                    showStateText(com.kakao.finance.R.color.green, getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                case 120:
                    showBeginViews();
                    // 合作已关闭
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_cooperae_cancel_hint));
                    break;
                case 130:
                    showBeginViews();
                    commitButton.setVisibility(View.VISIBLE); // 合作关闭
                    agreeLayout.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    stateText.setVisibility(View.GONE);
                    break;

                // At 310, source 0 gets tag "400" and source 1 gets "401". Both open the deal
                // form, and submitting it then sends 400 or 401 by source.
                case 310:
                    showBeginViews();
                    commitButton.setTag("400");
                    houseLookHintText.setVisibility(View.GONE); // 隐藏掉置业顾问没带看提示
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    stateText.setVisibility(View.GONE);
                    break;
                // After source 0 applied with 400, it waits and may cancel with "430". At 401,
                // sent by the other side, it answers through agree and refuse.
                case 400:
                    showDealDetails();

                    commitButton.setTag("430");
                    setCommitButton(R.drawable.helper_white_bg, com.kakao.finance.R.color.black3, true, getString(R.string.helper_cooperation_deal_cancel));
                    showStateText(R.color.cl_0091e8, getString(R.string.helper_cooperation_cooperae_wait_allow));
                    break;

                case 401:
                    showDealDetails();
                    commitButton.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.VISIBLE);
                    agreeButton.setText("同意成交");
                    showStateText(R.color.cl_0091e8, "客源方" + getString(R.string.helper_cooperation_deal_applying));
                    break;
                // Comment tags for source 0: statuses 410 and 500 give "501", which adds a
                // comment; 501 and 502 give "502", which views it.
                case 410:
                    showDealDetails();

                    commitButton.setTag("501");
                    commitButton.setVisibility(View.VISIBLE); // 评价
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_assess));
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
                // 420 and 430 both return to the read-only view with tag "400", so a new deal
                // application can be made. Only 420 shows the refusal hint.
                case 420:
                    // 成交申请被拒绝，可再次申请成交
                    showBeginViews();

                    commitButton.setTag("400");
                    agreeLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_deal_refuse_hint));
                    break;

                case 430:
                    showBeginViews();

                    commitButton.setTag("400");
                    agreeLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    stateText.setVisibility(View.GONE);
                    break;
                case 500:
                    showDealDetails();

                    commitButton.setTag("501"); // 跳转评价
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_assess));
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
                case 501:
                case 502:
                    showDealDetails();
                    commitButton.setTag("502"); // 查看评价
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    break;
                case 600:
                    showBeginViews();
                    // 合作已关闭
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_cooperae_close));
                    break;
            }
        } else {
            switch (orderStatus) {
                case 100:
                    showBeginViews();

                    // Same rule as the source 0 table, except that a self-started order here has
                    // getSource() equal to 1.
                    if (orderDetail.getSource() == 1) {
                        // 自己发起的合作，可取消
                        commitButton.setTag("130");
                        commitButton.setVisibility(View.VISIBLE);
                        setCommitButton(R.drawable.helper_white_bg, com.kakao.finance.R.color.black3, true, getString(R.string.helper_cooperation_cooperae_cancel));
                        showStateText(R.color.cl_0091e8, getString(R.string.helper_cooperation_cooperae_wait_allow));
                    } else {
                        // 对方发起的合作，同意/拒绝
                        commitButton.setTag("100");
                        commitButton.setVisibility(View.GONE);
                        agreeLayout.setVisibility(View.VISIBLE); // 同意/拒绝
                        showStateText(R.color.cl_0091e8, "房源方" + getString(R.string.helper_cooperation_cooperae_apply));
                    }
                    break;
                case 110:
                    showBeginViews();
                    commitButton.setTag("310");
                    qrcodeLayout.setVisibility(View.VISIBLE); //展示二维码
                    agreeLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_applydone));
                    showStateText(com.kakao.finance.R.color.green, getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                case 120:
                    showBeginViews();
                    // 合作已关闭
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_cooperae_cancel_hint));
                    break;
                case 130:
                    showBeginViews();
                    commitButton.setVisibility(View.VISIBLE); // 合作关闭
                    agreeLayout.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    stateText.setVisibility(View.GONE);
                    break;

                case 310:
                    showBeginViews();
                    commitButton.setTag("401");
                    qrcodeLayout.setVisibility(View.VISIBLE); //展示二维码
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    showStateText(com.kakao.finance.R.color.green, getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                // Mirrors source 0: status 400 came from the other side, so agree and refuse are
                // shown. 401 was sent by this side and can be withdrawn with "430".
                case 400:
                    showDealDetails();
                    qrcodeLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.GONE);
                    agreeButton.setText("同意成交");
                    agreeLayout.setVisibility(View.VISIBLE);
                    showStateText(R.color.cl_0091e8, "房源方" + getString(R.string.helper_cooperation_deal_applying));
                    break;

                case 401:
                    showDealDetails();

                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);

                    commitButton.setVisibility(View.VISIBLE);
                    commitButton.setTag("430");
                    setCommitButton(R.drawable.helper_white_bg, com.kakao.finance.R.color.black3, true, getString(R.string.helper_cooperation_deal_cancel));
                    showStateText(R.color.cl_0091e8, getString(R.string.helper_cooperation_cooperae_wait_allow));
                    break;

                case 410:
                    showDealDetails();

                    // Source 1 uses "500" where source 0 uses "501". Statuses 410 and 501 open the
                    // page to add a comment with postCode "500"; 500 and 502 only view it.
                    commitButton.setTag("500");
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);

                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_assess));
                    stateText.setVisibility(View.GONE);
                    break;

                case 420:
                    // 成交申请被拒绝
                    showBeginViews();

                    commitButton.setTag("401");
                    qrcodeLayout.setVisibility(View.VISIBLE); //展示二维码
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_deal_refuse_hint));
                    break;

                case 430:
                    showBeginViews();

                    commitButton.setTag("401");
                    qrcodeLayout.setVisibility(View.VISIBLE); //展示二维码
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);

                    setCommitButton(R.drawable.helper_blue_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_applydone));
                    stateText.setVisibility(View.GONE);
                    break;
                case 500:
                    showDealDetails();

                    commitButton.setTag("502");
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);

                    break;
                case 501:
                    showDealDetails();
                    commitButton.setTag("500"); // 跳转评价
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);

                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_assess));
                    stateText.setVisibility(View.GONE);
                    break;
                case 502:
                    showDealDetails();

                    commitButton.setTag("502"); // 查看评价
                    commitButton.setVisibility(View.VISIBLE);
                    setCommitButton(R.drawable.helper_orange_bg, com.kakao.finance.R.color.white, true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    qrcodeLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    break;
                case 600:
                    showBeginViews();
                    // 合作已关闭
                    commitButton.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    setCommitButton(R.drawable.helper_grey_bg, com.kakao.finance.R.color.white, false, getString(R.string.helper_cooperation_cooperae_close));
                    showStateText(R.color.orange, getString(R.string.helper_cooperation_cooperae_close));
                    break;
            }
        }
    }

    /**
     * 根据输入框的内容更新底部按钮的可用状态和样式
     */
    @SuppressLint("SetTextI18n")
    public void updateCommitButton() {
        // Reads all five fields on every call, visible or not; orderStatus and action decide which
        // of them count.
        Editable commissionPoint = this.commissionPointInput.getText();
        Editable dealPrice = this.dealPriceInput.getText();
        Editable transfer = this.transferInput.getText();
        Editable loan = this.loanInput.getText();
        Editable commissionPrice = this.commissionPriceInput.getText();

        // Double.parseDouble throws on text such as "." or "-". The exception is caught and the
        // button is disabled.
        try {
            // For example, a sale at 310 or above with points "2", price "150", transfer and loan
            // filled and no hints shown enables the orange deal button. Points "0.01" fail,
            // because the check is strictly greater.
            if (orderStatus < 310) {
                // 未开始协助页面
                if (getAction() == 0) //租赁时
                {
                    if (commissionPrice.length() > 0) {
                        setCommitButton(R.drawable.helper_blue_bg, 0, true, getString(R.string.helper_cooperation_apply));
                    } else {
                        setCommitButton(R.drawable.helper_grey_bg, 0, false, getString(R.string.helper_cooperation_apply));
                    }
                } else {
                    // 佣金点数不为空且大于0.01，且两个超限提示都未显示时才可用
                    if (commissionPoint.length() > 0 && Double.parseDouble(commissionPoint.toString()) > 0.01 && commissionPointHint.getVisibility() == View.GONE && commissionPriceHint.getVisibility() == View.GONE) {
                        setCommitButton(R.drawable.helper_blue_bg, 0, true, getString(R.string.helper_cooperation_apply));
                    } else {
                        setCommitButton(R.drawable.helper_grey_bg, 0, false, getString(R.string.helper_cooperation_apply));
                    }
                }
            } else {
                // 成交信息编辑页面
                if (getAction() == 0) //租赁时
                {
                    // 佣金金额和交易价都不为空，且交易价大于1时才可用
                    if (commissionPrice.length() > 0 && dealPrice.length() > 0 && Double.parseDouble(dealPrice.toString()) > 1) {
                        setCommitButton(R.drawable.helper_orange_bg, 0, true, getString(R.string.helper_cooperation_deal_commit));
                    } else {
                        setCommitButton(R.drawable.helper_grey_bg, 0, false, getString(R.string.helper_cooperation_deal_commit));
                    }
                } else {
                    // 佣金点数大于0.01且未超限，交易价大于1，过户和贷款都不为空时才可用
                    if (commissionPoint.length() > 0 && Double.parseDouble(commissionPoint.toString()) > 0.01 && commissionPointHint.getVisibility() == View.GONE && commissionPriceHint.getVisibility() == View.GONE && dealPrice.length() > 0 && Double.parseDouble(dealPrice.toString()) > 1 && transfer.length() > 0 && loan.length() > 0) {
                        setCommitButton(R.drawable.helper_orange_bg, 0, true, getString(R.string.helper_cooperation_deal_commit));
                    } else {
                        setCommitButton(R.drawable.helper_grey_bg, 0, false, getString(R.string.helper_cooperation_deal_commit));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The text is passed as null here, so the button keeps its label and is only greyed
            // and disabled.
            setCommitButton(R.drawable.helper_grey_bg, 0, false, null);
        }
    }

    /**
     * 显示stateText文字
     */
    private void showStateText(int textColor, String text) {
        // The state text becomes visible on every call. A zero colour or null text leaves that
        // attribute unchanged.
        stateText.setVisibility(View.VISIBLE);

        if (textColor != 0) {
            stateText.setTextColor(getResources().getColor(textColor));
        }

        if (text != null) {
            stateText.setText(text);
        }
    }

    /**
     * 设置commitButton底部按钮的背景、文字颜色、可用状态和文字，传0或null时不修改
     */
    private void setCommitButton(int backid, int textColor, boolean enable, String text) {
        if (backid != 0) {
            commitButton.setBackgroundDrawable(getResources().getDrawable(backid));
        }

        if (textColor != 0) {
            commitButton.setTextColor(getResources().getColor(textColor));
        }

        if (text != null) {
            commitButton.setText(text);
        }

        // setEnabled runs on every call, so each caller decides whether the button works.
        commitButton.setEnabled(enable);
    }

    /**
     * 请求订单信息
     */
    private void requestOrderDetail(boolean loading) {
        Map<String, String> params = new HashMap<>();
        // 添加订单id
        if ("".equals(orderId)) {
            // Reached only before an order id is known. It reads getOrderId() from customDetail or
            // houseDetail by source.
            if (getSource() == 0) {
                params.put("orderId", customDetail.getOrderId() + "");
            } else {
                params.put("orderId", houseDetail.getOrderId() + "");
            }
        } else {
            params.put("orderId", orderId + "");
        }


        // The reply arrives in handleMessage under get_order_detail_v2, parsed through the Gson
        // TypeToken into a KResponseResult that holds an OrderDetailInfo.
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().orderDetailUrl, R.id.get_order_detail_v2,
                handler, new TypeToken<KResponseResult<OrderDetailInfo>>() {
        }.getType());
        // Callers pass false for reloads that follow a proposal or status reply. They pass true
        // for the first load and for returns from the viewing and comment pages.
        request.setShowLoading(loading);

        RequestExecutor task = new RequestExecutor(request, params, context);
        task.execute();
    }

    /**
     * 经纪人发起合作，提交合作信息。
     */
    private void submitTradeCooperate(String hid, String cid, String hPoint, String cPoint) {
        Map<String, String> params = new HashMap<>();
        // 客源id
        params.put("customerId", cid);
        params.put("houseId", hid);

        // source and action are sent as "0" or "1". commissionTotalPerc is "0" for rent, where the
        // point field is hidden.
        params.put("source", getSource() + ""); // 0，1
        params.put("action", getAction() + "");

        // 点数
        params.put("hCommission", hPoint);
        params.put("cCommission", cPoint);

        if (getAction() == 1) {
            params.put("commissionTotalPerc", this.commissionPointInput.getText().toString()); // 佣金点数
        } else {
            params.put("commissionTotalPerc", "0"); // 佣金点数
        }

        // Field text is sent unparsed; the enabled state of commitButton is the only check before
        // sending. memo is left out when the comment input is empty.
        params.put("commissionTotalPrice", this.commissionPriceInput.getText().toString()); // 佣金金额
        if (this.commentInput.length() > 0) {
            params.put("memo", this.commentInput.getText().toString());
        }

        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().tradeCooperateUrl,
                R.id.get_trade_cooperate_v2, this.handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        request.setShowLoading(true);
        RequestExecutor task = new RequestExecutor(request, params, context);
        task.execute();
    }

    /**
     * 求租求购转介时发起合作，提交合作信息。
     */
    private void submitDemandToCustomer(String hid, String cid, String hPoint, String cPoint) {
        // Unlike submitTradeCooperate, every field goes into headerParams, params stays an empty
        // LinkedHashMap, type "2" is added, and the task runs with executeWithBody. The reply
        // comes under demand_sent_customer and is handled like a cooperation reply.
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> headerParams = new HashMap<>();

        // 客源id
        headerParams.put("customerId", cid);
        headerParams.put("houseId", hid);

        headerParams.put("source", getSource() + ""); // 0，1
        headerParams.put("action", getAction() + "");

        // 点数
        headerParams.put("hCommission", hPoint);
        headerParams.put("cCommission", cPoint);
        headerParams.put("type", "2");

        if (getAction() == 1) {
            headerParams.put("commissionTotalPerc", this.commissionPointInput.getText().toString()); // 佣金点数
        } else {
            headerParams.put("commissionTotalPerc", "0"); // 佣金点数
        }

        headerParams.put("commissionTotalPrice", this.commissionPriceInput.getText().toString()); // 佣金金额
        if (this.commentInput.length() > 0) {
            headerParams.put("memo", this.commentInput.getText().toString());
        }

        ApiRequest request = new ApiRequest(context, params, headerParams, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().demandSentCustomerUrl,
                R.id.demand_sent_customer, this.handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        request.setShowLoading(true);
        RequestExecutor task = new RequestExecutor(request, headerParams, context);
        task.executeWithBody();
    }

    /**
     * 更新订单状态，把订单状态从preCode改为postCode。
     */
    private void updateOrderStatus(boolean loading, String postCode) {
        Map<String, String> params = new HashMap<>();

        // 添加订单id
        if ("".equals(orderId)) {
            if (getSource() == 0) {
                params.put("orderId", customDetail.getOrderId() + "");
            } else {
                params.put("orderId", houseDetail.getOrderId() + "");
            }
        } else {
            params.put("orderId", orderId + "");
        }

        // preCode is read from orderDetail, so this needs a loaded order. The target is also kept
        // in the postCode field for handleMessage.
        params.put("preCode", orderDetail.getOrderStatus() + ""); // 上一个状态
        params.put("postCode", postCode + ""); // 当前状态
        this.postCode = postCode;

        // 不为空时，添加拒绝原因
        if (!"".equals(processRemark)) {
            // Once a refusal reason has been chosen, processRemark stays filled, so later status
            // requests from this page carry it too.
            params.put("processRemark", processRemark + "");
        }

        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().updateOrderStatusUrl, R.id.set_update_order_status_v2,
                handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        request.setShowLoading(loading);

        RequestExecutor task = new RequestExecutor(request, params, context);
        task.execute();
    }

    /* 提交成交申请，连同成交信息一起更新订单状态 */
    private void submitDealStatus(boolean loading, String postCode) {
        // Sends the deal form with the price, transfer, loan, commission, memo and current split.
        // preCode comes from the loaded order, and postCode is 400 or 401. Its reply shares
        // set_update_order_status_v2 with updateOrderStatus.
        Map<String, String> params = new HashMap<>();

        // 添加订单id
        if ("".equals(orderId)) {
            if (getSource() == 0) {
                params.put("orderId", customDetail.getOrderId() + "");
            } else {
                params.put("orderId", houseDetail.getOrderId() + "");
            }
        } else {
            params.put("orderId", orderId + "");
        }

        if (getAction() == 1) {
            params.put("commissionTotalPerc", this.commissionPointInput.getText().toString()); // 佣金点数
        } else {
            params.put("commissionTotalPerc", "0"); // 佣金点数
        }
        params.put("commissionTotalPrice", this.commissionPriceInput.getText().toString()); // 佣金金额
        if (this.commentInput.length() > 0) {
            params.put("memo", this.commentInput.getText().toString());
        }

        params.put("preCode", orderDetail.getOrderStatus() + ""); // 上一个状态
        params.put("postCode", postCode + ""); // 当前状态
        this.postCode = postCode;

        // hammerPrice is sent as typed. For a sale this is the figure in units of 10,000 that
        // afterTextChanged multiplies by 10,000 for its own sums.
        params.put("hammerPrice", this.dealPriceInput.getText().toString()); // 成交价
        params.put("transferName", this.transferInput.getText().toString()); // 过户
        params.put("loanName", this.loanInput.getText().toString()); // 贷款

        // 页面保存的点数值
        params.put("hCommission", "" + hCommission);
        params.put("cCommission", "" + cCommission);

        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().updateOrderStatusUrl, R.id.set_update_order_status_v2,
                handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        request.setShowLoading(loading);

        RequestExecutor task = new RequestExecutor(request, params, context);
        task.execute();
    }

    /**
     * 我要带看弹窗
     */
    private void showLookConfirmDialog() {
        // The dialog is shown before its window content is replaced with the inflated layout.
        // Clearing FLAG_ALT_FOCUSABLE_IM lets that window work with the soft keyboard.
        View view = inflater.inflate(R.layout.dialog_helper_look_confirm, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.custom_dialog_cancel_layout);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        LinearLayout confirmLayout = (LinearLayout) view.findViewById(R.id.custom_dialog_confirm_layout);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Confirm dismisses the dialog and then requests status 310; cancel only dismisses
                // it.
                updateOrderStatus(true, "310");

            }
        });
    }

    /**
     * 拒绝原因弹窗
     */
    private void showRefuseDialog() {
        // A fresh view is inflated on each call and kept in refuseDialogView, so onClick resets
        // the earlier icon inside the dialog that is open now.
        refuseDialogView = inflater.inflate(R.layout.dialog_helper_refuse_deal, null);
        ImageView imageReason1 = (ImageView) refuseDialogView.findViewById(R.id.iv_reason1);
        ImageView imageReason2 = (ImageView) refuseDialogView.findViewById(R.id.iv_reason2);
        ImageView imageReason3 = (ImageView) refuseDialogView.findViewById(R.id.iv_reason3);
        ImageView imageReason4 = (ImageView) refuseDialogView.findViewById(R.id.iv_reason4);
        ImageView imageReason5 = (ImageView) refuseDialogView.findViewById(R.id.iv_reason5);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(refuseDialogView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        imageReason1.setOnClickListener(this);
        imageReason2.setOnClickListener(this);
        imageReason3.setOnClickListener(this);
        imageReason4.setOnClickListener(this);
        imageReason5.setOnClickListener(this);

        // The buttons in this dialog have their own listeners, so they do not reach the activity's
        // onClick. Here btn_refuse only closes the dialog, and btn_agree confirms the refusal.
        Button buttonRefuse = (Button) refuseDialogView.findViewById(R.id.btn_refuse);
        buttonRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();

            }
        });

        Button buttonAgree = (Button) refuseDialogView.findViewById(R.id.btn_agree);
        buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no reason chosen, a toast appears and the dialog stays open. Otherwise the
                // icon id maps to one of five reason strings, stored in processRemark, and status
                // 420 is requested.
                if (selectedReason != 0) {
                    // 通过选中项获取到原因字符串
                    if (selectedReason == R.id.iv_reason1) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason1);
                    } else if (selectedReason == R.id.iv_reason2) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason2);
                    } else if (selectedReason == R.id.iv_reason3) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason3);
                    } else if (selectedReason == R.id.iv_reason4) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason4);
                    } else if (selectedReason == R.id.iv_reason5) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason5);
                    }

                    dialog.dismiss();

                    // 拒绝成交，状态改为420
                    updateOrderStatus(true, "420");
                } else {
                    ToastUtil.show(context, getString(R.string.helper_cooperation_refuse_deal_title));
                }
            }
        });

    }

    /**
     * 初始化wheel事件
     */
    public void setupWheelCallback() {
        wheelLayout.setClickCallBack(new PopuWheelClubLayout.WheelChooseListener() {
            @Override
            public void onChoose(int action, List<WheelView> wheels) {
                // Only the confirm action is handled; cancelling keeps the previous split.
                if (action == PopuWheelClubLayout.actionConfirm) {
                    if (StringUtil.isNotEmpty(wheels)) {
                        if (wheels.size() >= 1) {
                            // 获取选择项
                            int type = wheels.get(5).getCurrentItem();
                            // The wheel position is stored in wheelSelections[5], which the next
                            // open passes back to the wheel.
                            wheelSelections[5] = type;
                            // Positions 0 to 4 set the house share to 5, 4, 3, 2 and 1, and
                            // positions 5 to 8 set it to 9, 8, 7 and 6. Position 6, for example,
                            // gives hCommission 8 and cCommission 2. A position outside 0 to 8
                            // changes nothing.
                            switch (wheelSelections[5]) {
                                case 0:
                                    hCommission = 5;
                                    cCommission = 5;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point0));
                                    break;
                                case 1:
                                    hCommission = 4;
                                    cCommission = 6;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point1));
                                    break;
                                case 2:
                                    hCommission = 3;
                                    cCommission = 7;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point2));
                                    break;
                                case 3:
                                    hCommission = 2;
                                    cCommission = 8;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point3));
                                    break;
                                case 4:
                                    hCommission = 1;
                                    cCommission = 9;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point4));
                                    break;
                                case 5:
                                    hCommission = 9;
                                    cCommission = 1;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point5));
                                    break;
                                case 6:
                                    hCommission = 8;
                                    cCommission = 2;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point6));
                                    break;
                                case 7:
                                    hCommission = 7;
                                    cCommission = 3;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point7));
                                    break;
                                case 8:
                                    hCommission = 6;
                                    cCommission = 4;
                                    commissionSelectText.setText(getString(R.string.helper_cooperation_commission_point8));
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除输入框的监听，输入框获得焦点后只对该输入框设置Watcher，以便知道正在修改哪个输入框
     */
    public void removeInputWatchers() {
        // 移除五个输入框的监听
        this.commissionPriceInput.removeTextChangedListener(this);
        // Removing a listener that is not registered has no effect, so calling this before every
        // add leaves at most one of these five fields watched.
        this.commissionPointInput.removeTextChangedListener(this);
        this.dealPriceInput.removeTextChangedListener(this);
        this.loanInput.removeTextChangedListener(this);
        this.transferInput.removeTextChangedListener(this);
    }

    /**
     * 初始化输入框，并在获得焦点时为该输入框重新设置TextChangeListener，用于佣金点数和佣金金额的联动及更新底部按钮
     */
    public void bindInputFocusListeners() {
        // The focus listeners below set up the single-watcher scheme. On a focus change, each
        // field records its number in focusedField, detaches the watcher from the others and
        // attaches it to itself.
        this.dealPriceInput = (EditText) this.findViewById(R.id.editText_deal_price);
        this.commissionPointInput = (EditText) this.findViewById(R.id.editText_commission_point);
        this.commissionPriceInput = (EditText) this.findViewById(R.id.editText_commission_price);
        this.commissionSelectText = (TextView) this.findViewById(R.id.editText_commission);
        this.dateText = (TextView) this.findViewById(R.id.tv_time);
        this.transferInput = (EditText) this.findViewById(R.id.editText_guohu);
        this.loanInput = (EditText) this.findViewById(R.id.editText_daikuan);
        this.commentInput = (EditText) this.findViewById(R.id.editText_comment);

        // 交易价输入
        this.dealPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // hasFocus is not read, so this setup also runs when the field loses focus.
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当前修改的输入框，1表示交易价
                focusedField = 1;

                // 让其他输入框可获得焦点
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);
                transferInput.setFocusable(true);
                transferInput.setFocusableInTouchMode(true);
                loanInput.setFocusable(true);
                loanInput.setFocusableInTouchMode(true);

                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                dealPriceInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });

        // 佣金点输入
        this.commissionPointInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Because the watcher sits only on this field, the write into commissionPriceInput in
            // afterTextChanged does not fire it again. This keeps the two fields from updating
            // each other in a loop.
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当前修改的输入框，2表示佣金点数
                focusedField = 2;

                // 让备注输入框可获得焦点
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);

                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                commissionPointInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });

        // 佣金金额输入
        this.commissionPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Same pattern for the amount field: its computed points go into commissionPointInput,
            // which then has no watcher.
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当前修改的输入框，3表示佣金金额
                focusedField = 3;

                // 让备注输入框可获得焦点
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);

                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                commissionPriceInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });

        // 过户输入
        this.transferInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Transfer, loan and comment take part only in the button check; afterTextChanged
                // has no linkage case for 4, 5 or 6.
                focusedField = 4;
                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                transferInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });

        // 贷款输入
        this.loanInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedField = 5;
                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                loanInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });

        // 备注输入
        this.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedField = 6;

                // 先清除所有watcher
                removeInputWatchers();

                // 注册当前获得焦点的watcher
                commentInput.addTextChangedListener(ActivityHelperCooperation.this);
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying a field only refreshes the button, so the partner field keeps its last computed
        // value.
        if (s.length() < 1) {
            updateCommitButton();
        } else {
            // Linkage runs only for a sale. Rent edits skip to the button refresh after this
            // block.
            if (getAction() == 1) {
                // 佣金点数和佣金金额联动计算
                switch (focusedField) {
                    case 1:
                        // 编辑交易价，根据佣金点数计算出佣金金额填入commissionPriceInput
                        try {
                            if (commissionPointInput.length() > 0) {
                                // Case 1 needs a points value. With the point field empty, a
                                // change to the deal price leaves the amount as it is.
                                commissionRate = Double.parseDouble(commissionPointInput.getText().toString());
                                // 买卖时交易价以万元展示，计算时换算为元
                                if (getAction() == 1) {
                                    // Rounded to whole yuan. A price above Integer.MAX_VALUE yuan
                                    // (about 214,748 in units of 10,000) is clamped to that value.
                                    baseAmount = (int) Math.rint(Double.parseDouble(s.toString()) * 10000);
                                } else {
                                    baseAmount = Double.parseDouble(s.toString());
                                }
                                if (commissionRate > 100) {// 佣金点超100时佣金金额取交易价
                                    commissionValue = new BigDecimal(baseAmount).toString();
                                } else {
                                    // Price 150 becomes 1,500,000 yuan, and points "2" give 2 ×
                                    // 1,500,000 ÷ 100 = "30000". Dividing by 100 always
                                    // terminates, so divide without a scale cannot throw here.
                                    BigDecimal b1 = new BigDecimal(commissionPointInput.getText().toString());
                                    BigDecimal b2 = new BigDecimal(baseAmount);
                                    BigDecimal b3 = new BigDecimal(100);
                                    commissionValue = b1.multiply(b2).divide(b3).toString();
                                }
                                commissionPriceInput.setText(commissionValue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // 编辑佣金点数，根据交易价计算出佣金金额填入commissionPriceInput
                        try {
                            // 根据状态取不同的数据用作计算基准
                            baseAmount = 0;
                            // Before 310 the base is the listed price from houseDetail; from 310
                            // it is the typed deal price. A base of zero or below skips the
                            // calculation.
                            if (orderStatus < 310) {
                                if (getAction() == 0) {
                                    baseAmount = houseDetail.getRentAmount(); // 租金
                                } else {
                                    baseAmount = houseDetail.getSaleAmount(); // 售价
                                }
                            } else if (dealPriceInput.length() > 0) {
                                // Non-numeric deal price text throws here, and the catch leaves
                                // both linked fields unchanged.
                                baseAmount = Double.parseDouble(dealPriceInput.getText().toString());
                            }
                            if (baseAmount > 0) {
                                // 买卖时交易价以万元展示，需要转换为元
                                if (getAction() == 1) {
                                    // Both bases count in units of 10,000 for a sale, so 150
                                    // becomes 1,500,000.
                                    baseAmount = baseAmount * 10000;
                                }
                                commissionRate = Double.parseDouble(s.toString());
                                // Above 30 points, the hint shows and the sale button stays
                                // disabled. 3 points on 1,500,000 instead gives "45000".
                                if (commissionRate > 30) {
                                    commissionPointHint.setVisibility(View.VISIBLE);
                                } else {
                                    commissionPointHint.setVisibility(View.GONE);
                                    BigDecimal b1 = new BigDecimal(s.toString());
                                    BigDecimal b2 = new BigDecimal(baseAmount);
                                    BigDecimal b3 = new BigDecimal(100);
                                    commissionValue = b1.multiply(b2).divide(b3).toString();
                                }
                                commissionPriceInput.setText(commissionValue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // 编辑佣金金额，根据交易价计算出佣金点数填入commissionPointInput
                        try {
                            // 根据状态取不同的数据用作计算基准
                            baseAmount = 0;
                            if (orderStatus < 310) {
                                if (getAction() == 0) {
                                    baseAmount = houseDetail.getRentAmount(); // 租金
                                } else {
                                    baseAmount = houseDetail.getSaleAmount(); // 售价
                                }
                            } else if (dealPriceInput.length() > 0) {
                                baseAmount = Double.parseDouble(dealPriceInput.getText().toString());
                            }
                            if (baseAmount > 0) {
                                // 买卖时交易价以万元展示，需要转换为元
                                if (getAction() == 1) {
                                    baseAmount = baseAmount * 10000;
                                }
                                // With a base of 1,500,000, the limit is 450,000, so an amount of
                                // 500,000 shows the hint.
                                double currentCommissionMoney = Double.parseDouble(s.toString());
                                // 佣金点数 = 佣金金额 / 交易价 * 100，佣金金额超过交易价的30%时显示提示
                                if (currentCommissionMoney > (baseAmount * 0.3)) {
                                    commissionPriceHint.setVisibility(View.VISIBLE);
                                } else {
                                    commissionPriceHint.setVisibility(View.GONE);
                                    // 45000 on 1,500,000 gives 3.0, which Double.toString writes
                                    // into the point field as "3.0".
                                    commissionRate = (currentCommissionMoney / baseAmount) * 100;
                                    // 佣金点过小时设0
                                    if (commissionRate < 0.001) {
                                        // 1 yuan on 1,500,000 gives about 0.00007, which becomes
                                        // 0. A 0 then fails the above-0.01 check in
                                        // updateCommitButton.
                                        commissionRate = 0;
                                    }
                                    commissionValue = s.toString();
                                }
                                commissionPointInput.setText(Double.toString(commissionRate));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs after every non-empty edit, including the linkage writes above, so the button
            // state reflects both linked fields.
            updateCommitButton();
        }
    }
}
