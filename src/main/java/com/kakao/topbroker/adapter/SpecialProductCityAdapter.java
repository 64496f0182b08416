/*
 * Binds city entries to list rows that show a name over a background image whose height follows
 * the screen width. The first bind of a row inflates the layout, looks up its two views once and
 * stores them in a ViewHolder set as the view's tag. Recycled rows get that holder back through
 * getTag. Each bind then resizes the image, starts loading the thumbnail through ImageLoaderUtil
 * and sets the name.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.TravelCityItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;

public class SpecialProductCityAdapter extends AbstractAdapter<TravelCityItem> {

    public SpecialProductCityAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        TravelCityItem info = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_index_body_special_product_city, null);
            holder.name = (TextView) convertView.findViewById(R.id.cityNameTv);
            holder.imgBackground = (ImageView) convertView.findViewById(R.id.imgBackground);
            // Storing the holder as the tag is what lets the else branch skip the findViewById
            // lookups when a view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Height is 0.625 of the value ScreenUtil.getDisplayWidth() returns, a 5:8 ratio. A width
        // of 1080 gives 675, and 1081 gives 675.625, which the int cast truncates to 675.
        float viewHeight = 0.625f * ScreenUtil.getDisplayWidth();
        // Fresh RelativeLayout.LayoutParams carry no rules or margins, so any that the layout XML
        // set on the image are replaced on every bind.
        holder.imgBackground.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) viewHeight));

        ImageLoaderUtil.loadImageDefault(
                info.getF_Thumbnail(),
                holder.imgBackground);
        holder.name.setText(StringUtil.nullOrString(info.getF_Name()));
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        ImageView imgBackground;
    }
}
