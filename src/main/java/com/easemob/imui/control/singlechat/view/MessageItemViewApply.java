/*
 * Shows an application-style message row. Received and sent messages use the same holder views and
 * binding and differ only in which layout is inflated. After the base class builds or reuses the
 * row, handleApplyMessage fills the type text, customer name, consultant and phone from message
 * attributes. It then picks the icon, text colors and bubble background from the apply state and
 * the message direction. It also sets a click handler on the detail area that opens a detail
 * screen chosen by the logged-in user's type.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.easemob.exceptions.EaseMobException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 申请类消息条目
 * 
 * 
 */
public class MessageItemViewApply extends MessageItemView {

	@Override
	ViewHolder newLeftHolderInstances() {
		// Received rows get the left holder and sent rows the right one; the two subclasses are
		// empty, so the split only makes each inflate method's cast match its layout.
		return new ViewHolderLeftApply();
	}

	@Override
	ViewHolder newrightHolderInstances() {
		return new ViewHolderRightApply();
	}

	class ViewHolderRightApply extends ViewHolderApply {
		
	}

	class ViewHolderLeftApply extends ViewHolderApply {

	}

	/**
	 * Filled by the inflate methods from ids that both layouts share, and read by
	 * handleApplyMessage.
	 */
	class ViewHolderApply extends ViewHolder {
		protected ImageView img_apply_state;
		protected RelativeLayout rl_apply_bg, rl_apply_detail;
		protected TextView txt_apply_type, txt_customer_name, txt_consultant,
				txt_customer_phone;
	}

	@Override
	View inflateSendMessageView(Context context, ViewHolder holder) {
		// The holder must come from newrightHolderInstances; a holder of any other type fails the
		// cast.
		View sendView = View.inflate(context, R.layout.row_sent_message_apply,
				null);
		((ViewHolderRightApply) holder).rl_apply_bg = (RelativeLayout) sendView
				.findViewById(R.id.rl_apply_bg);
		((ViewHolderRightApply) holder).txt_apply_type = (TextView) sendView
				.findViewById(R.id.txt_apply_type);
		((ViewHolderRightApply) holder).rl_apply_detail = (RelativeLayout) sendView
				.findViewById(R.id.rl_apply_detail);
		((ViewHolderRightApply) holder).txt_customer_name = (TextView) sendView
				.findViewById(R.id.txt_customer_name);
		((ViewHolderRightApply) holder).txt_consultant = (TextView) sendView
				.findViewById(R.id.txt_consultant);
		((ViewHolderRightApply) holder).txt_customer_phone = (TextView) sendView
				.findViewById(R.id.txt_customer_phone);
		((ViewHolderRightApply) holder).img_apply_state = (ImageView) sendView
				.findViewById(R.id.img_apply_state);
		return sendView;
	}

	@Override
	View inflaterecvMessageView(Context context, ViewHolder holder) {
		// Same lookups as the send layout, but the holder must be the left one from
		// newLeftHolderInstances.
		View recvView = View.inflate(context,
				R.layout.row_received_message_apply, null);
		((ViewHolderLeftApply) holder).rl_apply_bg = (RelativeLayout) recvView
				.findViewById(R.id.rl_apply_bg);
		((ViewHolderLeftApply) holder).txt_apply_type = (TextView) recvView
				.findViewById(R.id.txt_apply_type);
		((ViewHolderLeftApply) holder).rl_apply_detail = (RelativeLayout) recvView
				.findViewById(R.id.rl_apply_detail);
		((ViewHolderLeftApply) holder).txt_customer_name = (TextView) recvView
				.findViewById(R.id.txt_customer_name);
		((ViewHolderLeftApply) holder).txt_consultant = (TextView) recvView
				.findViewById(R.id.txt_consultant);
		((ViewHolderLeftApply) holder).txt_customer_phone = (TextView) recvView
				.findViewById(R.id.txt_customer_phone);
		((ViewHolderLeftApply) holder).img_apply_state = (ImageView) recvView
				.findViewById(R.id.img_apply_state);
		return recvView;
	}

	@Override
	void setSendMessageViewDate(ViewHolder holder, int position, EMMessage messages) {
		// Both directions bind through handleApplyMessage, which reads message.direct itself where
		// the bubble differs.
		handleApplyMessage(messages, (ViewHolderApply) holder, position);
	}

