/*
 * Lets the user type a place name, asks the Baidu suggestion service for matches in the logged-in
 * user's city, and returns the chosen match to the calling activity. Tapping the search text sends
 * the request. The SDK then calls back into listener, which replaces resultlist and refills the
 * adapter. Tapping a row reads the same resultlist by position, so the rows and the list must come
 * from the same callback. The suggestion client is created in initData and released in onDestroy.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.SuggestionInfoAdapter;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchNeighborHoodActivity extends BaseNewActivity {

    TextView tvNoData;
    EditText edtText_search;
    TextView txt_search;
    ListView lViSearch;

    private HttpHandler<String> httpHandler;
    /**
     * Each successful suggestion callback replaces this list as a whole. Row positions from the
     * adapter index into it, so it must hold exactly what the adapter was last given.
     */
    private List<SuggestionResult.SuggestionInfo> resultlist = new ArrayList<>();
    SuggestionInfoAdapter suggestionInfoApter;
    SuggestionSearch mSuggestionSearch;
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            // A null result or a null suggestion list counts as no matches. The list and the
            // adapter are emptied and the no-data text is shown, so a stale row can no longer be
            // tapped.
            if (res != null && res.getAllSuggestions() != null) {
                tvNoData.setVisibility(View.GONE);
                resultlist = res.getAllSuggestions();
                suggestionInfoApter.setKeyStr(edtText_search.getText().toString().trim());
                suggestionInfoApter.clearTo(resultlist);
            } else {
                resultlist.clear();
                suggestionInfoApter.clearTo(resultlist);
                tvNoData.setVisibility(View.VISIBLE);

            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_neighborhood);
    }

    @Override
    protected void initView() {
        edtText_search = (EditText) findViewById(R.id.edtText_search);
        txt_search = (TextView) findViewById(R.id.txt_search);
        lViSearch = (ListView) findViewById(R.id.lViSearch);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
    }

    @Override
    protected void initData() {
        suggestionInfoApter = new SuggestionInfoAdapter(context, handler);
        lViSearch.setAdapter(suggestionInfoApter);
        suggestionInfoApter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int viewId) {
                // Only taps on a row's rvMain view act, and positionNew is an index into
                // resultlist.
                if (viewId == R.id.rvMain) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    SuggestionData suggestionData = new SuggestionData();
                    suggestionData.setCity(resultlist.get(positionNew).city);
                    suggestionData.setDistrict(resultlist.get(positionNew).district);
                    suggestionData.setKey(resultlist.get(positionNew).key);
                    suggestionData.setUid(resultlist.get(positionNew).uid);
                    // A suggestion without a coordinate point is not returned. A long toast is
                    // shown and the screen stays open, so the caller only receives entries that
                    // carry latitude and longitude.
                    if (resultlist.get(positionNew).pt == null) {
                        ToastUtils.showMessage(context, "搜索不到相应地点", Toast.LENGTH_LONG);
                    } else {
                        suggestionData.setLatitude(resultlist.get(positionNew).pt.latitude);
                        suggestionData.setLongitude(resultlist.get(positionNew).pt.longitude);
                        // The address field is filled from the district, the same value given to
                        // setDistrict above.
                        suggestionData.setAddress(resultlist.get(positionNew).district);
                        // The caller reads the chosen place from the result extras under the key
                        // suggestionData.
                        bundle.putSerializable("suggestionData", suggestionData);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // A one-shot timer opens the soft keyboard for the search field 998 ms after setup. run
        // executes on the timer's own thread and cancels the timer afterwards, so it fires once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edtText_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtText_search, 0);
                timer.cancel();
            }
        }, 998);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBackSearch).setOnClickListener(this);
        findViewById(R.id.txt_search).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse bastBean) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The keyboard is hidden first. The trimmed text is then sent as the keyword, restricted
        // to the city name cached in UserCache for the current user.
        if (viewId == R.id.txt_search) {
            PublicUtils.KeyBoardHiddent(this);
            // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
            mSuggestionSearch
                    .requestSuggestion((new SuggestionSearchOption()).keyword(edtText_search.getText().toString().trim())
                            .city(UserCache.getInstance().getUser().getF_CityName()));
        } else if (viewId == R.id.rvBackSearch) {
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        // Releases the suggestion client created in initData before the base class tears the
        // activity down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }
}
