/*
 * Binds BrokerInfo items into rows of a broker list, reusing row views through a ViewHolder kept
 * in each view's tag. The isRecommendStar flag, fixed at construction, picks the row colors and
 * decides whether the tvAttention button shows. Taps go through LvButtonListener: a tap on the
 * avatar opens the broker detail screen for a result with request code 10, while taps on the row
 * or on tvAttention go to the registered onClickCallBack with the position and view id. A long
 * press on the row opens the remark-name dialog instead.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class SerachAttentionAdapter extends AbstractAdapter<BrokerInfo> {

	private Context context;
	private boolean isRecommendStar;// 是不是推荐星经纪人
	public SerachAttentionAdapter(Context context, Handler handler, boolean isRecommendStar) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		this.isRecommendStar = isRecommendStar;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated only when there is no view to recycle; its holder is stored in
			// the tag so later binds skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_attention, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BrokerInfo data = getItem(position);
		// The alias is preferred, and the broker name is shown only when StringUtil.isNull reports
		// the alias missing.
		if(StringUtil.isNull(data.getAliasName())){
			viewHolder.tvName.setText(data.getBrokerName());
		}else{
			viewHolder.tvName.setText(data.getAliasName());
		}
		ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);
		// Only starStatus 1 shows the star, and any other value hides it; each branch sets
		// visibility explicitly because a recycled row keeps the previous row's state.
		if (data.getStarStatus() == 1) {
			viewHolder.ivStar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivStar.setVisibility(View.GONE);
		}
		viewHolder.tvCommpany.setText(data.getCompany());
		PublicUtils.getLevel(data.getLevelName(), viewHolder.ivLevel);
		// The ivAttention mark shows only when isMutual is true.
		if (data.isMutual()) {
			viewHolder.ivAttention.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivAttention.setVisibility(View.GONE);
		}
		if (isRecommendStar) {
			viewHolder.rvMain.setBackgroundColor(context.getResources().getColor(R.color.orange_attention_star_bg));
			viewHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.orange_attention_star_line));
			viewHolder.tvAttention.setVisibility(View.VISIBLE);
			// Only star-mode rows give tvAttention a listener; its click goes to onClickCallBack
			// with this position.
			viewHolder.tvAttention.setOnClickListener(new LvButtonListener(data, position));
		} else {
			viewHolder.rvMain.setBackgroundColor(Color.WHITE);
			viewHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.bg_white3));
			viewHolder.tvAttention.setVisibility(View.GONE);
		}

		// A new listener on each bind captures this row's data and position, replacing the one
		// left from the view's previous use.
		viewHolder.ivHead.setOnClickListener(new LvButtonListener(data, position));
		// tvSider from the shared layout is always hidden in this list.
		viewHolder.tvSider.setVisibility(View.GONE);
		viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
		viewHolder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtil.updateRemarkDialog(context, data, position);//设置备注名称
				// Returning true consumes the long press, so the normal click on rvMain does not
				// fire when the finger is released.
				return true;
			}
		});
		return convertView;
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
		TextView tvAttention;
		ImageView ivLine;
		public ViewHolder(View v) {
			ivHead = (ImageView) v.findViewById(R.id.ivHead);
			ivStar = (ImageView) v.findViewById(R.id.ivStar);
			ivLine = (ImageView) v.findViewById(R.id.ivLine);
			tvName = (TextView) v.findViewById(R.id.tvName);
			ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
			tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
			ivAttention = (ImageView) v.findViewById(R.id.ivAttention);
			tvSider = (TextView) v.findViewById(R.id.tvSider);
			rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
			tvAttention = (TextView) v.findViewById(R.id.tvAttention);
		}
	}

	class LvButtonListener implements View.OnClickListener {
		private BrokerInfo data;
		private int position;

		LvButtonListener(BrokerInfo data, int position) {
			this.data = data;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.ivHead) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getId());
				// The context is cast to Activity, so the adapter must be built with an Activity;
				// the result comes back to it under request code 10.
				ActivityManager.getManager().goFoResult(((Activity) context), intent, 10);
			} else if (viewId == R.id.rvMain || viewId == R.id.tvAttention) {
				// Row and attention clicks do nothing unless a callback was set with
				// setOnClickCallBack.
				if (onClickCallBack != null) {
					onClickCallBack.onClickCallBack(position, viewId);
				}
			}
		}
	}
}
