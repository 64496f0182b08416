/*
 * Shows a paged, pull-to-refresh list of match results for one record (houseDetailId) under one
 * tradeType, both taken from the fragment arguments. No request is sent until the host calls
 * setCustomerDetail, because every load also sends that object's house status. Pull-up paging goes
 * through requestData. loadData picks one of four match URLs and message ids by tradeType and runs
 * the request through HouseRequestTask. handleMessage feeds the returned items into the base-class
 * list and re-reads houseList from the adapter, so row clicks index the same rows the adapter
 * shows. Row clicks either call into the host HousePatternResultsActivity, which the casts require
 * as the host, or open cooperation, chat or detail screens.
 */
package com.kakao.second.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.HouseListAdapter2;
import com.kakao.second.activity.ActivityHelperCooperation;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.HousePatternResultsActivity;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HouseItemOut;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源需求匹配的Fragment
 */
public class FragmentPatternSecond extends FragmentAbsIPullToReView<AddHouseInfo> {

    boolean refreshing = false;
    private ListView listView;
    // 当前交易模式
    private int tradeType;
    // 当前角色
    private int userRole;
    // 结果数组
    private List<AddHouseInfo> houseList = new ArrayList<AddHouseInfo>();

    /**
     * Set only by setCustomerDetail. Its house status goes with every load, and it is passed to
     * the cooperation screen as one half of the house/customer pair, so it must be set before any
     * load runs, including a pull-up one.
     */
    private AddHouseInfo customerDetail;

    /**
     * Sent as the "id" parameter of every match request and passed to the host's
     * sendDemandToCustomer.
     */
    private String houseDetailId;

    /**
     * The values go into the arguments Bundle rather than fields, so onCreate can read them back
     * when Android recreates the fragment.
     */
    public static FragmentPatternSecond newInstance(int tradeType, String houseDetailId) {

        FragmentPatternSecond f = new FragmentPatternSecond();

        Bundle b = new Bundle();
        b.putInt("tradeType", tradeType);
        b.putString("houseDetailId", houseDetailId);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle b = getArguments();

        // Without arguments, tradeType stays 0 and houseDetailId stays null.
        if (b != null) {
            tradeType = b.getInt("tradeType");
            houseDetailId = b.getString("houseDetailId");
        }
    }

    /**
     * Loads with the loading indicator shown, using whatever page value the base class holds at
     * that moment.
     */
    public void setCustomerDetail(AddHouseInfo houseInfo) {
        this.customerDetail = houseInfo;
        loadData(true);
    }

    //上拉加载
    @Override
    public void requestData() {
        // Same request as setCustomerDetail but without the loading indicator, so paging does not
        // block the list.
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern_second;
    }

    @Override
    public void initView(View view) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down refresh as well as pull-up paging through requestData.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // userRole comes from the host's getSource, and it and tradeType together decide which
        // branch a "cooperate" click takes.
        userRole = ((HousePatternResultsActivity) getActivity()).getSource();
        adapter = new HouseListAdapter2(context, handler, tradeType, userRole);
        listView.setAdapter(adapter);
        // Sent as "pageSize" by loadData, so each match request asks for 40 rows.
        pageNum = 40;

