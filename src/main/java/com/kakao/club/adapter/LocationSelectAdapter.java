/*
 * Lists map POI search results, each row showing the place name and, when present, its address. A
 * selected icon marks the row whose name equals the name given at construction.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class LocationSelectAdapter extends AbstractAdapter<PoiInfo> {
    /**
     * Name compared against each POI name; a null value marks no row.
     */
    private String selectedName;

    public LocationSelectAdapter(Context context, Handler handler, String addressName) {
        super(context, handler);
        this.selectedName = addressName;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_location_select, parent, false);
        }
        // A holder is created whenever the view has no tag, which covers freshly inflated rows.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.addressNameTv);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.detailAddressTv);
            holder.addIcon = (ImageView) convertView
                    .findViewById(R.id.ico_item_loc_add);
            holder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.ico_item_loc_selected);
            convertView.setTag(holder);
        }
        PoiInfo info = getItem(position);

        // Exact, case-sensitive string match; if two POIs share the name, both rows are marked.
        if(info.name.equals(selectedName)){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The add icon is hidden on every row.
        holder.addIcon.setVisibility(View.GONE);
        holder.nameText.setText(info.name);
        // An empty or null address hides the line; the else branch must make it visible again for
        // recycled rows.
        if (TextUtils.isEmpty(info.address))
            holder.addressText.setVisibility(View.GONE);
        else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(info.address);
        }

        return convertView;
    }

    private static class ViewHolder {

        TextView nameText;
        TextView addressText;
        ImageView addIcon;
        ImageView selectedIcon;
    }
}
