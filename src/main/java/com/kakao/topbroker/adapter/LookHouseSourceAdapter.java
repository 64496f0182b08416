/*
 * Supplies list rows for a list of strings. It inflates the house_source layout once per new row
 * and caches the row's child views in a ViewHolder stored as the view's tag. A search keyword can
 * be stored through setKey.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class LookHouseSourceAdapter extends AbstractAdapter<String> {
    /**
     * Search keyword, replaced on each setKey call.
     */
    private String key;//搜索关键字

    public LookHouseSourceAdapter(Context con, Handler handler) {
        super(con, handler);
    }


    /**
     * Builds a row view. When convertView is null it inflates house_source without a parent and
     * looks up each child once; otherwise it takes the holder from the view's tag, so any recycled
     * view passed in must be one this method produced.
     */
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        String houseInfo = getItem(position);
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.house_source, null);
            holder.building_image_item = (ImageView) convertView.findViewById(R.id.building_image_item);
            holder.tv_building_type = (TextView) convertView.findViewById(R.id.tv_building_type);
            holder.building_name_item = (TextView) convertView.findViewById(R.id.building_name_item);
            holder.all_building_content_item = (TextView) convertView.findViewById(R.id.all_building_content_item);
            holder.ll_commission = (LinearLayout) convertView.findViewById(R.id.ll_commission);
            holder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
            holder.tv_price_area = (TextView) convertView.findViewById(R.id.tv_price_area);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_cooperation_visit = (TextView) convertView.findViewById(R.id.tv_cooperation_visit);
            holder.tv_cooperation_recommend = (TextView) convertView.findViewById(R.id.tv_cooperation_recommend);
            holder.tv_customer_intent = (TextView) convertView.findViewById(R.id.tv_customer_intent);



            // Storing the holder as the tag lets later calls for this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Caches the child views of one house_source row so rebinding avoids repeated view lookups.
     */
    public static class ViewHolder {
        ImageView building_image_item;
        TextView tv_building_type;
        TextView building_name_item;
        TextView all_building_content_item;
        LinearLayout ll_commission;
        TextView tv_commission;
        TextView tv_price_area;
        TextView tv_price;
        TextView tv_cooperation_visit;
        TextView tv_cooperation_recommend;
        TextView tv_customer_intent;


    }
}
