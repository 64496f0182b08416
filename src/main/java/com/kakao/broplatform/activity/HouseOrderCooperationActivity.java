/*
 * Shows one entrust, either a house listing or a customer demand, as a header above a list of its
 * cooperation orders, fetched from a trade-list endpoint. initData sets up the list adapter and
 * calls getTradeList, which reads the entrust id and type from the launching intent, maps the type
 * to tradeType and posts a request. The reply reaches handleMessage under R.id.get_trade_list_v2,
 * where the first item fills the header and every item fills the adapter. Tapping a row opens
 * ActivityHelperCooperation with request 217, and a reported update reloads the list. Leaving
 * returns readCount and the entrust position as the result.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HouseOrderListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.HouseOrderDetailInfo;
import com.kakao.broplatform.vo.HouseOrderTestListOut;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一对多列表.
 */
public class HouseOrderCooperationActivity extends BaseNewActivity {
    private HeadBar headBar;
    /**
     * Made visible only when the reply has at least one item, and hidden when the count is zero.
     */
    RelativeLayout cooperation_tag;
    private ListView cooperation_listView;
    private TextView tv_address_build;//楼号小区
    private TextView tv_address_state;//委托类型
    private TextView tv_address_room;//户型
    private TextView tv_address_area;//面积
    private TextView tv_address_price;//价格
    private TextView tv_address_price_unit;//价格单位
    private TextView tv_address_name;//小区名或委托人
    private TextView tv_noCooperation;             //空提示

    /**
     * Overwritten from the intent extras on every getTradeList call.
     */
    private String entrustId = "";
    private String entrustType = "";
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int pageIndex = 1;
    private HouseOrderDetailInfo mHouseOrderDetailInfo;//委托信息
    private HouseOrderListAdapter mHouseOrderListAdapter;
    /**
     * Type codes compared with entrustType: 21 and 22 make a house entrust, 23 and 24 a customer
     * entrust, and getTradeList maps them to tradeType 1 to 4.
     */
    public static final String SALE = "21";// 个人出售
    public static final String RENTIN = "22";// 个人出租
    public static final String BUY = "23";// 个人求购
    public static final String RENT = "24";// 个人求租
    private int entrustPosition;//传入的委托下标
    private SuggestionData suggestionData = null;

