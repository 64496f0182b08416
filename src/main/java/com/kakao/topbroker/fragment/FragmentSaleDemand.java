/*
 * Shows the houses sent to one buy demand as a paged pull-to-refresh list, and lets the user act
 * on each row. List, like and deal requests go out through HttpNewUtils and HttpProxy, and their
 * results come back as handler messages that handleMessage tells apart by resource id. Some fields
 * are set before a request is sent and read when its reply arrives: the row position, the chosen
 * like value and the deal row. The demand detail is taken from the host ActivityDemand and decides
 * which action each row button offers. Every request handle is kept so that onDetach can stop it.
 */
package com.kakao.topbroker.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityDemand;
import com.kakao.topbroker.Activity.ActivityRecommendCustomer;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.FragmentSaleDemandAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.DemandDetailItem;
import com.kakao.topbroker.vo.DemandItem;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic type DemandItem is the row type for the inherited paging, adapter and loading fields
 * used throughout.
 */
public class FragmentSaleDemand extends FragmentAbsIPullToReView<DemandItem> {
    private List<DemandItem> lists;
    /**
     * Gets one handle per request sent, and is never cleared, so onDetach stops each request this
     * fragment started.
     */
    private List<HttpHandler> httpLists = new ArrayList<>();
    /**
     * Read from the arguments in onCreate; stays 0 if no arguments were set.
     */
    private int demandId;

    /**
     * Loaded lazily from the host activity on the first list request, then passed to the adapter
     * and read by every row action.
     */
    private DemandDetailItem detail;
    /**
     * Row whose like value is waiting on a reply; -1 means no row has been picked yet.
     */
    private int pos = -1;
    /**
     * Like value sent last: 1 for interest, 2 for no interest. The reply handler copies it onto
     * row pos, so it must be set before the request goes out.
     */
    private int isLike = 10;
    /**
     * Row of the user's own house that is waiting on a deal reply; -1 until the deal dialog has
     * been opened.
     */
    private int deal_pos = -1;

    /**
     * Loads the current page without a loading indicator.
     */
    @Override
    public void requestData() {
        getSentHouseList(false);
    }

    private static final String LOGTAG = "FragmentSaleDemand";
    private ListView mListView;

    /**
     * Keeps the id in the fragment arguments rather than a constructor, so onCreate can read it
     * back when the system recreates the fragment.
     */
    public static FragmentSaleDemand newInstance(int demandId) {
        final Bundle bundle = new Bundle();
        FragmentSaleDemand fragment = new FragmentSaleDemand();
        bundle.putInt("demandId", demandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            demandId = bundle.getInt("demandId");
        }
    }

    @Override
    public int loadView() {
        return R.layout.fragment_demand_list;
    }

