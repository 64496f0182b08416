/*
 * Draws each income entry as a horizontal bar whose filled part is sized against the largest
 * income in the whole list. getExView inflates a row or reuses one through a ViewHolder tag. It
 * asks getMaxNum for the list maximum, then splits the row's layout weight between the bar and a
 * spacer view so the two weights add up to 1.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.vo.IncomeAddInfo;

import java.util.List;

public class IncomeAddAdapter extends AbstractAdapter<IncomeAddInfo.IncomeAddData> {

	public IncomeAddAdapter(Context con,Handler handler) {
		super(con,handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_income_add, parent, false);
			mViewHolder.left_rl=(RelativeLayout) convertView.findViewById(R.id.left_rl);
			mViewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			mViewHolder.number_tv = (TextView) convertView.findViewById(R.id.number_tv);
			mViewHolder.right_tv= (TextView) convertView.findViewById(R.id.right_tv);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		convertView.getWidth();
		// The maximum is rescanned over the whole list for every row that is bound, so it follows
		// list changes but costs one pass per row.
		double maxnum=getMaxNum(getList());
		IncomeAddInfo.IncomeAddData info = getItem(position);
		if (info != null ) {
			double number=info.getAllProfitsMoney();
			// This is the entry's share of the maximum: with a maximum of 200, an entry of 150
			// gives 0.75. A maximum of 0 gives 0 instead of dividing by zero.
			float num=maxnum>0?(float) (number/maxnum):0f;
			LinearLayout.LayoutParams tempparam=(LinearLayout.LayoutParams)mViewHolder.left_rl.getLayoutParams();
			// the bar never takes less than half of the row
			if(0.5f>num){
				num=0.5f;
			}
			tempparam.weight=num;
			mViewHolder.left_rl.setLayoutParams(tempparam);

			LinearLayout.LayoutParams tempparamright=(LinearLayout.LayoutParams)mViewHolder.right_tv.getLayoutParams();
			// The spacer takes what the bar leaves: a 0.75 bar leaves 0.25, and a clamped 0.5 bar
			// leaves 0.5.
			tempparamright.weight=(float)1-tempparam.weight;
			mViewHolder.right_tv.setLayoutParams(tempparamright);
			// Only the first row gets the highlight color; every other row is grey.
			if(position==0){
				mViewHolder.left_rl.setBackgroundColor(Color.parseColor("#ff5353"));
			}else{
				mViewHolder.left_rl.setBackgroundColor(Color.parseColor("#b6b6b6"));
			}
			mViewHolder.time_tv.setText(info.getProfitsDate());
			mViewHolder.number_tv.setText(""+StrUtil.formatMoney(number));
		}
		return convertView;
	}

	private double getMaxNum(List<IncomeAddInfo.IncomeAddData> list){
		// Starting at 0 means negative amounts never raise the maximum, and an empty list returns
		// 0.
		double max=0;
		for(int i=0;i<list.size();i++){
			double temp=	list.get(i).getAllProfitsMoney();
			max=temp>max?temp:max;
		}
		return max;
	}

	class ViewHolder {
		RelativeLayout left_rl;
		TextView time_tv;
		TextView number_tv;
		TextView right_tv;
	}
}
