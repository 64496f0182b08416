/*
 * Shows the latest news entry of a building project as a clickable card: its type, time and text,
 * with the total entry count in the title. The project id, building id and building type arrive as
 * fragment arguments set by newInstance. initData reads them and then loads the entries from the
 * broker service. Tapping the card opens the full list for the project and sends a record call for
 * the building. Both network calls are bound to the fragment's lifecycle.
 */
package com.kakao.topbroker.control.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.BuildingDynamicBean;
import com.kakao.topbroker.control.main.activity.BuildingDynamicActivity;
import com.kakao.topbroker.control.main.utils.DynamicUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class BuildDynamicFragment extends CBaseFragment {

    TextView typeView;
    TextView timeView;
    TextView contentView;
    LinearLayout parentLayout;
    TextView titleView;

    private int buildingType;
    private int buildingId;
    private int projectId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_dynamic;
    }

    @Override
    protected void bindViews(View rootView) {
        typeView = (TextView) findView(rootView, R.id.txt_building_dynamic_type);
        timeView = (TextView) findView(rootView, R.id.txt_building_dynamic_time);
        contentView = (TextView) findView(rootView, R.id.txt_building_dynamic_content);
        parentLayout = (LinearLayout) findView(rootView, R.id.ll_building_dynamic_parent);
        titleView = (TextView) findView(rootView, R.id.tv_building_dynamic);
    }

    /**
     * Use this factory rather than the bare constructor. initData reads all three values from the
     * arguments, and without setArguments getArguments returns null.
     */
    public static BuildDynamicFragment newInstance(int projectId, int buildingId, int buildingType){
        Bundle bundle = new Bundle();
        bundle.putInt("project_id_key", projectId);
        bundle.putInt("building_id_key", buildingId);
        bundle.putInt("building_type_key", buildingType);
        BuildDynamicFragment fragment = new BuildDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The keys must match those written in newInstance; a missing key reads as 0.
        projectId = getArguments().getInt("project_id_key");
        buildingId = getArguments().getInt("building_id_key");
        buildingType = getArguments().getInt("building_type_key");
        loadDynamic(projectId);
    }

    @Override
    protected void setListener() {
        // Clicks on the card go through the debounced listener to onViewClicked.
        setDebounceClickListener(parentLayout, this);
    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        if (v.getId() == R.id.ll_building_dynamic_parent){
            BuildingDynamicActivity.start(getActivity(), projectId);
            // The activity is opened first and the record call is sent after it; the record result
            // is ignored.
            recordDynamic(buildingId, buildingType);
        }
    }

    /**
     * 加载动态列表
     */
    private void loadDynamic(int projectId){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getBuildingDynamic(projectId)
                .compose(Transform.<BuildingDynamicBean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<BuildingDynamicBean>() {

                    @Override
                    public void onSuccess(KKHttpResult<BuildingDynamicBean> result) {
                        // No data, or an empty list of entries, hides the whole card. Otherwise
                        // only the first entry is shown, while the title shows the server's total
                        // count, such as the label followed by "(12)".
                        if (result.getData() != null){
                            List<BuildingDynamicBean.DynamicsBean> list = result.getData().getDynamics();
                            if (list == null || list.size() == 0){
                                parentLayout.setVisibility(View.GONE);
                                return;
                            }
                            parentLayout.setVisibility(View.VISIBLE);
                            titleView.setText(getString(R.string.label_building_dynamic_1) + "(" + result.getData().getDynamicsCount() + ")");
                            BuildingDynamicBean.DynamicsBean bean = list.get(0);
                            typeView.setText(DynamicUtils.getDynamicText(getContext(), bean.getType()));
                            timeView.setText(bean.getCreateTime());
                            contentView.setText(bean.getDynamic());
                        } else {
                            parentLayout.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * 记录动态
     */
    private void recordDynamic(int buildingId, int buildingType){
        // The service takes the building type before the building id, the reverse of this method's
        // parameters.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).dynamicRecord(buildingType, buildingId)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>() {

                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                    }
                });
    }

}
