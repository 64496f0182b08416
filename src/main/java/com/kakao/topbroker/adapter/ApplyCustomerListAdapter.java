/*
 * Binds customer applications to list rows showing a shortened name, phone, building name, status
 * text and push time. When a search key is set, the matching prefix is coloured blue in the name
 * if the name starts with it, otherwise in the phone.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.MyApplyCustomer;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeString;

/**小贯经纪人客户列表的适配器
 */
public class ApplyCustomerListAdapter extends
		AbstractAdapter<MyApplyCustomer> {
	/**
	 * Search text from setKey; when StringUtil.isNull reports it, no highlighting is done.
	 */
	private String key;
	public ApplyCustomerListAdapter(Context con, Handler hander) {
		super(con, hander);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		MyApplyCustomer info= getItem(position);
		// A fresh holder is made on each call but replaced by the tagged one when a recycled row
		// is passed in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_index_body_my_apply,null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.bulidngName = (TextView) convertView.findViewById(R.id.bulidngName);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Title cut to 5 by subMyString; the key is cut the same way so it can still match the
		// shortened name.
		String name = StringUtil.subMyString(info.getF_Title(),5);
		holder.name.setText(name);
		holder.phone .setText(info.getF_Phone());
		if(!StringUtil.isNull(key)){
			// Both checks are needed: the short key must match the text shown, and the full title
			// must start with the whole key.
			if(name.startsWith(StringUtil.subMyString(key,5))&&info.getF_Title().startsWith(key)){
				SpannableStringBuilder stylename = new SpannableStringBuilder(name);
				int start = name.indexOf(StringUtil.subMyString(key, 5));
				if(start>=0){
					// Colours the shortened key's length from its position; given the prefix
					// check, start is 0.
					stylename.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170,255)), start, start+StringUtil.subMyString(key, 5).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				holder.name.setText(stylename);
			}else if(info.getF_Phone().startsWith(key)){
				SpannableStringBuilder stylename = new SpannableStringBuilder(info.getF_Phone());
				int start = info.getF_Phone().indexOf(key);
				if(start>=0){
					stylename.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170,255)), start, start+key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				holder.phone.setText(stylename);
			}
		}
		// Building name is cut to 11 by subMyString before display.
		holder.bulidngName.setText(StringUtil.subMyString(info.getF_BuildingName(),11));
		holder.state.setText(info.getF_NumberText());//看房状态
			holder.time.setVisibility(View.VISIBLE);
			TimeString.setTimeFormat(holder.time, info.getF_PushTime());
		return convertView;
	}
	class ViewHolder {
		TextView name,phone,bulidngName,time,state;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