	@Override
	void setrecvMessageViewDate(ViewHolder holder, int position,EMMessage messages) {
		handleApplyMessage(messages, (ViewHolderApply) holder, position);
	}
 /**
  * 申请消息类型处理
  * @param message
  * @param holder
  * @param position
  */
	private void handleApplyMessage(final EMMessage message,
			ViewHolderApply holder, int position) {
		// The listener is replaced on every bind, so a recycled row opens the message it currently
		// shows.
		holder.rl_apply_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				try {
					// A broker opens the apply detail with applyKid and the apply type as a
					// string, so type 5 is sent as "5". An admin gets the deal detail screen for
					// type 5 and the ordinary detail screen for any other type, with no type
					// extra. Any other user type does nothing. If applyKid is missing,
					// getStringAttribute throws before any screen opens and the exception is
					// caught.
					if (AppSession.getInstance(context).getUserType().equals("broker")) {
						Intent applyIntent = new Intent("com.topbroker.myapplydetail");
						applyIntent.putExtra("applyKid",
								message.getStringAttribute("applyKid"));
						applyIntent.putExtra("type", ChatUtils.getApplyType(message) + "");
						ActivityNavigator.getInstance().openActivity(
								(Activity) context, applyIntent);
					} else if (AppSession.getInstance(context).getUserType().equals("admin")) {
						Intent applyIntent = null;
						if (ChatUtils.getApplyType(message) == 5) {
							applyIntent = new Intent("com.tosales.myapplydealdetail");
						} else {
							applyIntent = new Intent("com.tosales.myapplydetail");
						}
						applyIntent.putExtra("applyKid",
								message.getStringAttribute("applyKid"));
						ActivityNavigator.getInstance().openActivity(
								(Activity) context, applyIntent);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}

			}
		});

		// Missing text attributes read below fall back to empty text, so every view is rebound
		// and a recycled row keeps nothing from the message it last showed.
		try {
			holder.txt_apply_type.setText(ChatUtils
					.getApplyTypeString(message));
			holder.txt_customer_name.setText(message
					.getStringAttribute("customerName", ""));
			// An empty or missing consultant clears and hides the line; otherwise the line shows a
			// fixed label, a space and the consultant's name.
			if (StringUtil.isEmpty(message.getStringAttribute("consultant", ""))) {
				holder.txt_consultant.setText("");
				holder.txt_consultant
						.setVisibility(View.GONE);
			} else {
				holder.txt_consultant.setText("置业顾问 "
						+ message.getStringAttribute("consultant", ""));
				holder.txt_consultant
						.setVisibility(View.VISIBLE);
			}

			holder.txt_customer_phone.setText(message
					.getStringAttribute("customerPhone", ""));

			// Each branch sets the icon's visibility and all three text colors, so a recycled row
			// never keeps another state's look. State 1 shows the pass icon with white text and
			// the blue bubble, 2 shows the fail icon with the fail colors and the gray bubble, and
			// any other value hides the icon and uses white text on the plain bubble.
			switch (ChatUtils.getApplyState(message)) {
			case 1:
				holder.img_apply_state.setVisibility(View.VISIBLE);
				holder.txt_customer_name.setTextColor(Color.WHITE);
				holder.txt_consultant.setTextColor(Color.WHITE);
				holder.txt_customer_phone.setTextColor(Color.WHITE);
				holder.img_apply_state
						.setBackgroundResource(R.drawable.pass);

				// Only a received message whose messageIdentity is not 1 (a missing value counts
				// as 0) gets the receive bubble; a sent message, or a received one with
				// messageIdentity 1, gets the send bubble. The same test picks the bubble in the
				// other two branches.
				if ((message.direct == EMMessage.Direct.RECEIVE)
						&& (message.getIntAttribute("messageIdentity", 0) != 1))
					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_blue_receive);
				else {
					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_blue_send);
				}

				break;
			case 2:
				holder.img_apply_state.setVisibility(View.VISIBLE);
				holder.txt_customer_name.setTextColor(context.getResources()
						.getColor(R.color.receive_apply_fail_default));
				holder.txt_consultant.setTextColor(context.getResources()
						.getColor(
								R.color.receive_apply_fail_consultant_default));
				holder.txt_customer_phone
						.setTextColor(context.getResources().getColor(
								R.color.receive_apply_fail_default));

				if ((message.direct == EMMessage.Direct.RECEIVE)
						&& (message.getIntAttribute("messageIdentity", 0) != 1))

					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_gray_receive);
				else {
					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_gray_send);
				}

				holder.img_apply_state
						.setBackgroundResource(R.drawable.fail);
				break;
			default:
				holder.img_apply_state.setVisibility(View.GONE);
				holder.txt_customer_name.setTextColor(Color.WHITE);
				holder.txt_consultant.setTextColor(Color.WHITE);
				holder.txt_customer_phone.setTextColor(Color.WHITE);

				if ((message.direct == EMMessage.Direct.RECEIVE)
						&& (message.getIntAttribute("messageIdentity", 0) != 1))
					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_receive);
				else {
					holder.rl_apply_bg
							.setBackgroundResource(R.drawable.ico_messbox_send);
				}
			}

		} catch (Exception e) {
			// An exception from any step above stops the bind there; the views after that step
			// keep whatever they showed before.
			e.printStackTrace();
		}
	}
}
