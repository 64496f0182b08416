/*
 * Searches the backend for villages in the user's city as the user types, shows saved search
 * history until the first edit, and returns the chosen village as a SuggestionData result. Text
 * edits and clicks each create a fresh MyTimeTask on the shared mTimer. That task posts the query,
 * and the response comes back through handleMessage, which refills mVillageInfoAdapter and hides
 * the city and history views. Row clicks go through LocalOnClickCallBack, which returns a result,
 * re-runs a history term, edits the history or opens the add-village screen.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.VillageInfoAdapter;
import com.kakao.broplatform.adapter.VillageSearchAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.kakao.broplatform.vo.VillageInfoSearchHistory;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchVillageInfoActivity extends BaseNewActivity {

    /**
     * 搜索输入框
     */
    EditText edtText_search;
    /**
     * 搜索按钮
     */
    TextView txt_search;
    /**
     * 列表
     */
    ListView lViSearch;
    /**
     * 当前城市
     */
    TextView searchLocalCity;
    /**
     * 无历史提示
     */
    TextView searchNoHistory;
    /**
     * 历史记录容器
     */
    LinearLayout searchHaveHistory;

    /**
     * Set when the list is switched from the history adapter to the remote-results adapter, on the
     * first text edit or the first history tap. It is never reset, so the switch happens at most
     * once.
     */
    private boolean if_searched = false;
    /**
     * 列表
     */
    private List<VillageInfo> lists = null;
    /**
     * 历史记录列表
     */
    private List<String> historyLists = null;
    /**
     * 远程数据adapter
     */
    VillageInfoAdapter mVillageInfoAdapter;
    /**
     * 本地数据adapter
     */
    VillageSearchAdapter mVillageSearchAdapter;
    /**
     * 搜索历史工具类
     */
    VillageInfoSearchHistory searchHistory;
    /**
     * 计时器
     */
    private Timer mTimer = new Timer();
    /**
     * 定时器任务
     */
    private MyTimeTask mTask = new MyTimeTask("", false);

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_village);
    }

    @Override
    protected void initView() {
        edtText_search = (EditText) findViewById(R.id.edtText_search);
        txt_search = (TextView) findViewById(R.id.txt_search);
        lViSearch = (ListView) findViewById(R.id.lViSearch);
        searchLocalCity = (TextView) findViewById(R.id.searchLocalCity);
        searchNoHistory = (TextView) findViewById(R.id.noSearchHistory);
        searchHaveHistory = (LinearLayout) findViewById(R.id.searchHaveHistory);
    }

    @Override
    protected void initData() {
        searchLocalCity
                .setText(getString(R.string.villaginfo_local_city_name) + UserCache.getInstance().getUser().getF_CityName());
        mVillageInfoAdapter = new VillageInfoAdapter(context, handler);
        mVillageSearchAdapter = new VillageSearchAdapter(context, handler);
        searchHistory = new VillageInfoSearchHistory(SearchVillageInfoActivity.this);
        historyLists = searchHistory.getHistoryLists();
        // With saved history, the list starts on the history adapter and the no-history hint is
        // hidden. With no history, it starts on the empty remote adapter and the history container
        // is hidden.
        if (historyLists.size() > 0) {
            lViSearch.setAdapter(mVillageSearchAdapter);
            // An empty string is appended to the list handed to the adapter, which gives it one
            // trailing row beyond the saved entries; for example, two saved terms become three
            // rows.
            historyLists.add("");
            mVillageSearchAdapter.clearTo(historyLists);
            searchNoHistory.setVisibility(View.GONE);
        } else {
            lViSearch.setAdapter(mVillageInfoAdapter);
            searchHaveHistory.setVisibility(View.GONE);
        }
        LocalOnClickCallBack mLocalOnClickCallBack = new LocalOnClickCallBack();
        mVillageSearchAdapter.setOnClickCallBack(mLocalOnClickCallBack);
        mVillageInfoAdapter.setOnClickCallBack(mLocalOnClickCallBack);
        // The watcher is attached only after both adapters exist, because its callbacks switch and
        // clear them.
        edtText_search.addTextChangedListener(new SearchTextWatcher());

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBackSearch).setOnClickListener(this);
        findViewById(R.id.txt_search).setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // A query passed by the caller under queryString prefills the field with the cursor at its
        // end. If SearchTextWatcher is already attached, setting the text goes through it and
        // starts a search.
        String query = getIntent().getStringExtra("queryString");
        if (query != null) {
            edtText_search.setText(query);
            edtText_search.setSelection(query.length());
        }
    }

    @Override
    public void onReceive(BaseResponse bastBean) {

    }

    /**
     * 搜索文本监听
     */
    private class SearchTextWatcher implements TextWatcher {
        /**
         * Records whether the latest edit inserted characters. onTextChanged sets it and
         * afterTextChanged reads it for the same edit.
         */
        private boolean if_growd = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The first edit of any kind moves the list from history to remote results.
            if (!if_searched) {
                lViSearch.setAdapter(mVillageInfoAdapter);
                if_searched = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters inserted by this edit. Typing or pasting gives a
            // count above zero, while a pure deletion gives zero.
            if (count > 0) {
                if_growd = true;
            } else {
                if_growd = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                // Insertions search at once, while deletions wait 300 ms, so holding backspace
                // cancels each pending task and only the last text is queried. A new task is built
                // each time because a TimerTask can be scheduled only once.
                if (if_growd) {
                    mTask.cancel();
                    mTask = new MyTimeTask(s.toString(), false);
                    mTimer.schedule(mTask, 0);
                } else {
                    if (mTask != null) {
                        mTask.cancel();
                        mTask = new MyTimeTask(s.toString(), false);
                        mTimer.schedule(mTask, 300);
                    }
                }
            } else {
                // Clearing the field cancels any pending search and empties the remote results.
                // The list stays on the remote adapter rather than returning to history.
                mTask.cancel();
                mVillageInfoAdapter.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer discards scheduled search tasks so none starts a request after
        // destruction. A task that is already running is not interrupted.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.txt_search) {
            Editable str = edtText_search.getText();
            if (str.length() > 0) {
                // The search button sends the current text at once with loading set to true,
                // whereas typing searches with loading false. An empty field does nothing.
                mTask = new MyTimeTask(str.toString(), true);
                mTimer.schedule(mTask, 0);
            }
        } else if (viewId == R.id.rvBackSearch) {
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult apiResult = (KResponseResult) msg.obj;
        // Only a response that handleResult accepts, and that belongs to the village-list request
        // id, updates the screen.
        if (handleResult(apiResult) && msg.what == R.id.get_common_getvillageinfolist) {
            lists = (List<VillageInfo>) apiResult.getData();
            if (lists == null) {
                lists = new ArrayList<>();
            }
            // An empty VillageInfo is appended, so the adapter always gets one trailing row beyond
            // the results. For example, three villages become four rows, and a null response still
            // yields one row.
            lists.add(new VillageInfo());
            // Once results arrive, the city label, the no-history hint and the history container
            // are all hidden.
            searchLocalCity.setVisibility(View.GONE);
            searchNoHistory.setVisibility(View.GONE);
            searchHaveHistory.setVisibility(View.GONE);
            mVillageInfoAdapter.clearTo(lists);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever its request code, is passed unchanged to this activity's caller
        // and the screen closes. This is how a village added through goToAddVillage reaches the
        // caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 跳转新增小区页面
     */
    public void goToAddVillage() {
        Intent intent = new Intent(this, AddVillagSelfActivity.class);
        // The typed text is passed as villageName only when the field is not empty.
        if (edtText_search.length() > 0) {
            intent.putExtra("villageName", edtText_search.getText().toString());
        }
        startActivityForResult(intent, 201);
    }

    /**
     * 按钮点击回调函数
     */
    private class LocalOnClickCallBack implements AbstractAdapter.OnClickCallBack {

        @Override
        public void onClickCallBack(int position, int viewId) {
            // position indexes lists, which holds the last server response. lists is null until the
            // first response arrives.
            if (viewId == R.id.rvMain) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                SuggestionData suggestionData = new SuggestionData();
                suggestionData.setCity(lists.get(position).getCityName());
                suggestionData.setDistrict(lists.get(position).getAdminName());
                suggestionData.setKey(lists.get(position).getVillageName());
                suggestionData.setCode(lists.get(position).getVillageCode());
                // Latitude and longitude are strings parsed with Double.valueOf. A non-numeric
                // value throws NumberFormatException and a null one throws NullPointerException.
                suggestionData.setLatitude(Double.valueOf(lists.get(position).getLat()));
                suggestionData.setLongitude(Double.valueOf(lists.get(position).getLng()));
                suggestionData.setAddress(lists.get(position).getAddress());
                bundle.putSerializable("suggestionData", suggestionData);
                intent.putExtras(bundle);
                // The chosen village name is saved to history before the result is returned.
                searchHistory.addHistory(lists.get(position).getVillageName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (viewId == R.id.villageinfo_history) {
                // list view改变
                if (!if_searched) {
                    lViSearch.setAdapter(mVillageInfoAdapter);
                    if_searched = true;
                }
                // A tapped history term is searched immediately without a loading indicator, and
                // the text field is left unchanged. Here position indexes historyLists, not lists.
                mTask = new MyTimeTask(historyLists.get(position), false);
                mTimer.schedule(mTask, 0);
            } else if (viewId == R.id.villageinfo_history_remove) {
                // 移除单个历史记录
                searchHistory.removeHistory(historyLists.get(position));
                // History is re-read after the removal, and the empty trailing entry is
                // re-appended as in initData, so positions stay aligned with historyLists.
                historyLists = searchHistory.getHistoryLists();
                if (historyLists.size() > 0) {
                    historyLists.add("");
                    mVillageSearchAdapter.clearTo(historyLists);
                } else {
                    // 一个历史记录都没有
                    mVillageSearchAdapter.clear();
                    searchNoHistory.setVisibility(View.VISIBLE);
                    searchHaveHistory.setVisibility(View.GONE);
                }
            } else if (viewId == R.id.villageinfo_history_removeHistorys) {
                // After all history is removed, the hint is shown and the container hidden, the
                // same as when the last single entry is removed.
                searchHistory.removeAllHistory();
                mVillageSearchAdapter.clear();
                searchNoHistory.setVisibility(View.VISIBLE);
                searchHaveHistory.setVisibility(View.GONE);
            } else if (viewId == R.id.noDataButton) {
                // Opens the add-village screen prefilled with the typed text, and its result
                // returns through onActivityResult.
                goToAddVillage();
            }
        }

    }

    /**
     * 定时器任务
     */
    private class MyTimeTask extends TimerTask {
        /**
         * The query text, sent as villageName and also used as the adapter's key string.
         */
        private String name;
        /**
         * Forwarded to HttpNewUtils.setLoading. It is true only for searches started by the search
         * button.
         */
        private boolean loading = false;

        public MyTimeTask(String name, boolean loading) {
            this.name = name;
            this.loading = loading;
        }

        /**
         * Runs on mTimer's background thread. It builds the cityName and villageName parameters
         * and sends a POST through HttpProxy. The parsed list of VillageInfo is delivered to
         * handler under the get_common_getvillageinfolist id, which handleMessage checks.
         */
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("cityName", UserCache.getInstance().getUser().getF_CityName());
            params.put("villageName", name);
            mVillageInfoAdapter.setKeyStr(name);
            HttpNewUtils httpPostUtils = new HttpNewUtils(SearchVillageInfoActivity.this.context, params,
                    HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_GET_COMMON_GetVillageInfoList,
                    R.id.get_common_getvillageinfolist, handler,
                    new TypeToken<KResponseResult<List<VillageInfo>>>() {
                    }.getType());
            httpPostUtils.setLoading(loading);
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, SearchVillageInfoActivity.this.context);
            httpProxy.httpRequest();
        }
    }

}
