/*
 * Backs a chat ListView with an array copied from one EMConversation, which is looked up by user
 * name at construction. getItemViewType sorts each message into a row type by its custom
 * attributes, kind and direction. getView hands row building to MessageViewFactory, passing this
 * adapter along. The hand* helpers fill a ViewHolder's shared parts: the avatar, the timestamp,
 * and for rows with a send status, the resend icon and progress bar. Tapping the resend icon opens
 * a confirm dialog through the hosting Activity, with a request code chosen by message kind, so
 * that Activity receives the result.
 */
package com.easemob.imui.control.singlechat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.easemob.imui.control.singlechat.helper.IEXTDATAMessageItem;
import com.easemob.imui.control.singlechat.helper.IMsgConstant;
import com.easemob.imui.control.singlechat.helper.MessageViewFactory;
import com.easemob.imui.control.singlechat.view.MessageItemView.ViewHolder;
import com.easemob.util.DateUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

import java.util.Date;

/**
 * Subclasses supply setupImageHead and, as the View.OnClickListener, handle avatar taps.
 * handAllCommonView registers the adapter as the avatar's listener.
 */
public abstract class AMessageAdapter extends BaseAdapter implements View.OnClickListener, IMsgConstant {

	/** 表示消息体的属性集合 */
	protected EMMessage[] mEMMessages = null;

	/** 表示发送失败事件 */
	private View.OnClickListener sendFailClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Reads the Integer row position that handSendAgainView stored on the icon. The same
			// position is forwarded as the position extra.
			int position = (Integer) v.getTag();
			EMMessage emessage = getItem(position);
			Intent intent;
			intent = new Intent(mContext, AlertDialog.class);
			intent.putExtra("msg", mContext.getString(R.string.confirm_resend));
			intent.putExtra("title", mContext.getString(R.string.resend));

