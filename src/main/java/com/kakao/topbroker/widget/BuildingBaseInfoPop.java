/*
 * Shows a building's detail fields as a scrolling list of label/value rows inside a popup window
 * with a close button. Each constructor calls the superclass constructor, then initView finds the
 * views, wires the close button to dismiss the popup and attaches a vertical list adapter. Either
 * setData overload turns a building bean into the same twelve rows in a fixed order. Empty text
 * and zero numbers become a shared "nothing" placeholder. The finished list replaces whatever the
 * adapter showed before, so calling setData again refreshes the popup.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.NetworkBuildingInfo;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.NetworkBuildingDetailDTO;
import com.kakao.topbroker.control.main.adapter.NetworkBuildingInfoAdapter;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.LinkedList;
import java.util.List;

public class BuildingBaseInfoPop extends BasePopWindow {

    /**
     * Used only by setData to resolve label and placeholder strings. It is assigned after
     * initView, which is why initView works from its own context parameter.
     */
    private Context context;

    @Override
    protected View getConView(Context context) {
        // The layout is inflated with no parent, so the popup window hosts it. The view is also
        // stored in mRootView because initView looks up its children right after the superclass
        // constructor returns.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_building_base_info_check_more, null);
        return mRootView;
    }

    /**
     * This must already hold the inflated layout when initView runs. getConView is the only place
     * in this class that assigns it.
     */
    View mRootView;
    private TextView tvClose;
    private RecyclerView recyclerView;
    /**
     * Created once in initView and reused by every setData call, which swaps its contents.
     */
    NetworkBuildingInfoAdapter networkBuildingInfoAdapter;
    /**
     * Rebuilt from scratch on each setData call, so rows from an earlier building never carry
     * over.
     */
    List<NetworkBuildingInfo> networkBuildingInfos;

    /**
     * The order matters: super must run first so mRootView is set, and initView needs it for its
     * view lookups.
     */
    public BuildingBaseInfoPop(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    /**
     * Looks up the close button and list in the inflated root. The close button only dismisses the
     * popup and does not clear the data, so a reused popup still shows the last building until
     * setData is called again.
     */
    private void initView(Context context) {
        tvClose = (TextView) mRootView.findViewById(R.id.tv_close);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the popup is dismissed.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        networkBuildingInfoAdapter = new NetworkBuildingInfoAdapter(context);
        // Stacks the rows vertically, one label/value pair per row.
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(networkBuildingInfoAdapter, true);
    }


    /**
     * Same setup as the single-argument constructor, but forwards an explicit width and height to
     * the base popup.
     */
    public BuildingBaseInfoPop(Context context, int w, int h) {
        super(context, w, h);
        initView(context);
        this.context = context;
    }


    /**
     * Builds twelve rows in this order: address, sale status, average price, open time, completion
     * time, construction status, area covered, property term, building area, plot ratio, greening
     * rate and household count. Text fields use TextUtils.isEmpty, so both null and "" show the
     * placeholder. Numeric fields treat exactly 0 as missing; any other value, including a
     * negative one, is shown.
     */
    public void setData(BuildingDetailBean buildingDetailBean) {
        networkBuildingInfos = new LinkedList<>();

        // Resolved once and reused for every missing field.
        String sysNothingStr = context.getString(R.string.sys_nothing);

        if (TextUtils.isEmpty(buildingDetailBean.getBuildingAddress())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_product_address),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_product_address),
                    buildingDetailBean.getBuildingAddress()));
        }

        if (TextUtils.isEmpty(buildingDetailBean.getSaleStatus())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_status),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_status),
                    buildingDetailBean.getSaleStatus()));
        }

        if (TextUtils.isEmpty(buildingDetailBean.getAvgPrice())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_refer_to_average_price),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_refer_to_average_price),
                    buildingDetailBean.getAvgPrice()));

        }

        if (TextUtils.isEmpty(buildingDetailBean.getOpenTime())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_new_open),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_new_open),
                    buildingDetailBean.getOpenTime()));

        }

        if (TextUtils.isEmpty(buildingDetailBean.getCompletionTime())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_deal_house_time),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_deal_house_time),
                    buildingDetailBean.getCompletionTime()));

        }

        if (TextUtils.isEmpty(buildingDetailBean.getConstructStatus())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_type),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_type),
                    buildingDetailBean.getConstructStatus()));

        }

        // Zero means no data here. Non-zero values are joined with a square-metre unit using
        // Java's default string form for the getter's type, with no rounding or grouping applied.
        if (buildingDetailBean.getAreaSpace() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_area_covered),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_area_covered),
                    buildingDetailBean.getAreaSpace() + "㎡"));

        }

        if (TextUtils.isEmpty(buildingDetailBean.getPropertyRightTimeLimit())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_property_time),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_property_time),
                    buildingDetailBean.getPropertyRightTimeLimit()));

        }

        if (buildingDetailBean.getFloorSpace() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_area),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_area),
                    buildingDetailBean.getFloorSpace() + "㎡"));

        }

        if (buildingDetailBean.getPlotRatio() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_volumetric_rate),
                    sysNothingStr));
        } else {
            // Plot ratio has no unit; concatenating with "" just turns the number into text.
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_volumetric_rate),
                    buildingDetailBean.getPlotRatio() + ""));

        }
        if (buildingDetailBean.getGreeningRate() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_greening_rate),
                    sysNothingStr));
        } else {
            // Greening rate is shown as a percentage by appending "%" to the raw value, so it is
            // expected to be stored already in percent units.
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_greening_rate),
                    buildingDetailBean.getGreeningRate() + "%"));

        }

        if (buildingDetailBean.getHouseholds() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_number_of_planned_accounts),
                    sysNothingStr));
        } else {
            // The household count is followed by the household unit character.
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_number_of_planned_accounts),
                    buildingDetailBean.getHouseholds() + "户"));

        }
        // Hands the freshly built list to the adapter, replacing all rows currently shown.
        networkBuildingInfoAdapter.replaceAll(networkBuildingInfos);
    }

    /**
     * Produces the same twelve rows in the same order as the other overload, so the popup looks
     * identical for either source. The only differences are the getters: getVolumeRate fills the
     * plot-ratio row and getHouseholdCount fills the household row. Any row added or reordered in
     * one overload should be mirrored in the other.
     */
    public void setData(NetworkBuildingDetailDTO networkBuildingDetailDTO) {
        networkBuildingInfos = new LinkedList<>();
        String sysNothingStr = context.getString(R.string.sys_nothing);

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getBuildingAddress())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_product_address),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_product_address),
                    networkBuildingDetailDTO.getBuildingAddress()));
        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getSaleStatus())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_status),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_status),
                    networkBuildingDetailDTO.getSaleStatus()));
        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getAvgPrice())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_refer_to_average_price),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_refer_to_average_price),
                    networkBuildingDetailDTO.getAvgPrice()));

        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getOpenTime())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_new_open),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_new_open),
                    networkBuildingDetailDTO.getOpenTime()));

        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getCompletionTime())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_deal_house_time),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_deal_house_time),
                    networkBuildingDetailDTO.getCompletionTime()));

        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getConstructStatus())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_type),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_type),
                    networkBuildingDetailDTO.getConstructStatus()));

        }

        if (networkBuildingDetailDTO.getAreaSpace() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_area_covered),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_area_covered),
                    networkBuildingDetailDTO.getAreaSpace() + "㎡"));

        }

        if (TextUtils.isEmpty(networkBuildingDetailDTO.getPropertyRightTimeLimit())) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_property_time),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_property_time),
                    networkBuildingDetailDTO.getPropertyRightTimeLimit()));

        }

        if (networkBuildingDetailDTO.getFloorSpace() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_area),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_building_area),
                    networkBuildingDetailDTO.getFloorSpace() + "㎡"));

        }

        // The DTO's volume rate fills the same row that the other overload fills from plot ratio.
        if (networkBuildingDetailDTO.getVolumeRate() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_volumetric_rate),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_volumetric_rate),
                    networkBuildingDetailDTO.getVolumeRate() + ""));

        }
        if (networkBuildingDetailDTO.getGreeningRate() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_greening_rate),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_greening_rate),
                    networkBuildingDetailDTO.getGreeningRate() + "%"));

        }

        if (networkBuildingDetailDTO.getHouseholdCount() == 0) {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_number_of_planned_accounts),
                    sysNothingStr));
        } else {
            networkBuildingInfos.add(new NetworkBuildingInfo("" + context.getString(R.string.label_number_of_planned_accounts),
                    networkBuildingDetailDTO.getHouseholdCount() + "户"));

        }

        // Replaces the adapter's rows, exactly as in the other overload.
        networkBuildingInfoAdapter.replaceAll(networkBuildingInfos);
    }
}
