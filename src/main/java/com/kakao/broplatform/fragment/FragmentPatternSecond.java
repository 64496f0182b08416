/*
 * Shows a pull-to-refresh list of matches for one selected house or customer, and sends taps on a
 * row to a cooperation, chat or detail screen. newInstance stores tradeType and houseDetailId as
 * arguments, and onCreate reads them back. initData builds the adapter using the host activity's
 * source. getPatternList posts a request whose endpoint and message id depend on tradeType.
 * handleMessage receives the reply under that id, feeds the items to the adapter and re-copies the
 * adapter's list into list, which the click callback indexes by position. getPatternList reads
 * houseItem, so setHouseItem must run before any load, whether from requestData or a cmd 10086
 * broadcast.
 */
package com.kakao.broplatform.fragment;

import android.content.Intent;
import android.widget.Toast;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.HousePatternResultsActivity;
import com.kakao.broplatform.adapter.PatternResultAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.HouseItemOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:房源列表
 */
public class FragmentPatternSecond extends FragmentAbsIPullToReView<AddHouseInfo> {
    /**
     * Picks both the match endpoint in getPatternList and which id a tapped row opens: for 1 and 2
     * rows give customer ids, for 3 and 4 house ids.
     */
    private int tradeType;//当前(买卖 出租 求购 求租)
    private String houseDetailId;//买卖被选房源ID   求购客户ID
    /**
     * Copied from the host activity in initData; only the value 1 is tested, together with
     * tradeType, to route cooperate taps.
     */
    private int source = 0;
    /**
     * The item being matched against; its houseStatus goes into every request, and it is passed as
     * housedetail or customdetail depending on tradeType.
     */
    private AddHouseInfo houseItem;//买卖被选房源
    /**
     * Replaced with the adapter's list after each reply, so row positions from the click callback
     * index the same items the adapter shows.
     */
    private List<AddHouseInfo> list = new ArrayList<AddHouseInfo>();

    private ListView mListView;
    String state;
    boolean ifUpate = false;

    /**
     * Values go through the arguments Bundle so that onCreate can read them back when the fragment
     * is created.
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("tradeType");
            houseDetailId = bundle.getString("houseDetailId");
        }
    }

    public AddHouseInfo getHouseItem() {
        return houseItem;
    }

    /**
     * Each new selection triggers a load with the loading indicator, using whatever page value is
     * current.
     */
    public void setHouseItem(AddHouseInfo houseItem) {
        this.houseItem = houseItem;
        getPatternList(true);
    }

    @Override
    public void requestData() {
        // Loads with the loading indicator off.
        getPatternList(false);
    }

    @Override
    public int loadView() {
        return R.layout.fragment_pattern_second;
    }

    @Override
    public void initView(View view) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down and pull-up gestures.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // The cast means this fragment only works inside HousePatternResultsActivity, which
        // supplies source, setShareHouse, setShareCustomer and the chat fields.
        source = ((HousePatternResultsActivity) getActivity()).getSource();
        adapter = new PatternResultAdapter(context, handler, tradeType, source);
        mListView.setAdapter(adapter);
        // Sent as pageSize in every request.
        pageNum = 40;

