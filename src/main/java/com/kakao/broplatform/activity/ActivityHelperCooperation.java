/*
 * Runs the screen for one cooperation order between a house-side broker and a customer-side
 * broker, from proposing the cooperation through the deal, its confirmation and its review. Input
 * comes first from the launching Intent (two AddHouseInfo items for a new proposal, or an order
 * id), then from server replies: each request goes out through HttpNewUtils and HttpProxy, and its
 * reply returns to handleMessage keyed by an R.id constant, which usually refetches the order
 * detail and redraws. The order's numeric status, combined with source (which side the current
 * broker is on) and action (1 for the sale flow, 0 for rent), decides in initBeginDetail which
 * panel, labels and buttons show. The single commit button keeps a string code in its tag, and
 * onClick branches on that tag to choose the next request or screen. While the user types,
 * afterTextChanged keeps the commission percentage and amount consistent with the price, and
 * checkCommit enables the button only when the inputs pass its checks.
 */
package com.kakao.broplatform.activity;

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
import com.kakao.broplatform.R;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.OrderDetailInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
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
 * Implements TextWatcher itself so that one watcher instance can be moved from field to field as
 * focus changes; edit_type records which field it is currently attached to.
 */
public class ActivityHelperCooperation extends BaseNewActivity
        implements TextWatcher {
    public static final String LOGTAG = "HelperCooperation";

    /**
     * source is 0 when the current broker is the order's HBroker and 1 when the CBroker (see
     * unInitSourceAndAction); action 1 selects the sale flow (sale amount, ten-thousand unit) and
     * 0 the rent flow. Both are written only by initSourceAndAction from tradeType, and stay 0 if
     * tradeType is outside 1..4.
     */
    private int source;
    private int action;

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

    /**
     * Set as soon as any request changes the order; onBackPressed returns it to the caller and
     * broadcasts a refresh, and the state-record screen reports the same flag back through request
     * 218.
     */
    boolean ifUpdate = false;
    /**
     * Read from the Intent; with no order id, only 0 and 3 open the blank proposal form, and any
     * other value fetches an existing order instead.
     */
    private int tradeState;
    /**
     * Encodes the source/action pair as 1..4; taken from the Intent first and recomputed from the
     * order detail once it arrives.
     */
    private int tradeType;
    /**
     * Only consulted when source is 0 and a cooperation is proposed: true sends the proposal
     * through the gateway request doTradeCooperateV3.
     */
    private boolean isDemand;
    /**
     * Either passed in the Intent or rebuilt from the server detail by initBeginData; initTitle,
     * the order-id fallbacks and the QR-code screen read them, so they must be non-null before
     * those run.
     */
    private AddHouseInfo houseItem, customItem;
    private double tmp;

    private RelativeLayout rlcustomdetail, rlhousedetail;
    private TextView tvcustomname, tvhousename, tvcustomdetail, tvhousedetail,
            tvTradeType;
    HeadBar headBar;
    private TextView editTextcommission;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_helper_cooperation_test);
        // 初始化合作详情界面
        lv_unbegin = (LinearLayout) findViewById(R.id.lv_unbegin);
        lv_begin = (LinearLayout) findViewById(R.id.lv_begin);
        btncommit = (Button) findViewById(R.id.btn_commit);
        rlcustomdetail = (RelativeLayout) findViewById(R.id.rl_custom_detail);
        tvcustomdetail = (TextView) findViewById(R.id.tv_custom_detail);
        rlhousedetail = (RelativeLayout) findViewById(R.id.rl_house_detail);
        tvhousedetail = (TextView) findViewById(R.id.tv_house_detail);
        tvTradeType = (TextView) findViewById(R.id.tvTradeType);

        tvcustomname = (TextView) findViewById(R.id.tv_custom_name);
        tvhousename = (TextView) findViewById(R.id.tv_house_name);

        myPopuWheelLayout = (PopuWheelClubLayout) findViewById(R.id.myPopuWheelLayout);
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initView() {
        // Defaults: state 0 (new proposal form) and tradeType 1, which initSourceAndAction turns
        // into source 0, action 1.
        tradeState = getIntent().getIntExtra("tradeState", 0);
        tradeType = getIntent().getIntExtra("tradeType", 1);
        isDemand = getIntent().getBooleanExtra("isDemand", false);

        // When true, the first loaded order is not drawn; handleMessage instead posts code 310 at
        // once and draws after the reply.
        isLook = getIntent().getBooleanExtra("isLook", false);
        Log.d(LOGTAG, "tradeState ==> " + tradeState);
        Log.d(LOGTAG, "isLook ==> " + isLook);

        // Must run before initEdit, listeners and initData, since all of them read getSource() or
        // getAction(); the values are provisional until the order detail recalculates tradeType.
        initSourceAndAction();
        initcommissionWheelLayout();
        initEdit();
        headBar.setTitleTvString(getString(R.string.helper_cooperation_cooperae_title));
        // Right-side button two opens the state-record screen in onClick, except while the commit
        // tag is "0".
        headBar.setRightBtnTwo(true);
        headBar.getBtnBack().setOnClickListener(this);
        headBar.setRightBtnTwoString(getString(R.string.helper_cooperation_cooperae_btntwo));

        // 等待同意详情页面
        tv_inner_t5 = (TextView) findViewById(R.id.tv_inner_t5);
        tv_inner_t7 = (TextView) findViewById(R.id.tv_inner_t7);
        tv_inner_t9 = (TextView) findViewById(R.id.tv_inner_t9);
        rl_unbegin_dealprice = (RelativeLayout) findViewById(R.id.rl_unbegin_dealprice);
        rl_unbegin_guohu = (RelativeLayout) findViewById(R.id.rl_unbegin_guohu);
        rl_unbegin_daikuan = (RelativeLayout) findViewById(R.id.rl_unbegin_daikuan);

        tv_house_look_hint = (TextView) findViewById(R.id.tv_house_look_hint);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        tv_commission_point_hint = (TextView) findViewById(R.id.tv_commission_point_hint);
        tv_commission_price_hint = (TextView) findViewById(R.id.tv_commission_price_hint);
        rl_unbegin_point = (RelativeLayout) findViewById(R.id.rl_unbegin_point);
        rl_begin_point = (RelativeLayout) findViewById(R.id.rl_begin_point);

        // 等到合作详情页面
        tv_deal_price = (TextView) findViewById(R.id.tv_deal_price);
        tv_commission_point = (TextView) findViewById(R.id.tv_commission_point);
        tv_commission_price = (TextView) findViewById(R.id.tv_commission_price);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_begin_guohu = (TextView) findViewById(R.id.tv_begin_guohu);
        tv_begin_daikuan = (TextView) findViewById(R.id.tv_begin_daikuan);
        tv_begin_comment = (TextView) findViewById(R.id.tv_begin_comment);
        tv_inner_comment = (TextView) findViewById(R.id.tv_inner_comment);

        rl_state = (RelativeLayout) findViewById(R.id.rl_state);
        tv_cooperation_begin_number = (TextView) findViewById(R.id.tv_cooperation_begin_number);
        tv_cooperation_state = (TextView) findViewById(R.id.tv_cooperation_state);
        tv_cooperation_deal_hint = (TextView) findViewById(R.id.tv_cooperation_deal_hint);

        // 成交详情页面
        rl_begin_dealprice = (RelativeLayout) findViewById(R.id.rl_begin_dealprice);
        rl_begin_guohu = (RelativeLayout) findViewById(R.id.rl_begin_guohu);
        rl_begin_daikuan = (RelativeLayout) findViewById(R.id.rl_begin_daikuan);
        tv_inner_deal_tv5 = (TextView) findViewById(R.id.tv_inner_deal_tv5);
        tv_inner_deal_tv7 = (TextView) findViewById(R.id.tv_inner_deal_tv7);
        tv_inner_deal_tv9 = (TextView) findViewById(R.id.tv_inner_deal_tv9);
        // 同意界面

        rl_agree = (RelativeLayout) findViewById(R.id.rl_agree);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        // 签约同一界面
        ll_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode);
        iv_qrcode = (ImageButton) findViewById(R.id.iv_qrcode);
        // 投诉界面
        ll_complaint = (LinearLayout) findViewById(R.id.ll_complaint);
        tv_complaint = (TextView) findViewById(R.id.tv_complaint);
    }

    @Override
    protected void initData() {
        // get house and custom data
        houseItem = (AddHouseInfo) getIntent().getSerializableExtra(
                "housedetail");
        customItem = (AddHouseInfo) getIntent().getSerializableExtra(
                "customdetail");
        orderId = getIntent().getStringExtra("orderId");
        // Normalised to "" because every later check compares orderId with "" to decide whether to
        // fall back to the items' own order ids.
        if (orderId == null) {
            orderId = "";
        }
        if ("".equals(orderId)) {
            // Without an order id but with a state other than 0 or 3, the detail is fetched using
            // customItem's or houseItem's order id, picked by source.
            if (tradeState != 0 && tradeState != 3) {
                getOrderDetail(true);
            } else {
                initTitle();
                // Tag "0" marks a proposal with no order yet: the right-side button then does
                // nothing, and the commit button falls through to the branch that proposes the
                // cooperation.
                btncommit.setTag("0");
                initUnbeginDetail();
                // Complaints need an order, so the entry stays hidden until handleMessage loads
                // one.
                ll_complaint.setVisibility(View.GONE);

            }
        } else {
            getOrderDetail(true);
        }

    }

    @Override
    protected void setListener() {
        headBar.setBtnTwoAction(this);
        btncommit.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);
        // The button starts disabled; checkCommit or a status case in initBeginDetail enables it
        // later.
        btncommit.setEnabled(false);
        editTextcommission.setOnClickListener(this);
        rlhousedetail.setOnClickListener(this);
        rlcustomdetail.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives every HTTP reply posted to handler: message.what is the R.id given to HttpNewUtils
     * and message.obj the parsed KResponseResult, which may be null. Returning false leaves the
     * message for any other callback.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message message) {
        KResponseResult response = (KResponseResult) message.obj;
        // Both proposal requests, plain and gateway, end here; their data is the new order id
        // because both declare KResponseResult<String>.
        if (message.what == R.id.get_trade_cooperate_v2 || message.what == R.id.demand_sent_customer) {
            // 合作成功
            if (response != null && response.getData() != null) {
                ifUpdate = true;
                orderId = (String) response.getData();
                // Refetching without a loading overlay replaces the blank form with the server's
                // view of the new order.
                getOrderDetail(false);
            }

        } else if (message.what == R.id.get_order_detail_v2) {
            // Only code 0 counts as success; other codes and a null data field leave the screen as
            // it is.
            if (response != null && response.getCode() == 0) {
                mOrderDetailInfo = (OrderDetailInfo) response.getData();
                if (mOrderDetailInfo != null) {
                    // orderId is set from the detail so later requests stop falling back to the
                    // items' order ids.
                    orderId = "" + mOrderDetailInfo.getId();
                    orderStatus = mOrderDetailInfo.getOrderStatus();
                    postState = "" + orderStatus;
                    // Order matters: unInitSourceAndAction rewrites tradeType from which party the
                    // current broker is, and initSourceAndAction turns that into source and
                    // action, which every renderer below reads.
                    unInitSourceAndAction();
                    initSourceAndAction();
                    // Replaces the Intent's items with values from the server so initTitle shows
                    // the order as stored.
                    initBeginData();
                    ll_complaint.setVisibility(View.VISIBLE);
                    // In look mode, code 310 is posted instead of drawing; the reply below clears
                    // isLook, so the following detail fetch draws normally.
                    if (isLook == false) {
                        initBeginDetail();
                    } else {
                        updateOrderStatus(true, "310");
                    }
                }
            }
        } else if (message.what == R.id.set_update_order_status_v2) {
            // 状态列表更新成功
            ifUpdate = true;
            // Look mode ends after the first status update so later detail replies render the
            // screen.
            isLook = false;
            if (response != null) {
                // Code 2 shows the server's message; if the failed post was a deal submission (400
                // or 401) the comment, loan and transfer inputs are cleared, because do_Begin_v2
                // prefers non-empty typed text over server values and would otherwise show the
                // rejected input.
                if (response.getCode() == 2) {
                    ToastUtils.show(context, response.getMessage());
                    if ("401".equals(postState) || "400".equals(postState)) {
                        editTextcomment.setText("");
                        editText_daikuan.setText("");
                        editText_guohu.setText("");
                    }
                    getOrderDetail(false);

                } else {
                    // Any other code refetches without a message; a null response does nothing, so
                    // the screen keeps its current state.
                    getOrderDetail(false);
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK with the ifUpdate flag, whether or not anything
        // changed.
        Intent it = new Intent();
        it.putExtra("ifUpdate", ifUpdate);
        setResult(RESULT_OK, it);

        if (ifUpdate) {
            BaseResponse response = new BaseResponse();
            response.setWhat(10086);
            response.setCmd(10086);
            // When the order changed, other views registered with TViewWatcher are notified with a
            // response whose what and cmd are both 10086.
            TViewWatcher.newInstance().notifyAll(response);
        }

        finish();
    }

    /**
     * 点击右上角状态记录,提交(合作,取消合作,确认合作,)
     */
    @Override
    public void onClick(View v) {
        // Handles the screen's own buttons and also the reason images of the refuse-deal dialog,
        // which showRefuseDealDialog wires to this same listener.
        int id = v.getId();
        if (id == R.id.rvBack) {
            onBackPressed();

        } else if (id == R.id.tbRightBtnTwo) { // 状态记录
            // With tag "0" no order exists yet, so the state record is not opened.
            if ("0".equals(btncommit.getTag())) {
            } else {
                Intent intent = new Intent();
                // Same order-id fallback as the request methods: with no known id, source 0 reads
                // customItem and source 1 reads houseItem.
                if ("".equals(orderId)) {
                    if (getSource() == 0) {
                        intent.putExtra("orderId", "" + customItem.getOrderId());
                    } else {
                        intent.putExtra("orderId", "" + houseItem.getOrderId());
                    }
                } else {
                    intent.putExtra("orderId", "" + orderId);
                }
                if (getSource() == 0) {
                    // Passes the customer-side broker name when source is 0 and the house-side
                    // name otherwise.
                    intent.putExtra("name", "" + customItem.getBrokerName());
                } else {
                    intent.putExtra("name", "" + houseItem.getBrokerName());
                }
                intent.putExtra("tag", "" + btncommit.getTag());
                intent.setClass(ActivityHelperCooperation.this,
                        ActivityHelperStateRecord.class);
                // Request 218: onActivityResult closes this screen too when the state record
                // reports ifUpdate.
                startActivityForResult(intent, 218);
            }

        } else if (id == R.id.btn_commit) {
            // The tag was set by initBeginDetail, do_unBegin_v2 or initData; each code picks one
            // action, and the comment on each branch names it.
            if ("130".equals(btncommit.getTag())) { // 取消合作
                updateOrderStatus(true, "130");

            } else if ("430".equals(btncommit.getTag())) { // 取消成交
                updateOrderStatus(true, "430");

            } else if ("310".equals(btncommit.getTag())) { // 带签名看房确认
                showLookConfirmDialog();

            } else if ("400".equals(btncommit.getTag())) { // 重新提交成交
                // Tags 400 and 401 only switch to the editable deal form; do_unBegin_v2 sets tag
                // 402, so the actual request goes out on the next click.
                do_unBegin_v2();

            } else if ("401".equals(btncommit.getTag())) { // 再次申请成交
                do_unBegin_v2();

            } else if ("402".equals(btncommit.getTag())) { // 申请成交
                // Example: the house side (source 0) submits postCode 400 and the customer side
                // 401; initBeginDetail then shows the submitter a cancel button (430) and the
                // other party the agree and refuse buttons.
                if (getSource() == 0) {
                    updateDealOrderStatus(true, "400");

                } else {
                    updateDealOrderStatus(true, "401");
                }

            } else if ("500".equals(btncommit.getTag()) || "501".equals(btncommit.getTag())
                    || "502".equals(btncommit.getTag())) {
                Intent intent = new Intent(ActivityHelperCooperation.this,
                        OrderCommentActivity.class);
                intent.putExtra("orderId", orderId);
                // 500 and 501 open a new review with preCode 410 and the tag as postCode; 502
                // opens the screen without the add flag.
                if ("500".equals(btncommit.getTag()) || "501".equals(btncommit.getTag())) {
                    // 添加评论
                    intent.putExtra("isAddComment", true);
                    intent.putExtra("preCode", "410");
                    intent.putExtra("postCode", "" + btncommit.getTag());
                } else {
                    intent.putExtra("isAddComment", false);
                }

                // parseInt throws NumberFormatException if the cached broker id is not a decimal
                // integer. mOrderDetailInfo is loaded here because only initBeginDetail sets these
                // tags.
                int mId = Integer.parseInt(UserCache.getInstance().getBrokerID());
                if (mId == mOrderDetailInfo.getCBrokerId()) {
                    // 当前用户是客源方,回传房源方信息
                    intent.putExtra("isBuyAndApplyRent", true);
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getHBrokerId());
                    intent.putExtra("picUrl", mOrderDetailInfo.getHPicUrl());
                    intent.putExtra("levelName", mOrderDetailInfo.getHLevelName());
                    intent.putExtra("company", mOrderDetailInfo.getHCompany());
                    intent.putExtra("brokerName", mOrderDetailInfo.getHBrokerName());
                } else if (mId != mOrderDetailInfo.getHBrokerId()) {
                    return;
                }  else {
                    // 当前用户是房源方,回传客源方信息
                    intent.putExtra("isBuyAndApplyRent", false);
                    intent.putExtra("brokerId", "" + mOrderDetailInfo.getCBrokerId());
                    intent.putExtra("picUrl", mOrderDetailInfo.getCPicUrl());
                    intent.putExtra("levelName", mOrderDetailInfo.getCLevelName());
                    intent.putExtra("company", mOrderDetailInfo.getCCompany());
                    intent.putExtra("brokerName", mOrderDetailInfo.getCBrokerName());
                }
                // Request 213: a successful review marks ifUpdate and refetches the order.
                startActivityForResult(intent, 213);

            } else if (!"500".equals(btncommit.getTag()) && !"501".equals(btncommit.getTag())
                    && !"502".equals(btncommit.getTag())) { // 发起合作
                if (getSource() == 0) {
                    // Source 0 takes both ids from customItem; isDemand alone chooses the gateway
                    // request over the plain one.
                    if (isDemand) {
                        doTradeCooperateV3(customItem.getHouseId(),
                                customItem.getCustomerId(), "" + hCommission,
                                "" + cCommission);
                    } else {
                        doTradeCooperate(customItem.getHouseId(),
                                customItem.getCustomerId(), "" + hCommission,
                                "" + cCommission);
                    }
                } else {
                    doTradeCooperate(houseItem.getHouseId(),
                            houseItem.getCustomerId(), "" + hCommission,
                            "" + cCommission);
                }

            }

        } else if (id == R.id.btn_agree) {// 同意
            // Below 310 the order is still at the cooperation stage, so agree posts 110 and refuse
            // 120; from 310 on it is a deal, so agree posts 410 and refuse opens the reason
            // dialog, which posts 420.
            if (orderStatus < 310) {// 同意合作
                updateOrderStatus(true, "110");

            } else {// 同意成交
                updateOrderStatus(true, "410");
            }

        } else if (id == R.id.btn_refuse) {
            if (orderStatus < 310) {// 拒绝合作
                updateOrderStatus(true, "120");

            } else {// 拒绝成交
                showRefuseDealDialog();
            }

        } else if (id == R.id.iv_qrcode) {
            // 图片
            Intent intent = new Intent();
            intent.setClass(context, ActivityHelpLookQrcode.class);
            // Needs the loaded detail and both items; request 216 refetches the order when the QR
            // screen returns RESULT_OK.
            intent.putExtra("strCode", mOrderDetailInfo.getId());
            intent.putExtra("type", tradeType);
            intent.putExtra("house", houseItem.getBrokerName());// 房源
            intent.putExtra("custom", customItem.getBrokerName());// 客源
            startActivityForResult(intent, 216);

        } else if (id == R.id.editText_commission) {
            // Hides the soft keyboard before the wheel appears.
            PublicUtils.KeyBoardHiddent(ActivityHelperCooperation.this);
            // The labels are built only on the first open, since the guard checks
            // commissionAllStrs, which gains its single list here. Positions 0..8 match the cases
            // in the wheel's confirm callback, which map them to ratios.
            if (commissionAllStrs.size() == 0) {// 初始化数据
                commissionItems.add(getString(R.string.helper_cooperation_commission_point0)
                        + getString(R.string.helper_cooperation_commission_point_use3));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point1)
                        + getString(R.string.helper_cooperation_commission_point_use2));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point2)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point3)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point4)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point5)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point6)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point7)
                        + getString(R.string.helper_cooperation_commission_point_use1));
                commissionItems.add(getString(R.string.helper_cooperation_commission_point8)
                        + getString(R.string.helper_cooperation_commission_point_use2));
                commissionAllStrs.add(commissionItems);
                myPopuWheelLayout.setCurrentNumbers(new int[]{6});
            }
            myPopuWheelLayout.showSheelView(context, commissionInts,
                    commissionAllStrs);

            myPopuWheelLayout
                    .setWheelTitle(getString(R.string.helper_cooperation_commission_hint));
            // Each open restores the last confirmed position kept in commissionSelect.
            myPopuWheelLayout.setCurrentNumbers(commissionSelect);
            myPopuWheelLayout.toggle();

        } else if (id == R.id.tv_complaint) {
            Intent intent = new Intent(context, ComplaintAddActivity.class);
            intent.putExtra("orderId", orderId);
            // Source 0 sends false and source 1 true; any other source sends neither extra.
            if (getSource() == 0) {
                intent.putExtra("isBuyAndApplyRent", false);
            } else if (getSource() == 1) {
                intent.putExtra("isBuyAndApplyRent", true);
            }
            startActivity(intent);
        } else if (id == R.id.iv_reason1 || id == R.id.iv_reason2
                || id == R.id.iv_reason3 || id == R.id.iv_reason4
                || id == R.id.iv_reason5) {
            // iv_choose_refuse_reason holds the chosen image's view id (0 means none); the earlier
            // choice is found in refuse_layout and reset to the white circle before the new one is
            // highlighted.
            if (iv_choose_refuse_reason != 0) {
                refuse_layout.findViewById(iv_choose_refuse_reason).setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.circle_white_bg));
            }
            iv_choose_refuse_reason = id;
            v.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.zs_btn_selected));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; the request code tells which child screen answered.
        if (resultCode == RESULT_OK) {
            if (requestCode == 216) {
                getOrderDetail(true);

            } else if (requestCode == 213) {
                ifUpdate = true;
                getOrderDetail(true);

            } else if (requestCode == 217) {
                // Request 217 passes the child's data to this screen's caller and closes.
                setResult(RESULT_OK, data);
                finish();

            } else if (requestCode == 218) {
                // Request 218 closes this screen only when the state record reports ifUpdate,
                // passing its data up.
                if (data != null) {
                    boolean childBack = data.getBooleanExtra("ifUpdate", false);
                    if (childBack) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }

            }
        }

    }

    /**
     * Mapping: tradeType 1 gives source 0, action 1; 2 gives 0, 0; 3 gives 1, 1; 4 gives 1, 0. Any
     * other value leaves source and action untouched.
     */
    private void initSourceAndAction() {
        switch (tradeType) {
            case 1:
                setSource(0);
                setAction(1);
                break;
            case 2:
                setSource(0);
                setAction(0);
                break;
            case 3:
                setSource(1);
                setAction(1);
                break;
            case 4:
                setSource(1);
                setAction(0);
                break;
        }
    }

    /**
     * Inverts the mapping above from the loaded order: being the HBroker gives tradeType 1 or 2
     * (source 0), being the CBroker 3 or 4 (source 1), with the order's action 0 picking the rent
     * variant. If the current broker is neither, tradeType keeps its Intent value.
     */
    private void unInitSourceAndAction() {
        // parseInt throws NumberFormatException if the cached broker id is not numeric, which
        // would abort the redraw in handleMessage.
        if (mOrderDetailInfo.getHBrokerId() == Integer
                .parseInt(UserCache.getInstance().getBrokerID())) {
            if (mOrderDetailInfo.getAction() == 0) {
                tradeType = 2;
            } else {
                tradeType = 1;
            }
        } else if (mOrderDetailInfo.getCBrokerId() == Integer
                .parseInt(UserCache.getInstance().getBrokerID())) {
            if (mOrderDetailInfo.getAction() == 0) {
                tradeType = 4;
            } else {
                tradeType = 3;
            }
        }
    }

    /**
     * Fills the two header cards from houseItem and customItem; action 1 uses the ten-thousand
     * unit and sale amount, action 0 the per-month unit and rent amount.
     */
    private void initTitle() {// 初始化头部信息
        String unit_area = context.getString(R.string.club_cell_area);
        String unit_price = "";
        String unit_type = "";
        float house_amount = 0f;

        tvhousename.setText(houseItem.getBrokerName());
        tvcustomname.setText(customItem.getBrokerName());
        if (getAction() == 1) {
            unit_price = context.getString(R.string.club_cell_wan);
            unit_type = context.getString(R.string.club_home_helper_buy);
            tvTradeType.setText(getString(R.string.helper_cooperation_deal));
            house_amount = houseItem.getSaleAmount();

        } else {
            unit_price = context.getString(R.string.house_detail_unit_yuan_month);
            unit_type = context.getString(R.string.club_home_helper_apply);
            tvTradeType.setText(getString(R.string.helper_cooperation_rent));
            house_amount = houseItem.getRentAmount();

        }

        String start_price = "";
        String end_price = "";
        // An end quote of -1 means no upper bound: start 100, end -1 gives the start with the unit
        // and the "unlimited" string; start 100, end 200 gives "100" and "200" plus the unit, so
        // the unit sits on the end value.
        if (customItem.getEndQuote() == -1) {
            start_price = customItem.getStartQuote() + unit_price;
            end_price = context.getString(R.string.club_cell_unlimit);
        } else {
            start_price = customItem.getStartQuote() + "";
            end_price = customItem.getEndQuote() + unit_price;
        }

        String start_area = "";
        String end_area = "";
        // Same -1 rule for the area range, using the area unit.
        if (customItem.getEndArea() == -1) {
            start_area = customItem.getStartArea() + unit_area;
            end_area = context.getString(R.string.club_cell_unlimit);
        } else {
            start_area = customItem.getStartArea() + "";
            end_area = customItem.getEndArea() + unit_area;
        }

        // The argument order must match the placeholders in the format string resources; a
        // mismatch raises an exception from String.format.
        tvhousedetail.setText(String.format(
                getString(R.string.helper_cooperation_house_detail),
                houseItem.getVillageName(), houseItem.getSTCWY(), house_amount,
                unit_price, houseItem.getCoveredArea(),
                houseItem.getHouseType(), houseItem.getPropertyTypeName()));

        tvcustomdetail
                .setText(String.format(
                        getString(R.string.helper_cooperation_custom_detail),
                        customItem.getOwnerName(), customItem.getOwnerSexName(),
                        unit_type, customItem.getSTCWY(), start_price,
                        end_price, start_area, end_area));
    }

    // ll_begin状态详情
    private void do_begin_v1() {
        // Shows the read-only panel with cooperation labels; the deal rows are hidden at the end,
        // so do_Begin_v2 must reveal them again after calling this.
        headBar.setTitleTvString(getString(R.string.helper_cooperation_house_title));
        lv_unbegin.setVisibility(View.GONE);
        lv_begin.setVisibility(View.VISIBLE);
        rl_state.setVisibility(View.VISIBLE);

        tv_inner_deal_tv5.setText(getString(R.string.helper_cooperation_house_tv5_with_colon));
        tv_inner_deal_tv7.setText(getString(R.string.helper_cooperation_house_tv7_with_colon));
        tv_inner_deal_tv9.setText(getString(R.string.helper_cooperation_house_tv9_with_colon));
        tv_inner_comment.setText(getString(R.string.helper_cooperation_house_tv11));

        // The rent flow has no percentage, transfer or loan, so those rows are hidden; the sale
        // flow shows the percentage with its suffix.
        if (getAction() == 0) {
            rl_begin_point.setVisibility(View.GONE);
            rl_begin_guohu.setVisibility(View.GONE);
            rl_begin_daikuan.setVisibility(View.GONE);

        } else {
            tv_commission_point.setText(mOrderDetailInfo.getCommissionTotalPerc()
                    + getString(R.string.helper_cooperation_qota));
        }
        tv_commission_price.setText(mOrderDetailInfo.getCommissionTotalPrice()
                + getString(R.string.club_cell_yuan));
        tv_cooperation_begin_number
                .setText(getString(R.string.helper_cooperation_cooperae_id)
                        + mOrderDetailInfo.getOrderNo());
        // The ratios are doubles cast to int, so 6.0 and 4.0 show as "6:4"; any fraction is
        // dropped.
        tv_commission
                .setText((int) mOrderDetailInfo.getHCommission() + ":" + (int) mOrderDetailInfo.getCCommission()
                        + getString(R.string.helper_cooperation_commission_point_h));

        // 记录创建的日期
        String[] datetime = mOrderDetailInfo.getCreateTime().split(" ");
        tvtime.setText(datetime[0]);
        tv_begin_comment.setText(mOrderDetailInfo.getMemo()); // 留言

        tv_cooperation_begin_number.setVisibility(View.VISIBLE);
        // These rows belong to the deal stage and stay hidden for every cooperation status.
        rl_begin_dealprice.setVisibility(View.GONE);
        rl_begin_guohu.setVisibility(View.GONE);
        rl_begin_daikuan.setVisibility(View.GONE);
        tv_cooperation_deal_hint.setText("");
    }

    // ll_unbegin状态详情
    private void do_unBegin_v2() {
        // Switches to the editable form for applying a deal, prefilled from the loaded order, with
        // the date set to today in yyyy-MM-dd.
        lv_unbegin.setVisibility(View.VISIBLE);
        lv_begin.setVisibility(View.GONE);
        ll_qrcode.setVisibility(View.GONE);
        rl_agree.setVisibility(View.GONE);
        rl_state.setVisibility(View.VISIBLE);

        tv_inner_t5.setText(getString(R.string.helper_cooperation_deal_tv5));
        tv_inner_t7.setText(getString(R.string.helper_cooperation_deal_tv7));
        tv_inner_t9.setText(getString(R.string.helper_cooperation_deal_tv9));

        tv_house_look_hint.setVisibility(View.GONE);
        rl_unbegin_dealprice.setVisibility(View.VISIBLE);
        rl_unbegin_guohu.setVisibility(View.VISIBLE);
        rl_unbegin_daikuan.setVisibility(View.VISIBLE);

        headBar.setTitleTvString(getString(R.string.helper_cooperation_deal_title));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new java.util.Date());
        tvtime.setText(date);
        // Focusing the deal price runs its focus listener, which attaches the text watcher with
        // edit_type 1.
        editTextDealPrice.requestFocus();

        // Rent hides percentage, transfer and loan and gives the amount field a rent hint; sale
        // prefills the percentage from the order.
        if (getAction() == 0) {
            rl_unbegin_point.setVisibility(View.GONE);
            rl_unbegin_guohu.setVisibility(View.GONE);
            rl_unbegin_daikuan.setVisibility(View.GONE);
            editTextcommissionprice.setHint(getString(R.string.helper_cooperation_commission_price_rent_hint));

        } else {
            editTextcommissionpoint.setText(mOrderDetailInfo
                    .getCommissionTotalPerc());
        }
        editTextcommissionprice.setText(mOrderDetailInfo
                .getCommissionTotalPrice());
        editTextcommission
                .setText((int) mOrderDetailInfo.getHCommission() + ":" + (int) mOrderDetailInfo.getCCommission()
                        + getString(R.string.helper_cooperation_commission_point_h));
        // The ratio is seeded from the order so the deal request repeats the agreed split unless
        // the wheel changes it.
        hCommission = (int) mOrderDetailInfo.getHCommission();
        cCommission = (int) mOrderDetailInfo.getCCommission();

        tv_cooperation_begin_number
                .setText(getString(R.string.helper_cooperation_cooperae_id)
                        + mOrderDetailInfo.getOrderNo());

        tv_cooperation_begin_number.setVisibility(View.VISIBLE);
        tv_cooperation_deal_hint
                .setText(getString(R.string.helper_cooperation_deal_hint));
        editTextcomment.setText(mOrderDetailInfo.getMemo());
        if (getAction() == 0) {
            tv_price_unit
                    .setText(getString(R.string.house_detail_unit_yuan_month));
        }
        // Tag 402 makes the next click send updateDealOrderStatus with 400 or 401 by source.
        btncommit.setTag("402");
        // orderStatus is at least 310 here, so checkCommit applies the deal-stage rules to the
        // prefilled values.
        checkCommit();
    }

    // ll_Begin最新状态详情
    private void do_Begin_v2() {
        // Builds on the cooperation panel, then switches the title and labels to the deal stage
        // and shows the deal rows hidden by do_begin_v1.
        do_begin_v1();
        headBar.setTitleTvString(getString(R.string.helper_cooperation_deal_title));

        // Sale shows the price in the deal unit plus transfer and loan; rent shows the per-month
        // price and keeps those rows hidden.
        if (getAction() == 1) {
            tv_deal_price.setText(mOrderDetailInfo.getHammerPrice() + getString(R.string.helper_cooperation_deal_unit));
            // Text still in the input fields wins over server values, so a just-submitted deal
            // shows what was typed; handleMessage clears the fields after a failed deal post.
            if (editText_guohu.getText().toString().length() > 0) {
                tv_begin_guohu.setText(editText_guohu.getText().toString());
            } else {
                tv_begin_guohu.setText(mOrderDetailInfo.getTransferName());
            }
            if (editText_daikuan.getText().toString().length() > 0) {
                tv_begin_daikuan.setText(editText_daikuan.getText().toString());
            } else {
                tv_begin_daikuan.setText(mOrderDetailInfo.getLoanName());
            }

            rl_begin_guohu.setVisibility(View.VISIBLE);
            rl_begin_daikuan.setVisibility(View.VISIBLE);

        } else {
            tv_deal_price.setText(mOrderDetailInfo.getHammerPrice() + getString(R.string.house_detail_unit_yuan_month));
            rl_begin_guohu.setVisibility(View.GONE);
            rl_begin_daikuan.setVisibility(View.GONE);
        }
        if (editTextcomment.getText().toString().length() > 0) {
            tv_begin_comment.setText(editTextcomment.getText().toString());
        } else {
            tv_begin_comment.setText(mOrderDetailInfo.getMemo());
        }

        tv_inner_deal_tv5.setText(getString(R.string.helper_cooperation_deal_tv5_with_colon));
        tv_inner_deal_tv7.setText(getString(R.string.helper_cooperation_deal_tv7_with_colon));
        tv_inner_deal_tv9.setText(getString(R.string.helper_cooperation_deal_tv9_with_colon));
        tv_inner_comment.setText(getString(R.string.helper_cooperation_deal_comment));

        rl_begin_dealprice.setVisibility(View.VISIBLE);
        // Overwrites do_begin_v1's text with the raw values, without the percent or yuan suffix.
        tv_commission_point.setText(mOrderDetailInfo.getCommissionTotalPerc());
        tv_commission_price.setText(mOrderDetailInfo.getCommissionTotalPrice());
        tv_cooperation_deal_hint.setText("");
    }

    private void initUnbeginDetail() {
        // Sets up the blank proposal form: today's date, no percentage row for rent, and a default
        // ratio.
        lv_unbegin.setVisibility(View.VISIBLE);
        lv_begin.setVisibility(View.GONE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new java.util.Date());
        tvtime.setText(date);

        if (getAction() == 0) {
            rl_unbegin_point.setVisibility(View.GONE);
            editTextcommissionprice.setHint(getString(R.string.helper_cooperation_commission_price_rent_hint));
        }
        editTextcommission
                .setText(getString(R.string.helper_cooperation_commission_point0));
        // 5:5 matches wheel position 0 and the point0 label shown above.
        hCommission = 5;
        cCommission = 5;
        tv_cooperation_deal_hint.setText("");
    }

    private void initBeginData() {
        // Fresh objects are built from the detail, so values from the Intent are discarded; the
        // items' own order ids stay unset, which is fine because orderId is non-empty by now.
        houseItem = new AddHouseInfo();
        customItem = new AddHouseInfo();

        houseItem.setBrokerId(mOrderDetailInfo.getHBrokerId());
        houseItem.setBrokerName(mOrderDetailInfo.getHBrokerName());
        houseItem.setCommission(mOrderDetailInfo.getHCommission() + "");
        houseItem.setCoveredArea(mOrderDetailInfo.getHArea());
        houseItem.setSaleAmount(mOrderDetailInfo.getHAmount());
        // The single HAmount goes into both sale and rent amounts so initTitle and
        // afterTextChanged read it whichever action applies.
        houseItem.setRentAmount(mOrderDetailInfo.getHAmount());
        houseItem.setPropertyTypeName(mOrderDetailInfo.getPropertyTypeName());
        houseItem.setVillageName(mOrderDetailInfo.getHVillageName());
        houseItem.setSTCWY(mOrderDetailInfo.getHSTCWY());
        houseItem.setHouseType(mOrderDetailInfo.getHHouseType());

        customItem.setBrokerName(mOrderDetailInfo.getCBrokerName());
        customItem.setBrokerId(mOrderDetailInfo.getCBrokerId());
        customItem.setSTCWY(mOrderDetailInfo.getCSTCWY());
        customItem.setStartArea(mOrderDetailInfo.getCStartArea());
        customItem.setEndArea(mOrderDetailInfo.getCEndArea());
        customItem.setStartQuote(mOrderDetailInfo.getCStartQuote());
        customItem.setEndQuote(mOrderDetailInfo.getCEndQuote());
        customItem.setOwnerName(mOrderDetailInfo.getCOwnerName());
        customItem.setOwnerSexName(mOrderDetailInfo.getCOwnerSexName());

    }

    // 根据订单状态和当前身份(房源方/客源方)刷新界面
    private void initBeginDetail() {
        initTitle();
        // Source 0: the current broker is the house side.
        if (getSource() == 0) {
            switch (orderStatus) {
                case 100:
                    do_begin_v1();
                    // Status 100: if the order's own source equals this side, this broker proposed
                    // it and may cancel (tag 130); otherwise the agree and refuse buttons appear
                    // and the commit button is hidden.
                    if (mOrderDetailInfo.getSource() == 0) {
                        btncommit.setTag("130");
                        btncommit.setVisibility(View.VISIBLE);
                        updateCommitButtonState(R.drawable.helper_white_bg, R.color.black3,
                                true, getString(R.string.helper_cooperation_cooperae_cancel));
                        updateOrderStatusName(R.color.cl_0091e8,
                                getString(R.string.helper_cooperation_cooperae_wait_allow));
                    } else {
                        btncommit.setTag("100");
                        btncommit.setVisibility(View.GONE);
                        rl_agree.setVisibility(View.VISIBLE);
                        updateOrderStatusName(R.color.cl_0091e8,
                                "客源方" + getString(R.string.helper_cooperation_cooperae_apply));
                    }
                    break;
                case 110:
                    do_begin_v1();
                    // Status 110: the house side gets the look-confirm button (tag 310), which
                    // opens showLookConfirmDialog.
                    btncommit.setTag("310");
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    tv_house_look_hint.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_cooperae_look_confirm));
                    updateOrderStatusName(R.color.green,
                            getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                case 120:
                    do_begin_v1();
                    // Statuses 120, 130 and 600 show a disabled grey button and keep whatever tag
                    // was there, so nothing can be clicked through.
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_cooperae_cancel_hint));
                    break;
                case 130:
                    do_begin_v1();
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    tv_cooperation_state.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 310:
                    do_begin_v1();
                    // Status 310: tag 400 opens the deal form on the next click.
                    btncommit.setTag("400");
                    tv_house_look_hint.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 400:
                    do_Begin_v2();
                    // Status 400 on the house side means this side applied, so it may cancel with
                    // 430 while the status line shows waiting.
                    btncommit.setTag("430");
                    updateCommitButtonState(R.drawable.helper_white_bg, R.color.black3,
                            true, getString(R.string.helper_cooperation_deal_cancel));
                    updateOrderStatusName(R.color.cl_0091e8,
                            getString(R.string.helper_cooperation_cooperae_wait_allow));
                    break;
                case 401:
                    do_Begin_v2();
                    // Status 401 means the customer side applied; agree posts 410 and refuse opens
                    // the reason dialog, since orderStatus is at least 310.
                    btncommit.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.VISIBLE);
                    btn_agree.setText("同意成交");
                    updateOrderStatusName(R.color.cl_0091e8,
                            "客源方" + getString(R.string.helper_cooperation_deal_applying));
                    break;
                case 410:
                    do_Begin_v2();
                    // Statuses 410 and 500 let the house side add a review (tag 501); 501 and 502
                    // below switch to viewing reviews (tag 502).
                    btncommit.setTag("501");
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_assess));
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 420:
                    do_begin_v1();
                    // A refused (420) or cancelled (430) deal returns to the read-only panel with
                    // tag 400, so the house side can apply again.
                    btncommit.setTag("400");
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_deal_refuse_hint));
                    break;
                case 430:
                    do_begin_v1();
                    btncommit.setTag("400");
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 500:
                    do_Begin_v2();
                    btncommit.setTag("501");
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_assess));
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 501:
                case 502:
                    do_Begin_v2();
                    btncommit.setTag("502");
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    break;
                case 600:
                    do_begin_v1();
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_cooperae_close));
                    break;
            }
        } else {
            // Source 1: the current broker is the customer side; the codes mirror the house side
            // with 401 for its own deal application and 500 for its review.
            switch (orderStatus) {
                case 100:
                    do_begin_v1();
                    // Here source 1 means this side proposed the order and may cancel it.
                    if (mOrderDetailInfo.getSource() == 1) {
                        btncommit.setTag("130");
                        btncommit.setVisibility(View.VISIBLE);
                        updateCommitButtonState(R.drawable.helper_white_bg, R.color.black3,
                                true, getString(R.string.helper_cooperation_cooperae_cancel));
                        updateOrderStatusName(R.color.cl_0091e8,
                                getString(R.string.helper_cooperation_cooperae_wait_allow));
                    } else {
                        btncommit.setTag("100");
                        btncommit.setVisibility(View.GONE);
                        rl_agree.setVisibility(View.VISIBLE);
                        updateOrderStatusName(R.color.cl_0091e8,
                                "房源方" + getString(R.string.helper_cooperation_cooperae_apply));
                    }
                    break;
                case 110:
                    do_begin_v1();
                    btncommit.setTag("310");
                    // At 110 the customer side sees the QR code and a disabled button; progress to
                    // 310 comes from the house side confirming the viewing.
                    ll_qrcode.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_applydone));
                    updateOrderStatusName(R.color.green,
                            getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                case 120:
                    do_begin_v1();
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_cooperae_cancel_hint));
                    break;
                case 130:
                    do_begin_v1();
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    tv_cooperation_state.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 310:
                    do_begin_v1();
                    // Status 310: tag 401 opens the deal form; the QR code stays visible.
                    btncommit.setTag("401");
                    ll_qrcode.setVisibility(View.VISIBLE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    updateOrderStatusName(R.color.green,
                            getString(R.string.helper_cooperation_cooperae_done_hint));
                    break;
                case 400:
                    // Status 400 means the house side applied, so agree and refuse replace the
                    // commit button.
                    do_Begin_v2();
                    ll_qrcode.setVisibility(View.GONE);
                    btncommit.setVisibility(View.GONE);
                    btn_agree.setText("同意成交");
                    rl_agree.setVisibility(View.VISIBLE);
                    updateOrderStatusName(R.color.cl_0091e8,
                            "房源方" + getString(R.string.helper_cooperation_deal_applying));
                    break;
                case 401:
                    do_Begin_v2();
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    // Status 401 means this side applied and may cancel with 430.
                    btncommit.setTag("430");
                    updateCommitButtonState(R.drawable.helper_white_bg, R.color.black3,
                            true, getString(R.string.helper_cooperation_deal_cancel));
                    updateOrderStatusName(R.color.cl_0091e8,
                            getString(R.string.helper_cooperation_cooperae_wait_allow));
                    break;
                case 410:
                    do_Begin_v2();
                    // Statuses 410 and 501 give the customer side tag 500 to add a review; 500 and
                    // 502 give tag 502 to view reviews.
                    btncommit.setTag("500");
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_assess));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 420:
                    do_begin_v1();
                    // After a refused or cancelled deal, tag 401 lets the customer side apply
                    // again, with the QR code visible.
                    btncommit.setTag("401");
                    ll_qrcode.setVisibility(View.VISIBLE);
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_deal_refuse_hint));
                    break;
                case 430:
                    do_begin_v1();
                    btncommit.setTag("401");
                    ll_qrcode.setVisibility(View.VISIBLE);
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_blue_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_applydone));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 500:
                    do_Begin_v2();
                    btncommit.setTag("502");
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    break;
                case 501:
                    do_Begin_v2();
                    btncommit.setTag("500");
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_assess));
                    tv_cooperation_state.setVisibility(View.GONE);
                    break;
                case 502:
                    do_Begin_v2();
                    btncommit.setTag("502");
                    btncommit.setVisibility(View.VISIBLE);
                    updateCommitButtonState(R.drawable.helper_orange_bg, R.color.white,
                            true, getString(R.string.helper_cooperation_deal_look_look_assess));
                    ll_qrcode.setVisibility(View.GONE);
                    rl_agree.setVisibility(View.GONE);
                    break;
                case 600:
                    do_begin_v1();
                    btncommit.setVisibility(View.VISIBLE);
                    rl_agree.setVisibility(View.GONE);
                    updateCommitButtonState(R.drawable.helper_grey_bg, R.color.white,
                            false, getString(R.string.helper_cooperation_cooperae_close));
                    updateOrderStatusName(R.color.orange,
                            getString(R.string.helper_cooperation_cooperae_close));
                    break;
            }
        }
    }

    /**
     * See initView; cleared after the first status update.
     */
    boolean isLook = false;
    /**
     * "" means no order id is known yet, in which case requests use the items' order id picked by
     * source.
     */
    private String orderId = "";
    /**
     * Last computed commission total; it persists across edits, so when the percentage hint is
     * shown the previous total is written back to the amount field.
     */
    private String commissionPrice;// 佣金总额
    /**
     * The last postCode sent; handleMessage checks it for 400 and 401 to decide whether to clear
     * the deal inputs.
     */
    private String postState;
    /**
     * 0 until a detail arrives, so checkCommit, agree and refuse treat a new proposal as the
     * cooperation stage (below 310).
     */
    private int orderStatus = 0;
    /**
     * House-side and customer-side parts of a ratio out of ten; the wheel mapping always keeps
     * their sum at 10, and both are sent as strings with proposals and deal applications.
     */
    private int hCommission;
    private int cCommission;

    private PopuWheelClubLayout myPopuWheelLayout;
    /**
     * 二手房和租房合作详情
     */
    private LinearLayout lv_unbegin;
    /**
     * 完成合作详情
     */
    private LinearLayout lv_begin;
    /**
     * Its tag holds a status code as a String that onClick branches on.
     */
    private Button btncommit;// 提交,同意,取消合作,重新提交
    /**
     * ll_begin
     */

    private RelativeLayout rl_begin_dealprice, rl_begin_guohu, rl_begin_daikuan,
            rl_state;

    private RelativeLayout rl_agree; // 同意
    private TextView tv_inner_comment, tv_begin_daikuan, tv_begin_guohu,
            tv_begin_comment, tv_inner_deal_tv5, tv_inner_deal_tv7,
            tv_inner_deal_tv9, tv_deal_price,
            tv_cooperation_begin_number, tv_cooperation_state,
            tv_cooperation_deal_hint;
    /**
     * ll_unbegin
     */

    private RelativeLayout rl_unbegin_point, rl_unbegin_dealprice, rl_begin_point,
            rl_unbegin_guohu, rl_unbegin_daikuan;
    private TextView tv_price_unit, tv_house_look_hint, tv_commission_point_hint,
            tv_commission_price_hint, tv_commission_point, tv_commission_price,
            tv_commission;
    private TextView tv_inner_t5, tv_inner_t7, tv_inner_t9;

    private Button btn_refuse, btn_agree;// 拒绝，同意

    private TextView tvtime, tv_complaint;
    /**
     * ll_complaint
     */
    private LinearLayout ll_complaint;
    private LinearLayout ll_qrcode;

    private ImageButton iv_qrcode;

    /**
     * 跟新订单状态
     */
    private void updateOrderStatus(boolean isLoading, final String postCode) {
        Map<String, String> params = new HashMap<String, String>();
        if ("".equals(orderId)) { // request
            if (getSource() == 0) {
                params.put("orderId", customItem.getOrderId() + "");
            } else {
                params.put("orderId", houseItem.getOrderId() + "");
            }
        } else { // update
            params.put("orderId", orderId + "");
        }
        params.put("preCode", mOrderDetailInfo.getOrderStatus() + "");
        params.put("postCode", postCode + "");
        // Recorded before the request so handleMessage knows which code the reply belongs to.
        postState = postCode;
        // processRemark is set only by the refuse dialog and not reset in this class, so once a
        // reason is chosen it accompanies every later status update as well.
        if (!"".equals(processRemark)) {
            params.put("processRemark", processRemark + "");
        }

        // Gson's TypeToken keeps the generic type KResponseResult<Integer> for parsing; the reply
        // reaches handleMessage under set_update_order_status_v2.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_UPDATE_STATUS_V2,
                R.id.set_update_order_status_v2, handler,
                new TypeToken<KResponseResult<Integer>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 跟新成交订单状态
     */
    private void updateDealOrderStatus(boolean isLoading, final String postCode) {
        Map<String, String> params = new HashMap<String, String>();
        if ("".equals(orderId)) { // request
            if (getSource() == 0) {
                params.put("orderId", customItem.getOrderId() + "");
            } else {
                params.put("orderId", houseItem.getOrderId() + "");
            }
        } else { // update
            params.put("orderId", orderId + "");
        }

        // Rent sends "0" as the percentage since the rent form has no percentage row.
        if (getAction() == 1) {
            params.put("commissionTotalPerc", editTextcommissionpoint.getText()
                    .toString());
        } else {
            params.put("commissionTotalPerc", "0");
        }
        params.put("commissionTotalPrice", editTextcommissionprice.getText()
                .toString());
        if (editTextcomment.length() > 0) {
            params.put("memo", editTextcomment.getText().toString());
        }

        params.put("preCode", mOrderDetailInfo.getOrderStatus() + "");
        params.put("postCode", postCode + "");
        postState = postCode;
        // The deal price goes as typed, in the unit the form shows, while afterTextChanged
        // converts it to yuan only for its local commission math.
        params.put("hammerPrice", editTextDealPrice.getText().toString());
        params.put("transferName", editText_guohu.getText().toString());
        params.put("loanName", editText_daikuan.getText().toString());

        // The ratio comes from the fields seeded by do_unBegin_v2 or chosen on the wheel.
        params.put("hCommission", hCommission + "");
        params.put("cCommission", cCommission + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_UPDATE_STATUS_V2,
                R.id.set_update_order_status_v2, handler,
                new TypeToken<KResponseResult<Integer>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    // 看房确认提示
    private void showLookConfirmDialog() {
        // Confirmation dialog shown before posting code 310 (the signed viewing confirmation).
        View layout = inflater
                .inflate(R.layout.dialog_helper_look_confirm, null);
        final Dialog dialog = new AlertDialog.Builder(context,
                R.style.AppThemeDialog).create();
        // The content view is set on the window after show(), once the dialog has been created, so
        // the custom layout replaces the default one. Clearing FLAG_ALT_FOCUSABLE_IM lets an input
        // method work with this window.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayout cancel_Btn = (LinearLayout) layout
                .findViewById(R.id.custom_dialog_cancel_layout);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout confirm_Btn = (LinearLayout) layout
                .findViewById(R.id.custom_dialog_confirm_layout);
        confirm_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first; the status reply then refetches and redraws the
                // screen.
                updateOrderStatus(true, "310");
            }
        });
    }

    // 拒绝成交提示
    private View refuse_layout;
    /**
     * View id of the chosen reason image; 0 means nothing chosen yet.
     */
    private int iv_choose_refuse_reason = 0;
    private String processRemark = "";

    private void showRefuseDealDialog() {
        // A new layout is inflated on each open, so earlier highlights do not carry over visually.
        refuse_layout = inflater.inflate(R.layout.dialog_helper_refuse_deal, null);
        ImageView iv_reason1 = (ImageView) refuse_layout
                .findViewById(R.id.iv_reason1);
        ImageView iv_reason2 = (ImageView) refuse_layout
                .findViewById(R.id.iv_reason2);
        ImageView iv_reason3 = (ImageView) refuse_layout
                .findViewById(R.id.iv_reason3);
        ImageView iv_reason4 = (ImageView) refuse_layout
                .findViewById(R.id.iv_reason4);
        ImageView iv_reason5 = (ImageView) refuse_layout
                .findViewById(R.id.iv_reason5);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog)
                .create();
        dialog.show();
        dialog.getWindow().setContentView(refuse_layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Reason clicks go through the activity's onClick, which keeps the single-choice
        // highlight.
        iv_reason1.setOnClickListener(this);
        iv_reason2.setOnClickListener(this);
        iv_reason3.setOnClickListener(this);
        iv_reason4.setOnClickListener(this);
        iv_reason5.setOnClickListener(this);

        // These ids are looked up in the dialog's layout, so they are separate views from the
        // screen's own agree and refuse buttons.
        Button refuseBtn = (Button) refuse_layout.findViewById(R.id.btn_refuse);
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button agreeBtn = (Button) refuse_layout.findViewById(R.id.btn_agree);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reason id maps to a fixed reason string sent as processRemark with code
                // 420; with nothing chosen a toast asks for a choice and the dialog stays open.
                if (iv_choose_refuse_reason != 0) {
                    if (iv_choose_refuse_reason == R.id.iv_reason1) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason1);
                    } else if (iv_choose_refuse_reason == R.id.iv_reason2) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason2);
                    } else if (iv_choose_refuse_reason == R.id.iv_reason3) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason3);
                    } else if (iv_choose_refuse_reason == R.id.iv_reason4) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason4);
                    } else if (iv_choose_refuse_reason == R.id.iv_reason5) {
                        processRemark = getString(R.string.helper_cooperation_refuse_deal_reason5);
                    }
                    dialog.dismiss();
                    updateOrderStatus(true, "420");
                } else {
                    ToastUtils.show(context,
                            getString(R.string.helper_cooperation_refuse_deal_title));
                }
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(boolean isLoading) {
        // Fetches the full order; the reply arrives in handleMessage under get_order_detail_v2,
        // which redraws the whole screen from it.
        Map<String, String> params = new HashMap<String, String>();
        if ("".equals(orderId)) { // request
            if (getSource() == 0) {
                params.put("orderId", customItem.getOrderId() + "");
            } else {
                params.put("orderId", houseItem.getOrderId() + "");
            }
        } else { // update
            params.put("orderId", orderId + "");
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_DETAIL_V2,
                R.id.get_order_detail_v2, handler,
                new TypeToken<KResponseResult<OrderDetailInfo>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 发起合作
     */
    private void doTradeCooperate(String HouseId, String customerId,
                                  String myCommission, String otherCommission) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("houseId", HouseId);
        params.put("source", getSource() + "");
        params.put("action", getAction() + "");
        params.put("hCommission", myCommission);
        params.put("cCommission", otherCommission);
        // Rent sends "0" as the percentage; the total and the optional memo come from the form in
        // both flows.
        if (getAction() == 1) {
            params.put("commissionTotalPerc", editTextcommissionpoint.getText()
                    .toString());
        } else {
            params.put("commissionTotalPerc", "0");
        }
        params.put("commissionTotalPrice", editTextcommissionprice.getText()
                .toString());
        if (editTextcomment.length() > 0) {
            params.put("memo", editTextcomment.getText().toString());
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_COOPERATE_V2,
                R.id.get_trade_cooperate_v2, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 发起合作(需求方,走网关)
     */
    private void doTradeCooperateV3(String HouseId, String customerId,
                                    String myCommission, String otherCommission) {
        Map<String, String> urlparams = new LinkedHashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("houseId", HouseId);
        params.put("source", getSource() + "");
        params.put("action", getAction() + "");
        params.put("hCommission", myCommission);
        params.put("cCommission", otherCommission);
        params.put("type", "2");
        if (getAction() == 1) {
            params.put("commissionTotalPerc", editTextcommissionpoint.getText()
                    .toString());
        } else {
            params.put("commissionTotalPerc", "0");
        }
        params.put("commissionTotalPrice", editTextcommissionprice.getText()
                .toString());
        if (editTextcomment.length() > 0) {
            params.put("memo", editTextcomment.getText().toString());
        }
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, urlparams, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().sentCustomer,
                R.id.demand_sent_customer, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpGatewayRequest();
    }

    //////////////////////////////////////// commission////////
    private PopuWheelClubLayout.ClickCallBack commissionClickCallBack;
    /**
     * Holds the wheel positions; only index 5 is written, by the confirm callback, and the whole
     * array is handed back to the wheel on each open.
     */
    int[] commissionSelect = new int[6];

    /**
     * Registers the wheel's confirm handler, which turns the chosen position into hCommission and
     * cCommission and updates the ratio label.
     */
    public void initcommissionWheelLayout() {
        myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, List<WheelView> wlist) {
                if (clickType == PopuWheelClubLayout.CLICK_CONFIRM) {
                    // Reads the wheel at index 5 and stores its position; cancel and other click
                    // types change nothing.
                    if (StringUtil.isListNoNull(wlist) && wlist.size() >= 1) {
                        int pos0 = wlist.get(5).getCurrentItem();
                        commissionSelect[5] = pos0;
                        // Positions map to house:customer parts that always sum to 10; for example
                        // position 2 gives 3:7 and position 6 gives 8:2. A position outside 0..8
                        // leaves the ratio unchanged.
                        switch (commissionSelect[5]) {
                            case 0:
                                hCommission = 5;
                                cCommission = 5;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point0));
                                break;
                            case 1:
                                hCommission = 4;
                                cCommission = 6;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point1));
                                break;
                            case 2:
                                hCommission = 3;
                                cCommission = 7;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point2));
                                break;
                            case 3:
                                hCommission = 2;
                                cCommission = 8;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point3));
                                break;
                            case 4:
                                hCommission = 1;
                                cCommission = 9;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point4));
                                break;
                            case 5:
                                hCommission = 9;
                                cCommission = 1;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point5));
                                break;
                            case 6:
                                hCommission = 8;
                                cCommission = 2;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point6));
                                break;
                            case 7:
                                hCommission = 7;
                                cCommission = 3;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point7));
                                break;
                            case 8:
                                hCommission = 6;
                                cCommission = 4;
                                editTextcommission.setText(getString(R.string.helper_cooperation_commission_point8));
                                break;
                        }
                    }

                }
            }
        });
    }

    int[] typeWheelNums = new int[1];
    /**
     * Label lists handed to showSheelView; filled once, on the first open of the wheel in onClick.
     */
    List<List<String>> commissionAllStrs = new ArrayList<List<String>>();
    private int[] commissionInts = {};
    List<String> commissionItems = new ArrayList<String>();

    //////////////////////////////////////// commission////////

    // ---- 价格输入框监听
    public void removeAllTextWatcher() {
        editTextcommissionprice.removeTextChangedListener(this);
        editTextcommissionpoint.removeTextChangedListener(this);
        editTextDealPrice.removeTextChangedListener(this);
        editText_daikuan.removeTextChangedListener(this);
        editText_guohu.removeTextChangedListener(this);

    }

    // 初始化editView
    private EditText editTextDealPrice, editTextcommissionpoint,
            editTextcommissionprice, editTextcomment, editText_guohu,
            editText_daikuan;

    /**
     * Binds the form inputs and gives each a focus listener that records edit_type and moves the
     * text watcher onto that field.
     */
    public void initEdit() {
        editTextDealPrice = (EditText) findViewById(R.id.editText_deal_price);
        editTextcommissionpoint = (EditText) findViewById(R.id.editText_commission_point);
        editTextcommissionprice = (EditText) findViewById(R.id.editText_commission_price);
        editTextcommission = (TextView) findViewById(R.id.editText_commission);

        tvtime = (TextView) findViewById(R.id.tv_time);
        editText_guohu = (EditText) findViewById(R.id.editText_guohu);
        editText_daikuan = (EditText) findViewById(R.id.editText_daikuan);

        editTextcomment = (EditText) findViewById(R.id.editText_comment);

        // The listeners ignore hasFocus, so each focus change runs both the losing and the gaining
        // field's listener, and whichever runs last owns edit_type and the watcher.
        editTextDealPrice
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // edit_type 1 is the deal price, 2 the percentage, 3 the commission
                        // amount, 4 transfer, 5 loan and 6 the comment; afterTextChanged
                        // recalculates only for 1 to 3.
                        edit_type = 1;
                        editTextcomment.setFocusable(true);
                        editTextcomment.setFocusableInTouchMode(true);
                        editText_guohu.setFocusable(true);
                        editText_guohu.setFocusableInTouchMode(true);
                        editText_daikuan.setFocusable(true);
                        editText_daikuan.setFocusableInTouchMode(true);
                        removeAllTextWatcher();
                        editTextDealPrice.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

        editTextcommissionpoint
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        edit_type = 2;
                        editTextcomment.setFocusable(true);
                        editTextcomment.setFocusableInTouchMode(true);
                        removeAllTextWatcher();
                        editTextcommissionpoint.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

        editTextcommissionprice
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        edit_type = 3;
                        editTextcomment.setFocusable(true);
                        editTextcomment.setFocusableInTouchMode(true);
                        removeAllTextWatcher();
                        editTextcommissionprice.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

        editText_guohu
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        edit_type = 4;
                        removeAllTextWatcher();
                        editText_guohu.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

        editText_daikuan
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        edit_type = 5;
                        removeAllTextWatcher();
                        editText_daikuan.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

        editTextcomment
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        edit_type = 6;
                        removeAllTextWatcher();
                        editTextcomment.addTextChangedListener(ActivityHelperCooperation.this);
                    }
                });

    }

    // 检测成交价格
    public void checkCommit() {
        // Enables or greys out the commit button from the current inputs; the rule depends on the
        // stage (orderStatus below or from 310) and on action.
        Editable s = editTextcommissionpoint.getText();
        Editable s1 = editTextDealPrice.getText();
        Editable s2 = editText_guohu.getText();
        Editable s3 = editText_daikuan.getText();
        Editable s4 = editTextcommissionprice.getText();

        // An unparsable number such as "." makes parseDouble throw. The exception is caught and
        // the button is disabled.
        try {
            if (orderStatus < 310) {// 发起合作
                // Rent proposal: only a non-empty commission amount is needed.
                if (getAction() == 0) {
                    if (s4.length() > 0) {
                        updateCommitButtonState(R.drawable.helper_blue_bg, 0,
                                true, getString(R.string.helper_cooperation_apply));
                    } else {
                        updateCommitButtonState(R.drawable.helper_grey_bg, 0,
                                false, getString(R.string.helper_cooperation_apply));
                    }
                } else {
                    // Sale proposal: the percentage must be above 0.01 and neither over-30% hint
                    // may be showing; "0.01" itself is rejected.
                    if (s.length() > 0
                            && Double.parseDouble(s.toString()) > 0.01
                            && tv_commission_point_hint.getVisibility() == View.GONE
                            && tv_commission_price_hint.getVisibility() == View.GONE) {
                        updateCommitButtonState(R.drawable.helper_blue_bg, 0,
                                true, getString(R.string.helper_cooperation_apply));
                    } else {
                        updateCommitButtonState(R.drawable.helper_grey_bg, 0,
                                false, getString(R.string.helper_cooperation_apply));
                    }
                }
            } else { // 申请成交合作
                if (getAction() == 0) {
                    // Rent deal: a commission amount and a deal price above 1 are needed, so "1"
                    // fails and "1.5" passes.
                    if (s4.length() > 0 && s1.length() > 0
                            && Double.parseDouble(s1.toString()) > 1) {
                        updateCommitButtonState(R.drawable.helper_orange_bg, 0,
                                true, getString(R.string.helper_cooperation_deal_commit));
                    } else {
                        updateCommitButtonState(R.drawable.helper_grey_bg, 0,
                                false, getString(R.string.helper_cooperation_deal_commit));
                    }
                } else {
                    // Sale deal: the proposal checks plus a deal price above 1 and non-empty
                    // transfer and loan fields.
                    if (s.length() > 0
                            && Double.parseDouble(s.toString()) > 0.01
                            && tv_commission_point_hint.getVisibility() == View.GONE
                            && tv_commission_price_hint.getVisibility() == View.GONE
                            && s1.length() > 0
                            && Double.parseDouble(s1.toString()) > 1
                            && s2.length() > 0 && s3.length() > 0) {
                        updateCommitButtonState(R.drawable.helper_orange_bg, 0,
                                true, getString(R.string.helper_cooperation_deal_commit));
                    } else {
                        updateCommitButtonState(R.drawable.helper_grey_bg, 0,
                                false, getString(R.string.helper_cooperation_deal_commit));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateCommitButtonState(R.drawable.helper_grey_bg, 0, false, null);
        }
    }

    /**
     * Shows the status line; a 0 color or null text leaves that property as it was.
     */
    private void updateOrderStatusName(int color, String text) {
        tv_cooperation_state.setVisibility(View.VISIBLE);
        if (color != 0) {
            tv_cooperation_state.setTextColor(getResources().getColor(color));
        }
        if (text != null) {
            tv_cooperation_state.setText(text);
        }
    }

    /**
     * A 0 drawable, 0 color or null text leaves that property unchanged, but the enabled state is
     * always applied.
     */
    private void updateCommitButtonState(int drawble, int color,
                                         boolean enabled, String text) {
        if (drawble != 0) {
            btncommit.setBackgroundDrawable(getResources()
                    .getDrawable(drawble));
        }
        if (color != 0) {
            btncommit.setTextColor(getResources().getColor(color));
        }
        if (text != null) {
            btncommit.setText(text);
        }
        btncommit.setEnabled(enabled);
    }

    /**
     * Null until the first detail arrives; the methods that read it run only after that.
     */
    private OrderDetailInfo mOrderDetailInfo;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Set by the focus listeners in initEdit.
     */
    private int edit_type = 0;
    private double commissionPoint;
    private double price;

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing a field only rechecks the button and computes nothing.
        if (s.length() < 1) {
            checkCommit();
        } else {
            // Only the sale flow recalculates; for rent the typed values are used as they are and
            // only the button is rechecked.
            if (getAction() == 1) {
                switch (edit_type) {
                    case 1: // 成交价格
                        try {
                            // A new deal price recalculates the total only when a percentage is
                            // already entered; the parse errors caught below leave the fields
                            // unchanged.
                            if (editTextcommissionpoint.length() > 0) {
                                commissionPoint = Double
                                        .parseDouble(editTextcommissionpoint
                                                .getText().toString());
                                if (getAction() == 1) {
                                    // The deal price is typed in units of ten thousand yuan and
                                    // rounded to whole yuan: 120.15 becomes 1201500.
                                    price = (int) Math.rint(Double.parseDouble(s.toString()) * 10000.0);
                                } else {
                                    price = Double.parseDouble(s.toString());
                                }
                                // A percentage above 100 makes the total equal the whole price in
                                // yuan.
                                if (commissionPoint > 100) {
                                    commissionPrice = new BigDecimal(price).toString();
                                } else {
                                    // Example: percentage 2 and deal price 120.15 give 1201500
                                    // yuan, and 2 × 1201500 / 100 = 24030. Division by 100 always
                                    // terminates, so BigDecimal.divide does not throw here.
                                    BigDecimal b1 = new BigDecimal(editTextcommissionpoint
                                            .getText().toString());
                                    BigDecimal b2 = new BigDecimal(price);
                                    BigDecimal b3 = new BigDecimal(100);
                                    commissionPrice = b1.multiply(b2).divide(b3)
                                            .toString();
                                }
                                // The amount field has no watcher now, so this setText does not
                                // trigger another recalculation.
                                editTextcommissionprice.setText(commissionPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: // 佣金比例
                        try {
                            // Before 310 the base is the listing's sale amount; from 310 it is the
                            // typed deal price. A base of 0 skips the recalculation.
                            price = 0;
                            if (orderStatus < 310) {
                                if (getAction() == 0) {
                                    price = houseItem.getRentAmount();
                                } else {
                                    price = houseItem.getSaleAmount();
                                }
                            } else {
                                if (editTextDealPrice.length() > 0) {
                                    price = Double
                                            .parseDouble(editTextDealPrice
                                                    .getText().toString());
                                }
                            }
                            if (price > 0) {
                                // 单位为万元时换算成元
                                int xiqian = 10000;
                                if (getAction() == 1) {
                                    price = price * xiqian;
                                }
                                commissionPoint = Double.parseDouble(s
                                        .toString());
                                // Above 30 the hint is shown and commissionPrice keeps its
                                // previous value, which is still written to the amount field
                                // below.
                                if (commissionPoint > 30) {
                                    tv_commission_point_hint
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    tv_commission_point_hint
                                            .setVisibility(View.GONE);
                                    // Example: sale amount 150 becomes 1500000 yuan, and
                                    // percentage 2 gives 2 × 1500000 / 100 = 30000.
                                    BigDecimal b1 = new BigDecimal(s.toString());
                                    BigDecimal b2 = new BigDecimal(price);
                                    BigDecimal b3 = new BigDecimal(100);
                                    commissionPrice = b1.multiply(b2).divide(b3)
                                            .toString();
                                }
                                editTextcommissionprice.setText(commissionPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3: // 佣金价格
                        try {
                            // The same base price as case 2, in yuan after the ×10000 step.
                            price = 0;
                            if (orderStatus < 310) {
                                if (getAction() == 0) {
                                    price = houseItem.getRentAmount();
                                } else {
                                    price = houseItem.getSaleAmount();
                                }
                            } else {
                                if (editTextDealPrice.length() > 0) {
                                    price = Double
                                            .parseDouble(editTextDealPrice
                                                    .getText().toString());
                                }
                            }
                            if (price > 0) {
                                // 单位为万元时换算成元
                                int xiqian = 10000;
                                if (getAction() == 1) {
                                    price = price * xiqian;
                                }
                                double commissionAmount = Double.parseDouble(s.toString());
                                // An amount above 30% of the price shows the hint and keeps the
                                // previous percentage, which is still written to the percentage
                                // field.
                                if (commissionAmount > price * 0.30) {
                                    tv_commission_price_hint
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    tv_commission_price_hint
                                            .setVisibility(View.GONE);

                                    // Example: 30000 out of 1500000 gives 2.0, written as "2.0" by
                                    // Double.toString; results below 0.001 are shown as 0.
                                    commissionPoint = (commissionAmount / price) * 100.0;

                                    if (commissionPoint < 0.001) {
                                        commissionPoint = 0;
                                    }
                                    commissionPrice = s.toString();
                                }
                                editTextcommissionpoint.setText(Double
                                        .toString(commissionPoint));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // Rechecks the button after every non-empty edit, whether or not any value was
            // recalculated.
            checkCommit();
        }
    }
}
