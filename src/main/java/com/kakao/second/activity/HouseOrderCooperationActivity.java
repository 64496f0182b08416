/*
 * Lists cooperation orders for one entrust taken from the launch extras and fills a header from
 * the first order. loadOrderData reads the extras, maps detailType "21" to "24" onto tradeType 1
 * to 4 and posts a list request. handleMessage then lays out the header as a sell record (21/22)
 * or a buy record (23/24) and gives the list to the adapter. Tapping a row counts an unread order
 * once per id and opens the cooperation screen with request 217; a returned update reloads the
 * list. Both the back key and the back button return readCount and position with RESULT_OK.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.CooperationAdapter;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.HouseOrderDetailInfo;
import com.kakao.second.vo.HouseOrderTestListOut;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HouseOrderCooperationActivity extends BaseNewActivity {

    private HeadBar headBar;
    RelativeLayout cooperationTagLayout;
    private CooperationAdapter cooperationAdapter;
    private HouseOrderDetailInfo orderDetail;
    /**
     * Filled from the "houseDetailId" extra and sent as the entrustId parameter.
     */
    private String houseId = "";
    private String detailType = "";
    private ListView cooperationList;
    private TextView addressName, addressBuild, addressState, addressRoom, addressArea, addressPrice, addressPriceUnit, noCooperationView;
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int pageIndex = 1;
    private int position;//订单位置
    private int readCount;//未读信息的条数
    /**
     * Holds the ids already counted, so tapping the same unread order twice raises readCount only
     * once.
     */
    private final Set<Object> readIds = new HashSet<Object>();
    private SuggestionData suggestionData = null;
    //tranactionTypeId:1 卖房 2 租房 3 买房 4 租房需求
    int tradeType;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_hourse_order_cooperation);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) this.findViewById(R.id.title_head);
        cooperationTagLayout = (RelativeLayout) findViewById(R.id.hourse_cooperation_tag);
        cooperationList = (ListView) findViewById(R.id.cooperation_list);
        addressName = (TextView) findViewById(R.id.address_name);
        addressBuild = (TextView) findViewById(R.id.address_build);
        addressState = (TextView) findViewById(R.id.address_state);
        addressRoom = (TextView) findViewById(R.id.address_room);
        addressArea = (TextView) findViewById(R.id.address_area);
        addressPrice = (TextView) findViewById(R.id.address_price);
        addressPriceUnit = (TextView) findViewById(R.id.address_price_unit);
        noCooperationView = (TextView) findViewById(R.id.tv_noCooperation);

    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.house_order_cooperation_title));
        headBar.getBtnBack().setOnClickListener(this);

        // The adapter gets the activity handler as well as the context.
        cooperationAdapter = new CooperationAdapter(context, handler);
        cooperationList.setAdapter(cooperationAdapter);
        cooperationAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                // Only taps on a row's rv_main view open the order; other view ids are ignored.
                if (viewId == R.id.rv_main) {
                    List<HouseOrderDetailInfo> list = cooperationAdapter.getItems();
                    if (list != null) {
                        HouseOrderDetailInfo detailInfo = list.get(position);
                        // The && short-circuits, so orders whose isUnRead() is 0 or less are never
                        // added to readIds and never counted.
                        if (detailInfo.isUnRead() > 0 && readIds.add(detailInfo.getId())) {
                            readCount++;
                        }

                        Intent intent = new Intent();
                        intent.setClass(HouseOrderCooperationActivity.this.context, ActivityHelperCooperation.class);
                        intent.putExtra("orderId", detailInfo.getId());
                        intent.putExtra("tradeType", tradeType);
                        // Request code 217 is handled in onActivityResult, which reloads the list
                        // when the screen reports an update.
                        startActivityForResult(intent, 217);
                    }
                }
            }
        });
        loadOrderData();

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseEntity) {

    }

    /**
     * 返回键，将设置结果带回
     */
    @Override
    public void onBackPressed() {
        // Same payload as the rvBack click, under the key "positon" exactly as written, so the
        // caller gets the count whichever way the user leaves.
        Intent intent = new Intent();
        intent.putExtra("orderReadCount", readCount);
        intent.putExtra("positon", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        // handleResult runs for every message before the switch, not only for the list request.
        boolean isResultFine = handleResult(result);

        switch (msg.what) {
            case R.id.get_trade_list_v2: {
                if (isResultFine) {
                    HouseOrderTestListOut listInfo = (HouseOrderTestListOut) result.getData();
                    // The header is built from the first order only; the whole list still goes to
                    // the adapter.
                    if (listInfo.getCount() > 0) {
                        List<HouseOrderDetailInfo> orderDetailInfoList = listInfo.getItems();
                        orderDetail = orderDetailInfoList.get(0);
                        if (isSellType()) {
                            addressName.setText(orderDetail.getHVillageName());
                            addressBuild.setText(orderDetail.getRoomFullName());
                            addressPrice.setText("" + orderDetail.getHAmount());
                            addressRoom.setText(context.getString(R.string.house_order_cooperation_room) + orderDetail.getHSTCWY());
                            addressArea.setText(context.getString(R.string.house_order_cooperation_area) + orderDetail.getHArea() + getString(R.string.club_cell_area));
                            // "21" shows the sale label with the 万 unit; "22" shows the lend label
                            // with the 元 unit.
                            if ("21".equals(detailType)) {
                                addressState.setText(getString(R.string.club_home_helper_sale));
                                addressPriceUnit.setText(getString(R.string.club_cell_wan));
                            } else {
                                addressState.setText(getString(R.string.club_home_helper_lend));
                                addressPriceUnit.setText(getString(R.string.club_cell_yuan));
                            }

                        } else if (isBuyType()) {
                            StringBuffer nameBuffer = new StringBuffer();
                            // The owner name gets a suffix: sex 1 appends the male hint, any other
                            // value the female hint.
                            nameBuffer.append(orderDetail.getCOwnerName())
                                    .append(orderDetail.getCOwnerSex() == 1 ? getString(R.string.club_action_sex_man_hint) : getString(R.string.club_action_sex_woman_hint));
                            addressName.setText(nameBuffer);
                            addressBuild.setText(orderDetail.getCOwnerPhone());
                            StringBuffer stringBuffer = new StringBuffer();

                            // An end quote of -1 means open-ended, e.g. start 100 with type "23"
                            // shows 100 + 万 + the "up" text and hides the separate unit label;
                            // otherwise it shows "100—200" with the unit in the label.
                            if (orderDetail.getCEndQuote() == -1) {
                                stringBuffer.append(orderDetail.getCStartQuote())
                                        .append("23".equals(detailType) ? getString(R.string.club_cell_wan) : getString(R.string.club_cell_yuan))
                                        .append(getString(R.string.club_home_helper_unit_up));
                                addressPriceUnit.setVisibility(View.INVISIBLE);
                            } else {
                                stringBuffer.append(orderDetail.getCStartQuote())
                                        .append("—")
                                        .append(orderDetail.getCEndQuote());
                                if ("23".equals(detailType)) {
                                    addressPriceUnit.setText(getString(R.string.club_cell_wan));
                                } else {
                                    addressPriceUnit.setText(getString(R.string.club_cell_yuan));
                                }
                            }
                            addressPrice.setText(stringBuffer);
                            addressRoom.setText(context.getString(R.string.house_detail_intent_room) + orderDetail.getCSTCWY());
                            stringBuffer = new StringBuffer();
                            // The area uses the same -1 rule, e.g. start 80 with end -1 gives 80 +
                            // area unit + "up"; a range gives "80—120" + area unit.
                            if (orderDetail.getCEndArea() == -1) {
                                stringBuffer.append(orderDetail.getCStartArea()).append(getString(R.string.club_cell_area)).append(getString(R.string.club_home_helper_unit_up));
                            } else {
                                stringBuffer.append(orderDetail.getCStartArea())
                                        .append("—")
                                        .append(orderDetail.getCEndArea())
                                        .append(context.getString(R.string.club_cell_area));
                            }
                            addressArea.setText(context.getString(R.string.house_detail_intent_area) + stringBuffer);
                            // "23" is labelled as a buy demand; every other buy-type value is
                            // labelled as a rental application.
                            addressState.setText("23".equals(detailType) ? getString(R.string.club_home_helper_buy) : getString(R.string.club_home_helper_apply));
                        }

                        // When detailType is neither sell nor buy, the header fields keep their
                        // previous text but the tag layout and list are still shown.
                        cooperationTagLayout.setVisibility(View.VISIBLE);
                        cooperationAdapter.setDetailType(detailType);
                        cooperationAdapter.setItems(orderDetailInfoList);

                    } else {
                        // With no orders, the header is hidden, the adapter is emptied and the
                        // empty-state text appears.
                        cooperationTagLayout.setVisibility(View.GONE);
                        cooperationAdapter.clear();
                        noCooperationView.setVisibility(View.VISIBLE);
                    }

                }
            }
            break;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 201:
                    suggestionData = new SuggestionData();

                    // For request 201, the suggestion data is taken from the returned intent's
                    // "suggestionData" extra.
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");

                    break;
                case 217:
                    // A result without "ifUpdate" counts as false and leaves the list unchanged.
                    boolean ifEdit = data.getBooleanExtra("ifUpdate", false);
                    if (ifEdit) {
                        int count = readCount;
                        loadOrderData();
                        readCount = count;
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Same result as onBackPressed, so the caller receives readCount and position either way.
        if (vId == com.kakao.finance.R.id.rvBack) {
            Intent intent = new Intent();
            intent.putExtra("orderReadCount", readCount);
            intent.putExtra("positon", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public boolean isSellType() {
        // Only "21" and "22" count as sell types; null or any other value returns false.
        return "21".equals(detailType) || "22".equals(detailType);
    }

    public boolean isBuyType() {
        return "23".equals(detailType) || "24".equals(detailType);
    }

    public void loadOrderData() {
        // Without extras no request is sent and the screen stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseId = bundle.getString("houseDetailId");
            detailType = bundle.getString("houseDetailType");
            position = bundle.getInt("position");
            readCount = bundle.getInt("readCount");
            // A switch on a String throws NullPointerException when the "houseDetailType" extra is
            // missing, since bundle.getString then returns null.
            switch (detailType) {
                case "21":
                    tradeType = 1;
                    break;
                case "22":
                    tradeType = 2;
                    break;
                case "23":
                    tradeType = 3;
                    break;
                case "24":
                    tradeType = 4;
                    break;
                // Unknown types leave tradeType at its previous value, 0 on first load.
                default:break;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("entrustId", houseId);
            params.put("type", detailType);
            params.put("pageIndex", "" + pageIndex);

            // The parsed HouseOrderTestListOut comes back to handleMessage under the id
            // get_trade_list_v2.
            ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().tradeListUrl, R.id.get_trade_list_v2, handler,
                    new TypeToken<KResponseResult<HouseOrderTestListOut>>() {
                    }.getType());
            apiRequest.setShowLoading(true);
            // Every reload re-reads the launch extras; the reload after request 217 keeps the
            // read count it had before the call.
            HouseRequestTask requestExecutor = new HouseRequestTask(apiRequest, params, context);
            requestExecutor.execute();
        }


    }



}
