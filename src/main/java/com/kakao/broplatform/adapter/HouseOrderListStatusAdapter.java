/*
 * Renders HouseOrderStatus entries as status filters, where checked entries get white text on
 * blue1 and unchecked ones get black3 text on bg_house_black. The three colors are resolved once
 * in the constructor and reused on every bind. Tapping a status reports its position and
 * R.id.tv_status to the inherited onClickCallBack; this adapter never changes isChecked itself.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.HouseOrderStatus;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class HouseOrderListStatusAdapter extends AbstractAdapter<HouseOrderStatus> {
    int txtColor_black3;
    int blue1;
    int bg_house_black;

    public HouseOrderListStatusAdapter(Context con, Handler handler) {
        super(con, handler);
        txtColor_black3 = con.getResources().getColor(R.color.black3);
        blue1 = con.getResources().getColor(R.color.blue1);
        bg_house_black = con.getResources().getColor(R.color.bg_house_black);
    }

    @Override
    protected View getExView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            // The context here is the inherited field, since this class declares none.
            v = LayoutInflater.from(context).inflate(R.layout.item_index_body_houseorder_status, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        HouseOrderStatus item = getItem(position);
        // Text and background are both set in each branch so that a recycled view never keeps the
        // other state's colors.
        if (item.isChecked()) {
            holder.tv_status.setTextColor(Color.WHITE);
            holder.tv_status.setBackgroundColor(blue1);
        } else {
            holder.tv_status.setTextColor(txtColor_black3);
            holder.tv_status.setBackgroundColor(bg_house_black);
        }
        holder.tv_status.setText(item.getStatusStr());
        // A new listener per bind ties the tap to the current position.
        holder.tv_status.setOnClickListener(new LvButtonListener(position));
        return v;
    }

    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        /**
         * callBack 内容的获取
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_status) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.tv_status);
                }
            }
        }
    }

    public static class ViewHolder {
        TextView tv_status;

        public ViewHolder(View v) {
            tv_status = (TextView) v.findViewById(R.id.tv_status);
        }
    }
}
