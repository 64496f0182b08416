/*
 * Lists followed brokers, showing each one's alias or, if there is no alias, their broker name.
 * Each row also shows the avatar, a star when starStatus is 1, the company, a level icon and a
 * mark for mutual follows. A letter header appears only on the first row whose name starts with
 * that row's initial, found by scanning the list given to setList. Tapping the avatar opens the
 * broker's detail screen for result 10, tapping the row reports to onClickCallBack, and a long
 * press opens the remark dialog for that broker.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.util.DialogUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.BrokerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.util.List;

public class AttentionAdapter extends AbstractAdapter<BrokerInfo> {



	/**
	 * This context is cast to Activity when starting the detail screen, so the adapter must be
	 * built with an Activity.
	 */
	private Context context;

	/**
	 * getPositionForSection scans this list, not the base adapter's items, so it must be set to
	 * the same data before rows are drawn. A null list throws on the first row. It overrides the
	 * base adapter's setList (which clearTo calls), so the rows are handed on to the base as well.
	 */
	public void setList(List<BrokerInfo> list) {
		this.list = list;
		super.setList(list);
	}

	private List<BrokerInfo> list;


	public AttentionAdapter(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_attention, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BrokerInfo data = getItem(position);

		String name = "";
		// The alias-first rule matches getPositionForSection, so the header letter agrees with the
		// row's shown name.
		if (StringUtil.isNull(data.getAliasName())) {
			name = data.getBrokerName();
		} else {
			name = data.getAliasName();
		}

		viewHolder.tvName.setText(name);

		ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);


		if (data.getStarStatus() == 1) {
			viewHolder.ivStar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivStar.setVisibility(View.GONE);
		}
		viewHolder.tvCommpany.setText(data.getCompany());
        PublicUtils.getLevel(data.getLevelName(), viewHolder.ivLevel);
		if (data.isMutual()) {
			viewHolder.ivAttention.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivAttention.setVisibility(View.GONE);
		}

		viewHolder.ivHead.setOnClickListener(new LvButtonListener(data, position));

		// The section is the character code of the name's first letter as getFirstChar returns it.
		int section = StringUtil.getFirstChar(name).charAt(0);
		if (position == getPositionForSection(section)) {
			viewHolder.tvSider.setVisibility(View.VISIBLE);
			viewHolder.tvSider.setText(StringUtil.getFirstChar(name));
		} else {
			viewHolder.tvSider.setVisibility(View.GONE);
		}

		viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
		// Returns true, so the press is consumed and the row's click does not follow the
		// remark dialog.
		viewHolder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtil.updateRemarkDialog(context, data, position);
				return true;
			}
		});
		return convertView;
	}


	/**
	 * Returns the index of the first broker whose upper-cased initial equals section, or -1 if
	 * none does. For names Amy, Bob, Ben and section 'B', it returns 1, so row 1 shows the "B"
	 * header and row 2 does not.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String name = "";
			if (StringUtil.isNull(list.get(i).getAliasName())) {
				name = list.get(i).getBrokerName();
			} else {
				name = list.get(i).getAliasName();
			}
			String sortStr = StringUtil.getFirstChar(name);
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	class LvButtonListener implements View.OnClickListener {
		private BrokerInfo data;

		private int position;

		LvButtonListener(BrokerInfo info, int position) {
			data = info;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getId());
				// The detail screen is opened for result with request code 10, and its brokerId
				// extra comes from BrokerInfo.getId.
				ActivityManager.getManager().goFoResult((Activity) context, intent, 10);
			} else if (id == R.id.rvMain) {
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, R.id.rvMain);
				}
			}
		}
	}

	private static class ViewHolder {
		ImageView ivHead;
		ImageView ivStar;
		TextView tvName;
		ImageView ivLevel;
		TextView tvCommpany;
		ImageView ivAttention;
		TextView tvSider;
		RelativeLayout rvMain;

		public ViewHolder(View view) {
			ivHead = (ImageView) view.findViewById(R.id.ivHead);
			ivStar = (ImageView) view.findViewById(R.id.ivStar);
			tvName = (TextView) view.findViewById(R.id.tvName);
			ivLevel = (ImageView) view.findViewById(R.id.ivLevel);
			tvCommpany = (TextView) view.findViewById(R.id.tvCommpany);
			ivAttention = (ImageView) view.findViewById(R.id.ivAttention);
			tvSider = (TextView) view.findViewById(R.id.tvSider);
			rvMain = (RelativeLayout) view.findViewById(R.id.rvMain);
		}
	}
}
