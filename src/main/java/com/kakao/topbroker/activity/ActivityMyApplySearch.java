/*
 * Searches the broker's own applications by keyword and opens the detail of a tapped result. A
 * keyboard action or the search icon calls verify, which trims the input and, if non-empty, sends
 * one request with applyType "0", the broker id, the key and the current page. The reply arrives
 * in handleMessage, which gives the key to the adapter and hands the rows to the base class's list
 * refresh. Tapping a row opens ActivityMyApplyDetail with that application's kid and type code.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyApplyAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.ApplyedList;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:我的申请单搜索
 *
 */
public class ActivityMyApplySearch extends ActivityAbsIPullToReView implements AdapterView.OnItemClickListener {
    private EditText edtSearch;
    private ListView listView;
    /**
     * The last submitted keyword; kept so the response handler can pass it to the adapter with the
     * results.
     */
    private String key;
    private RelativeLayout layout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myapply_search);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_WDSQ_SS");
        edtSearch = (EditText) findViewById(R.id.edt_search);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        listView = pullToRefreshListView.getRefreshableView();
        layout = (RelativeLayout) findViewById(R.id.layout);
        // adapter is a base-class field; it is cast back to MyApplyAdapter when the key is set.
        adapter = new MyApplyAdapter(context, handler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Fires for any editor action: hides the soft keyboard, runs verify, and returns true to
        // consume the event.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                verify();
                return true;
            }
        });
        findViewById(R.id.rl_search).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only tb_get_my_apply replies are handled; a null result or non-zero code leaves the list
        // and background unchanged.
        if (msg.what==R.id.tb_get_my_apply){
            KResponseResult result = (KResponseResult) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    List<ApplyedList> itemRes = (List<ApplyedList>) result.getData();
                    ((MyApplyAdapter)adapter).setKey(key);
                    listViewNotifyDataSetChanged(itemRes);
                    // The background turns white only after a successful search.
                    layout.setBackgroundColor(getResources().getColor(R.color.kk_white));
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // rl_search closes the screen, while img_search runs the same check as the keyboard
        // action.
        if (R.id.rl_search==v.getId()){
            finish();
        }else if (R.id.img_search==v.getId()){
            verify();
        }

    }

    private void verify() {
        // Whitespace-only input trims to empty and shows the "搜索条件不能为空" (search text cannot be
        // empty) toast instead of sending a request.
        key = edtSearch.getText().toString().trim();
        if (key.length() > 0) {
            getMyApply(true);
        } else {
            ToastUtils.show(context, "搜索条件不能为空");
        }
    }

    public void getMyApply(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // The page number comes from the base class's page field, sent as a string such as "1".
        params.put("applyType", "0");
        //APP经纪人获取自己申请单
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        params.put("key", key);
        params.put("PageIndex", "" + page);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getBrokerApplyListV1,
                R.id.tb_get_my_apply, handler, new TypeToken<KResponseResult<List<ApplyedList>>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id, not its position, is used as the index into the adapter's list.
        ApplyedList applyedList = (ApplyedList) adapter.getList().get((int) id);
        Intent intent = new Intent(context, ActivityMyApplyDetail.class);
        intent.putExtra("applyKid", applyedList.getKid());
        //申请单类型（1带看；2到访；3认筹；4认购；5成交；6归属；其他：未知）
        String type = applyedList.getF_ApplyType();
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void requestData() {
        // A pull gesture only ends the refresh animation and sends no request; results change only
        // through verify.
        pullToRefreshListView.onRefreshComplete();
    }

}
