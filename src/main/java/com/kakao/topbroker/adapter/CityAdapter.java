/*
 * Shows a grid of city names from CityItem. Each cell shows NCityName, or F_Name when
 * StringUtil.isNull flags NCityName. No selection state is kept.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CityItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 选择城市的格子：显示开通城市名，NCityName 为空时用 F_Name。
 */
public class CityAdapter extends AbstractAdapter<CityItem> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        TextView cityName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_choose, null);
            cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            // The TextView itself is stored as the tag instead of a holder, because it is the only
            // view the cell updates.
            convertView.setTag(cityName);
        } else {
            cityName = (TextView) convertView.getTag();
        }
        CityItem item = getItem(position);
        // If NCityName is flagged, F_Name is shown through nullOrString; otherwise NCityName is
        // shown as it is.
        if (StringUtil.isNull(item.getNCityName())) {
            cityName.setText(StringUtil.nullOrString(item.getF_Name()));
        } else {
            cityName.setText(item.getNCityName());
        }
        return convertView;
    }
}
