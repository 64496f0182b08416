/*
 * Base search screen that switches one RecyclerView between two adapters: saved history read from
 * SearchHistoryDao for the subclass's history type, and a results adapter the subclass builds.
 * Emptying the input box goes back to history. Submitting a keyword switches to results, may save
 * the keyword in the background, and passes it to onSearchSubmitted. initViews must run before
 * initData and setListeners, because they use the views, helpers and adapters it creates.
 * Subclasses supply the history type and the results adapter, and may supply an extra view shown
 * above the history header.
 */
package com.common.control.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.bean.app.SearchHistoryBean;
import com.common.control.adapter.SearchHistoryAdapter;
import com.common.dao.SearchHistoryDao;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;

import java.util.List;

public abstract class SearchActivity extends CBaseActivity implements IPullRefreshLister {

    /*--------------------------------属性区 start--------------------------------*/
    protected RecyclerView xRecyclerView;
    /**
     * Shown above the history rows; hidden whenever the history list is empty.
     */
    private View headerView;
    /**
     * Added as the list footer; tapping it deletes all history of historyType.
     */
    private View footerView;
    protected KkPullLayout mKkPullLayout;
    protected SearchHistoryAdapter searchHistoryAdapter;
    protected AbEmptyViewHelper emptyViewHelper;
    protected PullRefreshHelper mPullRefreshHelper;
    protected RecyclerBuild recyclerBuild;
    /**
     * History adapter with header and footer attached; bound while history is on screen.
     */
    protected RecyclerAdapterWithHF builtAdapter;
    /**
     * Wraps the subclass's results adapter and is bound while results are on screen. It is built
     * once, so createAdapter runs only in initRecyclerView.
     */
    protected RecyclerAdapterWithHF headerAdapter;
    public MultiItemTypeRecyclerAdapter adapter;
    public int pageSize = 20;
    private RelativeLayout rl_back;
    protected FrameLayout fl_search;
    private ImageView img_clean;
    protected EditText edt_search;
    /**
     * Tracks the input box after every edit; the search button reads it.
     */
    private String inputText;
    /**
     * Trimmed keyword of the last search, or the text of a tapped history row. The search button
     * ignores input equal to it until clearLastSearch resets it.
     */
    private String lastSearch;
    /**
     * Copied from getHistoryType in initViews; it picks which history rows are listed, saved and
     * cleared.
     */
    public int historyType;
    /*--------------------------------属性区 end--------------------------------*/

    @Override
    public boolean hideHeaderBar() {
        // The layout has its own back button and search box, so the shared header bar is hidden.
        return true;
    }

    /**
     * setText fires the watcher, which updates inputText. The search that follows uses isTab
     * false, so it is not saved to history.
     */
    public void fillSearchText(String lastValue) {

        edt_search.setText(lastValue);
        edt_search.setSelection(edt_search.getText().length());
        search(lastValue);
    }

    public String getInputText() {
        return inputText;
    }

    public String getLastSearch() {
        return lastSearch;
    }

