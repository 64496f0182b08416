/*
 * Runs a search box whose text, on every change, is sent as a match request picked by searchType;
 * the results list then takes the place of a panel of saved searches for that type. launch puts
 * the extras; initView reads them, builds the result list and the two-column history grid, and
 * applies the type; initData hides results and loads history. Each request captures the keyword
 * when it is sent, and showMatches drops responses whose keyword no longer matches the shared
 * keyword field. A tap on a result or a history item, or the search key, goes through
 * onResultPicked, which returns the match to the caller or opens a list screen for it. The history
 * is updated with addHistory alongside each pick.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.control.main.adapter.BlurrySearchAdapter;
import com.kakao.topbroker.control.main.adapter.BlurrySearchHistoryAdapter;
import com.kakao.topbroker.control.main.utils.BlurrySearchHistoryUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/*类说明：模糊搜索
* */
public class BlurrySearchActivity extends CBaseActivity {

    /**
     * Always sets needResult, so picks come back to the caller's onActivityResult under
     * requestCode instead of opening a list; cityId follows the sign rules in getCityIds.
     */
    public static void launch(Activity act, long cityId, int requestCode, int searchType) {
        Intent intent = new Intent(act, BlurrySearchActivity.class);
        intent.putExtra("needResult", true);
        intent.putExtra("searchType", searchType);
        intent.putExtra("city", cityId);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_blurry_search);
        setStatusBarColor(R.color.sys_white);
    }

    protected TextView tvCancel;
    protected EditText edtSearch;
    protected ImageView imgClean;
    protected ScrollView scrollView;
    protected TextView tvClearHistory;
    protected RecyclerView historyRecyclerView, resultRecyclerView;

    protected BlurrySearchAdapter resultAdapter;
    protected BlurrySearchHistoryAdapter historyAdapter;

    //搜索历史的结果
    protected List<BlurryMatchResult> historyResults;

    protected RecyclerBuild historyBuilder;
    protected AbEmptyViewHelper emptyViewHelper;

    //是否需要结果
    protected boolean needResult, keepScrollHidden;
    /**
     * Selects the endpoint, the hint, the empty tip and how a pick is routed, using the codes
     * listed on SearchType.
     */
    protected int searchType;
    /**
     * Negative means no city filter, zero means the user's city, positive is sent as is (see
     * getCityIds).
     */
    protected long cityId;

    //搜索的关键词
    protected String keyword;

    @Override
    protected void initView() {
        if (getIntent() != null) {
            needResult = getIntent().getBooleanExtra("needResult", false);
            // Without the extra the screen behaves as type 4, the village search.
            searchType = getIntent().getIntExtra("searchType", 4);
            // The fallback value is computed even when "city" is present, because Java evaluates
            // arguments first. So getCityId must always hold a parsable number, or this throws
            // NumberFormatException.
            cityId = getIntent().getLongExtra("city", Long.parseLong(AbUserCenter.getCityId()));
        }

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        imgClean = (ImageView) findViewById(R.id.img_clean);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvClearHistory = (TextView) findViewById(R.id.tv_clear_history);
        historyRecyclerView = (RecyclerView) findViewById(R.id.ry_history);
        resultRecyclerView = (RecyclerView) findViewById(R.id.ry_result);

        // Built with the intent's type, which setSearchType at the end of initView passes to it
        // again.
        resultAdapter = new BlurrySearchAdapter(this, searchType);
        //搜索结果RecyclerView
        new RecyclerBuild(resultRecyclerView)
                .setLinearLayout(true)
                .bindAdapter(resultAdapter, true)
                .setItemSpace(AbScreenUtil.dip2px(20.0F), AbScreenUtil.dip2px(20.0F), 0, 0, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {//搜索结果点击
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF helperAdapter, RecyclerView.ViewHolder vh, int position) {
                        BlurryMatchResult matchResult = resultAdapter.getItem(position);
                        // finish() inside onResultPicked only schedules closing, so the history is
                        // still updated after a returned result.
                        onResultPicked(matchResult);
                        BlurrySearchHistoryUtils.addHistory(historyResults, matchResult, searchType);
                    }
                });

        historyAdapter = new BlurrySearchHistoryAdapter(this);
        //历史记录RecyclerView
        historyBuilder = new RecyclerBuild(historyRecyclerView)
                .setGridLayout(2)
                .setGridItemSpace(AbScreenUtil.dip2px(10.0F), AbScreenUtil.dip2px(10.0F), 0, 0)
                .bindAdapter(historyAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {//搜索历史点击
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF helperAdapter, RecyclerView.ViewHolder vh, int position) {
                        BlurryMatchResult matchResult = historyAdapter.getItem(position);
                        onResultPicked(matchResult);
                        BlurrySearchHistoryUtils.addHistory(historyResults, matchResult, searchType);
                    }
                });
        // Must exist before setSearchType below, which sets its empty tip.
        emptyViewHelper = new AbEmptyViewHelper(resultRecyclerView, this);
        setSearchType(searchType);
    }

    @Override
    protected void initData() {
        resultRecyclerView.setVisibility(View.GONE);
        loadHistory();

    }

    /**
     * Changing type wipes and hides current results but neither reloads the history for the new
     * type nor reruns the search; the next text change does that.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        edtSearch.setHint(this.getHint(this.searchType));
        emptyViewHelper.setEmptyTips(getEmptyTip(this.searchType), R.drawable.ico_micro_store_empty_default);
        resultAdapter.clear();
        resultRecyclerView.setVisibility(View.GONE);
        resultAdapter.setSearchType(searchType);
    }

    @Override
    protected void initListener() {
        imgClean.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible exactly while the box holds text.
                if (s.length() > 0) {
                    imgClean.setVisibility(View.VISIBLE);
                } else {
                    imgClean.setVisibility(View.GONE);
                }

                // The raw text is kept, spaces included, so a box holding only spaces still counts
                // as non-empty and sends a request.
                keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    searchByType(searchType);

                } else {
                    // Emptying the box clears results and brings the history panel back, unless
                    // keepScrollHidden is set, as the subclass does.
                    resultAdapter.clear();
                    resultRecyclerView.setVisibility(View.GONE);
                    if (!keepScrollHidden) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers Enter from a hardware keyboard, which reports no IME action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    keyword = edtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning false leaves a blank search to the editor's default handling.
                        return false;
                    }
                    // For types 5 to 7 results already appear while typing, so the key only closes
                    // the keyboard and the typed text is neither saved nor picked.
                    if (searchType == 5
                            || searchType == 6
                            || searchType == 7) {
                        AbSUtil.hideSoftInput(BlurrySearchActivity.this);
                        return true;
                    }
                    // For the other types the trimmed text becomes a match that carries only a
                    // name, e.g. "abc" with no id, and is saved before being picked.
                    BlurryMatchResult matchResult = new BlurryMatchResult();
                    matchResult.setMatchName(keyword);
                    BlurrySearchHistoryUtils.addHistory(historyResults, matchResult, searchType);
                    onResultPicked(matchResult);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == imgClean) {
            edtSearch.setText("");
        } else if (v == tvCancel) {
            finish();
        } else if (v == tvClearHistory) {
            // The returned list replaces the field so later addHistory calls write to the cleared
            // history rather than the old one.
            historyResults = BlurrySearchHistoryUtils.clearHistory(historyResults, searchType);
            historyAdapter.clear();
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * With needResult the match is returned under "matchResult" and the screen closes. Otherwise
     * searchType routes it: type 5 opens a village list for target type 1, a new-house list for 2,
     * and the match URL for 8, and does nothing for other target types; types 1 to 4 open their
     * own list; types 6 and 7 do nothing here.
     */
    public void onResultPicked(BlurryMatchResult matchResult) {
        if (needResult) {
            Intent intent = new Intent();
            intent.putExtra("matchResult", matchResult);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            switch (searchType) {
                case 5:
                    if (matchResult.getTargetType() == 1) {
                        VillageListActivity.startWithMatchResult(BlurrySearchActivity.this, matchResult);
                    } else if (matchResult.getTargetType() == 2) {
                        ActAllBuildList.launchWithMatch(BlurrySearchActivity.this, matchResult);
                    } else if (matchResult.getTargetType() == 8) {
                        ActivityWebView.open(BlurrySearchActivity.this, matchResult.getUrl(), "");
                    }
                    break;
                case 1:
                    ActAllBuildList.launchWithMatch(BlurrySearchActivity.this, matchResult);
                    break;
                case 2:
                    SecondHouseListActivity.startWithMatch(BlurrySearchActivity.this, matchResult);
                    break;
                case 3:
                    RentHouseListActivity.startWithMatchResult(BlurrySearchActivity.this, matchResult);
                    break;
                case 4:
                    VillageListActivity.startWithMatchResult(BlurrySearchActivity.this, matchResult);
                    break;
            }
        }
    }

    /**
     * Types 6 and 7 share one endpoint and differ only by its type filter; any other value sends
     * nothing.
     */
    public void searchByType(@SearchType int type) {
        switch (type) {
            case 1:
                searchNewHouse();
                break;
            case 2:
                searchSecondHouse();
                break;
            case 3:
                searchRentHouse();
                break;
            case 4:
                searchVillage();
                break;
            case 5:
                searchHomePage();
                break;
            case 6:
            case 7:
                searchHouse();
                break;
        }
    }

    /*获取小区list*/
    public void searchVillage() {
        // Captured now so showMatches can tell whether the text changed while the request was in
        // flight.
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .matchVillage(keyword, getCityIds())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /*获取二手房list*/
    public void searchSecondHouse() {
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .matchHouseSecond(keyword, getCityIds())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /*获取租房list*/
    public void searchRentHouse() {
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .matchHouseRent(keyword, getCityIds())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /*获取新房list*/
    public void searchNewHouse() {
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .matchNewHouse(keyword, getNewHouseTypes(), getCityIds())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /*获取首页搜索结果list*/
    public void searchHomePage() {
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .homePageSearch(keyword, getCityIds())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /*获取楼盘、房源搜索结果list*/
    public void searchHouse() {
        // Type 6 sends no type filter, type 7 restricts to "village"; unlike the other searches
        // this request carries no city ids.
        String type = null;
        if (searchType == 7) {
            type = "village";
        }
        final String requestKeyword = keyword;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .houseSearch(keyword, type)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<BlurryMatchResult>>() {

            @Override
            public void onSuccess(KKHttpResult<List<BlurryMatchResult>> ret) {
                showMatches(requestKeyword, ret);
            }
        });
    }

    /**
     * A response that arrives after the box was emptied, or for text that has since changed, is
     * dropped, so it cannot hide the history or replace newer results.
     */
    private void showMatches(String requestKeyword, KKHttpResult<List<BlurryMatchResult>> ret) {
        if (!TextUtils.isEmpty(keyword) && keyword.equals(requestKeyword)) {
            resultAdapter.setKeyword(keyword);
            resultAdapter.replaceAll(ret.getData());
            resultRecyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /*加载搜索历史*/
    private void loadHistory() {
        // History is kept per searchType; a null or empty list hides the panel.
        historyResults = BlurrySearchHistoryUtils.getHistory(searchType);
        if (historyResults != null && historyResults.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            historyAdapter.replaceAll(historyResults);
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Second-hand and rent searches share one tip, and types 5 to 7 share another; an unknown type
     * gets an empty tip.
     */
    private String getEmptyTip(@SearchType int type) {
        switch (type) {
            case 1:
                return this.getString(R.string.txt_new_house_search_no_tips);
            case 2:
                return this.getString(R.string.txt_second_house_search_no_tips);
            case 3:
                return this.getString(R.string.txt_second_house_search_no_tips);
            case 4:
                return this.getString(R.string.txt_village_search_no_tips);
            case 5:
            case 6:
            case 7:
                return this.getString(R.string.txt_new_house_village_search_no_tips);
        }
        return "";
    }

    /**
     * Types 5 to 7 share one combined hint; an unknown type leaves the hint empty.
     */
    public String getHint(@SearchType int type) {
        switch (type) {
            case 1:
                return this.getString(R.string.txt_new_house_search_hint);
            case 2:
                return this.getString(R.string.txt_second_house_search_hint);
            case 3:
                return this.getString(R.string.txt_rent_house_search_hint);
            case 4:
                return this.getString(R.string.txt_village_search_hint);
            case 5:
            case 6:
            case 7:
                return this.getString(R.string.txt_mul_search_hint);
        }
        return "";
    }

    /**
     * A negative cityId sends no city filter at all. Zero falls back to the user's city: for
     * example, getCityId "12" gives [12]. A positive value is sent as is.
     */
    public Long[] getCityIds() {
        if (cityId < 0) {
            return null;
        }

        Long[] cityIds = new Long[1];
        if (cityId > 0) {
            cityIds[0] = cityId;
        } else {
            cityIds[0] = Long.parseLong(AbUserCenter.getCityId());
        }
        return cityIds;
    }

    /**
     * Null here sends the new-house match request with no type filter; subclasses may return
     * types.
     */
    public Integer[] getNewHouseTypes() {
        return null;
    }


    /*搜索类型：1新房 2二手房 3租房 4小区 5首页 6、7楼盘房源*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
    }
}
