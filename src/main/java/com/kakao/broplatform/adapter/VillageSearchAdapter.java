/*
 * Shows search-history strings followed by a final row that clears them all. Every position but
 * the last is a history entry, and the last is the clear row. getExView inflates or recycles the
 * matching holder and rebinds its text and listeners. Each history row has two click targets, the
 * row itself and its remove button, and LvButtonListener reports which one was hit, together with
 * the position, to the inherited onClickCallBack.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class VillageSearchAdapter extends AbstractAdapter<String> {

	private Context context;
	private static final int ITEM_HISTORY = 0;
	private static final int ITEM_CLEAR_HISTORY = 1;
	private static final int ITEM_COUNT = 2;
	private String keyStr;
	public String getKeyStr() {
		return keyStr;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public VillageSearchAdapter(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
	}
	/**
	 * Declaring two view types keeps history rows and the clear row in separate recycle pools, so
	 * the holder cast from a convertView's tag matches its position's type.
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	// the last row is the "clear history" entry, all others are history items
	@Override
	public int getItemViewType(int position) {
		// With a getCount() of 3, positions 0 and 1 are history entries and position 2 is the
		// clear row. With a count of 1, only the clear row appears.
		int itemCount = this.getCount();
		return position < itemCount - 1 ? ITEM_HISTORY : ITEM_CLEAR_HISTORY;
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			switch(type){
				case ITEM_HISTORY:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_villageinfo_history, null);
					ViewHolder viewHolder = new ViewHolder(convertView);
					String data = getItem(position);
					viewHolder.tvName.setText(data);
					// The row and its remove button each get their own listener instance. onClick
					// tells them apart by view id, so one listener class serves both targets.
					viewHolder.layout.setOnClickListener(new LvButtonListener(data, position));
					viewHolder.removeButton.setOnClickListener(new LvButtonListener(data, position));
					convertView.setTag(viewHolder);
					break;
				case ITEM_CLEAR_HISTORY:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_villageinfo_remove_history, null);
					ViewHolderClearHistory viewHolderClear = new ViewHolderClearHistory(convertView);
					// The clear row has no history text, so an empty string is passed. onClick
					// uses only the position and the clicked view's id.
					viewHolderClear.removeAllHistorys.setOnClickListener(new LvButtonListener("", position));
					convertView.setTag(viewHolderClear);
					break;
			}
		} else {
			switch(type){
			case ITEM_HISTORY:
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				String data = getItem(position);
				viewHolder.tvName.setText(data);
				// Text and both listeners are rebound on reuse so that a recycled row shows and
				// reports this position's entry, not the one it was first built for.
				viewHolder.layout.setOnClickListener(new LvButtonListener(data, position));
				viewHolder.removeButton.setOnClickListener(new LvButtonListener(data, position));
				break;
			case ITEM_CLEAR_HISTORY:
				ViewHolderClearHistory viewHolderClear = (ViewHolderClearHistory) convertView.getTag();
				viewHolderClear.removeAllHistorys.setOnClickListener(new LvButtonListener("", position));
				break;
			}
			
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvName;
		RelativeLayout layout;
		ImageButton removeButton;
		ImageView iv_line;

		public ViewHolder(View v) {
			tvName = (TextView) v.findViewById(R.id.villageinfo_history_villageName);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			layout = (RelativeLayout) v.findViewById(R.id.villageinfo_history);
			removeButton = (ImageButton) v.findViewById(R.id.villageinfo_history_remove);
		}
	}
	
	private static class ViewHolderClearHistory {
		TextView noDataButton;
		RelativeLayout removeAllHistorys;

		public ViewHolderClearHistory(View v) {
			removeAllHistorys = (RelativeLayout) v.findViewById(R.id.villageinfo_history_removeHistorys);
		}
	}
	
	class LvButtonListener implements View.OnClickListener {
		private String data;
		private int position;

		LvButtonListener(String str, int pos) {
			this.data = str;
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Maps the clicked view to one of three actions: selecting an entry
			// (villageinfo_history), removing one entry (villageinfo_history_remove) or clearing
			// all (villageinfo_history_removeHistorys). Each passes the position and that id, and
			// nothing is sent without a callback.
			int id = v.getId();
			if (id == R.id.villageinfo_history) {
				if(onClickCallBack != null){
					onClickCallBack.onClickCallBack(position, R.id.villageinfo_history);
				}
			} else if (id == R.id.villageinfo_history_remove) {
				if(onClickCallBack != null){
					onClickCallBack.onClickCallBack(position, R.id.villageinfo_history_remove);
				}
			} else if (id == R.id.villageinfo_history_removeHistorys) {
				if(onClickCallBack != null){
					onClickCallBack.onClickCallBack(position, R.id.villageinfo_history_removeHistorys);
				}
			}
		}
	}
}