        /** item的点击事件，添加 **/
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int viewid) {
                if (viewid == R.id.tvCooperate) {
                    // The second setShareHouse argument is 1 when the row's broker id equals the
                    // current user's kid, otherwise 2.
                    if (source == 1 && tradeType == 3) {//客户提供房源列表
                        //是否是当前帐号下的数据
                        if (UserCache.getInstance().getUser().getKid() == list.get(position).getBrokerId()) {//一对多
                            ((HousePatternResultsActivity) getActivity()).setShareHouse(2, 1, list.get(position));
                        } else {//一对一
                            ((HousePatternResultsActivity) getActivity()).setShareHouse(2, 2, list.get(position));
                        }
                    }else if (source == 1 && tradeType == 1 && UserCache.getInstance().getUser().getKid() == list.get(position).getBrokerId()) {
                        LogUtil.d("devlog", "houseDetailId == " + houseDetailId);
                        LogUtil.d("devlog", "detailId == " + list.get(position).getHouseId());
                        ((HousePatternResultsActivity) getActivity()).setShareCustomer(list.get(position).getCustomerId(), houseDetailId);
                    } else {
                        // Only trade states 0–5, 7, 8 and 10 open the cooperation screen; any
                        // other state does nothing on tap.
                        switch (list.get(position).getTradeState()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 7:
                            case 8:
                            case 10:
                                Intent intent = new Intent();
                                intent.setClass(context,
                                        ActivityHelperCooperation.class);
                                intent.putExtra("tradeType", tradeType);
                                intent.putExtra("tradeState", list.get(position).getTradeState());
                                if (source == 1 && tradeType == 1) {
                                    intent.putExtra("isDemand", true);
                                }
                                // For tradeType 1 or 2 the selected item is the house and the row
                                // is the customer; for other values the roles are swapped.
                                if (tradeType == 1 || tradeType == 2) {
                                    intent.putExtra("housedetail", houseItem);
                                    intent.putExtra("customdetail", (Serializable) list.get(position));
                                } else {
                                    intent.putExtra("housedetail", (Serializable) list.get(position));
                                    intent.putExtra("customdetail", houseItem);
                                }
                                // Request code 217; onActivityResult here has an empty body, so
                                // whatever that screen returns is not used.
                                startActivityForResult(intent, 217);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (viewid == R.id.iv_chat) {
                    String toName = list.get(position).getBrokerName();
                    String toPicUrl = list.get(position).getPicUrl();
                    // Records the row's broker (chat id, picture, name, club broker id as text)
                    // through ChaterDao.updateAndSave, then opens ChatActivity with that chat id
                    // and chatSource 2.
                    Chater newuser = new Chater();
                    newuser.setHxId(list.get(position).getHXUserName());
                    newuser.setPic(toPicUrl);
                    newuser.setName(toName);
                    newuser.setKid(list.get(position).getClubBrokerId() + "");
                    ChaterDao.updateAndSave(newuser);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // 是单聊
                    intent.putExtra("userId", list.get(position).getHXUserName());
                    intent.putExtra("chatSource", 2);
                    ActivityManager.getManager().goTo(getActivity(), intent);
                } else if (viewid == R.id.lvMain) {
                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    // Maps to the opposite side: 1→3, 2→4, 3→1, 4→2. For example, a row tapped
                    // under tradeType 1 opens its customer id with tradeType 3. Any other
                    // tradeType sends 0 and no id.
                    int needTradeType = 0;
                    switch(tradeType){
                        case 1:
                            needTradeType = 3;
                            intent.putExtra("houseDetailId", list.get(position).getCustomerId());
                            break;
                        case 2:
                            needTradeType = 4;
                            intent.putExtra("houseDetailId", list.get(position).getCustomerId());
                            break;
                        case 3:
                            needTradeType = 1;
                            intent.putExtra("houseDetailId", list.get(position).getHouseId());
                            break;
                        case 4:
                            needTradeType = 2;
                            intent.putExtra("houseDetailId", list.get(position).getHouseId());
                            break;
                        default:
                            break;
                    }
                    intent.putExtra("tradeType", needTradeType);
                    // Only when the host activity has a non-empty userHXname does the detail
                    // screen also get the demand id, chat name, kberId as text and source 2.
                    if(!StringUtil.isNull(((HousePatternResultsActivity)getActivity()).userHXname)){
                        intent.putExtra("buyDemandId", ((HousePatternResultsActivity)getActivity()).houseDetailId);
                        intent.putExtra("userHXname", ((HousePatternResultsActivity)getActivity()).userHXname);
                        intent.putExtra("kberId", ((HousePatternResultsActivity)getActivity()).kberId+"");
                        intent.putExtra("source", 2);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onReceive(BaseResponse message) {
        // Resets to page 1 before reloading with the indicator, so the list restarts from the
        // first page.
        if (message.getCmd() == 10086) {
            if (list != null) {
                list.clear();
                page = 1;
            }
            getPatternList(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // msg.obj is cast to KResponseResult for every message. Code 2 triggers a reload before
        // the id check, and the response is not applied.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result.getCode() == 2) {
            getPatternList(true);
            return false;
        }
        if (msg.what == R.id.get_salehouse_matchlist || msg.what == R.id.get_renthouse_matchlist || msg.what == R.id
                .get_buy_matchlist
                || msg.what == R.id.get_rent_matchlist) {
            // The cast matches the TypeToken of KResponseResult<HouseItemOut> used for all four
            // request ids.
            HouseItemOut houseItemOut = (HouseItemOut) result.getData();
            if (houseItemOut == null) {
                ToastUtils.showMessage(getActivity(), "无数据返回", Toast.LENGTH_LONG);
            } else {
                List<AddHouseInfo> houseItemlist = houseItemOut.getItems();
                // After the base class updates the adapter, list is re-read so click positions
                // stay aligned.
                listViewNotifyDataSetChanged(houseItemlist);
                list = adapter.getList();
            }
        }
        return false;
    }

    /**
     * 获取房源列表
     */
    private void getPatternList(boolean isLoading) {
        // For example, on page 1 with pageNum 40 the request sends id=houseDetailId, pageIndex
        // "1", pageSize "40" and houseStatus from houseItem.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", houseDetailId);
        params.put("pageIndex", page + "");
        params.put("pageSize", pageNum + "");
        params.put("houseStatus", houseItem.getHouseStatus() + "");
        HttpNewUtils httpPostUtils = null;
        // Each case pairs an endpoint with the message id that handleMessage accepts, and the same
        // result type.
        switch (tradeType) {
            case 1://匹配买卖房源
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                        .HTTP_SALEHOUSE_LISTMATCH, R.id.get_salehouse_matchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 2://匹配出租房源
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                        .HTTP_RENTHOUSE_MATCHLIST, R.id.get_renthouse_matchlist, handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 3://匹配买卖客户
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                        .HTTP_BUY_MATCHLIST, R.id.get_buy_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            case 4://匹配出租客户
                httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                        .HTTP_RENT_MATCHLIST, R.id.get_rent_matchlist, handler, new TypeToken<KResponseResult<HouseItemOut>>() {
                }.getType());
                break;
            default:
                break;
        }
        // isLoading controls the loading indicator; HttpProxy then sends the request, and the
        // reply comes back through handler.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
