/*
 * Renders an order card inside a chat conversation and opens the order's details when the card is
 * tapped. The base class asks for a left or right holder and inflates the matching received or
 * sent layout, which fills the holder's four view fields. It then calls the sent or received
 * binding method for each message. Both binding paths share handleKberOrderMessage, which reads
 * the order as JSON from the message's "orderInfo" attribute and picks the title and body text
 * from the order status and the message direction.
 */
package com.easemob.imui.control.singlechat.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.kber.bean.OrderInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.Activity.EarnestMoney.ActivityEarnestMoneyOrderDetails;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * kber订单消息
 */
public class MessageItemViewOrder extends MessageItemView {

	@Override
	ViewHolder newLeftHolderInstances() {
		return new ViewHolderLeftOrder();
	}

	@Override
	ViewHolder newrightHolderInstances() {
		return new ViewHolderRightOrder();
	}

	@Override
	View inflateSendMessageView(Context context, ViewHolder childViewHolder) {
		// The holder comes from newrightHolderInstances, so the cast to ViewHolderRightOrder
		// holds as long as both methods stay paired.
		View rv = View.inflate(context, R.layout.row_sent_message_order, null);

		((ViewHolderRightOrder) childViewHolder).tv_kber_order_content = (TextView) rv.findViewById(R.id.tv_kber_order_content);
		((ViewHolderRightOrder) childViewHolder).rl_apply_bg = (RelativeLayout) rv.findViewById(R.id.rl_apply_bg);
		((ViewHolderRightOrder) childViewHolder).rl_kber_bg = (RelativeLayout) rv.findViewById(R.id.rl_kber_bg);
		((ViewHolderRightOrder) childViewHolder).tv_kber_title = (TextView) rv.findViewById(R.id.tv_kber_title);

		return rv;
	}

	@Override
	View inflaterecvMessageView(Context context, ViewHolder childViewHolder) {
		// The holder here comes from newLeftHolderInstances, so the cast to ViewHolderLeftOrder
		// depends on those two methods staying paired.
		View rv = View.inflate(context, R.layout.row_received_message_order, null);

		((ViewHolderLeftOrder) childViewHolder).tv_kber_order_content = (TextView) rv.findViewById(R.id.tv_kber_order_content);
		((ViewHolderLeftOrder) childViewHolder).rl_apply_bg = (RelativeLayout) rv.findViewById(R.id.rl_apply_bg);
		((ViewHolderLeftOrder) childViewHolder).rl_kber_bg = (RelativeLayout) rv.findViewById(R.id.rl_kber_bg);
		((ViewHolderLeftOrder) childViewHolder).tv_kber_title = (TextView) rv.findViewById(R.id.tv_kber_title);

		return rv;
	}

	/**
	 * Both directions bind through ViewHolderOrder, the common parent of the left and right
	 * holders, so one method serves both.
	 */
	@Override
	void setSendMessageViewDate(ViewHolder childViewHolder, int position,EMMessage message) {
		handleKberOrderMessage(message, (ViewHolderOrder) childViewHolder, position);
	}

	@Override
	void setrecvMessageViewDate(ViewHolder childViewHolder, int position,EMMessage message) {
		handleKberOrderMessage(message, (ViewHolderOrder) childViewHolder,position);
	}
	
	/**
	 * Any exception raised while reading the attribute, parsing the JSON or binding is caught and
	 * printed. A bad payload therefore leaves the card with whatever text its views already held
	 * and gets no new click listener.
	 */
	private void handleKberOrderMessage(EMMessage message, final ViewHolderOrder holder, int position) {
		try {
			String orderInfoStr = message.getStringAttribute("orderInfo");
			// The anonymous TypeToken subclass captures OrderInfo as a Type for JsonUtil.fromJson.
			Type type = new TypeToken<OrderInfo>() {
			}.getType();

			final OrderInfo orderInfo = (OrderInfo) JsonUtil.fromJson(orderInfoStr, type);
			
			// A null parse result skips both the text and the click listener.
			if (orderInfo != null) {
				
				// Status 1 gets its text only on a sent message, and status 2 only on a received
				// one. Any other status or direction keeps the views' current text.
				switch (orderInfo.getOrderStatus()) {
				case 1: //待支付
					if (message.direct == EMMessage.Direct.SEND) {
						holder.tv_kber_title.setText("【诚意金申请】");
						holder.tv_kber_order_content.setText("管家向您发起诚意金申请，请及时查看");
					} 
					break;
				case 2://待确认
					if (message.direct == EMMessage.Direct.RECEIVE) {
						holder.tv_kber_title.setText("诚意金支付成功");
						holder.tv_kber_order_content.setText("我已成功支付诚意金，请及时查看");
					} 
					break;
				}
				
				// The listener captures the final orderInfo, so a tap opens the details by the id
				// of the order bound at that moment, with no info object and false as the last
				// argument.
				holder.rl_kber_bg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ActivityEarnestMoneyOrderDetails.start(context, orderInfo.getOrderId(), null,false);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class ViewHolderRightOrder extends ViewHolderOrder {

		ViewHolderRightOrder() {
		}

	}

	class ViewHolderLeftOrder extends ViewHolderOrder {

		ViewHolderLeftOrder() {
		}

	}

	/**
	 * Filled by both inflate methods from views with the same ids in the sent and received
	 * layouts.
	 */
	class ViewHolderOrder extends ViewHolder {
		TextView tv_kber_order_content;
		RelativeLayout rl_apply_bg;
		RelativeLayout rl_kber_bg;
		TextView tv_kber_title;
	}

}
