/*
 * Shows nearby buildings as list rows, one BulidingItem per row, taken from a list supplied
 * through setList. getView reuses rows through ViewHolder and fills the title, favourite mark, new
 * or ready tag, sales-state text, price, remark, building type and logo. The distance comes from
 * the stored location through the Baidu DistanceUtil. The commission text depends on the login
 * flag and on whether the cached user has a broker company bound.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.vo.BulidingItem;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.List;

/**
 * 
 *附近楼盘适配器
 */
public class NearByAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * May be null until setList is called; getCount treats null as an empty list.
	 */
	private List<BulidingItem> list;
	
	public List<BulidingItem> getList() {
		return list;
	}

	public void setList(List<BulidingItem> list) {
		this.list = list;
	}

	public NearByAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids follow positions rather than buildings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.all_building_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.building_image_item);
			viewHolder.tagImageView = (ImageView) convertView.findViewById(R.id.all_building_tag_item);
			viewHolder.favorite = (ImageView) convertView.findViewById(R.id.all_building_favorite);
			viewHolder.name = (TextView) convertView.findViewById(R.id.building_name_item);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.building_distance_item);
			viewHolder.price = (TextView) convertView.findViewById(R.id.all_building_price_item);
			viewHolder.content = (TextView) convertView.findViewById(R.id.all_building_content_item);
			viewHolder.commission = (TextView) convertView.findViewById(R.id.all_building_commission_item);
			viewHolder.room = (TextView) convertView.findViewById(R.id.all_building_type_item);
			viewHolder.state = (TextView) convertView.findViewById(R.id.all_building_state_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BulidingItem item = list.get(position);
		viewHolder.name.setText(item.getF_Title());
		// The distance text is only updated when a location has been stored.
		if(LocationHelper.restoreLocationAddress()!=null){
			// Metres between the stored location and the building, truncated to an int.
			int distance = (int) (DistanceUtil.getDistance(new LatLng(LocationHelper.restoreLocationAddress().getLatitude(), LocationHelper.restoreLocationAddress().getLongitude()), new LatLng(item.getF_Latitude(),item.getF_Longitude()))) ;
			// Example: 850 gives "850m"; 2500 gives "2.5km" because dividing by 1000.0 keeps the
			// fraction, so 1234 gives "1.234km"; 150000 gives ">100km".
			if(distance < 1000){
				viewHolder.distance.setText(distance + "m");
			}else if(distance < 100 * 1000){
				viewHolder.distance.setText( distance / 1000.0 + "km");
			}else{
				viewHolder.distance.setText(">100km");
			}
		}
		if(item.isIsAgr()){
			viewHolder.favorite.setVisibility(View.VISIBLE);
		}else{
			viewHolder.favorite.setVisibility(View.GONE);
		}
		if (item.isF_IsRealTime()) {
			viewHolder.state.setText(context.getString(R.string.building_time));
		} else {
			viewHolder.state.setText(context.getString(R.string.building_no_time));
		}
		// New takes precedence over next; a row with neither hides the tag so a recycled tag does
		// not linger.
		if (item.isF_IsNew()) {
			viewHolder.tagImageView.setVisibility(View.VISIBLE);
			viewHolder.tagImageView.setImageResource(R.drawable.pic_new);
		}else if(item.isF_IsNext()){
			viewHolder.tagImageView.setVisibility(View.VISIBLE);
			viewHolder.tagImageView.setImageResource(R.drawable.pic_ready);
		} else {
			viewHolder.tagImageView.setVisibility(View.GONE);
		}
		// Logged-in users see the commission only when a company is bound; no cached user or an
		// empty or "0" company kid shows a fixed prompt instead. Logged-out users see the
		// registration string.
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			TopsUsers user = UserCache.getInstance().getUser();
			if(user==null || StringUtil.isNull(user.getF_BrokerCompanyKid())||"0".equals(user.getF_BrokerCompanyKid())){
				viewHolder.commission.setText("请绑定门店");
			} else {
				viewHolder.commission.setText(item.getCommission());
			}
		}else{
			viewHolder.commission.setText(context.getString(R.string.registered_see));
		}
		
		// The average price is inserted into the all_building_price format string.
		viewHolder.price.setText(String.format(context.getString(R.string.all_building_price), item.getF_WeiXinAvgPrice()));
		viewHolder.content.setText(item.getF_Remark());
		// The building-type label is hidden when the type is empty.
		if (!StringUtil.isNull(item.getF_WeiXinBuildingType())) {
			viewHolder.room.setVisibility(View.VISIBLE);
			viewHolder.room.setText(item.getF_WeiXinBuildingType());
		} else {
			viewHolder.room.setVisibility(View.GONE);
		}
		ImageLoaderUtil.loadImageDefault(item.getF_Logo(), viewHolder.imageView);
		return convertView;
	}

	/**
	 * Holds a row's child views in its tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public static class ViewHolder {
		ImageView imageView;
		ImageView tagImageView;
		ImageView favorite;
		TextView name;
		TextView distance;
		TextView price;
		TextView content;
		TextView room;
		TextView state;
		TextView commission;
	}
}
