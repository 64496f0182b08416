/*
 * Shows hot search suggestions in item_search_hottip rows, each with its keyword and its result
 * count.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.builds.HotBuildingVo;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Description : 搜索框下热门城市或者房源的Adapter、
 */
public class SearchHotTipAdapter extends CommonRecyclerviewAdapter<HotBuildingVo> {

    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, HotBuildingVo hotBuildingVo, int i) {
        // Binding is delegated to the protected bindHotTip.
        bindHotTip(viewRecycleHolder, hotBuildingVo, i);
    }

    public SearchHotTipAdapter(Context context) {
        super(context, R.layout.item_search_hottip);
    }

    protected void bindHotTip(ViewRecycleHolder viewRecycleHolder, final HotBuildingVo item, final int position) {
        final TextView tv_search_city = (TextView) viewRecycleHolder.getView(R.id.tv_search_city);
        final TextView tv_search_count = (TextView) viewRecycleHolder.getView(R.id.tv_search_count);
        tv_search_city.setText(item.getKeyword());
        // The count is turned into a String before formatting, so tb_search_result must take it
        // through a %s placeholder; a count of 12 is passed as "12".
        tv_search_count.setText(String.format(BaseLibConfig.getString(R.string.tb_search_result), String.valueOf(item.getResultCount())));
    }
}
