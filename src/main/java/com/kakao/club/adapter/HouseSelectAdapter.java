/*
 * Shows a list of AddHouseInfo records whose row layout and fields depend on a trade-type mode set
 * through setTradeType. Modes 1 and 2 bind a listing: village, floor area, sale or rent amount and
 * key flag. Modes 3 and 4 bind a wanted request: owner name, sex, phone, and area and price
 * ranges. Any other value falls back to a bare listing view. Each ViewHolder remembers the mode it
 * was bound under, so getItemView can reject recycled rows from another mode. A long press and a
 * tap both report the row position to itemActionListener, told apart by the view id passed along.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class HouseSelectAdapter extends AbstractAdapter<AddHouseInfo> {
    /**
     * Used for layout inflation and for unit strings; only the two-argument constructor sets it.
     */
    private Context context;
    /**
     * Current trade type; read at every bind and copied into ViewHolder.boundMode.
     */
    private int selectMode;
    /**
     * Passes no context to the base class and leaves context unset.
     */
    protected HouseSelectAdapter() {
        super(null);
    }

    public HouseSelectAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
    }

    /**
     * 交易类型 1 出售、2 出租、3 求购、4 求租，即行的模式
     */
    public void setTradeType(int tradeType) {
        // Rows bound after this call use the new mode; rows already on screen keep their old
        // layout until they are bound again, when the boundMode check discards them.
        this.selectMode = tradeType;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        /*
         *  如果从外部传入的convertView的类型与目前需要的不一样，则重新创建convertView;
		 *  否则保留，使用setTag解析。
		 */
        if (null != convertView && ((ViewHolder) convertView.getTag()).boundMode != this.selectMode) {
            convertView = null;
        }

        if (convertView == null) {
            View view;
            // modes 1 and 2 use the house layout, all other modes the customer layout
            if(this.selectMode == 1 || this.selectMode == 2) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_index_house_select_main, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_index_house_select_customer, parent, false);
            }

            holder = new ViewHolder(view);
            convertView = view;
            convertView.setTag(holder);
        } else {
            holder =  (ViewHolder) convertView.getTag();
        }

        final AddHouseInfo houseInfo = getItem(position);

        // Property type is the one field filled in every mode.
        holder.propertyTypeText.setText(houseInfo.getPropertyTypeName());
        switch (this.selectMode) {
            case 1:
                holder.villageNameText.setText(houseInfo.getVillageName());
                // Area and sale amount are rounded to 0 decimal places; the area unit is appended
                // to the area text, while the price unit goes to priceUnitText rather than the
                // amount text.
                holder.rentAreaText.setText(BaseNumberUtils.toScaledDecimal(houseInfo.getCoveredArea(), 0) + context.getString(R.string.sys_area_unit));
                holder.rentAmountText.setText("" + BaseNumberUtils.toScaledDecimal(houseInfo.getSaleAmount(), 0));
                holder.roomFullNameText.setText(houseInfo.getRoomFullName());
                holder.priceUnitText.setText(context.getString(R.string.sys_price_unit_w));
                holder.stcwyText.setText(houseInfo.getSTCWY());
                // A recycled row may still show the key label, so the false case must hide it
                // explicitly.
                if(houseInfo.isHasKey()){
                    holder.hasKeyText.setVisibility(View.VISIBLE);
                    holder.hasKeyText.setText(R.string.club_key);
                }
                else{
                    holder.hasKeyText.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.villageNameText.setText(houseInfo.getVillageName());
                holder.rentAreaText.setText(BaseNumberUtils.toScaledDecimal(houseInfo.getCoveredArea(), 0) + context.getString(R.string.sys_area_unit));
                // Same as mode 1, except that the rent amount and the rental unit are shown.
                holder.rentAmountText.setText("" + BaseNumberUtils.toScaledDecimal(houseInfo.getRentAmount(), 0));
                holder.roomFullNameText.setText(houseInfo.getRoomFullName());
                holder.priceUnitText.setText(context.getString(R.string.sys_price_rental));
                holder.stcwyText.setText(houseInfo.getSTCWY());
                if(houseInfo.isHasKey()){
                    holder.hasKeyText.setVisibility(View.VISIBLE);
                    holder.hasKeyText.setText(R.string.club_key);
                }
                else{
                    holder.hasKeyText.setVisibility(View.GONE);
                }
                break;
            case 3:
                // In request modes villageNameText holds the owner name and roomFullNameText the
                // STCWY text; a sex name X is shown as (X).
                holder.villageNameText.setText(houseInfo.getOwnerName());
                holder.ownerSexText.setText("(" + houseInfo.getOwnerSexName() + ")");
                // A blank phone clears the field, so a recycled row does not keep the previous
                // owner's number.
                if (!StringUtil.isBlank(houseInfo.getOwnerPhone())) {
                    holder.customPhoneText.setText(houseInfo.getOwnerPhone());
                } else {
                    holder.customPhoneText.setText("");
                }
                // Area and quote are shown as ranges built from their start and end values, each
                // with its unit.
                holder.rentAreaText.setText(BaseNumberUtils.formatPriceRange(context,houseInfo.getStartArea(),houseInfo.getEndArea(),context.getString(R.string.sys_area_unit)));
                holder.rentAmountText.setText(BaseNumberUtils.formatPriceRange(context,houseInfo.getStartQuote(), houseInfo.getEndQuote(),context.getString(R.string.sys_price_unit_w)));
                holder.roomFullNameText.setText(houseInfo.getSTCWY());
                break;
            case 4:
                holder.villageNameText.setText(houseInfo.getOwnerName());
                holder.ownerSexText.setText("(" + houseInfo.getOwnerSexName() + ")");
                if (!StringUtil.isBlank(houseInfo.getOwnerPhone())) {
                    holder.customPhoneText.setText(houseInfo.getOwnerPhone());
                } else {
                    holder.customPhoneText.setText("");
                }
                holder.rentAreaText.setText(BaseNumberUtils.formatPriceRange(context,houseInfo.getStartArea(),houseInfo.getEndArea(),context.getString(R.string.sys_area_unit)));
                // Differs from mode 3 only in using the rental unit for the quote range.
                holder.rentAmountText.setText(BaseNumberUtils.formatPriceRange(context,houseInfo.getStartQuote(), houseInfo.getEndQuote(),context.getString(R.string.sys_price_rental)));
                holder.roomFullNameText.setText(houseInfo.getSTCWY());
                break;

            default:
                // Unknown modes inflate the customer layout but fill listing fields. The price
                // unit is appended to the amount itself, and the key, unit and STCWY views are
                // left as they were.
                holder.villageNameText.setText(houseInfo.getVillageName());
                holder.rentAreaText.setText(BaseNumberUtils.toScaledDecimal(houseInfo.getCoveredArea(), 0) + context.getString(R.string.sys_area_unit));
                holder.rentAmountText.setText(BaseNumberUtils.toScaledDecimal(houseInfo.getSaleAmount(), 0) + context.getString(R.string.sys_price_unit_w));
                holder.roomFullNameText.setText(houseInfo.getRoomFullName());
                break;

        }
        // Stored after binding, so the next recycle of this view compares against the mode it
        // actually shows.
        holder.boundMode = this.selectMode;
        // Listeners are replaced on each bind, so the captured position matches the row now shown.
        // A long press reports tv_villageName as the action id, while a tap reports lvMain.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(itemActionListener != null)
                    itemActionListener.onItemAction(position,R.id.tv_villageName);
                // Returning true consumes the long press, so the tap listener below does not
                // also fire when the finger lifts.
                return true;
            }
        });

        holder.mainLayout.setOnClickListener(new LvButtonListener(houseInfo, position));
        return convertView;
    }

    private static class ViewHolder {
        /**
         * Mode under which this row was inflated and last bound.
         */
        int boundMode;
        TextView roomFullNameText;
        TextView villageNameText;
        TextView ownerSexText;
        TextView customPhoneText;
        TextView propertyTypeText;
        TextView priceUnitText;
        TextView rentAreaText;
        TextView hasKeyText;
        TextView stcwyText;
        TextView rentAmountText;
        TextView matchNumText;
        RelativeLayout mainLayout;

        /**
         * Looks up every view once per inflation; an id absent from the inflated layout leaves its
         * field null.
         */
        public ViewHolder(View view) {
            roomFullNameText = (TextView) view.findViewById(R.id.tv_roomFullName);
            propertyTypeText = (TextView)view.findViewById(R.id.tv_propertyTypeName);
            rentAreaText = (TextView)view.findViewById(R.id.tv_rentArea);
            stcwyText = (TextView)view.findViewById(R.id.tv_STCWY);
            rentAmountText = (TextView)view.findViewById(R.id.tv_rentAmount);
            matchNumText = (TextView) view.findViewById(R.id.tv_matchNum);
            mainLayout = (RelativeLayout)view.findViewById(R.id.lvMain);
            villageNameText = (TextView) view.findViewById(R.id.tv_villageName);
            customPhoneText = (TextView) view.findViewById(R.id.tv_custom_phone);
            hasKeyText = (TextView) view.findViewById(R.id.tv_haskey);
            ownerSexText = (TextView) view.findViewById(R.id.tv_custom_unio);
            priceUnitText = (TextView) view.findViewById(R.id.price_unio);
        }
    }

    /**
     * Forwards taps on the row to itemActionListener. Only the lvMain id is handled, and that is
     * the view this listener is attached to.
     */
    class LvButtonListener implements View.OnClickListener{
        private int position;
        private AddHouseInfo houseInfo;
        LvButtonListener(AddHouseInfo houseInfo, int position){
            this.houseInfo = houseInfo;
            this.position = position;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            // Lets the VdsAgent click hook see the tap before it is handled.
            VdsAgent.onClick(this, v);
            int id = v.getId();
            switch (id) {
                // Only taps on lvMain are forwarded, with that id as the action.
                case R.id.lvMain:
                    if(itemActionListener!=null)
                        itemActionListener.onItemAction(position,id);
                    break;
            }
        }
    }
}
