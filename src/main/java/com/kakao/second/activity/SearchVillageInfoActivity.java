/*
 * Lets the user search village entries in the current user's city, showing saved search history
 * until a search starts and server suggestions after. Typing, the search button and history taps
 * each build a SearchTask and schedule it on one shared Timer. The task sends a POST request whose
 * reply comes back through the handler to handleMessage, which fills the suggestion list. Tapping
 * a suggestion stores its name in history and returns it as a SuggestionData result. The
 * add-village path passes that screen's OK result straight back. The watcher, the click listener
 * and the button all share pendingSearchTask and suggestionShown.
 */
package com.kakao.second.activity;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.HistoryAdapter;
import com.kakao.second.adapter.SuggestionAdapter;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.kakao.second.vo.VillageInfoSearchHistory;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchVillageInfoActivity extends BaseNewActivity {
    EditText searchEditText;
    TextView searchButton;
    ListView resultListView;
    /**
     * Once true, the list keeps the suggestion adapter. It is set on the first text change or
     * history tap, so the history adapter is replaced at most once.
     */
    private boolean suggestionShown = false;
    TextView localCityText, noHistoryView;
    SuggestionAdapter suggestionAdapter;
    HistoryAdapter historyAdapter;
    VillageInfoSearchHistory searchHistory;
    LinearLayout historyLayout;
    private List<VillageInfo> villageInfos = null;
    // 查询历史
    private List<String> historyList = null;
    /**
     * A single background thread runs every scheduled SearchTask in turn. It is cancelled in
     * onDestroy, so tasks still queued never send their request.
     */
    private Timer searchTimer = new Timer();
    /**
     * Starts as a task that is never scheduled, so the watcher's first cancel() always has an
     * object to act on.
     */
    private SearchTask pendingSearchTask = new SearchTask("", false);

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_village);
    }

    @Override
    protected void initView() {
        searchEditText = (EditText) findViewById(R.id.edtText_search);
        searchButton = (TextView) findViewById(R.id.txt_search);
        resultListView = (ListView) findViewById(R.id.lViSearch);
        localCityText = (TextView) findViewById(R.id.searchLocalCity);
        noHistoryView = (TextView) findViewById(R.id.noSearchHistory);
        historyLayout = (LinearLayout) findViewById(R.id.searchHaveHistory);
    }

    @Override
    protected void initData() {
        localCityText.setText(getString(R.string.villaginfo_local_city_name)
                + AccountManager.getInstance().getCurrentUser().getF_CityName());
        suggestionAdapter = new SuggestionAdapter(this.context, handler);
        historyAdapter = new HistoryAdapter(this.context, handler);
        searchHistory = new VillageInfoSearchHistory(this);

        // The adapter gets the stored entries plus one empty string at the end. Positions 0 to n-1
        // still match historyList, which the history-tap branches rely on.
        historyList = searchHistory.getHistoryLists();
        if (historyList.size() > 0) {
            this.resultListView.setAdapter(historyAdapter);
            historyList.add("");
            historyAdapter.setItems(historyList);
            noHistoryView.setVisibility(View.GONE);
        } else {
            // With no history, suggestions are shown at once, but suggestionShown stays false, so
            // the first text change installs the same adapter again.
            this.resultListView.setAdapter(suggestionAdapter);
            historyLayout.setVisibility(View.GONE);
        }

        ResultClickListener resultClickListener = new ResultClickListener();
        historyAdapter.setOnItemActionListener(resultClickListener);
        suggestionAdapter.setOnItemActionListener(resultClickListener);
        searchEditText.addTextChangedListener(new SearchTextWatcher());
    }

    @Override
    protected void setListener() {
        this.findViewById(R.id.rvBackSearch).setOnClickListener(this);
        this.findViewById(R.id.txt_search).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // setText fires SearchTextWatcher. A non-empty query counts as inserted text, so its
        // search is scheduled with no delay as soon as the screen opens.
        String queryText = this.getIntent().getStringExtra("queryString");
        if (queryText != null) {
            searchEditText.setText(queryText);
            searchEditText.setSelection(queryText.length());
        }

    }

    @Override
    public void onReceive(BaseResponse br) {

    }

    @Override
    public void onDestroy() {
        searchTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        // Only replies that handleResult accepts are used. Any other reply leaves the list
        // unchanged.
        if (handleResult(responseResult)) {
            if (msg.what == R.id.get_common_getvillageinfolist) {
                villageInfos = (List<VillageInfo>) responseResult.getData();
                if (villageInfos == null) {
                    villageInfos = new ArrayList<>();
                }
                // An empty VillageInfo is always added as the last row, so 3 results become 4
                // items and a null payload gives just that one row. Click positions index
                // villageInfos directly.
                villageInfos.add(new VillageInfo());
                localCityText.setVisibility(View.GONE);
                noHistoryView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                suggestionAdapter.setItems(villageInfos);

            }
        }
        // Returns false whether or not the message was used.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.rvBackSearch) {

            finish();
        } else if (viewId == R.id.txt_search) {
            Editable queryEditable = searchEditText.getText();
            // An empty field does nothing. The button task runs at once with fromSearchButton
            // true, so that request shows the loading indicator, and the pending watcher task is
            // not cancelled.
            if (queryEditable.length() > 0) {
                pendingSearchTask = new SearchTask(queryEditable.toString(), true);
                searchTimer.schedule(pendingSearchTask, 0);
            }
        }
    }

    private class ResultClickListener implements AdapterListeners.ItemActionListener {
        @Override
        public void onItemAction(int position, int viewId) {
            // Copies the tapped village's fields into a SuggestionData; latitude and longitude are
            // converted with Double.valueOf. The name is saved to history before the result is set
            // and the screen closes.
            if (viewId == R.id.rvMain) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                SuggestionData data = new SuggestionData();
                data.setCity(villageInfos.get(position).getCityName());
                data.setDistrict(villageInfos.get(position).getAdminName());
                data.setKey(villageInfos.get(position).getVillageName());
                data.setCode(villageInfos.get(position).getVillageCode());
                data.setLatitude(Double.valueOf(villageInfos.get(position).getLat()));
                data.setLongitude(Double.valueOf(villageInfos.get(position).getLng()));
                data.setAddress(villageInfos.get(position).getAddress());
                mBundle.putSerializable("suggestionData", data);
                mIntent.putExtras(mBundle);
                searchHistory.addHistory(villageInfos.get(position).getVillageName());
                setResult(Activity.RESULT_OK, mIntent);
                finish();

            } else if (viewId == R.id.villageinfo_history) {
                if (!suggestionShown) {
                    resultListView.setAdapter(suggestionAdapter);
                    suggestionShown = true;
                }
                // Searches the tapped history text without changing the edit field and without a
                // loading indicator. The reply then fills the suggestion list installed just
                // above.
                pendingSearchTask = new SearchTask(historyList.get(position), false);
                searchTimer.schedule(pendingSearchTask, 0);
            } else if (viewId == R.id.villageinfo_history_remove) {
                searchHistory.removeHistory(historyList.get(position));
                // Reloads the list from the store and adds the trailing empty entry again. When
                // the last entry is gone, the adapter is cleared and the no-history message is
                // shown.
                historyList = searchHistory.getHistoryLists();
                if (historyList.size() > 0) {
                    historyList.add("");
                    historyAdapter.setItems(historyList);
                } else {
                    historyAdapter.clear();
                    noHistoryView.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                }
            } else if (viewId == R.id.villageinfo_history_removeHistorys) {
                searchHistory.removeAllHistory();
                historyAdapter.clear();
                noHistoryView.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
            } else if (viewId == R.id.noDataButton) {
                // 点击没找到添加楼盘
                openAddVillage();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result closes this screen and hands the other screen's data to the caller
        // unchanged; other results keep the search open. The request code is not checked.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
    public void openAddVillage(){
        Intent intent = new Intent(this,AddVillagSelfActivity.class);
        // The new-village form gets the current query as its name only when the field is not
        // empty.
        if (searchEditText.length() > 0) {
            intent.putExtra("villageName", searchEditText.getText().toString());
        }
        startActivityForResult(intent,201);
    }

    private class SearchTextWatcher implements TextWatcher {
        /**
         * Records whether the latest change inserted characters. afterTextChanged uses it to
         * choose the search delay.
         */
        private boolean textAdded = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (!suggestionShown) {
                resultListView.setAdapter(suggestionAdapter);
                suggestionShown = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // count is the number of characters inserted. It is 0 for a pure deletion and above 0
            // for typing or a replacement.
            if (count > 0) {
                textAdded = true;
            } else {
                textAdded = false;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "ab" searches "ab" at once. Deleting back to "a" waits 300 ms, so quick
            // repeated backspaces cancel each other and only the last one sends a request.
            // Clearing the field cancels the pending task and empties the suggestions.
            if (s.length() > 0) {
                if (textAdded) {
                    pendingSearchTask.cancel();
                    pendingSearchTask = new SearchTask(s.toString(), false);
                    searchTimer.schedule(pendingSearchTask, 0);
                } else {
                    if (pendingSearchTask != null) {
                        pendingSearchTask.cancel();
                        pendingSearchTask = new SearchTask(s.toString(), false);
                        searchTimer.schedule(pendingSearchTask, 300);
                    }
                }
            } else {
                pendingSearchTask.cancel();
                suggestionAdapter.clear();
            }
        }

    }

    private class SearchTask extends TimerTask {
        private String keyword;
        private boolean fromSearchButton = false;

        // fromSearchButton为true表示这个查找是通过直接点击搜索按钮发起的
        public SearchTask(String keyword, boolean fromSearchButton) {
            this.keyword = keyword;
            this.fromSearchButton = fromSearchButton;
        }

        @Override
        public void run() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityName", AccountManager.getInstance().getCurrentUser().getF_CityName());
            params.put("villageName", this.keyword);
            suggestionAdapter.setKeyword(keyword);

            ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                    ApiConfig.getInstance().villageInfoListUrl, R.id.get_common_getvillageinfolist, handler,
                    new TypeToken<KResponseResult<List<VillageInfo>>>() {
                    }.getType());
            request.setShowLoading(fromSearchButton);
            new HouseRequestTask(request, params, context).execute();
        }

    }
}