    @Override
    public void initView(View view) {
        // Assigns the loading layout, list and empty-state fields inherited from the base class.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        // BOTH allows pulling down to refresh and pulling up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = pullToRefreshListView.getRefreshableView();
        defaultImg = R.drawable.kber_order_default;
        defaultMsg = R.string.activity_demand_sale_empty_hint;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    /**
     * Broadcast commands 10086 and 1001 both reset paging to the first page and reload the list.
     */
    @Override
    public void onReceive(BaseResponse message) {
        if (message.getCmd() == 10086) {
            page = 1;
            getSentHouseList(false);
        } else if (message.getCmd() == 1001) {
            page = 1;
            getSentHouseList(false);
        }
    }

    /**
     * Dispatches on msg.what, which holds the resource id each request was built with, and always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.get_sent_house_list) {
            KResponseResult<List<DemandItem>> result = (KResponseResult<List<DemandItem>>) msg.obj;
            // handleResult is the inherited gate; only code 0 goes on to fill the list.
            if (handleResult(result)) {
                if (result.getCode() == 0) {
                    // The adapter and its click callback are built once, on the first successful
                    // reply; later pages reuse them and only the data is passed on.
                    if (adapter == null) {

                        adapter = new FragmentSaleDemandAdapter(getActivity(), handler, detail);
                        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

                            @Override
                            public void onClickCallBack(int position, int resId) {

                                // Tapping the row body opens a house detail screen when houseType
                                // is 2, with the id sent as a string, and a building detail screen
                                // otherwise, with the recommend button hidden.
                                if (resId == R.id.rl_main) {
                                    Intent intent = new Intent();
                                    if (adapter.getItem(position).getHouseType() == 2) {
                                        intent.setClass(getActivity(), HouseDetailActivity.class);
                                        intent.putExtra("houseDetailId", "" + adapter.getItem(position).getHouseId());
                                        intent.putExtra("tradeType", 1);
                                        getActivity().startActivity(intent);
                                    } else {
                                        intent.setClass(getActivity(), ActivityBuildingDetail.class);
                                        intent.putExtra("buildkid", adapter.getItem(position).getHouseId());
                                        intent.putExtra("IsRecommendBtnHide", true);
                                        getActivity().startActivity(intent);
                                    }
                                } else if (resId == R.id.tv_state_button) {
                                    // While the demand state is not 2 the state button only shows
                                    // a hint; the hint depends on house type and on whether the
                                    // house is the user's own.
                                    if (detail.getState() != 2) {
                                        if (adapter.getItem(position).getHouseType() == 2) {
                                            if (adapter.getItem(position).getIsMyHouse() == 1) {
                                                ToastUtils.show(getActivity(), R.string.activity_demand_unempley_sec_mine_hint);
                                            } else {
                                                ToastUtils.show(getActivity(), R.string.activity_demand_unempley_sec_hint);
                                            }
                                        } else {
                                            ToastUtils.show(getActivity(), R.string.activity_demand_unempley_new_hint);
                                        }
                                    } else {
                                        if (adapter.getItem(position).getHouseType() == 2) {
                                            if (adapter.getItem(position).getIsMyHouse() == 1) {
                                                // Remember the row before the dialog opens so the
                                                // deal reply can update that row.
                                                deal_pos = position;
                                                showDealDialog(adapter.getItem(position));
                                            } else {
                                                // Another broker's house of type 2 goes to the
                                                // cooperation screen.
                                                coop(adapter.getItem(position));
                                            }
                                        } else {
                                            // Any other house type opens the recommend-customer
                                            // screen, built from the row's house data and the
                                            // demand owner's name and phone.
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), ActivityRecommendCustomer.class);
                                            BulidingItem bulidingItem = new BulidingItem();
                                            bulidingItem.setF_Title(adapter.getItem(position).getHouseName());// 楼盘名
                                            bulidingItem.setCommission(adapter.getItem(position).getCommission());// 佣金
                                            bulidingItem.setF_WeiXinBuildingType(adapter.getItem(position).getWeiXinBuildingType());
                                            bulidingItem.setKid(adapter.getItem(position).getHouseId()); // 楼盘Id
                                            intent.putExtra("CustomerName", detail.getOwnerName());
                                            intent.putExtra("CustomerPhone", detail.getOwnerPhone());
                                            intent.putExtra("building", bulidingItem);
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                } else if (resId == R.id.iv_house_pic) {
                                    // The picture opens the interest dialog unless the demand
                                    // state is 1.
                                    if (detail.getState() != 1) {
                                        pos = position;
                                        showIntentionDialog(adapter.getItem(position));
                                    }
                                }
                            }
                        });
                        mListView.setAdapter(adapter);
                    }

                    // Each successful page goes to the inherited list update.
                    listViewNotifyDataSetChanged(result.getData());
                }
            }
        } else if (msg.what == R.id.set_match_isLike) {
            KResponseResult<Boolean> result = (KResponseResult<Boolean>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    // The position is checked again because the list may have been reloaded with
                    // fewer rows after the dialog was shown.
                    if (pos > -1 && pos < adapter.getCount()) {
                        // Stores the value chosen in the dialog, since the reply carries only a
                        // Boolean.
                        adapter.getItem(pos).setIsLike(isLike);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (msg.what == R.id.set_buy_kber_sethousestatus) {
            // On a successful deal the host shows the dealt state, the demand status becomes 2 and
            // the adapter gets the updated detail.
            KResponseResult<String> result = (KResponseResult<String>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    ((ActivityDemand) getActivity()).showDealtState();
                    detail.setDemandStatus(2);
                    ((FragmentSaleDemandAdapter) adapter).setDetail(detail);
                    // Only the row stored in deal_pos is marked as status 2, with its matching
                    // status name.
                    if (deal_pos > -1 && deal_pos < adapter.getCount()) {
                        adapter.getItem(deal_pos).setHouseStatus(2);
                        adapter.getItem(deal_pos).setHouseStatusName("成交");
                    }
                    // Sends what and cmd 10088 to every TViewWatcher listener so other screens can
                    // react to the deal.
                    BaseResponse response = new BaseResponse();
                    response.setWhat(10088);
                    response.setCmd(10088);
                    TViewWatcher.newInstance().notifyAll(response);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The isLoading flag only sets whether HttpNewUtils shows a loading indicator. The reply
     * arrives as get_sent_house_list on the handler.
     */
    public void getSentHouseList(boolean isLoading) {
        // Needs the host to be an ActivityDemand; the cast fails for any other host. Without an
        // attached activity, detail stays null.
        if (detail == null) {
            if (getActivity() != null)
                detail = ((ActivityDemand) getActivity()).getDemandDetail();
        }

        LinkedHashMap<String, String> urlParam = new LinkedHashMap<String, String>();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // demandId goes in the URL parameters, while paging goes in the request parameters.
        urlParam.put("demandId", "" + demandId);

        // For example, page 3 with pageNum 10 sends pageIndex "3" and pageSize "10".
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + pageNum);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                urlParam,
                params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getSentHouseList,
                R.id.get_sent_house_list,
                handler,
                new TypeToken<KResponseResult<List<DemandItem>>>() {
                }.getType());

        httpPostUtils.setLoading(isLoading);

