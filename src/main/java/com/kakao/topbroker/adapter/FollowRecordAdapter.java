/*
 * Shows follow-up records as a timeline in which each row has day and year/month labels, a time,
 * the follow text and customer, and a colored circle. F_AddTime drives both the labels and the
 * grouping. getTimePosition takes a row's date part, and getPositionForTime finds the first row
 * with the same date, so only that row shows the day labels. Records with the same date are
 * grouped visually only when they are next to each other in the list.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.FollowRecordList;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeString;

public class FollowRecordAdapter extends AbstractAdapter<FollowRecordList> {
	public FollowRecordAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		FollowRecordList innerItem = getItem(position);
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_body_recommend_and_apply_state, null);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.time3 = (TextView) convertView.findViewById(R.id.time3);
			holder.circle= (TextView) convertView.findViewById(R.id.circle);
			holder.numberText = (TextView) convertView.findViewById(R.id.numberText);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.yout = (LinearLayout) convertView.findViewById(R.id.yout);
			holder.proofPicTv = (TextView) convertView.findViewById(R.id.proofPicTv);
			holder.lookPicTv = (TextView) convertView.findViewById(R.id.lookPicTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	        holder.yout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
	    // F_AddTime is split on runs of spaces, and its date part is then split on '-'. A value
	    // shaped "Y-M-D hh:mm" gives time1 "D" and time2 "Y/M". A date part with fewer than three
	    // pieces throws ArrayIndexOutOfBoundsException.
	    String[] dateParts=innerItem.getF_AddTime().split(" +")[0].split("-");
		holder.time1.setText(dateParts[2]);
		holder.time2.setText(dateParts[0]+"/"+dateParts[1]);
		TimeString.setTimeFormat(holder.time3, innerItem.getF_AddTime());

		holder.content.setText(StringUtil.nullOrString(innerItem.getF_FollowText()));
		holder.numberText.setText(StringUtil.nullOrString(innerItem.getF_FollowCustomer()));
		// Type 1 sets the blue circle drawable and type 2 the orange one, while other types keep
		// the circle's current background. The text color set in these branches is replaced by
		// F_Color just below.
		int followType=innerItem.getF_FollowTypeKid();
		if(followType==1){
			holder.numberText.setTextColor(context.getResources().getColor(R.color.color_0091e8));
			holder.circle.setBackgroundResource(R.drawable.customer_state_circle_blue);
		}else if(followType==2){
			holder.numberText.setTextColor(context.getResources().getColor(R.color.color_fb7e00));
			holder.circle.setBackgroundResource(R.drawable.customer_state_circle_orange);
		}
		holder.numberText.setTextColor(Color.parseColor("#"+ innerItem.getF_Color()));
		// mutate() gives this view its own drawable state, so the new fill color does not spread
		// to other rows sharing the same resource. The cast requires the circle's background to be
		// a GradientDrawable. F_Color is hex without '#'.
		GradientDrawable bgShape = (GradientDrawable) holder.circle.getBackground().mutate();
		bgShape.setColor(Color.parseColor("#"+ innerItem.getF_Color()));
		
		String time = getTimePosition(position);
		// INVISIBLE rather than GONE keeps the label space, so rows with and without labels stay
		// aligned.
		if (position == getPositionForTime(time)) {
			holder.time1.setVisibility(View.VISIBLE);
			holder.time2.setVisibility(View.VISIBLE);
		} else {
			holder.time1.setVisibility(View.INVISIBLE);
			holder.time2.setVisibility(View.INVISIBLE);
		}
		
		// Both picture links are hidden on every row.
		holder.lookPicTv.setVisibility(View.GONE);
		holder.proofPicTv.setVisibility(View.GONE);
		return convertView;
	}


	public String getTimePosition(int position) {
		FollowRecordList sitem = getList().get(position);
		return sitem.getF_AddTime().split(" +")[0];
	}

	/**
	 * This is a linear scan on each call. For a date taken by getTimePosition from the same list,
	 * a match always exists at or before that row, so -1 means the date came from elsewhere.
	 */
	public int getPositionForTime(String time) {
		for (int i = 0; i < getList().size(); i++) {
			String sortStr = getList().get(i).getF_AddTime().split(" +")[0];
			if (sortStr.equals(time)) {
				return i;
			}
		}
		return -1;
	}

	public static class ViewHolder {
		TextView time1;
		TextView time2;
		TextView time3;
		TextView circle;
		LinearLayout yout;
		TextView content;
		TextView numberText;
		TextView lookPicTv;
		TextView proofPicTv;
	}

}
