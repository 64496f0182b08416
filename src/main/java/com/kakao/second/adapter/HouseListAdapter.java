/*
 * Binds AddHouseInfo records to list rows whose layout and fields depend on the adapter-wide
 * tradeType. Codes 1 and 2 use one layout that shows a single price and the covered area. Any
 * other code uses a second layout, and codes 3 and 4 fill it with owner, phone, and price and area
 * ranges. getExView picks or recycles a row, fills it through a ViewHolder, then styles it by the
 * item's house status. Taps and long presses are not handled here; they are reported to the
 * inherited itemActionListener as a position plus a view id.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.second.vo.AddHouseInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * @ClassName HouseListAdapter
 * @description 房源数据
 */
public class HouseListAdapter extends AdapterListeners<AddHouseInfo> {
    private Context context;
    private int tradeType;// 1出售，2出租，3求购，4求租
    /**
     * Status text color, resolved from resources once in the constructor so each bind only passes
     * the int; statuses 1 to 3 use it, while status 4 and unknown statuses switch the text to
     * white.
     */
    private int home_helper_main_result_number = 0;

    /**
     * Only stores the mode. Rows already on screen keep their layout and text until they are bound
     * again, when the holder type check in getExView discards any view inflated under another
     * mode.
     */
    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * The handler goes to the superclass and is also written to the inherited handler field; the
     * Context is kept for inflating rows and reading strings.
     */
    public HouseListAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        home_helper_main_result_number = context.getResources().getColor(R.color.home_helper_main_result_number);
    }

    /**
     * Fields that vary by item, such as the phone, status text, match-count unit and alpha, are
     * written in every branch that touches them, because a recycled row still carries the previous
     * item's values.
     */
    @Override
    protected View getExView(final int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        // 类型变化时布局不同，不复用旧视图
        if (v != null) {
            holder = (ViewHolder) v.getTag();
            // Example: a row last bound under tradeType 1 and now shown under tradeType 3 has
            // holder.type 1, so it is dropped and the custom layout is inflated below.
            if (holder.type != tradeType) {
                v = null;
            }
        }
        if (v == null) {
            if (tradeType == 1 || tradeType == 2) {
                // With a null parent, the root view's layout_ attributes from the XML are not
                // applied at inflation.
                v = LayoutInflater.from(this.context).inflate(R.layout.item_index_body_house_helper_main, null);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.item_index_body_house_helper_main_custom, null);
            }
            // The holder caches the child lookups in the tag so later binds of this view skip
            // findViewById; its type field is set once filling is done.
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final AddHouseInfo item = getItem(position);
        // Hidden when StringUtil.isNull reports the name as missing, so no blank label is left in
        // the row.
        if (StringUtil.isNull(item.getPropertyTypeName())) {
            holder.tv_propertyTypeName.setVisibility(View.GONE);
        } else {
            holder.tv_propertyTypeName.setText(item.getPropertyTypeName());
            holder.tv_propertyTypeName.setVisibility(View.VISIBLE);
        }
        // 设置部分数据
        switch (tradeType) {
            case 1:
                holder.tv_villageName.setText(item.getVillageName());
                holder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(item.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                // 价格与户型
                holder.tv_rentAmount.setText(BaseNumberUtils.bigDecimalZero(item.getSaleAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
                holder.tv_roomFullName.setText(item.getRoomFullName());
                holder.tv_STCWY.setText(item.getSTCWY());
                break;
            case 2:
                holder.tv_villageName.setText(item.getVillageName());
                holder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(item.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                // 价格与户型
                holder.tv_rentAmount.setText(BaseNumberUtils.bigDecimalZero(item.getRentAmount(),
                        0) + context.getString(R.string.house_detail_unit_yuan_month));
                holder.tv_roomFullName.setText(item.getRoomFullName());
                holder.tv_STCWY.setText(item.getSTCWY());
                break;
            // Codes 3 and 4 describe a wanted listing: the name line holds owner name plus sex
            // name, price and area are ranges from endRangeViewAction, and the area range is
            // joined to getSTCWY with " / ".
            case 3:
                holder.tv_villageName.setText(item.getOwnerName() + item.getOwnerSexName());
                if (!StringUtil.isNull(item.getOwnerPhone())) {
                    holder.tv_custom_phone.setText(item.getOwnerPhone());
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous item's phone
                    // number.
                    holder.tv_custom_phone.setText("");
                }
                holder.tv_rentAmount.setText(BaseNumberUtils.endRangeViewAction(
                        context, item.getStartQuote(), item.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
                holder.tv_roomFullName.setText(BaseNumberUtils.endRangeViewAction(context,
                        item.getStartArea(), item.getEndArea(), context.getString(R.string.club_cell_area))
                        + " / " + item.getSTCWY());
                break;
            case 4:
                holder.tv_villageName.setText(item.getOwnerName() + item.getOwnerSexName());
                if (!StringUtil.isNull(item.getOwnerPhone())) {
                    holder.tv_custom_phone.setText(item.getOwnerPhone());
                } else {
                    holder.tv_custom_phone.setText("");
                }
                holder.tv_rentAmount.setText(BaseNumberUtils.endRangeViewAction(context, item.getStartQuote(),
                        item.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
                holder.tv_roomFullName.setText(BaseNumberUtils.endRangeViewAction(context, item.getStartArea(),
                        item.getEndArea(), context.getString(R.string.club_cell_area)) + " / " + item.getSTCWY());
                break;
            // Any other code formats the row like a sale, without the tv_STCWY text, on the layout
            // inflated for codes other than 1 and 2.
            default:
                holder.tv_villageName.setText(item.getVillageName());
                holder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(item.getCoveredArea(), 0)
                        + context.getString(R.string.club_cell_area));
                // 价格与户型
                holder.tv_rentAmount.setText(BaseNumberUtils.bigDecimalZero(item.getSaleAmount(),
                        0) + context.getString(R.string.house_detail_unit_wan));
                holder.tv_roomFullName.setText(item.getRoomFullName());
                break;
        }
        // Recorded only after filling, so the next getExView call can tell which layout this view
        // holds.
        holder.type = tradeType;
        // 设置状态
        switch (item.getHouseStatus()) {
            case 1:
                holder.rv_house_status.setBackgroundResource(R.drawable.zs_bg_effective);
                holder.tv_matchNum.setTextColor(home_helper_main_result_number);
                holder.tv_matchNum.setText(item.getMatchNum() + "");
                holder.tv_matchNum_cell.setVisibility(View.VISIBLE);
                // Alpha is reset to 1 because a recycled row may have been dimmed for an invalid
                // item.
                holder.lvMain.setAlpha(1);
                break;
            case 2:
            case 3:
                holder.rv_house_status.setBackgroundResource(R.drawable.zs_bg_done);
                holder.tv_matchNum.setTextColor(home_helper_main_result_number);
                holder.tv_matchNum.setText("成交");
                holder.tv_matchNum_cell.setVisibility(View.GONE);
                holder.lvMain.setAlpha(1);
                break;
            case 4:
                holder.rv_house_status.setBackgroundResource(R.drawable.zs_bg_invalid);
                holder.tv_matchNum.setText("无效");
                holder.tv_matchNum.setTextColor(Color.WHITE);
                holder.tv_matchNum_cell.setVisibility(View.GONE);
                holder.lvMain.setAlpha(0.5f);
                break;
            default:
                holder.rv_house_status.setBackgroundResource(R.drawable.zs_bg_invalid);
                holder.tv_matchNum.setText("");
                holder.tv_matchNum.setTextColor(Color.WHITE);
                holder.tv_matchNum_cell.setVisibility(View.GONE);
                holder.lvMain.setAlpha(0.5f);
                break;
        }
        // 长按事件处理
        holder.lvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, R.id.tv_villageName);
                }
                // Returning true consumes the press, so the click listener on lvMain does not
                // also fire on release.
                return true;
            }
        });

        // New listeners are made on each bind so they carry the position this recycled view now
        // shows, not the one it first showed.
        holder.lvMain.setOnClickListener(new LvButtonListener(item, position));
        holder.rv_house_status.setOnClickListener(new LvButtonListener(item, position));
        return v;
    }

    /**
     * Forwards taps to the outer adapter's itemActionListener with the captured position and the
     * tapped view's own id. Ids other than lvMain and rv_house_status are ignored, and nothing
     * happens while no listener is set.
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;
        private AddHouseInfo data;

        LvButtonListener(AddHouseInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        /**
         * callBack 内容的获取
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lvMain || id == R.id.rv_house_status) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, id);
                }
            }
        }
    }

    private static class ViewHolder {
        LinearLayout lvMain; // 内容区域总体
        TextView tv_propertyTypeName;// 物业类型
        TextView tv_villageName;// 小区名
        TextView tv_rentArea;// 面积
        TextView tv_rentAmount;// 金额
        TextView tv_roomFullName;// 户型
        TextView tv_STCWY;// 楼层
        RelativeLayout rv_house_status; // 房源状态
        TextView tv_matchNum; // 匹配个数
        TextView tv_matchNum_cell;// 个
        TextView tv_custom_phone; // 电话

        // 参数值
        int type;//  1出售，2出租，3求购，4求租

        /**
         * Looks up each child once; a view id absent from the inflated layout leaves its field
         * null, since findViewById returns null for it.
         */
        public ViewHolder(View v) {
            tv_roomFullName = (TextView) v.findViewById(R.id.tv_roomFullName);
            tv_propertyTypeName = (TextView) v.findViewById(R.id.tv_propertyTypeName);
            tv_rentArea = (TextView) v.findViewById(R.id.tv_rentArea);
            tv_STCWY = (TextView) v.findViewById(R.id.tv_STCWY);
            tv_rentAmount = (TextView) v.findViewById(R.id.tv_rentAmount);
            tv_matchNum = (TextView) v.findViewById(R.id.tv_matchNum);
            tv_matchNum_cell = (TextView) v.findViewById(R.id.tv_matchNum_cell);
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            rv_house_status = (RelativeLayout) v.findViewById(R.id.rv_house_status);
            tv_villageName = (TextView) v.findViewById(R.id.tv_villageName);
            tv_custom_phone = (TextView) v.findViewById(R.id.tv_custom_phone);
        }
    }
}