        // The gateway request returns a handle that is kept so it can be stopped later.
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        HttpHandler<String> h = httpProxy.httpGatewayRequest();
        httpLists.add(h);
    }

    /**
     * Posts the interest choice for one house against this demand; the reply arrives as
     * set_match_isLike, and the caller must set the isLike field first.
     */
    public void setMatchIsLike(int isLike, int houseId, int houseType) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("demandId", "" + demandId);
        params.put("houseId", "" + houseId);
        params.put("houseType", "" + houseType);
        params.put("isLike", "" + isLike);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                params,
                HttpRequest.HttpMethod.POST,
                ConfigMe.getInstance().setMatchIsLike,
                R.id.set_match_isLike,
                handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());

        httpPostUtils.setLoading(false);

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        HttpHandler<String> h = httpProxy.httpGatewayRequest();
        httpLists.add(h);
    }

    /**
     * 筛选自己的房源成交
     */
    public void setSelfDealStatus(int id) {
        // Reads detail, so it must be loaded before this runs. The buy customer id is the demand
        // id, and the sale house id is the one given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("buycustomerId", "" + detail.getDemandId());
        params.put("salehouseId", "" + id);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_BUY_KBER_SETHOUSESTATUS,
                R.id.set_buy_kber_sethousestatus,
                handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        // Unlike the other two requests, this one goes through httpRequest rather than the gateway
        // and sets no loading flag.
        HttpHandler<String> h = httpProxy.httpRequest();
        httpLists.add(h);
    }

    /**
     * Builds two AddHouseInfo records for the cooperation screen: the house side from the row, and
     * the customer side from the demand detail.
     */
    public void coop(DemandItem item) {
        AddHouseInfo housedetail = new AddHouseInfo();
        AddHouseInfo customdetail = new AddHouseInfo();
        housedetail.setHouseId("" + item.getHouseId());
        housedetail.setCustomerId("" + detail.getDemandId());
        housedetail.setBrokerName(item.getBrokerName());
        housedetail.setSaleAmount(item.getSaleAmount());
        housedetail.setVillageName(item.getHouseName());
        housedetail.setSTCWY(item.getStcwy());
        housedetail.setCoveredArea(item.getArea());
        housedetail.setPropertyTypeName(item.getPropertyTypeName());
        // The customer-side broker name is the logged-in user's title from UserCache.
        customdetail.setBrokerName(UserCache.getInstance().getUser().getF_Title());
        customdetail.setStartQuote(detail.getStartQuote());
        customdetail.setEndQuote(detail.getEndQuote());
        customdetail.setStartArea(detail.getStartArea());
        customdetail.setEndArea(detail.getEndArea());
        customdetail.setOwnerName(detail.getOwnerName());
        customdetail.setOwnerSexName(detail.getOwnerSexName());
        customdetail.setSTCWY(detail.getStcwy());

        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityHelperCooperation.class);
        intent.putExtra("housedetail", housedetail);
        intent.putExtra("customdetail", customdetail);
        // Trade type 3 with trade state 0 is passed unchanged to the cooperation screen.
        intent.putExtra("tradeType", 3);
        intent.putExtra("tradeState", 0);
        startActivity(intent);
    }

    /**
     * Offers two choices that map to like values 1 and 2; each closes the dialog, with or without
     * a request.
     */
    private void showIntentionDialog(final DemandItem item) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_intenation_choose, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        // The dialog is shown before its content view is set.
        dialog.show();
        dialog.getWindow().setContentView(v);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        v.findViewById(R.id.tv_has_intention).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A request is sent only when the choice differs from the row's current value, so
                // picking the same answer again just closes the dialog.
                if (item.getIsLike() != 1) {
                    isLike = 1;
                    setMatchIsLike(1, item.getHouseId(), item.getHouseType());
                }
                dialog.dismiss();
            }
        });
        TextView tv_has_no_intention = (TextView) v.findViewById(R.id.tv_has_no_intention);
        tv_has_no_intention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getIsLike() != 2) {
                    isLike = 2;
                    setMatchIsLike(2, item.getHouseId(), item.getHouseType());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示成交dialog
     */
    private void showDealDialog(final DemandItem item) {
        // Asks the user to confirm a deal on their own house; confirming sends the deal status
        // request for that row's house id.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_title_content, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The title is hidden, so only the hint text and the two buttons show.
        v.findViewById(R.id.custom_dialog_title_text).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.custom_dialog_content_text)).setText(String.format(getString(R.string.activity_demand_deal_myhouse_hint)));
        ((TextView) v.findViewById(R.id.custom_dialog_cancle_text)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) v.findViewById(R.id.custom_dialog_confim_text)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reply is handled under set_buy_kber_sethousestatus, which uses the deal_pos
                // stored when this dialog was opened.
                setSelfDealStatus(item.getHouseId());
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d("FragmentSaleDemand", "fragment is onDetach");
        // Stops every request this fragment started, so no reply reaches the handler once it has
        // left its activity.
        for (HttpHandler h : httpLists) {
            h.stop();
        }
    }
}
