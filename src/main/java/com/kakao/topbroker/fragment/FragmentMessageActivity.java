/*
 * Shows a pull-to-refresh list of advertisement items fetched for the current city and location,
 * and sends a tapped item to a screen chosen by its URL type. initData binds
 * MessageActivityAdapter to the list view and calls getAdv. The reply to that GET request comes
 * back through the shared handler under R.id.kk_message_activity_adv, and handleMessage passes the
 * decoded List<AdvItemNew> to listViewNotifyDataSetChanged. onItemClick opens the target screen or
 * broadcasts an event, then logs the tap through getAddAdAction. initView must run before
 * initData, because initData uses listView.
 */
package com.kakao.topbroker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MessageActivityAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.AdvItemNew;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMessageActivity extends FragmentAbsIPullToReView implements AdapterView.OnItemClickListener {


    /**
     * When Android recreates this fragment through the no-argument constructor, nothing here sets
     * context.
     */
    public FragmentMessageActivity() {
    }

    private ListView listView;

    /**
     * Stores the context used by the adapter, the preference lookups, the HTTP calls and every
     * startActivity call in onItemClick.
     */
    @SuppressLint("ValidFragment")
    public FragmentMessageActivity(Context context) {
        this.context = context;
    }

    @Override
    public int loadView() {
        return R.layout.activity_message_notice;
    }

    @Override
    public void initView(View rootView) {
        // FragmentMessageNotice inflates the same layout and looks up these same view ids.
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.all_building_list);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        // The inner ListView, not the pull-to-refresh wrapper, receives the adapter and the item
        // click listener in initData.
        listView = pullToRefreshListView.getRefreshableView();
    }


    @Override
    public void setListener() {

    }


    @Override
    public void onReceive(BaseResponse message) {

    }


    @Override
    public void initData() {
        // The adapter gets the same handler that the HTTP replies are posted to.
        this.adapter = new MessageActivityAdapter(context, handler);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        getAdv();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast before msg.what is checked, so every message on this handler must carry
        // a KResponseResult, including the tb_ad_action replies from getAddAdAction; those replies
        // go through handleResult but never reach the list.
        KResponseResult res = (KResponseResult) msg.obj;
        if (handleResult(res)) {
            if (msg.what == R.id.kk_message_activity_adv
                    && res.getCode() == 0) {
                List<AdvItemNew> itemRes = (List<AdvItemNew>) res.getData();
                listViewNotifyDataSetChanged(itemRes);
            }
        }
        return false;
    }

    public void getAdv() {
        String cityId;
        // The city picked by the user takes priority; when it is null or empty, the configured
        // city id is sent instead.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            cityId = PreferencesUtil.getInstance(getActivity()).getCityIdConf();
        } else {
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        // The latitude and longitude keys are always sent. Without a stored location they are
        // empty strings, so the request shape never changes.
        if (LocationHelper.restoreLocationAddress() != null) {
            params.put("latitude", LocationHelper.restoreLocationAddress().getLatitude() + "");
            params.put("longitude", LocationHelper.restoreLocationAddress().getLongitude() + "");
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
        }
        // The TypeToken tells the Gson-based parser to decode the response data as
        // List<AdvItemNew>, which is what handleMessage casts it to.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getAdvActivity,
                R.id.kk_message_activity_adv, handler,
                new TypeToken<KResponseResult<List<AdvItemNew>>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, narrowed to int, is the index into the adapter's backing list.
        AdvItemNew info = (AdvItemNew) adapter.getList().get((int) id);
        int type = info.getToUrlType();
        String kid = info.getKid();
        String paramValue = StringUtil.nullOrString(info.getToUrlValue());
        Intent intent = new Intent();
        // Types 3, 4, 5, 6 and 8 need a logged-in user and return early otherwise, so no tap is
        // logged for them. Type 7 and any unknown type fall to default, open nothing, but are
        // still logged.
        switch (type) {
            case 1:
                intent.setClass(context, ActivityBuildingDetail.class);
                // toUrlValue must hold a decimal integer here; otherwise Integer.parseInt throws
                // NumberFormatException.
                intent.putExtra("buildkid", Integer.parseInt(paramValue));
                intent.putExtra("title", "" + info.getF_Name());
                context.startActivity(intent);
                break;
            case 2:
                intent.setClass(context, ActivityWebView.class);
                String urlWeb = "";
                // Appends the app and agent query parameters with the right separator. For
                // example, "page" becomes "page?app=app_broker&agent=android", and "page?a=1"
                // becomes "page?a=1&app=app_broker&agent=android".
                if (paramValue.contains("?")) {
                    urlWeb = paramValue + "&app=" + "app_broker" + "&agent=android";
                } else {
                    urlWeb = paramValue + "?app=" + "app_broker" + "&agent=android";
                }
                intent.putExtra("url", urlWeb);
                intent.putExtra("title", StringUtil.nullOrString(info.getF_Name()));
                context.startActivity(intent);
                break;
            case 3:
                if (PreferencesUtil.getInstance(context).getLoginTag()) {
                    MobclickAgent.onEvent(context, "A_XG_JFSC");
                    intent.putExtra("firstEnter", "firstEnter");
                    intent.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
                    intent.setClass(context, ActivityCreditMark.class);
                    context.startActivity(intent);
                } else {
                    return;
                }

                break;
            case 4:
                if (PreferencesUtil.getInstance(context).getLoginTag()) {
                    BaseResponse baseResponse = new BaseResponse();
                    // Type 4 starts no activity. It publishes a BaseResponse with what 200 and cmd
                    // 502 to TViewWatcher observers, and the receiver decides what happens next.
                    baseResponse.setWhat(200);
                    baseResponse.setCmd(502);
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                } else {
                    return;
                }
                break;
            case 5:
                if (PreferencesUtil.getInstance(context).getLoginTag()) {
                    Intent intent5 = new Intent(context, LongTalkDetailActivity.class);
                    intent5.putExtra("group_id", paramValue);
                    context.startActivity(intent5);
                } else {
                    return;
                }

                break;
            case 6:
                if (PreferencesUtil.getInstance(context).getLoginTag()) {
                    Intent intent6 = new Intent(context, CommentListActivity.class);
                    intent6.putExtra("id", paramValue);
                    context.startActivity(intent6);
                } else {
                    return;
                }

                break;
            case 8:
                if (PreferencesUtil.getInstance(context).getLoginTag()) {
                    Intent intent8 = new Intent(context, MainTopicActivity.class);
                    intent8.putExtra("isTopic", true);
                    intent8.putExtra("talkType", paramValue);
                    intent8.putExtra("title", "");
                    context.startActivity(intent8);
                } else {
                    return;
                }

                break;
            default:
                break;
        }
        // Reached by every case that did not return early, including default.
        getAddAdAction(kid);
    }

    public void getAddAdAction(String kid) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null kid into the text "null" instead of leaving the
        // parameter null.
        params.put("adimgKid", "" + kid);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getAddAdActionLog,
                R.id.tb_ad_action, this.handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);

        // The loading flag is turned off before httpRequest starts, so this logging call shows no
        // loading state. Its reply, keyed tb_ad_action, is not used beyond handleResult.
        httpPostUtils.setLoading(false);
        httpProxy.httpRequest();
    }

    /**
     * Left empty, so the base class's request hook fetches nothing here; the list is loaded only
     * from initData.
     */
    @Override
    public void requestData() {

    }
}
