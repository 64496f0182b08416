/*
 * Binds BrokerInfo records to praise-head rows in one of two modes fixed at construction: a run of
 * comma-joined names, or avatars with a star badge. Tapping a name or an avatar logs an analytics
 * event and opens that broker's detail screen.
 */
package com.kakao.broplatform.adapter;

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
import com.kakao.broplatform.vo.BrokerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.umeng.analytics.MobclickAgent;

public class PraiseHeadAdapter extends AbstractAdapter<BrokerInfo> {

	/**
	 * When true, rows show only the name text and hide the avatar block; when false, the reverse.
	 */
	private boolean isOnlyNameText;
	private Context context;
	public PraiseHeadAdapter(Context con, Handler h, boolean isOnlyNameText) {
		super(con, h);
		this.context = con;
		this.handler = h;
		this.isOnlyNameText = isOnlyNameText;
	}
	@Override
	protected View getExView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_index_body_praise_head, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final BrokerInfo data = getItem(position);
		if(isOnlyNameText){
			holder.rvHead.setVisibility(View.GONE);
			holder.tvPraisePerson.setVisibility(View.VISIBLE);
			// Name mode shows at most five names. The first four carry a comma, and the fifth ends
			// the run, with "..." added when there are more than five items; later rows are
			// hidden. For example, seven items give four names with commas, then the fifth with
			// "...", and positions 5 and 6 are hidden. Three items give two names with commas and
			// a plain third.
			if(position == 0 && getCount() == 1){
				holder.tvPraisePerson.setText(data.getBrokerName());
			}else if(position < getCount() - 1 && position < 4){
				holder.tvPraisePerson.setText(data.getBrokerName() + ",");
			}else if(getCount() <= 5 && position == getCount() - 1){
				holder.tvPraisePerson.setText(data.getBrokerName());
			}else if(getCount() > 5 && position == 4){
				holder.tvPraisePerson.setText(data.getBrokerName() + "...");
			}else{
				holder.tvPraisePerson.setVisibility(View.GONE);
			}
			holder.tvPraisePerson.setOnClickListener(new LvButtonListener(data));
		}else{
			holder.rvHead.setVisibility(View.VISIBLE);
			holder.tvPraisePerson.setVisibility(View.GONE);
			bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
			bitmapUtils.display(holder.ivHead, data.getPicUrl());
			// The badge is set both ways, because a recycled row may still show the previous
			// broker's star.
			if (data.getStarStatus() == 1) {
				holder.ivStar.setVisibility(View.VISIBLE);
			} else {
				holder.ivStar.setVisibility(View.GONE);
			}
			holder.ivHead.setOnClickListener(new LvButtonListener(data));
		}

		return view;
	}


	private static class ViewHolder {
		RelativeLayout rvHead;
		ImageView ivHead;
		ImageView ivStar;
		TextView tvPraisePerson;
		public ViewHolder(View v) {
			rvHead=(RelativeLayout)v.findViewById(R.id.rvHead);
			ivHead = (ImageView) v.findViewById(R.id.ivHead);
			ivStar = (ImageView) v.findViewById(R.id.ivStar);
			tvPraisePerson=(TextView)v.findViewById(R.id.tvPraisePerson);
		}
	}
	class LvButtonListener implements View.OnClickListener {

		private BrokerInfo data;

		LvButtonListener(BrokerInfo data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The name and the avatar lead to the same detail screen, passing the broker's id from
			// getId.
			if (id == R.id.ivHead || id == R.id.tvPraisePerson) {
				MobclickAgent.onEvent(context, "A_CLUB_DZTX");
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("brokerId", data.getId());
				context.startActivity(intent);
			}
		}
	}
}
