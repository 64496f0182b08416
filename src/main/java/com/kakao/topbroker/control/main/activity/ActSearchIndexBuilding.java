/*
 * Runs a search screen with three modes kept in the inherited historyType field: 2 for new
 * buildings, 4 for the second-hand frame and 9 for the rent frame. A type panel switches modes,
 * and each switch swaps the active adapter, search hint and history. In mode 2, submitting or
 * paging calls loadBuildingList, which fills buildAdapter, and while typing, debounced input
 * brings completion tips into hotTipAdapter. In modes 4 and 9, loadHouseList instead turns a
 * two-part server result into a flat list of typed rows for houseAdapter. Hot building names load
 * once at start into a tag footer that also counts toward the empty state.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.SearchActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.bean.AllSourceHouseBean;
import com.kakao.second.bean.AllSourceSearchHouseListBean;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.ActivitySearchHouseMore;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.second.house.NetworkHouseDetailsActivity;
import com.kakao.second.house.adapter.AllSourceHouseAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.bean.building.NewBuildingParamBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingVo;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_3;
import com.kakao.topbroker.control.main.adapter.SearchHotTipAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 楼盘搜索
 */

@Deprecated
public class ActSearchIndexBuilding extends SearchActivity {

    /**
     * Drop-down panel holding the three mode frames; chooseTypeLayout shows it and picking a frame
     * hides it.
     */
    private LinearLayout typeLayout;
    private LinearLayout chooseTypeLayout;
    private TextView chooseTypeText;

    private FrameLayout newTypeLayout;
    private FrameLayout secondTypeLayout;
    private FrameLayout rentTypeLayout;
    private TextView newTypeText;
    private TextView secondTypeText;
    private TextView rentTypeText;
    private ImageView newTypeIcon;
    private ImageView secondTypeIcon;
    private ImageView rentTypeIcon;
    /**
     * Arrow beside the mode label; rotateArrow turns it to show whether the panel is open.
     */
    private ImageView arrowImage;

    // 页头
    private View tagHeaderView;

    //快搜楼盘
    private AbRecycleViewEmptyHelper emptyHelper;
    /**
     * Divider used under the completion-tip list; it differs from secondDividerDecoration only in
     * having no 15 dp left margin.
     */
    private DividerItemDecoration dividerDecoration;
    /**
     * Divider used when headerAdapter is the active list, indented 15 dp on the left.
     */
    private DividerItemDecoration secondDividerDecoration;
    private FlowTagLayout tagLayout;
    private TextView allBuildText;
    private TagAdapter tagAdapter;

    //适配器
    private SearchHotTipAdapter hotTipAdapter;
    /**
     * Wraps hotTipAdapter; setListAdapter matches on this exact instance to pick
     * dividerDecoration.
     */
    private RecyclerAdapterWithHF hotTipAdapterWithHF;
    /**
     * Created in createAdapter and filled only in mode 2; long presses on its rows open the
     * collection dialog.
     */
    private AllBuildItemAdapter_3 buildAdapter;
    /**
     * Holds the typed rows built by loadHouseList for modes 4 and 9; its price type is set on each
     * mode switch.
     */
    private AllSourceHouseAdapter houseAdapter;

    /**
     * Cleared by fillSearchText so the next debounced text event skips the completion request; the
     * listener then sets it back to true.
     */
    private boolean completeOnTextChange = true;

