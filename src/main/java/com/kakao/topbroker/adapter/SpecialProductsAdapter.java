/*
 * Binds special-product entries to list rows with a background image, a type name and a profile
 * line. The first bind of a row inflates the layout and keeps its three views in a ViewHolder set
 * as the tag, and recycled rows fetch that holder back. Every bind then sizes the image to the
 * screen width, loads the thumbnail through ImageLoaderUtil and fills both text views, each passed
 * through StringUtil.nullOrString.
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
import com.kakao.topbroker.vo.SpecialProducts;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;

public class SpecialProductsAdapter extends AbstractAdapter<SpecialProducts> {
    public SpecialProductsAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        SpecialProducts info = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_index_body_special_products, null);
            holder.name = (TextView) convertView.findViewById(R.id.specialProductType_tv);
            holder.imgBackground = (ImageView) convertView.findViewById(R.id.imgBackgroundTravel);
            // The view with id specialProductDetail_tv is held as recommendTv and later receives
            // the item's profile text, not a recommendation field.
            holder.recommendTv = (TextView) convertView.findViewById(R.id.specialProductDetail_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image height is 0.625 × display width, so a 720-wide screen yields a 450-high image;
        // the int cast drops any fraction.
        float viewHeight = 0.625f * ScreenUtil.getDisplayWidth();
        holder.imgBackground.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) viewHeight));

        ImageLoaderUtil.loadImageDefault(
                info.getF_Thumbnail(),
                holder.imgBackground);
        holder.name.setText(StringUtil.nullOrString(info.getF_Name()));
        holder.recommendTv.setText(StringUtil.nullOrString(info.getF_Profile()));
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        TextView recommendTv;
        ImageView imgBackground;
    }
}