			intent.putExtra("cancel", true);
			intent.putExtra("position", position);
			// Only text, voice and image messages open the dialog. Any other kind falls through
			// and nothing starts.
			if (emessage.getType() == EMMessage.Type.TXT)
				mContext.startActivityForResult(intent, AChatBaseLogicAct.REQUEST_CODE_TEXT);
			else if (emessage.getType() == EMMessage.Type.VOICE)
				mContext.startActivityForResult(intent, AChatBaseLogicAct.REQUEST_CODE_VOICE);
			else if (emessage.getType() == EMMessage.Type.IMAGE)
				mContext.startActivityForResult(intent, AChatBaseLogicAct.REQUEST_CODE_PICTURE);

		}
	};

	/** 容器对象 */
	protected Activity mContext;

	/** 事件处理对象 */
	protected IEXTDATAMessageItem mIEXTDATAMessageItem;

	/** 会话管理类 */
	protected EMConversation conversation;

	/**
	 * 设置头像及公司标识
	 */
	protected abstract void setupImageHead(ImageView imageView, View signView, int position, boolean isReceived);

	/**
	 * The array is filled once here. getAllMessages is called twice, once for the size and once
	 * for the contents.
	 */
	public AMessageAdapter(Activity activity, String aUserName, IEXTDATAMessageItem aIEXTDATAMessageItem) {
		// 获取当前会话对象
		conversation = EMChatManager.getInstance().getConversation(aUserName);
		// 获取会话的所有消息
		mEMMessages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
		mContext = activity;
		// 设置事件集合
		mIEXTDATAMessageItem = aIEXTDATAMessageItem;
	}

	public IEXTDATAMessageItem getIEXTDATAMessageItem() {
		return mIEXTDATAMessageItem;
	}

	/**
	 * 设置公共View holder层，不用那么多的小else判断
	 * @param holder
	 */
	public void handAllCommonView(int position, View view, EMMessage emMessage, ViewHolder holder) {
		holder.timeTampTv = (TextView) view.findViewById(R.id.timestamp);
		holder.avatorTv = (ImageView) view.findViewById(R.id.iv_userhead);
		holder.rl__sign_company = view.findViewById(R.id.rl__sign_company);
		// The subclass's onClick reads the row position back from under the glide_imageloader key.
		holder.avatorTv.setTag(R.id.glide_imageloader, new Integer(position));
		holder.avatorTv.setOnClickListener(this);

		// Any direction other than SEND counts as received.
		boolean isReveived = emMessage.direct == EMMessage.Direct.SEND ? false : true;
		setupImageHead(holder.avatorTv, holder.rl__sign_company, position, isReveived);// 设置头像

		setChatTime(holder, emMessage, position);
	}

	/**
	 * 设置公共右边View holder层，不用那么多的小else判断
	 * @param holder
	 */
	public void handRightCommonView(int position, View view, EMMessage emMessage, ViewHolder holder) {
		// The two status views are found first because both helpers below dereference them.
		holder.sendAgainTv = (ImageView) view.findViewById(R.id.msg_status);
		holder.sendStatusPb = (ProgressBar) view.findViewById(R.id.pb_sending);
		handSendAgainView(position, holder);
		handAllCommonView(position, view, emMessage, holder);
		handSendAgainAndPbStatus(emMessage, holder);
	}

	/**
	 * 提示信息布局
	 * @param holder
	 */
	public void handTipSendStatusView(int position, View view, EMMessage emMessage, ViewHolder holder) {
		// Same resend and progress handling as handRightCommonView, but without the avatar and
		// timestamp setup.
		holder.sendAgainTv = (ImageView) view.findViewById(R.id.msg_status);
		holder.sendStatusPb = (ProgressBar) view.findViewById(R.id.pb_sending);
		handSendAgainView(position, holder);
		handSendAgainAndPbStatus(emMessage, holder);
	}

	/**
	 * 设置聊天的时间
	 * @param holder
	 * @param emMessage
	 * @param position
	 */
	public void setChatTime(ViewHolder holder, EMMessage emMessage, int position) {
		// The first row always shows its time. A later row hides its time when it is close to the
		// row directly before it, never the first of a run. For example, if row 1 is close to row
		// 0 and row 2 is close to row 1, only row 0 shows a stamp, even if rows 0 and 2 are far
		// apart.
		if (position == 0) {
			holder.timeTampTv.setText(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
			holder.timeTampTv.setVisibility(View.VISIBLE);
		} else {
			// 与上一条的消息时间比较
			EMMessage prevMessage = getItem(position - 1);

			if (prevMessage != null && DateUtils.isCloseEnough(emMessage.getMsgTime(), prevMessage.getMsgTime())) {
				holder.timeTampTv.setVisibility(View.GONE);
			} else {
				holder.timeTampTv.setText(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
				holder.timeTampTv.setVisibility(View.VISIBLE);
			}
		}
	}

	private void handSendAgainView(int position, ViewHolder holder) {
		// The one shared listener serves every row; only the position tag tells the rows apart.
		holder.sendAgainTv.setOnClickListener(sendFailClickListener);
		holder.sendAgainTv.setTag(new Integer(position));
	}

	/**
	 * 处理Send again 与pb状态显示
	 * @param emMessage
	 * @param holder
	 */
	private void handSendAgainAndPbStatus(EMMessage emMessage, ViewHolder holder) {
		// Shows exactly one of the progress bar and the resend icon for SUCCESS, FAIL and
		// INPROGRESS.
		switch (emMessage.status) {
			case SUCCESS:
				holder.sendStatusPb.setVisibility(View.GONE);
				holder.sendAgainTv.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.sendStatusPb.setVisibility(View.GONE);
				holder.sendAgainTv.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.sendStatusPb.setVisibility(View.VISIBLE);
				holder.sendAgainTv.setVisibility(View.GONE);
				break;
			// A newly created message is sent when its row is bound. This switch changes no
			// visibility for it.
			case CREATE:
				holder.sendMsgInBackground(emMessage, holder);
				break;
			default:
				break;
		}

		// 被屏蔽的消息显示为发送失败
		if (emMessage.getBooleanAttribute("isShield", false)) {
			holder.sendStatusPb.setVisibility(View.GONE);
			holder.sendAgainTv.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every type from getItemViewType to lie in 0 to this count minus 1,
		// apart from the -1 ignore value.
		return MEESSAGE_ADPTER_ALL_TOTAL;
	}

	@Override
	public int getCount() {
		return mEMMessages == null ? 0 : mEMMessages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		// Out-of-range positions or a missing array give null instead of throwing.
		return (mEMMessages != null && position >= 0 && position < mEMMessages.length) ? mEMMessages[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据每条消息的属性区分要显示的类型，接收，发送，变成，聊天，消息模式展示消息
	 * @param position
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {
		// Checks run in priority order: Kber custom kinds first, then apply messages by identity,
		// then the plain message kind. A Kber message matching none of the five cases falls
		// through to the later checks.
		EMMessage emMessage = getItem(position);
		if (emMessage == null) {
			// -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled.
			return -1;
		}

		{
			if (KberMessageSendHelper.isKberMessage(emMessage)) {
				int kberType = KberMessageSendHelper.getKberMessageType(emMessage);
				switch (kberType) {
					case KberMessageSendHelper.KBER_MESSAGE_TYPE_HOUSE:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_HOUSE : MESSAGE_TYPE_SENT_HOUSE;
					case KberMessageSendHelper.KBER_MESSAGE_TYPE_SEE_HOUSE:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SEE_HOUSE : MESSAGE_TYPE_SENT_SEE_HOUSE;
					case KberMessageSendHelper.KBER_MESSAGE_TYPE_DEMAND:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_DEMAND : MESSAGE_TYPE_SENT_DEMAND;
					case KberMessageSendHelper.KBER_MESSAGE_TYPE_ENGAGE:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_ENGAGE : MESSAGE_TYPE_SENT_ENGAGE;
					case KberMessageSendHelper.KBER_MESSAGE_TYPE_SHARECONTENT:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SHARECONTENT : MESSAGE_TYPE_SENT_SHARECONTENT;
				}
			}

			// Applies only when the apply type is positive. Identity 1 and identities 2 or 3 map
			// to rows here; any other identity falls through to the kind checks.
			if (ChatUtils.getApplyType(emMessage) > 0) {
				int idn = ChatUtils.getMessageIdentity(emMessage);

				switch (idn) {
					case 1:
						// Here the received row takes the SENT type, the reverse of the other
						// pairs.
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_APPLY : MESSAGE_TYPE_RECV_APPLY;

					case 2:
					case 3:
						return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SYSTEM_CANCLE : MESSAGE_TYPE_SENT_SYSTEM_CANCLE;
				}
			}
		}

		// 其他的判断
		if (emMessage.getType() == EMMessage.Type.TXT) {
			// Identity 3 and the local-demand value both give system rows. Any other identity,
			// including a missing one that reads as 0, gives a plain text row.
			if (emMessage.getIntAttribute("messageIdentity", 0) == 3) {
				return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SYSTEM : MESSAGE_TYPE_SENT_SYSTEM;
			} else if (emMessage.getIntAttribute("messageIdentity", 0) == KberMessageSendHelper.KBER_MESSAGE_TYPE_LOCAL_DEMAND) {
				return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SYSTEM : MESSAGE_TYPE_SENT_SYSTEM;
			} else {
				return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
			}
		} else if (emMessage.getType() == EMMessage.Type.IMAGE) {
			return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

		} else if (emMessage.getType() == EMMessage.Type.VOICE) {
			return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
		} else {
			// A kind other than text, image or voice gets a row only with apply type 7. If such a
			// message also has identity 1, it already returned an apply row above.
			if (ChatUtils.getApplyType(emMessage) == 7) {
				return emMessage.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SYSTEM_CANCLE : MESSAGE_TYPE_SENT_SYSTEM_CANCLE;
			}
		}

		return -1;// invalid
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage emMessage = getItem(position);
		// Passes the recycled view, the position and this adapter. The message is null for an
		// out-of-range position.
		View rowView = MessageViewFactory.getView(mContext, emMessage, this, convertView, position);
		return rowView;
	}

}
