/*
 * Binds location search results into rows that show a name, an optional address and a selected
 * mark. When the item carries a matched search string, the name is shown highlighted with it.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.location.TopPoiInfo;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.StringUtil;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class LocationSelectAdapter extends AbstractAdapter<TopPoiInfo> {

    public LocationSelectAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {

        View retView;
        if (null == convertView) {
            retView = LayoutInflater.from(context).inflate(R.layout.item_location_select, parent, false);
        } else {
            retView = convertView;
        }
        // Both fresh and recycled rows go through this lookup. A freshly inflated row has no tag
        // yet, so its holder is built and stored once, and later reuses read it back.
        ViewHolder holder = (ViewHolder) retView.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            holder.addressNameTv = (TextView) retView.findViewById(R.id.addressNameTv);
            holder.detailAddressTv = (TextView) retView.findViewById(R.id.detailAddressTv);
            holder.icoAddPoiIv = (ImageView) retView.findViewById(R.id.ico_item_loc_add);
            holder.icoSelectedIv = (ImageView) retView.findViewById(R.id.ico_item_loc_selected);
            retView.setTag(holder);
        }
        TopPoiInfo tpi = getItem(position);
        // Visibility is set in both branches because a recycled row may still show the mark from
        // another item.
        if (tpi.isSelected()) {
            holder.icoSelectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.icoSelectedIv.setVisibility(View.GONE);
        }

        // The add icon is hidden on every bind.
        holder.icoAddPoiIv.setVisibility(View.GONE);
        // 处理搜索所选字符串高亮显示
        if (!StringUtil.isNullOrEmpty(tpi.getLcsString())) {
            // getTextChange receives the full name and the matched string and returns the styled
            // text; with a null or empty match the plain name is shown instead.
            SpannableString fsccString = FaceConversionUtil.getTextChange(context, tpi.getName(), tpi.getLcsString());
            holder.addressNameTv.setText(fsccString);
        } else {
            holder.addressNameTv.setText(tpi.getName());
        }

        // 显示address
        if (StringUtil.isNullOrEmpty(tpi.getAddress())) {
            // A null or empty address hides the whole view, so no blank line is left in the row.
            holder.detailAddressTv.setVisibility(View.GONE);
        } else {
            holder.detailAddressTv.setVisibility(View.VISIBLE);
            holder.detailAddressTv.setText(tpi.getAddress());
        }

        return retView;
    }

    /**
     * Filled in getExView rather than in a constructor, and kept in the row's tag.
     */
    private static class ViewHolder {
        TextView addressNameTv;
        TextView detailAddressTv;
        ImageView icoAddPoiIv;
        ImageView icoSelectedIv;
    }

}
