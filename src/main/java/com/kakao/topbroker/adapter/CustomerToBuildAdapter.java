/*
 * Lists a customer's buildings, each row showing the building title plus the latest push's type
 * name, time, percent and a progress bar. Values from getLastPush() drive the type text, its color
 * and the progress. Each field is reset when its value is missing, so recycled rows do not carry
 * another building's data.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerToBuild;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class CustomerToBuildAdapter extends AbstractAdapter<CustomerToBuild> {

	public CustomerToBuildAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_details, null);
			viewHolder = new ViewHolder();
			viewHolder.tvBuildName = (TextView) convertView
					.findViewById(R.id.tv_build_name);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			viewHolder.tvPercent = (TextView) convertView.findViewById(R.id.tv_percent);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			// Captured right after inflation, before this adapter ever calls setTextColor on the
			// view, so it holds the layout's own colors and can restore them when a row has no
			// percent.
			viewHolder.defaultTypeColors = viewHolder.tvType.getTextColors();
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CustomerToBuild customerToBuild = getList().get(position);
		viewHolder.tvBuildName.setText(StringUtil.nullOrString(customerToBuild.getF_Title()));
		// A null last push blanks the type and time texts. It also falls into the else branch
		// below, so percent and progress are cleared as well.
		if (customerToBuild.getLastPush() != null) {
			viewHolder.tvType.setText(StringUtil.nullOrString(customerToBuild.getLastPush().getNames()));
			viewHolder.tvTime.setText(StringUtil.nullOrString(customerToBuild.getLastPush().getTimes()));
		} else {
			viewHolder.tvType.setText("");
			viewHolder.tvTime.setText("");
		}
		// Percent must be an integer string: "40" shows "40%" and progress 40, while "40.5" or ""
		// makes parseInt throw. F_Color is hex without '#', e.g. "0091e8" becomes "#0091e8". When
		// percent is null, the percent text and progress are cleared and type color returns to the
		// layout's color.
		if (customerToBuild.getLastPush() != null && customerToBuild.getLastPush().getPercent() != null) {
			int percent = Integer.parseInt(customerToBuild.getLastPush().getPercent());
			viewHolder.tvPercent.setText(percent + "%");
			viewHolder.progressBar.setProgress(percent);
			viewHolder.tvType.setTextColor(Color.parseColor("#" + customerToBuild.getLastPush().getF_Color()));
		} else {
			viewHolder.tvPercent.setText("");
			viewHolder.progressBar.setProgress(0);
			viewHolder.tvType.setTextColor(viewHolder.defaultTypeColors);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvBuildName, tvType, tvTime, tvPercent;
		private ProgressBar progressBar;
		/**
		 * Set once per inflated row and reused on every later bind of that view.
		 */
		private ColorStateList defaultTypeColors;
	}
}