        // viewId is the id of the view tapped inside the row, and position indexes houseList.
        adapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                // 点击了"合作"按钮
                if (viewId == R.id.tvCooperate) {
                    // When the current user's id equals the row's broker id, shareHouse gets 1 as
                    // its second argument, otherwise 2. For example, a user with id 7 tapping a
                    // row with brokerId 7 calls shareHouse(2, 1, row).
                    if (userRole == 1 && tradeType == 3) {
                        if (AccountManager.getInstance().getCurrentUser().getKid() == houseList.get(position).getBrokerId()) {
                            ((HousePatternResultsActivity) getActivity()).shareHouse(2, 1, houseList.get(position));
                        } else {
                            ((HousePatternResultsActivity) getActivity()).shareHouse(2, 2, houseList.get(position));
                        }
                    } else if (userRole == 1 && tradeType == 1) {
                        // On the user's own rows this sends the row's customer id plus
                        // houseDetailId to the host instead of opening cooperation. Other rows go
                        // through the trade-state filter below.
                        if (AccountManager.getInstance().getCurrentUser().getKid() == houseList.get(position).getBrokerId()) {
                            ((HousePatternResultsActivity) getActivity()).sendDemandToCustomer(houseList.get(position).getCustomerId(), houseDetailId);
                        } else {
                            // Only states 0–5, 7, 8 and 10 open the cooperation screen. States 6,
                            // 9, 11 and anything else do nothing.
                            switch (houseList.get(position).getTradeState()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 7:
                                case 8:
                                case 10:
                                    Intent i = new Intent();
                                    i.setClass(context, ActivityHelperCooperation.class);
                                    i.putExtra("tradeType", tradeType);
                                    i.putExtra("tradeState", houseList.get(position).getTradeState());
                                    // This branch is only reached with userRole 1 and tradeType 1,
                                    // so isDemand is always added here.
                                    if (userRole == 1 && tradeType == 1) {
                                        i.putExtra("isDemand", true);
                                    }
                                    // Here tradeType is 1, so customerDetail travels as
                                    // "housedetail" and the tapped row as "customdetail".
                                    if (tradeType == 1 || tradeType == 2) {
                                        i.putExtra("housedetail", customerDetail);
                                        i.putExtra("customdetail", (Serializable) houseList.get(position));
                                    } else {
                                        i.putExtra("housedetail", (Serializable) houseList.get(position));
                                        i.putExtra("customdetail", customerDetail);
                                    }
                                    // Request code 217 identifies this launch when a result comes
                                    // back to onActivityResult.
                                    startActivityForResult(i, 217);
                                    break;
                                case 6:
                                case 9:
                                case 11:
                                default:
                                    break;
                            }
                        }
                    } else {
                        // 只有以下状态可以发起合作
                        switch (houseList.get(position).getTradeState()) {
                            // Same state filter and extras as the branch above, used for every
                            // role/tradeType pair not handled earlier.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 7:
                            case 8:
                            case 10:
                                Intent i = new Intent();
                                i.setClass(context, ActivityHelperCooperation.class);
                                i.putExtra("tradeType", tradeType);
                                i.putExtra("tradeState", houseList.get(position).getTradeState());
                                if (userRole == 1 && tradeType == 1) {
                                    i.putExtra("isDemand", true);
                                }
                                // For tradeType 1 or 2, customerDetail is sent as "housedetail"
                                // and the row as "customdetail". For other types the two swap. The
                                // cast requires AddHouseInfo rows to be Serializable at runtime.
                                if (tradeType == 1 || tradeType == 2) {
                                    i.putExtra("housedetail", customerDetail);
                                    i.putExtra("customdetail", (Serializable) houseList.get(position));
                                } else {
                                    i.putExtra("housedetail", (Serializable) houseList.get(position));
                                    i.putExtra("customdetail", customerDetail);
                                }
                                startActivityForResult(i, 217);
                                break;
                            case 6:
                                break;
                            case 9:
                                break;
                            case 11:
                                break;
                            default:
                                break;
                        }
                    }
                    // 点击了"聊天"
                } else if (viewId == R.id.iv_chat) {
                    // 创建聊天对象，存储至本地DB
                    String name = houseList.get(position).getBrokerName();
                    String avatar = houseList.get(position).getPicUrl();
                    // The broker's chat id, avatar, name and club broker id are stored through
                    // ChaterDao.updateAndSave before the chat screen opens with the same chat id.
                    Chater profile = new Chater();
                    profile.setHxId(houseList.get(position).getHXUserName());
                    profile.setPic(avatar);
                    profile.setName(name);
                    // Concatenating with "" turns the numeric club broker id into the string
                    // Chater stores.
                    profile.setKid("" + houseList.get(position).getClubBrokerId());
                    ChaterDao.updateAndSave(profile);
                    // 启动会话逻辑
                    Intent intent = new Intent(getActivity(), AChatBaseLogicAct.class);
                    intent.putExtra("userId", houseList.get(position).getHXUserName());
                    intent.putExtra("chatSource", 2);
                    ActivityNavigator.getInstance().navigate(getActivity(), intent);
                    // 点击了"详情"
                } else if (viewId == R.id.lvMain) {
                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    // Maps the list's tradeType to the detail screen's and picks which id to open.
                    // For example, 3 becomes 1 with the row's house id, 1 becomes 3 with its
                    // customer id, 4 becomes 2 with the house id, and 2 becomes 4 with the
                    // customer id. Any other type sends 0 and no id.
                    int detailTradeType = 0;
                    switch (tradeType) {
                        case 3:
                            detailTradeType = 1;
                            intent.putExtra("houseDetailId", houseList.get(position).getHouseId());
                            break;
                        case 1:
                            detailTradeType = 3;
                            intent.putExtra("houseDetailId", houseList.get(position).getCustomerId());
                            break;
                        case 4:
                            detailTradeType = 2;
                            intent.putExtra("houseDetailId", houseList.get(position).getHouseId());
                            break;
                        case 2:
                            detailTradeType = 4;
                            intent.putExtra("houseDetailId", houseList.get(position).getCustomerId());
                            break;
                    }
                    intent.putExtra("tradeType", detailTradeType);
                    // The extra chat context (demand id, chat user name, kberId, source 2) is
                    // added only when the host holds a non-empty hxUserName.
                    if (!StringUtil.isEmpty(((HousePatternResultsActivity) getActivity()).hxUserName)) {
                        intent.putExtra("buyDemandId", ((HousePatternResultsActivity) getActivity()).houseDetailId);
                        intent.putExtra("userHXname", ((HousePatternResultsActivity) getActivity()).hxUserName);
                        intent.putExtra("kberId", "" + ((HousePatternResultsActivity) getActivity()).kberId);
                        intent.putExtra("source", 2);
                    }
                    context.startActivity(intent);
                }
            }
        });

    }


    @Override
    public void onResponseResult(BaseResponse result) {
        // Code 10086 restarts paging: the list is emptied, page goes back to 1 and the first page
        // is requested with the loading indicator.
        if (result.getCode() == 10086) {
            if (houseList != null) {
                houseList.clear();
                page = 1;
            }
            loadData(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // Every message reaching this handler is assumed to carry a KResponseResult, since it is
        // cast before msg.what is checked.
        KResponseResult<HouseItemOut> result = (KResponseResult<HouseItemOut>) msg.obj;

        // Code 2 starts a fresh load, and handling stops here, so the same response is not
        // applied to the list below.
        if (result.getCode() == 2) {// 返回码为2时重新加载
            loadData(true);
            return false;
        }

        // Only the four match message ids that loadData can send update the list. Any other
        // message is ignored apart from the code-2 check above.
        if (msg.what == R.id.get_salehouse_matchlist || msg.what == R.id.get_renthouse_matchlist ||
                msg.what == R.id.get_buy_matchlist || msg.what == R.id.get_rent_matchlist) {

            HouseItemOut houseListOut = result.getData();

            if (houseListOut == null) {
                ToastUtil.show(getActivity(), "无数据返回", Toast.LENGTH_LONG);
            } else {
                listViewNotifyDataSetChanged(houseListOut.getItems());
                // houseList is replaced with the adapter's data so click positions keep matching
                // what the adapter displays after items are merged.
                houseList = adapter.getData();
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载数据
     */

    private void loadData(boolean showloadtag) {
        // Builds the POST parameters from houseDetailId, the current page, pageNum and
        // customerDetail's house status.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", houseDetailId);

        //分页功能
        maps.put("pageIndex", page + "");
        maps.put("pageSize", pageNum + "");
        maps.put("houseStatus", customerDetail.getHouseStatus()+"");//匹配返回的房源状态


        ApiRequest request = null;
        // Each tradeType pairs one match URL with the message id that handleMessage checks. For
        // example, tradeType 2 posts to rentHouseMatchUrl and answers as get_renthouse_matchlist.
        switch (tradeType) {
            case 1:

                request = new ApiRequest(context, maps, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().saleHouseMatchUrl,
                        R.id.get_salehouse_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 2:

                request = new ApiRequest(context, maps, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentHouseMatchUrl,
                        R.id.get_renthouse_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 3:

                request = new ApiRequest(context, maps, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyMatchUrl,
                        R.id.get_buy_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 4:

                request = new ApiRequest(context, maps, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentMatchUrl,
                        R.id.get_rent_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
        }
        // true shows the loading indicator (initial loads and reloads); false is used for pull-up
        // paging.
        request.setShowLoading(showloadtag);
        new HouseRequestTask(request, maps, context).execute();
    }

}
