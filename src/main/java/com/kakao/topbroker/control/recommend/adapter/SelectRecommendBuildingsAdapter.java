/*
 * Binds recommended buildings into rows showing name, a city-and-plate region line, property type,
 * commission, average price, a selection icon and the selling company. A row is dimmed to half
 * opacity when its isAgentDeveloper flag differs from that of the first entry in buildings. When
 * buildings is null or empty, no row is dimmed. Items are cast to BuildingBasicDTO in convert.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class SelectRecommendBuildingsAdapter extends CommonRecyclerviewAdapter {
    private List<BuildingBasicDTO> buildings;

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position) {
        bindItem(holder, (BuildingBasicDTO) o, position);
    }

    protected void bindItem(final ViewRecycleHolder holder, BuildingBasicDTO data, int position) {
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(data.getBuildingName()));
        // Example: city "A" and plate "B" give "A-B"; a plate alone gives "B"; a city alone gives
        // "A"; with neither, the string stays empty.
        String regionStr = "";
        if (!AbStringUtils.isNullOrEmpty(data.getBuildingCityName()) && !AbStringUtils.isNullOrEmpty(data.getPlate())) {
            regionStr = data.getBuildingCityName() + "-" + data.getPlate();
        } else if (AbStringUtils.isNullOrEmpty(data.getBuildingCityName()) && !AbStringUtils.isNullOrEmpty(data.getPlate())) {
            regionStr = data.getPlate();
        } else if (!AbStringUtils.isNullOrEmpty(data.getBuildingCityName()) && AbStringUtils.isNullOrEmpty(data.getPlate())) {
            regionStr = data.getBuildingCityName();
        }

        // A non-empty region is followed by two spaces, and an empty one stays empty.
        holder.setText(R.id.tv_region, TextUtils.isEmpty(regionStr) ? "" : regionStr + "  ");
        holder.setText(R.id.tv_tag, AbStringUtils.nullToEmpty(data.getPropertyName()));
        holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(data.getCommission()));

        // A price of zero or below shows the on-sale string. A positive price is formatted with
        // its unit by AbCommissionUtils and given a fixed text prefix.
        if(data.getAvgPriceValue() > 0) {
            holder.setText(R.id.tv_avg_price, "均价" + AbCommissionUtils.formatAveragePrice(data.getAvgPriceValue(), data.getAvgPriceUnit()));
        }else{
            holder.setText(R.id.tv_avg_price, BaseLibConfig.getString(R.string.tb_on_sale));
        }
        if (data.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
        }

        // Buildings whose developer type differs from the first building are dimmed
        boolean mismatchDeveloper = isDeveloperMismatch(data);
        holder.getView(R.id.rl_building_info).setAlpha(mismatchDeveloper ? 0.5F : 1.0F);

        // Both branches set tv_company and the visibility of tv_company_tag, so a reused holder
        // never keeps the previous building's company.
        if (data.isAgentDeveloper()) {
            holder.setText(R.id.tv_company, data.getAgentSellDeveloper());
            holder.setVisible(R.id.tv_company_tag, false);
        } else {
            holder.setText(R.id.tv_company, mContext.getString(R.string.txt_building_cooperation));
            holder.setVisible(R.id.tv_company_tag, true);
        }
    }

    private boolean isDeveloperMismatch(BuildingBasicDTO data) {
        // The comparison is always against index 0, so an entry with the same flag as the first
        // one is never dimmed.
        return buildings != null && buildings.size() > 0 && buildings.get(0).isAgentDeveloper() != data.isAgentDeveloper();
    }

    protected SelectRecommendBuildingsAdapter() {
        super(null, 0);
    }
}
