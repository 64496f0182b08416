/*
 * Shows saved house drafts, one AddHouseInfo per row, with the fields chosen by trade type. Types
 * 1 and 2 show the village name, the full room name and the covered area. Types 3 and 4 show the
 * owner's name, with the phone when present, and a price range, and they hide the area. Every row
 * also gets the getSTCWY text, a bracketed type label from string resources, and time text from
 * TimeUtils.getJokeTime on the draft time.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.second.vo.AddHouseInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.util.List;

public class HouseDraftAdapter extends AdapterListeners<AddHouseInfo> {

	public HouseDraftAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_drafts, null);
			holder = new ViewHolder();
			holder.tv_house_area = (TextView) convertView.findViewById(R.id.tv_house_area);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_house_name = (TextView) convertView.findViewById(R.id.tv_house_name);
			holder.tv_house_building = (TextView) convertView.findViewById(R.id.tv_house_building);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<AddHouseInfo> list = getList();
		// Rows are read straight from the base adapter's list by position.
		AddHouseInfo info = list.get(position);
		int tradeType = info.getTradeType();
		String type = "";
		float min = info.getStartQuote();
		float max = info.getEndQuote();
		if (list != null) {
			switch (tradeType) {
			case 1:
				holder.tv_house_name.setText(list.get(position).getVillageName());
				// Area visibility is set in every case, because a recycled row may come from a
				// type that hid it.
				holder.tv_house_area.setVisibility(View.VISIBLE);
				holder.tv_house_name.setText(info.getVillageName());
				holder.tv_house_building.setText(info.getRoomFullName());
				if (info.getCoveredArea() != 0) {
					// Only written for a nonzero area. Otherwise the text is cleared.
					holder.tv_house_area.setText(info.getCoveredArea() + "㎡");
				} else {
					holder.tv_house_area.setText("");
				}
				type = context.getString(R.string.club_home_helper_sale);
				break;
			case 2:
				holder.tv_house_name.setText(list.get(position).getVillageName());
				holder.tv_house_area.setVisibility(View.VISIBLE);
				holder.tv_house_building.setText(info.getRoomFullName());
				// A zero area keeps the bigDecimalZero text with the unit. A nonzero area
				// overwrites it with the raw float, so 89.5 gives "89.5㎡".
				holder.tv_house_area.setText(BaseNumberUtils.bigDecimalZero(info.getCoveredArea(), 0) + "㎡");
				if (info.getCoveredArea() != 0) {
					holder.tv_house_area.setText(info.getCoveredArea() + "㎡");
				}
				type = context.getString(R.string.club_home_helper_lend);
				break;
			case 3:
				// With no phone only the name is shown; otherwise the name and phone are joined by
				// one space.
				if (StringUtil.isNull(list.get(position).getOwnerPhone())) {
					holder.tv_house_name.setText(list.get(position).getOwnerName());
				} else {
					holder.tv_house_name.setText(list.get(position).getOwnerName() + " " + list.get(position).getOwnerPhone());
				}
				holder.tv_house_area.setVisibility(View.GONE);
				type = context.getString(R.string.club_home_helper_buy);
				// Written only when min is nonzero, else cleared. A max of -1 means open-ended. Float
				// concatenation prints ".0": min 100 and max 200 give "100.0-200.0" plus the unit.
				if (min != 0) {
					if (max == -1) {
						holder.tv_house_building.setText(min + context.getString(R.string.house_detail_price_wan_up));
					} else {
						// **万-**万
						holder.tv_house_building.setText(min + "-" + max + context.getString(R.string.house_detail_unit_wan));
					}
				} else {
					holder.tv_house_building.setText("");
				}
				break;
			case 4:
				if (StringUtil.isNull(list.get(position).getOwnerPhone())) {
					holder.tv_house_name.setText(list.get(position).getOwnerName());
				} else {
					holder.tv_house_name.setText(list.get(position).getOwnerName() + " " + list.get(position).getOwnerPhone());
				}
				holder.tv_house_area.setVisibility(View.GONE);
				type = context.getString(R.string.club_home_helper_apply);
				// Same rules as the type 3 case but with yuan units. A max of -1 gives the
				// open-ended yuan text; otherwise the text is min-max plus the per-month unit.
				if (min != 0) {
					if (max == -1) {
						holder.tv_house_building.setText(min + context.getString(R.string.house_detail_price_yuan_up));
					} else {
						holder.tv_house_building.setText(min + "-" + max + context.getString(R.string.house_detail_unit_yuan_month));
					}
				} else {
					holder.tv_house_building.setText("");
				}
				break;
			}
			holder.tv_room.setText(info.getSTCWY());
			// For any tradeType outside 1 to 4 no case runs, so type stays empty and the label
			// reads "[]".
			holder.tv_type.setText("[" + type + "]");
			holder.tv_time.setText(TimeUtils.getJokeTime(info.getDraftsTime()));
		}
		return convertView;
	}

	/**
	 * Plain holder whose fields are filled in getExView.
	 */
	private static class ViewHolder {
		TextView tv_house_area;
		TextView tv_house_building;
		TextView tv_house_name;
		TextView tv_room;
		TextView tv_time;
		TextView tv_type;
	}
}
