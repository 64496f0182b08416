/*
 * Binds message notifications into list rows: an unread dot, the title, the content, the formatted
 * push time, and an arrow that marks rows that can be opened. Whether the arrow shows depends on
 * the message type and its comma-separated parameter. For these types it mirrors the parameter
 * checks MyReceiver applies before it opens a detail screen for a tapped notification.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.DataString;
import com.kakao.topbroker.vo.MsgNewsNotice;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 消息通知列表
 */
public class messageNoticeAdapter extends AbstractAdapter<MsgNewsNotice> {

	public messageNoticeAdapter(Context con, Handler handler) {
		super(con, handler);
	}

	public static class ViewHolder {
		TextView content, state, time;
		ImageView img_point;
		ImageView enableClickImg;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		MsgNewsNotice info = getItem(position);
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_index_body_message, null);
			holder.img_point = (ImageView) convertView.findViewById(R.id.img_point);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.enableClickImg = (ImageView) convertView.findViewById(R.id.enableClickImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay aligned.
		if(info.isIsRead()){
			holder.img_point.setVisibility(View.INVISIBLE);
		}else{
			holder.img_point.setVisibility(View.VISIBLE);
		}
		/**
		 * 这里需要根据消息类型判断其是否可以被点击
		 */
		
		String messageType = info.getF_Type();
		String messageParam = info.getF_Param();
		
		/*
		 * 参数为两段且第二段不为空时，确认类消息才可点击
		 */
		int count = 0;
		boolean hasSecondParam = false;
		// Example: "12,34" gives count 2 with a non-empty second part, so hasSecondParam is true.
		// "12," splits to a single part because String.split drops trailing empty strings, so
		// hasSecondParam stays false.
		if(!StringUtil.isNull(messageParam)) {
			String param[] = messageParam.split(",");
			count = param.length;
			if(count==2 && !StringUtil.isNull(param[1])) {
				hasSecondParam = true;
			}
		}
		// Four types always show the arrow. ConfirmSuccess and ConfirmFail need the two-part
		// parameter, while ConfirmTimeOut and QrCodeResult need only a non-empty one. Any other
		// type hides the arrow.
		if (messageType.equals("PushSuccess") || messageType.equals("RecommendBroker")
				|| messageType.equals("BelongApply") ||messageType.equals("ReverseBusinessApply")
				|| (messageType.equals("ConfirmSuccess") && hasSecondParam)
				|| (messageType.equals("ConfirmFail") && hasSecondParam)
				|| (messageType.equals("ConfirmTimeOut") && !StringUtil.isNull(messageParam))
				|| (messageType.equals("QrCodeResult") && !StringUtil.isNull(messageParam))) {
			holder.enableClickImg.setVisibility(View.VISIBLE);
		}else {
			holder.enableClickImg.setVisibility(View.GONE);
		}
		holder.content.setText(info.getF_Content());
		DataString.setTimeFormat(holder.time, info.getF_PushTime());
		holder.state.setText(info.getF_Title());
		return convertView;
	}

}
