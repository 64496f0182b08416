/*
 * Binds AddHouseInfo items to house summary rows and routes taps either to the caller through
 * itemActionListener or straight to other screens. getExView fills the title, an average-price
 * line, the commission and a real-time label. It loads the logo through the inherited bitmapUtils
 * and gives both the row container and tv_prices_range one LvButtonListener per bind. source and
 * the owner fields are read only when tv_prices_range is tapped, so setOwnerName, setOwnerPhone
 * and setOwnerSex must be called before that tap for their values to reach the started screen.
 */
package com.kakao.second.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.second.vo.AddHouseInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;

/**
 * Adapter for AddHouseInfo rows. source decides what a tap on tv_prices_range does. With 0 it
 * starts an intent by action name; with any other value it goes to itemActionListener. The owner
 * fields set by the caller are forwarded as customer extras.
 */
public class MatchListAdapter extends AdapterListeners<AddHouseInfo> {


    private Context context;
    public int tradeType;
    /**
     * Set once in the constructor. It also picks the text of tv_prices_range, which is replaced
     * with demand_share_house only when source is 1 and otherwise keeps the layout's text.
     */
    public int source;
    /**
     * Owner details are kept on the adapter, not per row, so a tap on any row sends the same
     * customer values. A value never set is sent as null.
     */
    public String ownerName;
    public String ownerPhone;
    public String ownerSex;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public MatchListAdapter(Context con, Handler handler, int tradeType, int source) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
        this.tradeType = tradeType;
        this.source = source;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_pattern_house_first, null);
            viewHolder = new ViewHolder(convertView, tradeType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AddHouseInfo data = getItem(position);
        viewHolder.tv_villageName.setText(data.getF_Title());
        viewHolder.tv_price.setText("均价：" + data.getF_WeiXinAvgPrice());
        viewHolder.tv_commission.setText(data.getCommission());
        if (source == 1) {
            viewHolder.tv_prices_range.setText(context.getString(R.string.demand_share_house));
        }
        viewHolder.tv_prices_range.setOnClickListener(new LvButtonListener(data, position));
        // With a logo URL, the default loading and failure images are set to de_pic before
        // display, and tapping the photo opens ActivityBigPic showing just this logo.
        if (!StringUtil.isNull(data.getF_logo())) {
            bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);

            bitmapUtils.display(viewHolder.iv_photo, data.getF_logo());
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> strlist = new ArrayList<String>();
                    strlist.add(data.getF_logo());
                    // A one-element list with index 0 makes the viewer start on that single image.
                    intent.putStringArrayListExtra("imgsUrl", strlist);
                    intent.putExtra("whichPhoto", 0);
                    // The cast needs the adapter's context to be an Activity; any other Context
                    // fails here with a ClassCastException.
                    ActivityManager.getManager().goTo(((Activity) context), intent);
                }
            });
        } else {
            // Without a logo the placeholder is shown and the click listener is cleared, so a
            // recycled row does not keep opening the previous item's picture.
            viewHolder.iv_photo.setBackgroundResource(R.drawable.de_pic);
            viewHolder.iv_photo.setImageResource(R.drawable.de_pic);
            viewHolder.iv_photo.setOnClickListener(null);
        }
        // Picks one of two fixed labels from isF_IsRealTime.
        if (data.isF_IsRealTime()) {
            viewHolder.tv_commission_realtime.setText("实时");
        } else {
            viewHolder.tv_commission_realtime.setText("非实时");
        }
        // lvMain and tv_prices_range share the listener class, and onClick tells them apart by
        // view id.
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(data, position));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private AddHouseInfo data;
        private int position;

        /**
         * Captures the row's item and position at bind time, so a tap acts on the item shown when
         * the row was last bound.
         */
        LvButtonListener(AddHouseInfo data, int pos) {
            this.data = data;
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // lvMain and tvCooperate are forwarded to itemActionListener with the position. ivHead
            // opens BrokerDetailActivity directly.
            int vid = v.getId();
            if (vid == R.id.lvMain) {
                if (null != itemActionListener)
                    itemActionListener.onItemAction(position, R.id.lvMain);
            } else if (vid == R.id.tvCooperate) {
                if (null != itemActionListener)
                    itemActionListener.onItemAction(position, R.id.tvCooperate);
            } else if (vid == R.id.ivHead) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", "" + data.getBrokerId());
                intent.putExtra("whichFrom", 1);
                context.startActivity(intent);
            } else if (vid == R.id.tv_prices_range) {
                // With source 0, an implicit intent is started by action name only, carrying the
                // house fields and the owner fields as extras. Some activity must answer that
                // action, or startActivity throws ActivityNotFoundException.
                if (source == 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.kakao.secondmodule.recommendCustomer");
                    intent.putExtra("F_Title", data.getF_Title());
                    intent.putExtra("Kid", data.getKid());
                    intent.putExtra("Commission", data.getCommission());
                    intent.putExtra("F_WeiXinBuildingType", data.getF_WeiXinBuildingType());
                    intent.putExtra("CustomerName", getOwnerName());
                    intent.putExtra("CustomerPhone", getOwnerPhone());
                    intent.putExtra("CustomerSex", getOwnerSex());
                    context.startActivity(intent);
                } else {
                    if (null != itemActionListener)
                        itemActionListener.onItemAction(position, R.id.tv_prices_range);
                }

            }
        }
    }

    private static class ViewHolder {
        TextView tv_villageName;//楼盘名
        TextView tv_price;
        TextView tv_commission;
        TextView tv_commission_realtime;
        ImageView iv_photo;
        TextView tv_housetype;//物业类型
        TextView tv_prices_range;
        LinearLayout lvMain;
        TextView tvCooperate;

        /**
         * Finds each child once when a row is inflated, so later binds reuse these references
         * instead of searching the view tree.
         */
        public ViewHolder(View v, int tradeType) {
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            tvCooperate = (TextView) v.findViewById(R.id.tvCooperate);
            tv_villageName = (TextView) v.findViewById(R.id.tv_villageName);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_commission = (TextView) v.findViewById(R.id.tv_commission);
            tv_commission_realtime = (TextView) v.findViewById(R.id.tv_commission_realtime);
            iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
            tv_housetype = (TextView) v.findViewById(R.id.tv_housetype);
            tv_prices_range = (TextView) v.findViewById(R.id.tv_prices_range);
        }
    }
}