    /**
     * Reports 2, the same value every new-building check in this class compares historyType
     * against.
     */
    @Override
    public int getHistoryType() {
        return 2;
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // Kept in a field because item clicks, loads and mode switches all reach buildAdapter
        // directly rather than through the returned base type.
        buildAdapter = new AllBuildItemAdapter_3(this);
        return buildAdapter;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_search_house);
    }

    /**
     * Mode 2 clears old buildings first and reloads from the start page with the loading
     * indicator; other modes load the start page of the house list.
     */
    @Override
    public void onSearchSubmitted(String input) {
        if (historyType == 2) {
            buildAdapter.clear();
            loadBuildingList(true, mPullRefreshHelper.getStartPage(),
                    mPullRefreshHelper.getPageSize(), input);
        } else {
            loadHouseList(true, input, mPullRefreshHelper.getStartPage());
        }
    }

    /**
     * Both branches page with getLastSearch(), so the next page always uses the query that was
     * last submitted, not whatever is in the box now.
     */
    @Override
    public void onLoadMore() {
        if (historyType == 2) {
            loadBuildingList(false, mPullRefreshHelper.getNextPage(),
                    mPullRefreshHelper.getPageSize(), getLastSearch());
        } else {
            loadHouseList(true, getLastSearch(),  mPullRefreshHelper.getNextPage());
        }

    }

    @Override
    protected void initView() {
        // Both decorations are built before super.initView(); setListAdapter removes and adds
        // them, so they must exist before any list adapter is set.
        dividerDecoration = new DividerItemDecoration.Builder(this)
                .dividerColor(-1).dividerHeight(-1).marginRight(-1).showFirstDivider(false).showLastDivider(true)
                .marginLeft(-1).build();
        secondDividerDecoration = new DividerItemDecoration.Builder(this)
                .dividerColor(-1).dividerHeight(-1).marginRight(-1).showFirstDivider(false).showLastDivider(true)
                .marginLeft(AbScreenUtil.dip2px(15.0F)).build();
        super.initView();

        typeLayout = (LinearLayout) findView(R.id.ll_type);
        chooseTypeLayout = (LinearLayout) findView(R.id.ll_choose_type);
        chooseTypeText = (TextView) findView(R.id.tv_choose_type);

        newTypeLayout = (FrameLayout) findView(R.id.fl_type_new);
        secondTypeLayout = (FrameLayout) findView(R.id.fl_type_second);
        rentTypeLayout = (FrameLayout) findView(R.id.fl_type_rent);
        newTypeText = (TextView) findView(R.id.tv_type_new);
        secondTypeText = (TextView) findView(R.id.tv_type_second);
        rentTypeText = (TextView) findView(R.id.tv_type_rent);
        newTypeIcon = (ImageView) findView(R.id.iv_type_new);
        secondTypeIcon = (ImageView) findView(R.id.iv_type_second);
        rentTypeIcon = (ImageView) findView(R.id.iv_type_rent);
        arrowImage = (ImageView) findView(R.id.img_arrow);

        setSearchHint(R.string.tb_building_list_search_all_hint);

        // 快搜tag
        hotTipAdapter = new SearchHotTipAdapter(this);
        hotTipAdapterWithHF = new RecyclerAdapterWithHF(hotTipAdapter);
        // Empty placeholder shown with a no-building tip; updateEmptyState feeds it the combined
        // count of results and hot tags.
        emptyHelper = new AbRecycleViewEmptyHelper(builtAdapter);
        emptyHelper.setEmptyLayout(null, 50, 10);
        emptyHelper.setEmptyTip(getString(R.string.no_building_tips), R.drawable.common_empty_search);

        // Clicks on these four views reach widgetClick through the activity's own listener.
        chooseTypeLayout.setOnClickListener(this);
        newTypeLayout.setOnClickListener(this);
        secondTypeLayout.setOnClickListener(this);
        rentTypeLayout.setOnClickListener(this);

        houseAdapter = new AllSourceHouseAdapter(mContext, 1);

        hotTipAdapterWithHF.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Tapping a completion tip puts its keyword in the search box through the override
                // below, so that text does not set off another completion request.
                fillSearchText(hotTipAdapter.getDatas().get(position).getKeyword());
            }
        });
        // A plain tap on a building row does nothing here; navigation is handled by
        // buildingItemClickListener on headerAdapter.
        buildAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                showCollectionDialog(buildAdapter.getItem(position));
                return true;
            }
        });
        houseAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Every branch below uses this adapter position to read the row from
                // houseAdapter's data.
                int position = holder.getItemPosition();
                int houseType;
                // Rent mode (historyType 9) maps to houseType 0 and every other mode to 1, the same
                // mapping loadHouseList sends to the server.
                if (historyType == 9) {
                    houseType = 0;
                } else {
                    houseType = 1;
                }

                switch (viewId) {
                    // The footer row of a section: a type 3 row (network section) opens the
                    // more-results screen with 1 and any other row with 0, each carrying the
                    // current input text.
                    case R.id.rl_bottom:
                        if (3 == houseAdapter.getDatas().get(position).getType()) {
                            ActivitySearchHouseMore.start(ActSearchIndexBuilding.this,
                                    1, houseType, getInputText());
                        } else {
                            ActivitySearchHouseMore.start(ActSearchIndexBuilding.this,
                                    0, houseType, getInputText());
                        }
                        break;
                    case R.id.rl_building_intent:
                        // Opens matching for the second-hand house of this row, using the demand
                        // type derived from houseType.
                        ActivityMatch.startWithHouseFrom(ActSearchIndexBuilding.this, CooperationUtils.getDemandType(houseType), houseAdapter.getItem(position).getSecondHouseVO().getHouseId(), true, 1);
                        break;
                    default:
                        // Type 4 rows carry a secondHouseVO and open the local detail page; other
                        // rows are read as network rows and use both the house id and source id.
                        if (houseAdapter.getItem(position).getType() == 4) {
                            HouseDetailsActivity.start(mContext, houseAdapter.getItem(position).getSecondHouseVO().getHouseId(), houseType);
                        } else {
                            NetworkHouseDetailsActivity.start(mContext, houseAdapter.getItem(position).getNetworkHouseListBean().getHouseId(), houseAdapter.getItem(position).getNetworkHouseListBean().getSourceId(), houseType);
                        }
                }
            }
        });
        // Building rows open through buildingItemClickListener; the long-press below uses the same
        // collection dialog as buildAdapter.
        headerAdapter.setOnItemClickListener(buildingItemClickListener);
        headerAdapter.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                showCollectionDialog(buildAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Hot buildings are requested once, after the base class has loaded its data.
        loadHotBuildings();
    }

    @Override
    public void fillSearchText(String text) {
        // The base fill runs first, and the flag is then cleared so the change event this causes
        // does not bring in completions.
        super.fillSearchText(text);
        completeOnTextChange = false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Text changes are debounced by 400 ms. Completions are requested only in new-building
        // mode (historyType 2), only for non-empty input, and not for text put in by a tag or hint
        // tap.
        AbRxJavaUtils.subscribeTextChanges(edt_search, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TextViewTextChangeEvent event) {
                String keyword = event.text().toString();
                // For example, typing "ab" in mode 2 and pausing 400 ms requests completions for
                // "ab"; the same text in mode 4 or 9 requests nothing.
                if (!AbStringUtils.isEmpty(keyword) && completeOnTextChange && historyType == 2) {
                    loadComplement(keyword);
                }
                // Reset on every event, so a skipped completion affects only the one event that
                // follows fillSearchText.
                completeOnTextChange = true;
            }
        });
    }

    /**
     * Relies on tagAdapter, which exists only after createFooterView has run.
     */
    @Override
    protected void updateEmptyState(List datas) {
        super.updateEmptyState(datas);
        emptyViewHelper.showStatusView(true, 2, null);
        if (historyType == 2) {
            // Hot tags count as content, so with 0 results and 6 tags the screen is not treated as
            // empty; only 0 plus 0 shows the empty tip.
            emptyHelper.checkEmpty(datas.size() + tagAdapter.getDatas().size());
            emptyViewHelper.showEmpty(datas.size() + tagAdapter.getDatas().size() == 0);

        }
    }

    /**
     * Same combined count as updateEmptyState, applied after the base class has shown the error
     * state.
     */
    @Override
    protected void updateEmptyStateWithError(List datas, Throwable e, View.OnClickListener retryClickListener) {
        super.updateEmptyStateWithError(datas, e, retryClickListener);
        if (historyType == 2) {
            emptyHelper.checkEmpty(datas.size() + tagAdapter.getDatas().size());
            emptyViewHelper.showEmpty(datas.size() + tagAdapter.getDatas().size() == 0);
        }
    }

    /**
     * The footer is inflated once and cached in tagHeaderView, so later calls return the same view
     * and the same tagAdapter.
     */
    @Override
    public View createFooterView() {
        if (tagHeaderView == null) {
            tagHeaderView = LayoutInflater.from(this).inflate(R.layout.header_search_allbuild, null);
            tagLayout = (FlowTagLayout) findViewIn(tagHeaderView, R.id.mFlowTagLayout);
            allBuildText = (TextView) findViewIn(tagHeaderView, R.id.tv_allbuild);

            tagAdapter = new TagAdapter(this, R.layout.tag_building_item);

            // Tags are not checkable; a tap only copies the tag text into the search box.
            tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout flowLayout, View view, int position) {
                    fillSearchText(tagAdapter.getDatas().get(position));
                }
            });
        }
        return tagHeaderView;
    }

    /**
     * Clicks are ignored unless position falls in 0 to size minus 1 of buildAdapter's data, which
     * guards against header or footer positions.
     */
    private RecyclerAdapterWithHF.OnItemClickListener buildingItemClickListener = new RecyclerAdapterWithHF.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
            if (AbPreconditions.isElementIndex(position, buildAdapter.getDatas().size())) {
                NewBuildingBean building = buildAdapter.getDatas().get(position);
                // Routing order matters: an agent-developer flag wins over houseType 5, which wins
                // over the buildingType check.
                if (building.isAgentDeveloper()) {
                    //开发商类型
                    ShareHouseUtils.openBuildingDetailPage(ActSearchIndexBuilding.this, building.getBuildingId());
                } else if (building.getHouseType() == 5) {
                    ShareHouseUtils.openBuildingPage(mContext, building.getBuildingId());
                } else {
                    if (building.getBuildingType() == 1) {
                        // The detail screen is seeded with summary fields from the list item, so
                        // it can show them before loading its own data.
                        BuildingDetailBean bean = new BuildingDetailBean();
                        bean.setBuildingName(building.getBuildingName());
                        bean.setCommission(building.getCommission());
                        bean.setBuildingId(building.getBuildingId());
                        bean.setAvgPrice(building.getAvgPrice());
                        bean.setDisplayScore((float) building.getDisplayScore());
                        // Only the first property name is carried over, and only when the list is
                        // non-null and non-empty.
                        if (building.getPropertyName() != null && building.getPropertyName().size() != 0) {
                            bean.setPropertyName(building.getPropertyName().get(0));
                        }
                        bean.setLogoPicUrl(building.getLogoPicUrl());
                        bean.setBuildingType(building.getBuildingType());
                        BuildingDetailActivity.startWithBean(ActSearchIndexBuilding.this, bean);
                    } else {
                        NetworkBuildingDetailActivity.start(mContext, building.getBuildingId());
                    }
                }
            }
        }
    };

    @Override
    public void handleEvent(BaseResponse data) {
        super.handleEvent(data);
        // On command 2, the first page of the active mode is reloaded with the last submitted
        // query; building reloads run without the loading indicator.
        if (data.getCmd() == 2) {
            if (historyType == 2) {
                loadBuildingList(false, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getLastSearch());
            } else {
                loadHouseList(true, getLastSearch(), mPullRefreshHelper.getStartPage());
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_choose_type:
                // Opening the panel turns the arrow to 0 degrees; each mode choice below turns it
                // back to 180.
                rotateArrow(true);
                typeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_type_new:
                rotateArrow(false);
                // Choosing the mode already active only closes the panel, keeping the results and
                // text as they are.
                if (historyType == 2) {
                    typeLayout.setVisibility(View.GONE);
                    return;
                }
                historyType = 2;
                // Only the switch back to mode 2 calls refreshHeader; the switches to 4 and 9
                // instead call hideFooter when buildings were on screen.
                refreshHeader();
                loadHistory();
                clearLastSearch();

                edt_search.setHint(R.string.tb_building_list_search_all_hint);
                edt_search.setText("");
                chooseTypeText.setText(R.string.new_house);
                typeLayout.setVisibility(View.GONE);
                newTypeIcon.setVisibility(View.VISIBLE);
                secondTypeIcon.setVisibility(View.GONE);
                rentTypeIcon.setVisibility(View.GONE);
                newTypeText.setTextColor(getResources().getColor(R.color.sys_blue));
                secondTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));
                rentTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));

                // The old house rows are dropped, and headerAdapter is rebuilt around buildAdapter
                // so building clicks route through buildingItemClickListener again.
                houseAdapter.clear();
                headerAdapter = new RecyclerAdapterWithHF(buildAdapter);
                headerAdapter.setOnItemClickListener(buildingItemClickListener);
                break;
            case R.id.fl_type_second:
                rotateArrow(false);
                if (historyType == 4) {
                    typeLayout.setVisibility(View.GONE);
                    return;
                }
                // The tag footer is hidden only when leaving mode 2 with buildings still listed.
                if (historyType == 2 && buildAdapter.getDatas().size() > 0) {
                    hideFooter();
                }
                historyType = 4;
                loadHistory();
                clearLastSearch();

                chooseTypeText.setText(R.string.activity_demand_second_house);
                edt_search.setHint(R.string.tb_building_list_search_city_second_hint);
                edt_search.setText("");
                typeLayout.setVisibility(View.GONE);
                newTypeIcon.setVisibility(View.GONE);
                secondTypeIcon.setVisibility(View.VISIBLE);
                rentTypeIcon.setVisibility(View.GONE);
                newTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));
                secondTypeText.setTextColor(getResources().getColor(R.color.sys_blue));
                rentTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));

                buildAdapter.clear();
                // Second-hand mode uses price type 1 and rent mode 0; house rows handle their own
                // clicks, so the header wrapper's item listener is cleared.
                houseAdapter.setPriceType(1);
                headerAdapter = new RecyclerAdapterWithHF(houseAdapter);
                headerAdapter.setOnItemClickListener(null);
                break;
            case R.id.fl_type_rent:
                rotateArrow(false);
                if (historyType == 9) {
                    typeLayout.setVisibility(View.GONE);
                    return;
                }
                if (historyType == 2 && buildAdapter.getDatas().size() > 0) {
                    hideFooter();
                }
                historyType = 9;
                loadHistory();
                clearLastSearch();

                chooseTypeText.setText(R.string.sys_rent_in);
                edt_search.setHint(R.string.tb_building_list_search_city_rent_hint);
                edt_search.setText("");
                typeLayout.setVisibility(View.GONE);
                newTypeIcon.setVisibility(View.GONE);
                secondTypeIcon.setVisibility(View.GONE);
                rentTypeIcon.setVisibility(View.VISIBLE);
                newTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));
                secondTypeText.setTextColor(getResources().getColor(R.color.sys_grey_1));
                rentTypeText.setTextColor(getResources().getColor(R.color.sys_blue));

                buildAdapter.clear();
                houseAdapter.setPriceType(0);
                headerAdapter = new RecyclerAdapterWithHF(houseAdapter);
                headerAdapter.setOnItemClickListener(null);
                break;
        }
    }

    /**
     * Pivot is the view center, for example 12,12 for a 24 by 24 arrow; true means the panel is
     * open and gives 0 degrees, false gives 180.
     */
    private void rotateArrow(boolean panelOpen) {
        arrowImage.setPivotX(arrowImage.getWidth() / 2);
        arrowImage.setPivotY(arrowImage.getHeight() / 2);
        if (panelOpen) {
            arrowImage.setRotation(0);
        } else {
            arrowImage.setRotation(180);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 404 reloads the first page of the active mode with the last query, as
        // handleEvent does.
        if (requestCode == 404) {
            if (historyType == 2) {
                loadBuildingList(false, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getLastSearch());
            } else {
                loadHouseList(true, getLastSearch(), mPullRefreshHelper.getStartPage());
            }
        }
    }

    /*-----------------------------Collection-------------------------------*/

    private void showCollectionDialog(NewBuildingBean bean) {
        MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessageResId(bean.isCollection() ? R.string.micro_store_cancel_dialog : R.string.micro_store_add_dialog)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        collectBuilding(bean);
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .show();
    }

    /**
     * Sends the project id as buildingId and asks for the opposite of isIsCollection(); a null
     * bean sends nothing.
     */
    public void collectBuilding(final NewBuildingBean bean) {
        if (bean == null) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("buildingId", bean.getProjectId());
        param.put("isFavor", !bean.isIsCollection());
        param.put("buildingCategory", bean.getHouseType());

        AbRxJavaUtils.subscribeWithTransformer(
                TestApi.getInstance().collectionBuildingV2(param),
                bindLifecycle(),
                new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Boolean> result) {
                        // Local state is flipped only after the server answers; on failure the
                        // flag keeps its old value.
                        MicroStoreHelper.postRefreshEvent();
                        bean.setIsCollection(!bean.isIsCollection());
                    }
                }
        );

    }


    /*-----------------------------LoadData-------------------------------*/

    private void loadHotBuildings() {
        // Asks for page 1 with 6 items for the current city id turned into an int.
        AbRxJavaUtils.subscribeWithTransformer(
                TestApi.getInstance().getHotBuildSearchList(AbTypeChange.stringToInt(AbUserCenter.getCityId()), 1, 6),
                bindLifecycle(),
                new NetSubscriber<BaseNetListBean<HotBuildingBean>>() {
                    @Override
                    public void onNext(KKHttpResult<BaseNetListBean<HotBuildingBean>> result) {
                        // With no items, only the all-buildings label is hidden, and tags from any
                        // earlier load stay in place.
                        if (AbPreconditions.isNotEmpty(result.getData().getItems())) {
                            List<String> datas = new ArrayList<String>();
                            for (int i = 0; i < result.getData().getItems().size(); i++) {
                                datas.add(result.getData().getItems().get(i).getBuildingName());
                            }
                            // The tags replace the footer content, and both empty helpers are then
                            // given the tag count plus the search-history count.
                            tagAdapter.replaceAll(datas);
                            allBuildText.setVisibility(View.VISIBLE);
                            emptyViewHelper.showStatusView(true, tagAdapter.getDatas().size() + searchHistoryAdapter.getDatas().size(), null);
                            emptyHelper.checkEmpty(searchHistoryAdapter.getDatas().size() + tagAdapter.getDatas().size());
                        } else {
                            allBuildText.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    private void loadComplement(String keyword) {
        // Asks for page 1 with up to 14 matches for the keyword.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getComplement(keyword, 1, 14, null),
                bindLifecycle(),
                new NetSubscriber<BaseNetListBean<HotBuildingVo>>() {
                    @Override
                    public void onNext(KKHttpResult<BaseNetListBean<HotBuildingVo>> result) {
                        // A successful result swaps the main list to the completion tips, which
                        // also swaps in dividerDecoration.
                        setListAdapter(hotTipAdapterWithHF);
                        hotTipAdapter.replaceAll(result.getData().getItems());
                        emptyViewHelper.showStatusView(true, 2, null);
                    }
                }
        );
    }

    /**
     * Both decorations are removed first so switching adapters never stacks dividers; any adapter
     * other than these two gets none.
     */
    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
        xRecyclerView.removeItemDecoration(secondDividerDecoration);
        xRecyclerView.removeItemDecoration(dividerDecoration);
        if (hotTipAdapterWithHF == adapter) {
            recyclerBuild.addItemDecoration(dividerDecoration);
        } else if (headerAdapter == adapter) {
            recyclerBuild.addItemDecoration(secondDividerDecoration);
        }
    }

    /**
     * Builds one page of flat rows: for each non-empty source, a type 1 title row, up to 3 item
     * rows, and a type 2 or type 3 more row when the source count exceeds 3.
     */
    public void loadHouseList(boolean isShowLoading, String keyWords, final int pageIndex) {
        Map<String, Object> param = new HashMap<>();
        param.put("queryType", HouseUtils.QUERY_TYPE_LIST);
        param.put("sortType", 4);
        param.put("keyWords", keyWords);
        param.put("cityId", AbUserCenter.getCityId());
        param.put("pageIndex", pageIndex);
        // House searches always ask for four items per page, whatever mPullRefreshHelper's page
        // size is.
        param.put("pageSize", 4);
        // Same mode mapping as the click handler: 0 for mode 9, 1 otherwise.
        param.put("houseType", historyType == 9 ? 0 : 1);

        AbRxJavaUtils.subscribeWithTransformer(
                SecondApiManager.getInstance().searchAllSourceProjects(param),
                bindLifecycle(),
                new NetSubscriber<AllSourceHouseBean>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<AllSourceHouseBean> result) {
                        List<AllSourceSearchHouseListBean> beans = new LinkedList<AllSourceSearchHouseListBean>();
                        if (AbPreconditions.isNotEmpty(result.getData().getProjectResult().getItems())) {
                            AllSourceSearchHouseListBean bean0 = new AllSourceSearchHouseListBean();
                            bean0.setType(1);
                            bean0.setName(BaseLibConfig.getString(R.string.all_building_from_xg));
                            beans.add(bean0);
                            // Example: 5 project items with count 7 and 2 network items with count
                            // 2 give title, 3 type 4 rows, a type 2 row with count 7, title, and 2
                            // type 5 rows, 8 rows in all.
                            for (int i = 0; i < Math.min(3, result.getData().getProjectResult().getItems().size()); i++) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(4);
                                bean.setSecondHouseVO(result.getData().getProjectResult().getItems().get(i).getSecondHouseVO());
                                beans.add(bean);
                            }
                            if (result.getData().getProjectResult().getCount() > 3) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(2);
                                bean.setCount(result.getData().getProjectResult().getCount());
                                beans.add(bean);
                            }
                        }
                        if (AbPreconditions.isNotEmpty(result.getData().getNetworkResult().getItems())) {
                            AllSourceSearchHouseListBean bean1 = new AllSourceSearchHouseListBean();
                            bean1.setType(1);
                            bean1.setName(BaseLibConfig.getString(R.string.all_building_from_network));
                            beans.add(bean1);
                            for (int i = 0; i < Math.min(3, result.getData().getNetworkResult().getItems().size()); i++) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(5);
                                bean.setNetworkHouseListBean(result.getData().getNetworkResult().getItems().get(i));
                                beans.add(bean);
                            }
                            if (result.getData().getNetworkResult().getCount() > 3) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(3);
                                bean.setCount(result.getData().getNetworkResult().getCount());
                                beans.add(bean);
                            }
                        }
                        // The start page replaces the rows and any later page appends them;
                        // handleListResult gets the same flag and list to update paging.
                        if (pageIndex == mPullRefreshHelper.getStartPage()) {
                            houseAdapter.replaceAll(beans);
                            mPullRefreshHelper.handleListResult(true, beans, mKkPullLayout);
                        } else {
                            houseAdapter.addAll(beans);
                            mPullRefreshHelper.handleListResult(false, beans, mKkPullLayout);
                        }

                    }

                    // On failure the pull layout's refresh is finished so it does not stay
                    // spinning.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Error view for house mode is shown without a retry listener.
                        emptyViewHelper.showError(houseAdapter.getDatas(), e, null);
                    }
                }
        );
    }

    /**
     * City id is sent as null, broker id only when logged in, and latitude and longitude fall back
     * to 0 when no location is known.
     */
    public void loadBuildingList(boolean isShowLoading, final int pageIndex, int pageSize, String keyWords) {
        NewBuildingParamBean paramBean = new NewBuildingParamBean();
        paramBean.setCityId(null);
        paramBean.setBrokerId(AbUserCenter.isLoggedIn() ? Integer.valueOf(AbUserCenter.getBrokerId()) : null);
        TopLocation location = LocationHelper.getLocation();
        paramBean.setLatitude(location == null ? 0 : location.getLatitude());
        paramBean.setLongitude(location == null ? 0 : location.getLongitude());
        paramBean.setPageIndex(pageIndex);
        paramBean.setPageSize(pageSize);
        paramBean.setSortType(0);
        paramBean.setSearchQuery(keyWords);

        // The common transform and the lifecycle binding are applied before subscribing.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getNewBuildingList(paramBean)
                .compose(Transform.applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<List<NewBuildingBean>>(isShowLoading ? netWorkLoading : null) {

                    @Override
                    public void onNext(KKHttpResult<List<NewBuildingBean>> result) {
                        // The start page replaces buildAdapter's rows and later pages append, with
                        // handleListResult told which case it was.
                        if (pageIndex == mPullRefreshHelper.getStartPage()) {
                            buildAdapter.replaceAll(result.getData());
                            mPullRefreshHelper.handleListResult(true, result.getData(), mKkPullLayout);
                        } else {
                            buildAdapter.addAll(result.getData());
                            mPullRefreshHelper.handleListResult(false, result.getData(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Error view for buildings offers retryClickListener, which reloads from
                        // the start page.
                        emptyViewHelper.showError(buildAdapter.getDatas(), e, retryClickListener);
                    }
                });
    }

    /**
     * Retry shows the loading state and reloads the first building page with the text now in the
     * box, not the last submitted search.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emptyViewHelper.showLoading();
            loadBuildingList(true, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getInputText());
        }
    };
}