    public void clearLastSearch() {
        lastSearch = "";
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initViews() {
        mKkPullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        xRecyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        img_clean = (ImageView) findView(R.id.img_clean);
        edt_search = (EditText) findView(R.id.edt_search);
        rl_back = (RelativeLayout) findView(R.id.rl_back);
        fl_search = (FrameLayout) findView(R.id.fl_search);
        // Set before any history load, since loadHistory and the clear-all footer filter by it.
        historyType = getHistoryType();
        mPullRefreshHelper = new PullRefreshHelper(pageSize, 1, this);
        mPullRefreshHelper.setupPtrLayout(mKkPullLayout);
        emptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        emptyViewHelper.setEmptyHint(BaseLibConfig.getString(R.string.default_search_nothing), R.drawable.common_empty_search);
        headerView = LayoutInflater.from(this).inflate(R.layout.search_history_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.search_history_bottom, null);
        // Throttled footer clicks reach widgetClick, which matches the footer by reference.
        AbViewUtil.setThrottledClickListener(footerView, this);
        // The adapters are built before the watcher is attached, because the watcher can call
        // loadHistory, which binds builtAdapter.
        initRecyclerView();
        bindInputListener();
    }

    public void setSearchHint(int hintResId) {
        if (AbPreconditions.isNotNull(edt_search)) {
            edt_search.setHint(hintResId);
        }
    }

    protected void bindInputListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon. Empty text hides it and reloads history, so
                // clearing the box leads back from results.
                if (s.length() > 0) {
                    img_clean.setVisibility(View.VISIBLE);
                } else {
                    img_clean.setVisibility(View.GONE);
                    loadHistory();
                }
                inputText = s.toString();
            }
        });
    }

    public void refreshHeader() {
        recyclerBuild.removeHeaderView(headerView);
        // Removing and re-adding headerView keeps the subclass view above it. createFooterView is
        // called again here and in hideFooter, so it should return the same view each time.
        if (AbPreconditions.isNotNull(createFooterView())) {
            recyclerBuild.addHeaderView(createFooterView());
        }
        recyclerBuild.addHeaderView(headerView);
    }

    public void hideFooter() {
        if (AbPreconditions.isNotNull(createFooterView())) {
            recyclerBuild.removeHeaderView(createFooterView());
        }
    }

    public void initRecyclerView() {
        mPullRefreshHelper.resetPager();
        searchHistoryAdapter = new SearchHistoryAdapter(this);
        recyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinearLayout(true)
                .bindAdapter(searchHistoryAdapter, true);
        // The optional subclass view is added before headerView, so it sits above the history
        // title.
        if (AbPreconditions.isNotNull(createFooterView())) {
            recyclerBuild.addHeaderView(createFooterView());
        }
        recyclerBuild.addHeaderView(headerView)
                .addFooterView(footerView)
                .setOnItemClickListener(itemClickListener);
        builtAdapter = recyclerBuild.getHeaderFooterAdapter();
        searchHistoryAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, final ViewRecycleHolder holder) {
                // The holder position counts header rows; getRealPosition maps it to a history
                // index, and results outside the list are ignored.
                int itemPosition = recyclerBuild.getHeaderFooterAdapter().getRealPosition(holder.getHolderPosition());
                if (itemPosition < 0 || itemPosition >= searchHistoryAdapter.getItemCount())
                    return;
                switch (viewId) {
                    case R.id.rl_remove:
                        // 删除历史搜索
                        if (SearchHistoryDao.delete(searchHistoryAdapter.getDatas().get(itemPosition))) {
                            searchHistoryAdapter.getDatas().remove(itemPosition);
                            searchHistoryAdapter.notifyItemRemoved(itemPosition);
                            updateEmptyStateWithError(searchHistoryAdapter.getDatas(), null, null);
                        }
                        break;
                }
            }
        });
        adapter = createAdapter();
        headerAdapter = new RecyclerAdapterWithHF(adapter);
    }

    RecyclerAdapterWithHF.OnItemClickListener itemClickListener = new RecyclerAdapterWithHF.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
            // The tapped text becomes lastSearch before the box is filled, so pressing search
            // afterward with the same text does nothing.
            lastSearch = searchHistoryAdapter.getDatas().get(position).getSearchBody();
            fillSearchText(lastSearch);
        }
    };

    /**
     * Returns no extra view by default; a subclass returns one to place it above the history
     * header.
     */
    public View createFooterView() {
        return null;
    }

    public abstract int getHistoryType();

    public abstract void onSearchSubmitted(String body);

    public abstract MultiItemTypeRecyclerAdapter createAdapter();

    @Override
    protected void initData() {
        // The screen opens on saved history; results appear only after a search.
        loadHistory();
    }

    @Override
    protected void setListeners() {
        rl_back.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        img_clean.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The clear-all footer is matched by reference and returns before the id switch.
        if (v == footerView) {
            SearchHistoryDao.deleteByType(historyType);
            searchHistoryAdapter.clear();
            searchHistoryAdapter.notifyDataSetChanged();
            updateEmptyState(searchHistoryAdapter.getDatas());
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.fl_search:
                // Skips empty input and input equal to lastSearch. For example, lastSearch "abc"
                // with input "abc" does nothing, while " abc" searches again.
                if (TextUtils.isEmpty(inputText)) return;
                if (inputText.equals(lastSearch)) return;
                PublicUtils.hideSoftInput(this);
                // Only searches started from the button are saved to history.
                performSearch(inputText, true);
                break;
            case R.id.img_clean:
                // Clearing fires the watcher with empty text, which reloads history.
                edt_search.getText().clear();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // There is no paging, so a pull just ends the refresh indicator.
        mKkPullLayout.refreshComplete();
    }

    public void search(String keyword) {
        performSearch(keyword, false);
    }

    public void performSearch(final String keyword, boolean isTab) {
        // An empty keyword clears the box, which through the watcher returns to history, and no
        // search runs.
        if (AbStringUtils.isEmpty((CharSequence) keyword)) {
            edt_search.getText().clear();
            return;
        }
        // lastSearch is stored trimmed, while the saved history and onSearchSubmitted get the
        // keyword as given.
        lastSearch = keyword.trim();
        setListAdapter(headerAdapter);
        if (isTab) {
            // The save runs on a background thread, so it may finish after onSearchSubmitted; the
            // history list is not reloaded here.
            HXThreadPoolManager.getInstance().executeInBackground(new Runnable() {
                @Override
                public void run() {
                    SearchHistoryBean searchHistoryBean = new SearchHistoryBean(historyType);
                    searchHistoryBean.setSearchBody(keyword);
                    SearchHistoryDao.save(searchHistoryBean);
                }
            });
        }
        onSearchSubmitted(keyword);
    }

    public void loadHistory() {
        // Reads the database on the calling thread, then binds the history adapter with those
        // rows.
        List<SearchHistoryBean> histories = SearchHistoryDao.listByType(historyType);
        setListAdapter(builtAdapter);
        searchHistoryAdapter.replaceAll(histories);
        updateEmptyState(histories);
    }

    protected void setListAdapter(RecyclerView.Adapter adapter) {
        recyclerBuild.bindAdapter(adapter, false);
    }

    protected void updateEmptyState(List objects) {
        // The header and footer show only when there is history; otherwise the empty hint shows.
        headerView.setVisibility(AbPreconditions.isNotEmpty(objects) ? View.VISIBLE : View.GONE);
        footerView.setVisibility(AbPreconditions.isNotEmpty(objects) ? View.VISIBLE : View.GONE);
        emptyViewHelper.showEmpty(!AbPreconditions.isNotEmpty(objects));
    }

    protected void updateEmptyStateWithError(List objects, Throwable e, View.OnClickListener onClickListener) {
        // Same visibility rule as updateEmptyState, but the empty view is driven through
        // handleResult.
        headerView.setVisibility(AbPreconditions.isNotEmpty(objects) ? View.VISIBLE : View.GONE);
        footerView.setVisibility(AbPreconditions.isNotEmpty(objects) ? View.VISIBLE : View.GONE);
        emptyViewHelper.handleResult(objects, null, null);
    }
}
