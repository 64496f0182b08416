/*
 * Binds trust-deed entries to list rows: each row shows a title, a subtitle, a code and a
 * trade-type badge, plus a state label, a dimmed look, an unread dot and a divider chosen from the
 * item. Colors are resolved once in the constructor and reused for every row. getExView builds a
 * row or reuses a recycled one through its tagged ViewHolder. LvButtonListener turns a click on a
 * row's main layout into a call on the inherited onClickCallBack, passing the row's position and
 * the layout id.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.enums.TrustDeedState;
import com.kakao.second.vo.TrustDeedInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class TrustDeedAdapter extends AbstractAdapter<TrustDeedInfo> {

	private Context context;
	/**
	 * These text colors are resolved from resources once here, so binding a row does no resource
	 * lookup. close_cl and finish_cl color the state label; the other four color the trade-type
	 * badge.
	 */
	int close_cl;//关闭状态
	int finish_cl;//成交状态
	int salehouse_cl;//卖房
	int renthouse_cl;//租房
	int buy_cl;//求购
	int rent_cl;//求租
	public TrustDeedAdapter(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		close_cl = context.getResources().getColor(R.color.black8);
		finish_cl = context.getResources().getColor(R.color.orange_bg);
		salehouse_cl = context.getResources().getColor(R.color.bg_salehouse_cl);
		renthouse_cl = context.getResources().getColor(R.color.bg_renthouse_cl);
		buy_cl = context.getResources().getColor(R.color.bg_buy_cl);
		rent_cl = context.getResources().getColor(R.color.bg_rent_cl);
	}
	
	/**
	 * The row layout is inflated only when no recycled view is given, and its child views are
	 * cached in a ViewHolder stored as the view's tag. A recycled view gets its holder back from
	 * that tag.
	 */
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_trust_deed, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TrustDeedInfo data = getItem(position);
		viewHolder.tvTitle.setText(data.getTitle());
		viewHolder.tvSubTitle.setText(data.getSubTitle());
		viewHolder.tvTrustDeedNumber.setText(data.getCode());
		
		viewHolder.tvState.setText(data.getStateName());
		// Each type code sets the badge text, its text color and its circular background together,
		// so all three always come from the same branch.
		if("21".equals(data.getType())){//卖房
			viewHolder.tvTradeType.setText(R.string.club_home_helper_sale);
			viewHolder.tvTradeType.setTextColor(salehouse_cl);
			viewHolder.tvTradeType.setBackgroundResource(R.drawable.circle_salehouse_bg);
		}else if("22".equals(data.getType())){//租房
			viewHolder.tvTradeType.setText(R.string.club_home_helper_lend);
			viewHolder.tvTradeType.setTextColor(renthouse_cl);
			viewHolder.tvTradeType.setBackgroundResource(R.drawable.circle_renthouse_bg);
		}else if("23".equals(data.getType())){//求购
			viewHolder.tvTradeType.setText(R.string.club_home_helper_buy);
			viewHolder.tvTradeType.setTextColor(buy_cl);
			viewHolder.tvTradeType.setBackgroundResource(R.drawable.circle_buy_bg);
		}else if("24".equals(data.getType())){//求租
			viewHolder.tvTradeType.setText(R.string.club_home_helper_apply);
			viewHolder.tvTradeType.setTextColor(rent_cl);
			viewHolder.tvTradeType.setBackgroundResource(R.drawable.circle_rent_bg);
		}
		// Only CLOSE and FINISH show the state label, and CLOSE rows are drawn at half opacity.
		// Alpha is set back to 1 in the other branches because a reused row may still carry 0.5
		// from a closed item.
		if(data.getState() == TrustDeedState.CLOSE || data.getState() == TrustDeedState.FINISH){
			viewHolder.tvState.setVisibility(View.VISIBLE);
			if(data.getState() == TrustDeedState.CLOSE)
			{
				viewHolder.tvState.setTextColor(close_cl);
				viewHolder.rvMain.setAlpha(0.5f);
			}
			else
			{
				viewHolder.tvState.setTextColor(finish_cl);
				viewHolder.rvMain.setAlpha(1f);
			}
		}else{
			viewHolder.rvMain.setAlpha(1f);
			viewHolder.tvState.setVisibility(View.GONE);
		}
		
		// The red dot shows only when the unread count is greater than the read count. For
		// example, unread 3 and read 1 shows it, while equal counts hide it.
		if(data.getUnReadCount() > data.getReadCount())
		{
			viewHolder.iv_Redpoint.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.iv_Redpoint.setVisibility(View.GONE);
		}
		// The last row hides its divider with INVISIBLE, which keeps the divider's space in the
		// layout. Every other row shows it again, since a reused view may have had it hidden.
		if(position == getCount() -1)
		{
			viewHolder.iv_line.setVisibility(View.INVISIBLE);
		}
		else
		{
			viewHolder.iv_line.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind so that it carries this row's position, not the
		// position of the item the view was first built for.
		viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvTitle;
		TextView tvSubTitle;
		TextView tvTradeType;
		TextView tvTrustDeedNumber;
		TextView tvState;
		ImageView iv_line;
		ImageView iv_Redpoint;
		RelativeLayout rvMain;

		public ViewHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			tvSubTitle = (TextView) v.findViewById(R.id.tvSubTitle);
			tvTradeType = (TextView) v.findViewById(R.id.tvTradeType);
			tvTrustDeedNumber = (TextView) v.findViewById(R.id.tvTrustDeedNumber);
			tvState = (TextView) v.findViewById(R.id.tvState);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			iv_Redpoint = (ImageView) v.findViewById(R.id.ivRedpoint);
			rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
		}
	}
	
	/**
	 * Forwards a click on the main layout to the inherited onClickCallBack as (position,
	 * R.id.rvMain) and does nothing if no callback is set. onClick reports only the position and
	 * the view id.
	 */
	class LvButtonListener implements View.OnClickListener {
		private TrustDeedInfo data;
		private int position;

		LvButtonListener(TrustDeedInfo data, int pos) {
			this.data = data;
			position = pos;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rvMain) {
				if(onClickCallBack != null){
					onClickCallBack.onClickCallBack(position, R.id.rvMain);
				}
			}
		}
	}
}
