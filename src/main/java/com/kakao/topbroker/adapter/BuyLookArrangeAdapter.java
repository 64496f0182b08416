/*
 * Binds each BuyArrangementItem into a look_arrange_item row showing guide time, house name,
 * address, a house-type badge and a state label. Rows are reused through a ViewHolder stored as
 * the view's tag, so every bind must set each view's text, color and visibility again rather than
 * rely on what the layout gave it.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BuyArrangementItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class BuyLookArrangeAdapter extends AbstractAdapter<BuyArrangementItem>
{
	private String key;
	
	public BuyLookArrangeAdapter(Context con, Handler handler)
	{
		super(con, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent)
	{
		// This holder is kept only when a row is freshly inflated; for a reused row it is replaced
		// by the one already stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.look_arrange_item, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_building_name = (TextView) convertView.findViewById(R.id.tv_building_name);
			holder.tv_building_type = (TextView) convertView.findViewById(R.id.tv_building_type);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		BuyArrangementItem buyArrangementItem = getItem(position);

		holder.tv_time.setText(StringUtil.nullOrString(buyArrangementItem.getGuideTime()));
		holder.tv_building_name.setText(StringUtil.nullOrString(buyArrangementItem.getHouseName()));
		// House type 1 gets the new-house label in blue, and any other value, including 0 or an
		// unknown code, gets the second-hand label in green. Both branches set text, color and
		// background, so a recycled row never keeps the other badge.
		if(buyArrangementItem.getHouseType() == 1){
			holder.tv_building_type.setText(context.getResources().getText(
					R.string.activity_demand_new_house));
			holder.tv_building_type.setTextColor(context.getResources().getColor(
					R.color.color_0091e8));
			holder.tv_building_type.setBackgroundResource(R.drawable.bg_rectangle_blue);
		}else{
			holder.tv_building_type.setText(context.getResources().getText(
					R.string.activity_demand_second_house));
			holder.tv_building_type.setTextColor(context.getResources().getColor(
					R.color.color_74c348));
			holder.tv_building_type.setBackgroundResource(R.drawable.bg_rectangle_green);
		}
		holder.tv_location.setText(StringUtil.nullOrString(buyArrangementItem.getHouseAddr()));
		// The state label shows only when guide state is 1. Every other value hides it with GONE,
		// so it also gives up its layout space.
		if(buyArrangementItem.getGuideState() == 1){
			holder.tv_state.setVisibility(View.VISIBLE);
		}else{
			holder.tv_state.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	public static class ViewHolder {
		TextView tv_time;
		TextView tv_building_name;
		TextView tv_building_type;
		TextView tv_location;
		TextView tv_state;
		View line;
	}

}
