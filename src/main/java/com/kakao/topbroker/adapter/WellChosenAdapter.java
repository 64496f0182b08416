/*
 * Binds each building record into a recycled row of the featured list, reusing child views through
 * a ViewHolder kept in the row's tag. For each row it picks the commission text from login state
 * and the cached user's company id, sets the collect icon, fills an inner list with the
 * comma-separated style tags, sizes the cover image from the screen width and starts the image
 * load. Tapping the collect icon first checks the BUILDING_COLLECT right, and only when that
 * passes does it report the row position and item kid through onClickCallBack inherited from
 * AbstractAdapter.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.MyListView;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class WellChosenAdapter extends AbstractAdapter<BulidingItem> {

	public WellChosenAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated; the
	 * holder is stored as the row's tag and read back for recycled rows.
	 */
	public static class ViewHolder {
		TextView name, price, type, content, commission;
		ImageView imageView, my_collection;
		MyListView myListView;
		RelativeLayout rl_img;
		LinearLayout commission_view;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			
			// Inflated with no parent ViewGroup, so the root view's own layout_ attributes from
			// the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.well_chosen_item, null);
			viewHolder = new ViewHolder();
			viewHolder.commission = (TextView) convertView.findViewById(R.id.commission_well_chosen);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.well_chosen_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.building_name_item);
			viewHolder.price = (TextView) convertView.findViewById(R.id.building_price_item);
			viewHolder.content = (TextView) convertView.findViewById(R.id.building_explain_item);
			viewHolder.type = (TextView) convertView.findViewById(R.id.building_type_item);
			viewHolder.my_collection = (ImageView) convertView.findViewById(R.id.my_collection);
			viewHolder.commission_view = (LinearLayout) convertView.findViewById(R.id.commission_view);
			viewHolder.myListView = (MyListView) convertView.findViewById(R.id.mylistview);
			viewHolder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every view below is set on both branches of each check, because a recycled row still
		// shows the previous item's values until they are overwritten.
		final BulidingItem item = getItem(position);
		viewHolder.name.setText(item.getF_Title());
		
		// Three outcomes: a logged-out user gets the registered_see string; a logged-in user with
		// no cached user, or with a company id that is null or "0", gets a fixed bind-store
		// prompt; anyone else sees the item's commission text.
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			if(UserCache.getInstance().getUser()==null
					||StringUtil.isNull(UserCache.getInstance().getUser().getF_BrokerCompanyKid())
					||"0".equals(UserCache.getInstance().getUser().getF_BrokerCompanyKid())){
				viewHolder.commission.setText("绑定门店");
			}else{
				viewHolder.commission.setText(item.getF_Commission());
			}
		}else{
			viewHolder.commission.setText(context.getString(R.string.registered_see));
		}

		viewHolder.price.setText( StringUtil.nullOrString(item.getF_WeiXinAvgPriceRemark()));

		// An empty remark hides the line with GONE so it takes no space in the row.
		if (StringUtil.isNull(item.getF_Remark())) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(item.getF_Remark());
		}
		
		// The filled icon appears only for a logged-in user whose item has isIsAgr set; logged-out
		// users always see the empty icon.
		if(PreferencesUtil.getInstance(null).getLoginTag()){
			if (item.isIsAgr()) {
				viewHolder.my_collection.setImageResource(R.drawable.ico_collect_pre);
			} else {
				viewHolder.my_collection.setImageResource(R.drawable.ico_collect);
			}
		}else{
			viewHolder.my_collection.setImageResource(R.drawable.ico_collect);
		}

		// A new listener is attached on every bind so that it captures this row's position and
		// item, not those of the item the recycled view showed before.
		viewHolder.my_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "A_JX_SC");
				Rights rights = RightDao.getRights(PageName.BUILDING_COLLECT);
				// When the right is not granted, the tip dialog shows the right's message and the
				// callback is not fired.
				if(!rights.isPass()){
					ToastUtil.freeBrokerTipDialog(context,rights.getMessage());
				}else{
					onClickCallBack.onClickCallBack(position, item.getKid());
				}
			}
		});

		// The style string is split on commas into one inner-list row per entry, so "A,B" gives
		// two rows; a new WellChosenBuyCharacterAdapter is built on each bind.
		if(!StringUtil.isNull(item.getF_BuildingStyle())) {
			String[] strings = item.getF_BuildingStyle().split(",");
			viewHolder.myListView.setVisibility(View.VISIBLE);
			WellChosenBuyCharacterAdapter mBuyCharacterAdapter = new WellChosenBuyCharacterAdapter(context, handler);
			mBuyCharacterAdapter.clearTo(Arrays.asList(strings));
			viewHolder.myListView.setAdapter(mBuyCharacterAdapter);
		}else{
			viewHolder.myListView.setVisibility(View.GONE);
		}

		if (!StringUtil.isNull(item.getF_WeiXinBuildingType())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(item.getF_WeiXinBuildingType());
		} else {
			viewHolder.type.setVisibility(View.GONE);
		}

		//图片高度为可用宽度的0.624倍
		final int win_width = ScreenUtil.getDisplayWidth();
		// Example: on a 1080 px wide screen where dip2px(20) returns 60, width is 1020 and the
		// height is 0.624 * 1020 = 636.48, cast to 636 px below.
		int width = win_width - ScreenUtil.dip2px(20);
		float imageHeight = 0.624f * width;
		//设置RelativeLayout和ImageView的高宽
		viewHolder.rl_img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) imageHeight));
		// The image gets the same height as its container rl_img. The LinearLayout.LayoutParams
		// set on rl_img need a LinearLayout parent in the item layout, and these RelativeLayout
		// params match rl_img being the image's parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) imageHeight);
		viewHolder.imageView.setLayoutParams(lp);

		viewHolder.imageView.setTag(item.getF_Logo());
		ImageLoaderUtil.loadImageStay(item.getF_Logo(), viewHolder.imageView);
		return convertView;
	}
}
