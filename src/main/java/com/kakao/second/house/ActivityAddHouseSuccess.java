/*
 * Shows a summary of a newly added house, read from the AddHouseSuccessBean in the launching
 * intent, above a list of matching customer demands. Matches load only when the house is open.
 * Tapping a row toggles its select flag and keeps selectedMatches in step with it. The confirm
 * button sends one cooperation request with the house id as source and each selected demand id as
 * a target. A 40003 event refreshes the price, area and room text and reloads the matches from
 * scratch, and the complete-house view shares the house.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.bean.AddHouseSuccessBean;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ApplySuccessActivity;
import com.kakao.second.match.adapter.SecondMatchAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddHouseSuccess extends CBaseActivity {

    /**
     * The bean travels as a serializable extra under the key that initData reads, and the calling
     * activity is finished here.
     */
    public static void launch(Activity activity, AddHouseSuccessBean bean) {
        Intent intent = new Intent(activity, ActivityAddHouseSuccess.class);
        intent.putExtra("AddHouseSuccessBean", bean);
        KJActivityManager.getInstance().startActivity(activity, intent);
        activity.finish();
    }

    /**
     * Inflated without a parent and added as the list header, so the summary scrolls with the
     * matches; the summary views are looked up inside it.
     */
    private View headerView;

    private TextView successView;
    private Button confirmButton;
    private LinearLayout submitLayout;
    private LinearLayout shareLayout;
    private TextView completeHouseView;
    private RecyclerView recyclerView;
    private SecondMatchAdapter matchAdapter;
    private TextView priceView;
    private TextView areaView;
    private TextView roomView;
    private TextView typeView;
    private TextView projectNameView;

    private TextView matchNumView;
    private LinearLayout matchFloorLayout;

    /**
     * Must be present in the intent, because initData dereferences it at once.
     */
    private AddHouseSuccessBean houseBean;
    private int houseType = 1;

    /**
     * Holds the same objects whose select flag is set in the adapter, and is emptied before the
     * list is rebuilt by an event.
     */
    private ArrayList<SecondMatchResult> selectedMatches = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_add_house_success);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitle(BaseLibConfig.getString(R.string.custom_add_success_title)).setStyle(0);
    }

    @Override
    protected void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.headof_add_house_success, null);
        matchFloorLayout = findChildView(headerView, R.id.ll_matchfloor_parent);
        completeHouseView = findChildView(headerView, R.id.tv_complete_house);
        typeView = findChildView(headerView, R.id.tv_house_type);
        roomView = findChildView(headerView, R.id.tv_room);
        areaView = findChildView(headerView, R.id.tv_area);
        priceView = findChildView(headerView, R.id.tv_price);
        projectNameView = findChildView(headerView, R.id.tv_house_name);
        successView = findChildView(headerView, R.id.tv_add_success);

        recyclerView = findView(R.id.xRecyclerView);
        submitLayout = findView(R.id.ll_submit);
        confirmButton = findView(R.id.btn_confirm);
        shareLayout = findView(R.id.ll_share);
        matchNumView = findView(R.id.tv_select_num);
    }

    @Override
    protected void initData() {
        houseBean = (AddHouseSuccessBean) getIntent().getSerializableExtra("AddHouseSuccessBean");
        houseType = houseBean.getHouseType();
        projectNameView.setText(houseBean.getProjectName());
        // Type 1 shows the sale tag, and any other type shows the rent tag.
        typeView.setText(getString(CooperationUtils.isSell(houseType) ? R.string.sys_sell_out : R.string.sys_rent_out));
        priceView.setText(CooperationUtils.formatPriceWithUnit(houseType, houseBean.getPrice()));
        areaView.setText(CooperationUtils.formatArea(houseBean.getBuildArea()));
        roomView.setText(houseBean.getStructure());
        typeView.setBackgroundDrawable(new AbDrawableUtil(mContext).setColorRes(R.color.building_detail_tag_2).setCornerRadius(2.0f).getDrawable());
        matchAdapter = new SecondMatchAdapter(this, houseType);
        new RecyclerBuild(recyclerView).setLinear(true).bindAdapter(matchAdapter, true).addHeadView(headerView).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // 如果是自己的盘子，并且不是可选模式，就不能点击
                if (AbUserCenter.isCurrentBroker(matchAdapter.getDatas().get(position).getBrokerId() + "") && !matchAdapter.isSelectMode()) return;

                // Toggling keeps the item's flag and selectedMatches in agreement. remove(Object)
                // drops the first entry equal to this item, and notifyItemChanged redraws only
                // this row.
                if (matchAdapter.getDatas().get(position).isSelect()) {
                    matchAdapter.getDatas().get(position).setSelect(false);
                    matchAdapter.notifyItemChanged(position);
                    selectedMatches.remove(matchAdapter.getDatas().get(position));
                } else {
                    matchAdapter.getDatas().get(position).setSelect(true);
                    matchAdapter.notifyItemChanged(position);
                    selectedMatches.add(matchAdapter.getDatas().get(position));
                }
                // The count label is refreshed after every toggle from the size of the selection
                // list.
                matchNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedMatches.size()));
            }
        });

        // For a closed house, no request is made and the submit bar and match header stay hidden,
        // so no selection can be sent.
        if (houseBean.isOpen()) {
            loadMatches();
            submitLayout.setVisibility(View.VISIBLE);
            matchFloorLayout.setVisibility(View.VISIBLE);
        } else {
            submitLayout.setVisibility(View.GONE);
            matchFloorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        setClickListener(completeHouseView, this);
        setClickListener(confirmButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitApplication();
                break;
            case R.id.tv_complete_house:
                shareHouse();
                break;
        }
    }

    @Override
    public void handleEvent(BaseResponse response) {
        // Only command 40003 is handled, and its data is cast to SecondHouseDetail, so a payload
        // of any other type throws. The project name and type tag keep their first values. The
        // selection and the list are both cleared before reloading, so no stale row stays
        // selected.
        if (response.getCmd() == 40003) {
            SecondHouseDetail detail = (SecondHouseDetail) response.getData();
            if (AbPreconditions.isNotNull(detail)) {
                priceView.setText(CooperationUtils.formatPriceWithUnit(houseType, detail.getPrice()));
                areaView.setText(CooperationUtils.formatArea(detail.getBuildArea()));
                roomView.setText(detail.getStructure());
                selectedMatches.clear();
                matchAdapter.clear();
                if (houseBean.isOpen()) {
                    loadMatches();
                }
            }
        }
    }

    private void loadMatches() {
        // House type 0 uses the rent match endpoint and every other type uses the sale one; both
        // get the same house id and the fixed arguments 1 and 3.
        AbRxJavaUtils.subscribeOnMain(CooperationUtils.isRent(houseType)
                ? SecondApiManager.getInstance().getMatchCustomersByRent(houseBean.getHouseId(), 1, 3)
                : SecondApiManager.getInstance().getMatchCustomersBySell(houseBean.getHouseId(), 1, 3), bindLifecycle(), new NetSubscriber<List<SecondMatchResult>>(netWorkLoading) {

            @Override
            public void onSuccess(KKHttpResult<List<SecondMatchResult>> result) {
                // The data is cast to ArrayList, so the response list must be one. The adapter is
                // cleared before the add, so each load replaces the rows rather than appending to
                // them.
                ArrayList<SecondMatchResult> matches = (ArrayList<SecondMatchResult>) result.getData();
                matchAdapter.clear();
                matchAdapter.addAll(matches);
                // On the first load and after handleEvent the selection is empty, so the label
                // shows 0.
                matchNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedMatches.size()));
            }
        });
    }

    private void submitApplication() {
        // With nothing selected, a toast is shown and no request is made.
        if (selectedMatches.size() <= 0) {
            AbToast.show(R.string.sys_please_choose);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        List<Long> sourceIdList = new ArrayList<>();
        List<Long> targetIdList = new ArrayList<>();
        // Every selected demand id becomes a target, while the source list holds only this house's
        // id.
        for (int i = 0; i < selectedMatches.size(); i++) {
            targetIdList.add(selectedMatches.get(i).getDemandId());
        }
        sourceIdList.add(houseBean.getHouseId());

        map.put("sourceSideType", 1);
        map.put("sourceIdList", sourceIdList);
        map.put("targetIdList", targetIdList);
        map.put("comment", "");
        // The type comes from the bean, not from the houseType field, though initData makes the
        // two equal.
        map.put("type", houseBean.getHouseType());

        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().launchCooperation(map), bindLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Object> result) {
                // On success the apply-success screen opens and this one finishes. Failures use
                // NetSubscriber's default handling and keep the current selection.
                ApplySuccessActivity.start(ActivityAddHouseSuccess.this);
                ActivityAddHouseSuccess.this.finish();
            }
        });
    }

    /**
     * Sale houses pass 3 and all other types pass 6, with no callback.
     */
    public void shareHouse() {
        ShareHouseUtils.shareHouseWithCallBack(this, netWorkLoading, houseBean.getHouseId(),
                CooperationUtils.isSell(houseBean.getHouseType()) ? 3 : 6, null);
    }
}
