/*
 * Lists VillageInfo suggestions and draws the last position as a fixed "add" row with its own
 * layout and noDataButton. getItemViewType splits the positions into these two types and
 * getViewTypeCount reports two, so a recycled convertView always carries the holder class of its
 * type. Each bind, fresh or recycled, fills the village fields and sets a new click listener with
 * the current position. Taps report the position and either rvMain or noDataButton to
 * itemActionListener. keyStr is only stored and returned for callers; the adapter does not draw
 * it.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.VillageInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class SuggestionAdapter extends AdapterListeners<VillageInfo> {

	private Context context;
	/**
	 * View type ids used by getItemViewType and the switches in getExView. ITEM_COUNT is the
	 * number of types.
	 */
	private static final int ITEM_VILLAGE = 0;
	private static final int ITEM_ADD = 1;
	private static final int ITEM_COUNT = 2;
	private String keyStr;
	public String getKeyStr() {
		return keyStr;
	}

	public void setKeyword(String keyStr) {
		this.keyStr = keyStr;
	}

	public SuggestionAdapter(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
	}
	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	// the last row is the "add" entry, all others are villages
	@Override
	public int getItemViewType(int position) {
		int itemCount = this.getCount();
		// Example: with getCount of 4, positions 0–2 are villages and 3 is the add row. With
		// getCount of 1, position 0 is the add row. getItem is never called for the add row's
		// position.
		return position < itemCount - 1 ? ITEM_VILLAGE : ITEM_ADD;
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A fresh view is bound here as well, because the recycled-view branch below is not
		// reached for it.
		if (convertView == null) {
			switch(type){
				case ITEM_VILLAGE:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_villageinfo, null);
					ViewHolder viewHolder = new ViewHolder(convertView);
					VillageInfo data = getItem(position);
					viewHolder.tvName.setText(data.getVillageName());
					viewHolder.tv_location.setText(data.getAddress());
					viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
					convertView.setTag(viewHolder);
					break;
				case ITEM_ADD:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_villageinfo_add, null);
					ViewHolderAdd viewHolderAdd = new ViewHolderAdd(convertView);
					// The add row has no village, so null is passed. Only the position is used on
					// click.
					viewHolderAdd.noDataButton.setOnClickListener(new LvButtonListener(null, position));
					convertView.setTag(viewHolderAdd);
					break;
			}
		} else {
			switch(type){
			case ITEM_VILLAGE:
				// Safe to cast because views are recycled only within their own type, and each
				// type stores its matching holder.
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				VillageInfo data = getItem(position);
				viewHolder.tvName.setText(data.getVillageName());
				viewHolder.tv_location.setText(data.getAddress());
				viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
				break;
			case ITEM_ADD:
				ViewHolderAdd viewHolderAdd = (ViewHolderAdd) convertView.getTag();
				viewHolderAdd.noDataButton.setOnClickListener(new LvButtonListener(null, position));
				break;
			}
			
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvName;
		TextView tv_location;
		ImageView iv_line;
		RelativeLayout rvMain;

		public ViewHolder(View v) {
			tvName = (TextView) v.findViewById(R.id.tvName);
			tv_location = (TextView) v.findViewById(R.id.tv_location);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
		}
	}
	
	private static class ViewHolderAdd {
		TextView noDataText;
		TextView noDataButton;

		public ViewHolderAdd(View v) {
			noDataText = (TextView) v.findViewById(R.id.noDataText);
			noDataButton = (TextView) v.findViewById(R.id.noDataButton);
		}
	}
	
	class LvButtonListener implements View.OnClickListener {
		private VillageInfo data;
		private int position;

		LvButtonListener(VillageInfo data, int pos) {
			this.data = data;
			position = pos;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The view id tells which kind of row was tapped, and the same id is passed on with
			// the position.
			if (id == R.id.rvMain) {
				if(itemActionListener != null){
					itemActionListener.onItemAction(position, R.id.rvMain);
				}
			} else if (id == R.id.noDataButton) {
				if(itemActionListener != null){
					itemActionListener.onItemAction(position, R.id.noDataButton);
				}
			}
		}
	}
}
