/*
 * Shows area items as tags, highlighting each one whose Kid is a key in codeMap. Selection is held
 * only in that map, which callers replace or change and then refresh. Several tags can be
 * highlighted at once.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.AreaList;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 楼盘搜索的板块 / 物业类型格子：Kid 在 codeMap 中的格子为选中样式，可多选。
 */
public class AreaBuildingAdapter extends AbstractAdapter<AreaList> {

    /**
     * Only the keys matter for highlighting; the values stored in the map are never read here.
     */
    private Map<String, AreaList> codeMap = new HashMap<String, AreaList>();

    public AreaBuildingAdapter(Context context) {
        super(context);
    }

    /**
     * 选中项，以 Kid 为键；传入的 map 直接保存，界面改动后再调用一次刷新
     */
    public void setCodeMap(Map<String, AreaList> codeMap) {
        // null becomes an empty map, so getExView never has to check for null. A non-null map is
        // kept by reference, so later changes by the caller show on the next redraw.
        this.codeMap = codeMap == null ? new HashMap<String, AreaList>() : codeMap;
    }

    /**
     * Returns the live map, so callers can add or remove Kids to change the selection and then
     * refresh.
     */
    public Map<String, AreaList> getCodeMap() {
        return codeMap;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_area_building, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_plate_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaList item = getItem(position);
        holder.tvName.setText(StringUtil.nullOrString(item.getF_ParameterValue()));
        // Membership test by Kid: two items with the same Kid are highlighted together.
        if (codeMap.containsKey(item.getKid())) {
            // Each branch sets both background and text colour, because a recycled view still has
            // the previous item's style.
            holder.tvName.setBackgroundResource(R.drawable.bg_search_tag_selected);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.bg_search_tag_normal);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_666));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
