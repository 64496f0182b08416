/*
 * Binds recommended-customer records to list rows and runs a one-second countdown for records
 * whose F_Number is 0. getExView picks visibility, colours and an icon from F_Number. It formats
 * the remaining seconds kept in JDList at the same index, and highlights a search key in the name
 * or phone. The run Runnable, started by startTimer on the adapter's handler, decrements those
 * seconds and expires finished records according to the type given to the constructor. It then
 * refreshes the list and re-posts itself while JDList is non-empty. JDList and the item list must
 * stay aligned by index, because both paths read them with the same position.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.Activity.ActivityQrcode;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.MyRecommendInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendListAdapter extends AbstractAdapter<MyRecommendInfo> {
	
   /**
    * Remaining seconds per row, indexed like getList(); only entries at rows whose F_Number is 0
    * are counted down or displayed.
    */
   private List<Integer> JDList = new ArrayList<>();
   /**
    * Set by run to whether another tick is scheduled; it becomes false once JDList is empty.
    */
   public boolean isrunning = true;
   /**
    * Search text to highlight; null or empty turns highlighting off.
    */
   private String key;
   /**
    * Chooses what happens when a countdown ends: "0" marks the record as status 25, "1" removes
    * it, and any other value leaves it as it is.
    */
   private String strType;

	public MyRecommendListAdapter(Context con, Handler handler,String type) {
		super(con, handler);
		strType = type;
	}

	/**
	 * Keeps the given list itself, so the countdown's decrements and removals also change the
	 * caller's list.
	 */
	public void setJDList(List<Integer> jDList) {
		JDList = jDList;
		
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_my_recommend, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
			viewHolder.tv_buildingName = (TextView) convertView
					.findViewById(R.id.tv_buildingName);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.tv_confirmTime = (TextView) convertView
					.findViewById(R.id.tv_confirmTime);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.ll_confirm =  (LinearLayout) convertView.findViewById(R.id.ll_confirm);
			viewHolder.ll_leftLayout =  (LinearLayout) convertView.findViewById(R.id.ll_leftLayout);
			viewHolder.ll_qrcode =  (LinearLayout) convertView.findViewById(R.id.ll_qrcode);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyRecommendInfo info = getList().get(position);
		
		// Status 0 shows the countdown area in place of the ordinary time text.
		if(info.getF_Number() == 0){
			viewHolder.tv_confirmTime.setVisibility(View.VISIBLE);
			viewHolder.ll_confirm.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setVisibility(View.GONE);
		}else{
			viewHolder.tv_confirmTime.setVisibility(View.GONE);
			viewHolder.ll_confirm.setVisibility(View.GONE);
			viewHolder.tv_time.setVisibility(View.VISIBLE);
		}
		// Set before the switch so that case 70 can overwrite it with its own fixed label.
		viewHolder.tv_state.setText(info.getF_ProcessText());
		switch (info.getF_Number()) {
		case 0:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.color_0091e8));
			// Countdown is only shown when a remaining time exists for this position
			if (JDList.size() != 0 && JDList.size() - 1 >= position) {
				int second = JDList.get(position);
				
				// Example: 3725 s gives hours 0 and 1, minutes (3725 % 3600) / 60 = 2, giving 0
				// and 2, and seconds 5, giving 0 and 5, shown "01:02:05"; 125 s has zero hours and
				// is shown "02:05".
				int hour_num1 = ((second / 3600) / 10);
				int hour_num2 = ((second / 3600) % 10);
				int minute_num1 = ((second % 3600) / 60) / 10;
				int minute_num2 = ((second % 3600) / 60) % 10;
				int second_num1 = ((second % 60) / 10);
				int second_num2 = ((second % 60) % 10);
				if(hour_num1 == 0 && hour_num2 == 0){
					viewHolder.tv_confirmTime.setText( "" + minute_num1 + minute_num2
							+ ":" + second_num1 + second_num2);
				}else{
					viewHolder.tv_confirmTime.setText("" + hour_num1 + hour_num2 + ":" + minute_num1 + minute_num2+ ":" + second_num1 + second_num2);
					
				}
				
				viewHolder.iv_state.setBackgroundResource(R.drawable.ico_rtime);
			}
			break;
		
		case 30:
		case 40:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.color_0091e8));
			// Rows are recycled, so any icon a previous record set on this view must be cleared.
			viewHolder.iv_state.setBackgroundResource(0);
			break;
		case 50:
		case 60:
		case 65:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.tv_state.setTextColor(Color.parseColor("#ff801a"));
			viewHolder.iv_state.setBackgroundResource(0);
			break;
		case 70:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.tv_state.setTextColor(Color.parseColor("#ff801a"));
			viewHolder.tv_state.setText("成交");
			viewHolder.iv_state.setBackgroundResource(0);
			break;
		case 9:
		case 10:
			viewHolder.ll_qrcode.setVisibility(View.VISIBLE);
			viewHolder.tv_state.setTextColor(Color.parseColor("#5ed125"));
			viewHolder.iv_state.setBackgroundResource(R.drawable.ico_erweima);
			// The listener captures this row's info, so it is set again on each bind to follow the
			// recycled view's new record.
			viewHolder.ll_qrcode.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The payload is JSON-shaped text built by concatenation from four record
					// fields; the QR screen also receives customer and building fields as separate
					// extras.
					String strCode = "{\"Kid\":\"" + info.getKid() + "\", \"F_WeiXinBrokerKid\":\"" + info.getF_WeiXinBrokerKid() + "\", \"F_BuildingKid\":\"" + info.getF_BuildingKid() + "\", \"Type\":\"" + info.getType() + "\"}";
					Intent intent = new Intent(context, ActivityQrcode.class);
					intent.putExtra("strCode", strCode);
					intent.putExtra("Kid", info.getKid());
					intent.putExtra("customerName", info.getF_Title());
					intent.putExtra("customerPhone", info.getF_Phone());
					intent.putExtra("buildingName", info.getF_BuildingName());
					intent.putExtra("buildingKid", info.getF_BuildingKid());
					intent.putExtra("customerKid", info.getF_WeiXinCustomerKid());
					context.startActivity(intent);
				}
			});
			break;
		case 12:
		case 15:
		case 25:
		case 20:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
			viewHolder.iv_state.setBackgroundResource(0);
				break;

		default:
			viewHolder.ll_qrcode.setVisibility(View.GONE);
			viewHolder.iv_state.setBackgroundResource(0);
			viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
			break;
		}

		// The displayed name is shortened with subMyString at 5, so the match compares the key
		// shortened the same way, while the full title must also start with the full key.
		String name = StringUtil.subMyString(info.getF_Title(), 5);
		viewHolder.tv_name.setText(name);
		viewHolder.tv_phone.setText(info.getF_Phone());

		if (!StringUtil.isNull(key)) {
			if (name.startsWith(StringUtil.subMyString(key, 5)) && info.getF_Title().startsWith(key)) {
				SpannableStringBuilder stylename = new SpannableStringBuilder(name);
				// Both strings start with the key here, so start is 0 and the span covers the
				// shortened key's length.
				int start = name.indexOf(StringUtil.subMyString(key, 5));
				if (start >= 0) {
					stylename.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)),start, start+StringUtil.subMyString(key, 5).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				viewHolder.tv_name.setText(stylename);
			} else if (info.getF_Phone().startsWith(key)) {
				SpannableStringBuilder stylename = new SpannableStringBuilder(info.getF_Phone());
				int start = info.getF_Phone().indexOf(key);
				if (start >= 0) {
					stylename.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)), start, start+key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				viewHolder.tv_phone.setText(stylename);
			}
		}
		

		viewHolder.tv_buildingName.setText(info.getF_BuildingName());
		viewHolder.tv_time.setText(info.getItemTime());
		return convertView;
	}

	class ViewHolder {
		private LinearLayout ll_leftLayout;
		private LinearLayout ll_confirm;
		private LinearLayout ll_qrcode;
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_buildingName;
		private TextView tv_state;
		private TextView tv_confirmTime;
		private TextView tv_time;
		private ImageView iv_state;
	}
	/**
	 * One tick: lowers each running countdown by one and, at zero or below, applies the expiry
	 * rule chosen by strType, then refreshes and schedules the next tick.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			for(int i = 0; i < JDList.size(); i++){
				// Stops the tick without refreshing or re-posting once the item list is empty.
				if(getList().size() == 0){
					return;
				}
				if(getList().get(i).getF_Number() == 0){
					int time = JDList.get(i);
					JDList.set(i, --time);
					if (time <= 0) {
						
						if("0".equals(strType)){
							// Status 25 takes the grey branch in getExView, and the record stops
							// counting because its F_Number is no longer 0.
							getList().get(i).setF_Number(25);
							getList().get(i).setF_ProcessText("界定超时");
							getList().get(i).setF_HappenTime("刚刚");
						}else if("1".equals(strType)){
							JDList.remove(i);
							getList().remove(i);
							// Removal shifts later entries down, so the index steps back to visit
							// the entry that moved into slot i.
							i--;
						}
						
					}
				}
			}
			notifyDataSetChanged();
			// With type "0" expired entries stay in JDList, so ticks keep being posted while any
			// entry remains.
			if (JDList.size() == 0) {
				isrunning = false;
				handler.removeCallbacks(run);
			} else {
				isrunning = true;
			}
			if (isrunning) {
				handler.postDelayed(run, 1000);
			} else {
				handler.removeCallbacks(run);
			}
		}
	};
	
	public void startTimer(){
		// Removing pending posts first keeps a single chain of ticks even if startTimer is called
		// repeatedly.
		handler.removeCallbacks(run);
		handler.postDelayed(run, 1000);
	}

	/**
	 * Only read in getExView, so the highlight shows on rows bound after this call.
	 */
	public void setKey(String key) {
		this.key = key;
		
	}
}
