/*
 * Searches brokers by keyword and keeps a search history in the local SearchDean table. Typing
 * switches txt_search between a search button and a cancel button. Pressing it with text saves the
 * term, hides the keyboard and posts a search request. The reply comes back through handleMessage
 * on the shared handler and fills the results list. History rows either re-run a stored search or
 * delete an entry, and a final unsaved row clears all history. The isFirst flag and
 * searchHistoryList must change together so that this clear row is added once each time the list
 * is reloaded from the database.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.kakao.broplatform.adapter.SearchAttentionAdapter;
import com.kakao.broplatform.adapter.SearchBrokerAdapter;
import com.kakao.broplatform.dao.SearchDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AttentionListOut;
import com.kakao.broplatform.vo.BrokerInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBrokerActivity extends BaseNewActivity {
    LinearLayout lvMain;
    EditText edtText_search;
    ListView lViSearch, lViSearchHistory;
    SearchBrokerAdapter searchBrokerAdapter;
    /**
     * Replaced by each search reply; the result click callback indexes into it, so it must match
     * what searchApter shows.
     */
    private List<BrokerInfo> brokerSearchlist = new ArrayList<>();
    /**
     * Saved terms, newest first, plus the trailing clear-history row that noOrGasHistory appends;
     * that row is never saved to the database.
     */
    List<SearchDean> searchHistoryList = new ArrayList<>();
    /**
     * True while the trimmed text is non-empty; onClick uses it to choose between searching and
     * closing.
     */
    boolean isSearching;
    /**
     * True once the clear-history row has been appended to the current list; addOrDelStr resets it
     * before reloading so the row is appended again.
     */
    boolean isFirst; //第一次要加
    TextView txt_search;
    SearchAttentionAdapter searchApter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_broker);

    }

    @Override
    protected void initView() {
        lvMain = (LinearLayout) findViewById(R.id.lvMain);
        edtText_search = (EditText) findViewById(R.id.edtText_search);
        txt_search = (TextView) findViewById(R.id.txt_search);
        lViSearch = (ListView) findViewById(R.id.lViSearch);
        lViSearchHistory = (ListView) findViewById(R.id.lViSearchHistory);
    }

    @Override
    protected void initData() {
        MobclickAgent.onEvent(context, "A_CLUB_SS");
        // Result positions map straight onto brokerSearchlist.
        searchApter = new SearchAttentionAdapter(context, handler, false);
        lViSearch.setAdapter(searchApter);
        searchApter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int id) {
                if (id == R.id.rvMain) { //如果是经纪人，那么跳到经纪人的详情页面
                    Intent intent = new Intent(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", brokerSearchlist.get(positionNew).getId());
                    ActivityManager.getManager().goFoResult((Activity) context, intent, 10);
                }
            }
        });
        edtText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Trimmed length is tested, so input of only spaces shows 取消 and pressing the
                // button closes the screen.
                if (edtText_search.getText().toString().trim().length() > 0) {
                    isSearching = true;
                    txt_search.setText("搜索");
                    txt_search.setTextColor(Color.WHITE);
                    txt_search.setBackgroundResource(R.drawable.corner_bg_blue);
                } else {
                    isSearching = false;
                    txt_search.setText("取消");
                    txt_search.setTextColor(getResources().getColor(R.color.blue1));
                    txt_search.setBackgroundResource(0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBrokerAdapter = new SearchBrokerAdapter(context, handler);
        lViSearchHistory.setAdapter(searchBrokerAdapter);
        // xUtils orderBy with true sorts descending, so the latest saved terms come first.
        searchHistoryList = new ArrayList<SearchDean>(DBHelperUtils.getInstance().<SearchDean>getAllByQuery(
                Selector.from(SearchDean.class).orderBy("id", true)));
        noOrGasHistory();
        searchBrokerAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int id) {
                if (id == R.id.rvMain) {
                    // The last position holds the clear-history row, so tapping it empties both
                    // the list and the table.
                    if (positionNew == searchHistoryList.size() - 1) {
                        searchHistoryList.clear();
                        DBHelperUtils.getInstance().deleteAll(
                                SearchDean.class);
                        noOrGasHistory();
                    } else {
                        // The stored term is searched again and put back in the box, but not
                        // re-saved, so its place in the history does not change; setText fires
                        // onTextChanged and the button turns into 搜索.
                        getSearchList(searchHistoryList.get(positionNew)
                                .getSearchStr());
                        edtText_search.setText(searchHistoryList.get(
                                positionNew).getSearchStr());
                    }
                } else if (id == R.id.img_delete) {
                    // The row is deleted from the database before its list entry is removed;
                    // isFirst stays true, so no second clear row is added.
                    DBHelperUtils.getInstance().delete(
                            searchHistoryList.get(positionNew));
                    searchHistoryList.remove(positionNew);
                    noOrGasHistory();
                }
            }


        });
    }


    /**
     * When the history has entries, it appends the clear row once, guarded by isFirst, and hands
     * the list to the adapter. Otherwise it shows the no-data label and hides the history header.
     * isFirst is left unchanged in the empty case.
     */
    public void noOrGasHistory() {
        if (StringUtil.isListNoNull(searchHistoryList)) {
            findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            if (!isFirst) {
                SearchDean searchDean = new SearchDean("清空历史记录", UserCache.getInstance().getUser().getBrokerClubId());
                searchHistoryList.add(searchDean);
                isFirst = true;
            }
            searchBrokerAdapter.clearTo(searchHistoryList);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.VISIBLE);

        } else {
            searchHistoryList = new ArrayList<>();
            findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.GONE);

        }
    }


    @Override
    protected void setListener() {
        findViewById(R.id.txt_search).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {
        KResponseResult responseResult = (KResponseResult) message.obj;
        // Only successful replies carrying the broker-search id are handled; every message returns
        // false.
        if (handleResult(responseResult) && message.what == R.id.get_listbrokerfromsearch) {
            AttentionListOut searchOut = (AttentionListOut) responseResult.getData();
            // A null item list becomes an empty one, so clearTo and the click callback always
            // receive a list.
            brokerSearchlist = searchOut.getItems();
            if (brokerSearchlist == null)
                brokerSearchlist = new ArrayList<>();
            searchApter.clearTo(brokerSearchlist);
            // Once results arrive the history area is hidden, and the no-data label then reflects
            // the result count.
            findViewById(R.id.rvHistory).setVisibility(View.GONE);
            if (StringUtil.isListNoNull(brokerSearchlist))
                findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            else
                findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tbRightBtn) {
            Intent intent = new Intent(this, NearTalkActivity.class);
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.txt_search) {
            // With text present, the term is saved to history, the keyboard is hidden and the
            // search is sent; otherwise the button acts as cancel.
            if (isSearching) {
                addOrDelStr(edtText_search.getText().toString().trim());
                PublicUtils.KeyBoardHiddent(this);
                getSearchList(edtText_search.getText().toString().trim());
            } else
                finish();
        }
    }

    /**
     * 该搜索字符串将被加入搜索记录,在数据库如果重复存在则删除现存的,然后重新读取搜索记录.
     *
     */

    public void addOrDelStr(String strSearch) {
        // Matching ignores case, so searching "Wang" after "wang" drops the old entry and saves
        // the new spelling as newest. The break straight after remove stops the for-each loop
        // before it can throw ConcurrentModificationException.
        for (SearchDean searchDean : searchHistoryList) {
            if (searchDean.getSearchStr().equalsIgnoreCase(strSearch)) {
                searchHistoryList.remove(searchDean);
                DBHelperUtils.getInstance().delete(searchDean);
                break;
            }
        }
        SearchDean ss = new SearchDean(strSearch, UserCache.getInstance().getUser().getBrokerClubId());
        DBHelperUtils.getInstance().save(
                ss);
        // Reloading from the database rather than editing the list puts the new term first by id
        // and drops the old clear row; resetting isFirst lets noOrGasHistory append a fresh one.
        searchHistoryList = new ArrayList<SearchDean>(DBHelperUtils.getInstance().<SearchDean>getAllByQuery(
                Selector.from(SearchDean.class).orderBy("id", true)));
        isFirst = false;
        noOrGasHistory();

    }

    /**
     * 搜索经纪人
     *
     * @param searchStr 搜索关键字
     */
    private void getSearchList(String searchStr) {
        Map<String, String> params = new HashMap<>();
        // The request uses the user's club id under the brokerId key.
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("keyword", searchStr + "");
        // The reply is parsed as KResponseResult<AttentionListOut> and sent to handler with what
        // set to get_listbrokerfromsearch, the id that handleMessage checks.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_LISTBROKERFROMSEARCH,
                R.id.get_listbrokerfromsearch, handler, new TypeToken<KResponseResult<AttentionListOut>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        // Nothing is returned here; results only reach the screen through handleMessage.
        httpProxy.httpRequest();
    }

}
