/*
 * Binds house and customer records into list rows, choosing the row layout and the fields shown
 * from a trade type set by the caller. getExView reuses a recycled row only when that row was
 * built for the current trade type; otherwise it inflates a fresh one. Types 1 and 2 use the house
 * layout with a single area and a sale or rent price. Every other type uses the customer layout:
 * types 3 and 4 show the owner with area and price ranges, and any other value falls back to a
 * short house line. Taps and long presses on the row go to the inherited click callback with the
 * row position and a view id that tells them apart.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class HouseSelectAdapter extends AbstractAdapter<AddHouseInfo> {

    private Context context;
    /**
     * Selects both the row layout and which fields are filled; getExView records it in each
     * ViewHolder so recycled rows can be checked against it.
     */
    private int tradeType;

    /**
     * Only stores the value. Rows built earlier keep their old layout until getExView runs for
     * them again.
     */
    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public HouseSelectAdapter(Context con, Handler handler) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
    }

    /**
     * Handles taps on the row container by reporting the position captured at bind time with the
     * lvMain id. It does nothing when no callback is set or the tapped view has another id.
     */
    class LvButtonListener implements View.OnClickListener {

        private int position;
        private AddHouseInfo data;

        LvButtonListener(AddHouseInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.lvMain) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, i);
                }
            }
        }
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // A recycled row whose recorded type differs from the current trade type may hold the
        // other layout, so it is dropped. For example, a row built while tradeType was 3 has the
        // customer layout; after setTradeType(1) it is discarded and a house row is inflated
        // below.
        if (convertView != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder.type != tradeType) {
                convertView = null;
            }
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            if (tradeType == 1 || tradeType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_index_house_select_main, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_index_house_select_customer, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AddHouseInfo data = getItem(position);
        viewHolder.tv_propertyTypeName.setText(data.getPropertyTypeName());
        // Each branch rewrites the fields it uses, because a recycled row of the same type still
        // holds the previous item's text.
        switch (tradeType) {
            case 1:
                viewHolder.tv_villageName.setText(data.getVillageName());
                viewHolder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(data.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                viewHolder.tv_rentAmount.setText("" + BaseNumberUtils.bigDecimalZero(data.getSaleAmount(), 0));
                viewHolder.price_unio.setText(context.getString(R.string.house_detail_unit_wan));
                viewHolder.tv_roomFullName.setText(data.getRoomFullName());
                viewHolder.tv_STCWY.setText(data.getSTCWY());

                // The key label is hidden again when there is no key, since a recycled row may
                // still show it from an earlier item.
                if (data.isHasKey()) {
                    viewHolder.tv_haskey.setVisibility(View.VISIBLE);
                    viewHolder.tv_haskey.setText("钥匙");
                } else {
                    viewHolder.tv_haskey.setVisibility(View.GONE);
                }
                break;
            // Same as type 1, except that the rent amount is shown with the per-month unit.
            case 2:
                viewHolder.tv_villageName.setText(data.getVillageName());
                viewHolder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(data.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                viewHolder.tv_rentAmount.setText("" + BaseNumberUtils.bigDecimalZero(data.getRentAmount(), 0));
                viewHolder.price_unio.setText(context.getString(R.string.house_detail_unit_yuan_month));
                viewHolder.tv_roomFullName.setText(data.getRoomFullName());
                viewHolder.tv_STCWY.setText(data.getSTCWY());
                if (data.isHasKey()) {
                    viewHolder.tv_haskey.setVisibility(View.VISIBLE);
                    viewHolder.tv_haskey.setText("钥匙");
                } else {
                    viewHolder.tv_haskey.setVisibility(View.GONE);
                }
                break;
            // Types 3 and 4 reuse the village name view for the owner's name and show the sex in
            // brackets. A null or empty phone clears the phone view so a recycled row does not
            // keep an old number.
            case 3:
                viewHolder.tv_villageName.setText(data.getOwnerName());
                viewHolder.tv_custom_unio.setText("(" + data.getOwnerSexName() + ")");
                if (!StringUtil.isNull(data.getOwnerPhone())) {
                    viewHolder.tv_custom_phone.setText(data.getOwnerPhone());
                } else {
                    viewHolder.tv_custom_phone.setText("");
                }
                // Area and quote are shown as start-to-end ranges built by BaseNumberUtils with
                // the given unit; the room line shows the getSTCWY text instead of a room name.
                viewHolder.tv_rentArea.setText(BaseNumberUtils.endRangeViewActionNew(context, data.getStartArea(), data.getEndArea(), context.getString(R.string.club_cell_area)));
                viewHolder.tv_rentAmount.setText(BaseNumberUtils.endRangeViewActionNew(context, data.getStartQuote(), data.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
                viewHolder.tv_roomFullName.setText(data.getSTCWY());
                break;
            // Differs from type 3 only in using the per-month unit for the quote range instead of
            // house_detail_unit_wan.
            case 4:
                viewHolder.tv_villageName.setText(data.getOwnerName());
                viewHolder.tv_custom_unio.setText("(" + data.getOwnerSexName() + ")");
                if (!StringUtil.isNull(data.getOwnerPhone())) {
                    viewHolder.tv_custom_phone.setText(data.getOwnerPhone());
                } else {
                    viewHolder.tv_custom_phone.setText("");
                }
                viewHolder.tv_rentArea.setText(BaseNumberUtils.endRangeViewActionNew(context, data.getStartArea(), data.getEndArea(), context.getString(R.string.club_cell_area)));
                viewHolder.tv_rentAmount.setText(BaseNumberUtils.endRangeViewActionNew(context, data.getStartQuote(), data.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
                viewHolder.tv_roomFullName.setText(data.getSTCWY());
                break;
            // Any other trade type fills only four fields and appends the unit to the amount
            // itself instead of using price_unio; tv_haskey and tv_STCWY are not touched.
            default:
                viewHolder.tv_villageName.setText(data.getVillageName());
                viewHolder.tv_rentArea.setText(BaseNumberUtils.bigDecimalZero(data.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));
                viewHolder.tv_rentAmount.setText(BaseNumberUtils.bigDecimalZero(data.getSaleAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
                viewHolder.tv_roomFullName.setText(data.getRoomFullName());
                break;
        }
        // Recorded after binding so the check at the top of the next call can tell which layout
        // this row holds.
        viewHolder.type = tradeType;
        // A long press reports tv_villageName as the id, which lets the callback tell it apart
        // from a tap reported as lvMain. Returning true consumes the long press, so the tap
        // listener does not also fire when the finger lifts.
        viewHolder.lvMain.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.tv_villageName);
                }
                return true;
            }
        });
        // A new listener is attached on every bind, so a recycled row reports the position of the
        // item it now shows.
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(data, position));

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated; ids not
     * present in the inflated layout leave their field null.
     */
    private static class ViewHolder {
        TextView tv_roomFullName;
        TextView tv_propertyTypeName;
        TextView tv_rentArea;
        TextView tv_STCWY;
        TextView tv_rentAmount;
        TextView tv_matchNum;
        TextView tv_matchNum_cell;
        RelativeLayout lvMain;
        TextView tv_villageName;
        TextView tv_custom_phone, tv_haskey, tv_custom_unio;
        TextView price_unio;
        /**
         * The trade type this row's layout was inflated for.
         */
        int type;

        public ViewHolder(View v) {
            this.tv_roomFullName = (TextView) v.findViewById(R.id.tv_roomFullName);
            this.tv_propertyTypeName = (TextView) v.findViewById(R.id.tv_propertyTypeName);
            this.tv_rentArea = (TextView) v.findViewById(R.id.tv_rentArea);
            this.tv_STCWY = (TextView) v.findViewById(R.id.tv_STCWY);
            this.tv_rentAmount = (TextView) v.findViewById(R.id.tv_rentAmount);
            this.tv_matchNum = (TextView) v.findViewById(R.id.tv_matchNum);
            this.tv_matchNum_cell = (TextView) v.findViewById(R.id.tv_matchNum_cell);
            this.lvMain = (RelativeLayout) v.findViewById(R.id.lvMain);
            this.tv_villageName = (TextView) v.findViewById(R.id.tv_villageName);
            this.tv_custom_phone = (TextView) v.findViewById(R.id.tv_custom_phone);
            this.tv_haskey = (TextView) v.findViewById(R.id.tv_haskey);
            this.tv_custom_unio = (TextView) v.findViewById(R.id.tv_custom_unio);
            this.price_unio = (TextView) v.findViewById(R.id.price_unio);
        }
    }

}