    /**
     * Starts from the "readCount" extra and grows by one for each distinct unread item opened;
     * returned to the caller as "orderReadCount".
     */
    private int readCount;
    /**
     * Ids already counted into readCount, so opening the same unread item again adds nothing.
     */
    private final Set<Object> readIds = new HashSet<Object>();
    /**
     * Passed to the detail screen; an entrustType outside the four codes leaves it at its previous
     * value, 0 at first.
     */
    int tradeType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_hourse_order_cooperation);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        cooperation_tag = (RelativeLayout) findViewById(R.id.hourse_cooperation_tag);
        cooperation_listView = (ListView) findViewById(R.id.cooperation_list);
        tv_address_name = (TextView) findViewById(R.id.address_name);
        tv_address_build = (TextView) findViewById(R.id.address_build);
        tv_address_state = (TextView) findViewById(R.id.address_state);

        tv_address_room = (TextView) findViewById(R.id.address_room);
        tv_address_area = (TextView) findViewById(R.id.address_area);
        tv_address_price = (TextView) findViewById(R.id.address_price);
        tv_address_price_unit = (TextView) findViewById(R.id.address_price_unit);
        tv_noCooperation = (TextView) findViewById(R.id.tv_noCooperation);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.house_order_cooperation_title));
        headBar.getBtnBack().setOnClickListener(this);
        // The adapter gets this activity's handler, which also receives the trade-list reply.
        mHouseOrderListAdapter = new HouseOrderListAdapter(context, handler);
        cooperation_listView.setAdapter(mHouseOrderListAdapter);
        mHouseOrderListAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int id) {
                // Only clicks on the row's rv_main view open the detail screen.
                if (id == R.id.rv_main) {
                    List<HouseOrderDetailInfo> list = mHouseOrderListAdapter.getList();
                    if (list != null) {
                        HouseOrderDetailInfo item = list.get(position);
                        // The && short-circuits, so read items never enter readIds. Example:
                        // opening unread item A twice adds A and increments readCount once,
                        // because the second add returns false.
                        if (item.isUnRead() > 0 && readIds.add(item.getId())) {
                            readCount++;
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityHelperCooperation.class);
                        intent.putExtra("orderId", item.getId());
                        intent.putExtra("tradeType", tradeType);
                        // Request code 217 is matched in onActivityResult to decide on a reload.
                        startActivityForResult(intent, 217);
                    }
                }
            }
        });
        getTradeList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast before any check, so every message reaching this handler must carry a
        // KResponseResult.
        KResponseResult result = (KResponseResult)msg.obj;
        // Only when the base class's handleResult returns true is the reply used; otherwise the
        // screen is left as it was.
        if (handleResult(result)) {
            if (msg.what == R.id.get_trade_list_v2) {
                HouseOrderTestListOut out = (HouseOrderTestListOut)result.getData();
                // A positive count is taken to mean items is non-empty, since get(0) follows.
                if (out.getCount() > 0) {
                    List<HouseOrderDetailInfo> list = out.getItems();
                    // The header fields come from the first item only.
                    mHouseOrderDetailInfo = list.get(0);
                    if (isHouse()) {
                        tv_address_name.setText(mHouseOrderDetailInfo.getHVillageName());
                        tv_address_build.setText(mHouseOrderDetailInfo.getRoomFullName());
                        tv_address_price.setText("" + mHouseOrderDetailInfo.getHAmount());
                        tv_address_room.setText(context.getString(R.string.house_order_cooperation_room) + mHouseOrderDetailInfo.getHSTCWY());
                        tv_address_area.setText(context.getString(R.string.house_order_cooperation_area) + mHouseOrderDetailInfo.getHArea() + getString(R.string.club_cell_area));
                        // A sale price is shown in the wan unit; any other house type (rent out)
                        // uses yuan.
                        if (SALE.equals(entrustType)) {
                            tv_address_state.setText(getString(R.string.club_home_helper_sale));
                            tv_address_price_unit.setText(getString(R.string.club_cell_wan));
                        } else {
                            tv_address_state.setText(getString(R.string.club_home_helper_lend));
                            tv_address_price_unit.setText(getString(R.string.club_cell_yuan));
                        }
                    } else if (isCustom()) {
                        StringBuffer tmp = new StringBuffer();
                        tmp.append(mHouseOrderDetailInfo.getCOwnerName());
                        // A sex value of 1 picks the man hint; any other value picks the woman
                        // hint.
                        tmp.append(mHouseOrderDetailInfo.getCOwnerSex() == 1 ? getString(R.string.club_action_sex_man_hint) : getString(R.string.club_action_sex_woman_hint));
                        tv_address_name.setText(tmp);
                        tv_address_build.setText(mHouseOrderDetailInfo.getCOwnerPhone());

                        StringBuffer tmp1 = new StringBuffer();
                        // An end quote of -1 means no upper bound. Example: start 100 on a BUY
                        // entrust gives "100" + wan + up text with the separate unit label hidden;
                        // start 100 and end 200 gives "100—200" with the unit beside it.
                        if (mHouseOrderDetailInfo.getCEndQuote() == -1) {
                            tmp1.append(mHouseOrderDetailInfo.getCStartQuote()).append(BUY.equals(entrustType) ? getString(R.string.club_cell_wan) : getString(R.string.club_cell_yuan)).append(getString(R.string.club_home_helper_unit_up));
                            tv_address_price_unit.setVisibility(View.INVISIBLE);
                        } else {
                            tmp1.append(mHouseOrderDetailInfo.getCStartQuote()).append("—").append(mHouseOrderDetailInfo.getCEndQuote());
                            tv_address_price_unit.setText(BUY.equals(entrustType) ? getString(R.string.club_cell_wan) : getString(R.string.club_cell_yuan));
                        }
                        tv_address_price.setText(tmp1);
                        tv_address_room.setText(context.getString(R.string.house_detail_intent_room) + mHouseOrderDetailInfo.getCSTCWY());

                        tmp1 = new StringBuffer();
                        // Area follows the same rule: -1 as the end gives "start + area unit +
                        // up", otherwise "start—end + area unit".
                        if (mHouseOrderDetailInfo.getCEndArea() == -1) {
                            tmp1.append(mHouseOrderDetailInfo.getCStartArea()).append(getString(R.string.club_cell_area)).append(getString(R.string.club_home_helper_unit_up));
                        } else {
                            tmp1.append(mHouseOrderDetailInfo.getCStartArea()).append("—").append(mHouseOrderDetailInfo.getCEndArea()).append(context.getString(R.string.club_cell_area));
                        }
                        tv_address_area.setText(context.getString(R.string.house_detail_intent_area) + tmp1);
                        tv_address_state.setText(BUY.equals(entrustType) ? getString(R.string.club_home_helper_buy) : getString(R.string.club_home_helper_apply));
                    }

                    cooperation_tag.setVisibility(View.VISIBLE);
                    // The type is set before clearTo so rows are drawn for this entrust type.
                    mHouseOrderListAdapter.setType(entrustType);
                    mHouseOrderListAdapter.clearTo(list);
                } else {
                    cooperation_tag.setVisibility(View.GONE);
                    // Clearing with an empty list removes rows from any earlier load.
                    mHouseOrderListAdapter.clearTo(new ArrayList<HouseOrderDetailInfo>());
                    tv_noCooperation.setVisibility(View.VISIBLE);
                }
            }
        }
        // Always returns false, whatever the message.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 201:
                suggestionData = new SuggestionData();
                suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                break;
            case 217:
                if (data.getBooleanExtra("ifUpdate", false)) {
                    // Example: the extra gave 2 and the user opened 3 new unread items, so
                    // readCount is 5; getTradeList resets it to 2 and this line puts back 5. This
                    // works because getTradeList only posts the request and returns at once.
                    int count = readCount;
                    getTradeList();
                    readCount = count;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The position goes under the key "positon" as it stands; the caller must read that same
        // key.
        Intent intent = new Intent();
        intent.putExtra("orderReadCount", readCount);
        intent.putExtra("positon", entrustPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only a view with id rvBack ends the screen, with the same result as onBackPressed.
        if (v.getId() == R.id.rvBack) {
            Intent intent = new Intent();
            intent.putExtra("orderReadCount", readCount);
            intent.putExtra("positon", entrustPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 是否为房源委托.
     */
    public boolean isHouse() {
        // isHouse and isCustom never both hold; for an unknown type neither does, so the header
        // stays unfilled while the list is still shown.
        return SALE.equals(entrustType) || RENTIN.equals(entrustType);
    }

    /**
     * 是否为客源委托.
     */
    public boolean isCustom() {
        return BUY.equals(entrustType) || RENT.equals(entrustType);
    }

    /**
     * 数据获取.
     */
    public void getTradeList() {
        // Every call re-reads all extras, readCount included; the refresh after request 217
        // keeps the read count it had before the call. With no extras at all, no
        // request is sent and neither the list nor the empty hint appears.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keys read from the launching intent; a missing key gives null for strings and 0 for
            // ints.
            entrustId = bundle.getString("houseDetailId");//委托Id
            entrustType = bundle.getString("houseDetailType");//委托类型
            entrustPosition = bundle.getInt("position");//委托下标
            readCount = bundle.getInt("readCount");
            // tradeType follows entrustType: 21 gives 1, 22 gives 2, 23 gives 3, 24 gives 4.
            switch (entrustType){
                case SALE:
                    tradeType = 1;
                    break;
                case RENTIN:
                    tradeType = 2;
                    break;
                case BUY:
                    tradeType = 3;
                    break;
                case RENT:
                    tradeType = 4;
                    break;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("entrustId", entrustId);
            params.put("type", entrustType);
            // Sent as a string, always "1" here.
            params.put("pageIndex", pageIndex + "");

            // R.id.get_trade_list_v2 is the message id handleMessage checks, and the TypeToken
            // makes the reply parse as KResponseResult<HouseOrderTestListOut>, the type
            // handleMessage casts to.
            HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                    UrlPath.getInstance().HTTP_TRADE_LISTV2, R.id.get_trade_list_v2, handler,
                    new TypeToken<KResponseResult<HouseOrderTestListOut>>(){}.getType());
            httpPostUtils.setLoading(true);
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
            httpProxy.httpRequest();
        }
    }
}
