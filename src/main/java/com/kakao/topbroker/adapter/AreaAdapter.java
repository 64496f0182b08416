/*
 * Shows area names in a single-choice list. A row is highlighted when its position equals id.
 * setId only stores the position, so callers must refresh the adapter afterwards for the change to
 * show.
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

/**
 * 楼盘搜索的区域列表：选中的区域行为白底，其余为灰底。
 */
public class AreaAdapter extends AbstractAdapter<AreaList> {

    /**
     * 选中行的位置，-1 表示未选
     */
    private int id = -1;

    public AreaAdapter(Context context) {
        super(context);
    }

    /**
     * Takes a list position, not an area code, and does not redraw.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder keeps the found TextView, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_area, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaList item = getItem(position);
        holder.tvName.setText(StringUtil.nullOrString(item.getF_ParameterValue()));
        // Both branches set colours because a recycled row still has the previous row's look. For
        // example, with id = 2, row 2 is white with blue text and the other rows are grey.
        if (position == id) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_0091e8));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.cl_efeff4));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_666));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
