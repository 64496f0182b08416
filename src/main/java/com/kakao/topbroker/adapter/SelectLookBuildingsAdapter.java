/*
 * Binds guide-house entries in a picker for adding viewed buildings, reading the bean's public
 * fields directly. Each row shows a select icon from isSelected, the house name and address, and
 * one of two labels chosen by houseType. The labels are new house and second-hand house, and
 * exactly one of them shows per row.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.finance.adapter.AbstractAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.GuideHouseInfoBean;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 补充带看楼盘
 */

public class SelectLookBuildingsAdapter extends AbstractAdapter<GuideHouseInfoBean> {
    public SelectLookBuildingsAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    /**
     * House type codes of GuideHouseInfoBean. Only NEW_HOUSE is compared while binding, so 3 and
     * any other value show the second-hand label.
     */
    private final static int NEW_HOUSE = 2;
    private final static int SECOND_HOUSE= 3;

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_look_building, null);
            viewHolder = new ViewHolder();
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.tvBuildingName = (TextView) convertView.findViewById(R.id.tv_building_name);
            viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvNewHouseLabel = (TextView) convertView.findViewById(R.id.tv_new_house);
            viewHolder.tvSecondHouseLabel = (TextView) convertView.findViewById(R.id.tv_second_house);
            viewHolder.line =  convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        GuideHouseInfoBean item = getItem(position);
        // isSelected is read as a field; both branches set the icon, so recycled rows are fully
        // reset.
        if (item.isSelected){
            viewHolder.ivSelect.setImageResource(R.drawable.ico_yes);
        }else {
            viewHolder.ivSelect.setImageResource(R.drawable.ico_on);
        }

        // Name and address pass through StringUtil.nullOrString before display.
        viewHolder.tvBuildingName.setText(StringUtil.nullOrString(item.houseNameLabel));
        viewHolder.tvAddr.setText(StringUtil.nullOrString(item.houseAddressLabel));

        // Each branch sets the visibility of both labels explicitly, so one and only one shows
        // whatever a recycled view held before.
        if (item.houseType == NEW_HOUSE){
            viewHolder.tvNewHouseLabel.setVisibility(View.VISIBLE);
            viewHolder.tvSecondHouseLabel.setVisibility(View.GONE);
        }else {
            viewHolder.tvNewHouseLabel.setVisibility(View.GONE);
            viewHolder.tvSecondHouseLabel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the looked-up views and is stored as the row's tag, so recycled rows skip the
     * findViewById calls.
     */
    class ViewHolder{
        ImageView ivSelect;//选择
        TextView tvBuildingName;//楼盘名称
        TextView tvAddr;//地址
        TextView tvNewHouseLabel;//新房标签
        TextView tvSecondHouseLabel;//二手房标签
        View line;
    }
}
