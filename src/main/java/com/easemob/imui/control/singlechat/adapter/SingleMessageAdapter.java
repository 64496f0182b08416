/*
 * Single-chat adapter that draws avatars: the logged-in user's picture from ChaterDao for own rows
 * and the peer's toAvatar for received rows. Tapping an avatar opens a customer or broker detail
 * screen. The refresh methods post to a Handler bound to the thread that created the adapter. That
 * Handler copies a new message array from the conversation and then scrolls the ListView supplied
 * by IEXTDATAMessageItem. Messages are handled in the order they are posted, so a select-last or
 * seek-to runs after the refresh posted before it.
 */
package com.easemob.imui.control.singlechat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.easemob.exceptions.EaseMobException;
import com.easemob.imui.control.singlechat.helper.IEXTDATAMessageItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.Activity.CustomerDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerInfo;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.util.ImageLoader;

/**
 * 单聊的Adapter
 */
public class SingleMessageAdapter extends AMessageAdapter {

	/**
	 * Avatar URL of the chat peer, shown on received rows.
	 */
	private String toAvatar;
	/**
	 * Only its emptiness matters: it decides whether the company sign is visible on received rows.
	 */
	private String groupName;

	/**
	 * 设置公司名称
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
		// Rebinds the rows so the sign visibility follows the new name.
		notifyDataSetChanged();
	}

	public SingleMessageAdapter(Activity activity, String aUserName, String aToAvatar, IEXTDATAMessageItem aIEXTDATAMessageItem) {
		super(activity, aUserName, aIEXTDATAMessageItem);
		toAvatar = aToAvatar;

	}

	@Override
	protected void setupImageHead(ImageView imageView, View signView, int postion, boolean isReceived) {
		// Fetched on every bind. When it is absent, the own-row avatar is left as the recycled
		// view had it.
		Chater chateUser = ChaterDao.getChater(AccountManager.getInstance().getUserInfo().getHxId());
		EMMessage emMessage = getItem(postion);
		switch (ChatUtils.getMessageIdentity(emMessage)) {
			// Identity 1 shows the user's own picture whatever the direction.
			case 1:
				if (chateUser != null)
					ImageLoader.displayImage(chateUser.getPic(), imageView);
				break;
			case 2:
			case 3:
			default

			:
				if (emMessage.direct == EMMessage.Direct.SEND) {
					if (chateUser != null)
						ImageLoader.displayImage(chateUser.getPic(), imageView);
				} else {
					ImageLoader.displayImage(toAvatar, imageView);// 设置头像
					// 设置公司名称
					if (signView != null) {
						// INVISIBLE keeps the sign's space in the layout, unlike GONE.
						if (TextUtils.isEmpty(groupName))
							signView.setVisibility(View.INVISIBLE);
						else
							signView.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.iv_userhead:
				// Position stored by handAllCommonView.
				int position = (Integer) view.getTag(R.id.glide_imageloader);

				final EMMessage emMessage = getItem(position);
				final Activity activity = mContext;

				if (emMessage == null)
					return;
				if (emMessage.direct == EMMessage.Direct.RECEIVE) {
					// With chatSource 4 and a positive customer id, a CustomerInfo is built from
					// IEXTDATAMessageItem data; the name falls back to "" when empty.
					if (chatSource == 4 && mIEXTDATAMessageItem != null && mIEXTDATAMessageItem.getCustomerUserId() > 0) {
						Intent intent = new Intent();
						CustomerInfo customer = new CustomerInfo();
						customer.setKid(mIEXTDATAMessageItem.getCustomerUserId() + "");
						customer.setF_Phone(mIEXTDATAMessageItem.getKberUserPhone() + "");
						customer.setF_Title(TextUtils.isEmpty(mIEXTDATAMessageItem.getCustomerUserName()) ? "" : mIEXTDATAMessageItem.getCustomerUserName());
						intent.putExtra("customer", customer);
						intent.setClass(mContext, CustomerDetailActivity.class);
						mContext.startActivity(intent);
					} else {
						try {
							EMMessage msg = emMessage;
							// Switches on the adapter's chatSource field, and only value 2 opens
							// broker detail. For a received message the broker id comes from its
							// kid attribute.
							switch (chatSource) {
								case 2://派单
									Intent intent = new Intent("com.broplatform.brokerDetail");
									if (msg.direct == EMMessage.Direct.SEND) {
										intent.putExtra("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
									} else {
										intent.putExtra("brokerId", msg.getStringAttribute("kid"));
									}
									activity.startActivity(intent);

									break;

								default:
									break;
							}

						} catch (EaseMobException e) {
							e.printStackTrace();
						}

					}
				} else {
					try {
						EMMessage msg = emMessage;
						// Own messages switch on the message's chatSource attribute instead of the
						// field. An EaseMobException is caught and printed, and the tap then does
						// nothing.
						switch (msg.getIntAttribute("chatSource")) {
							case 2://派单
								Intent intent = new Intent("com.broplatform.brokerDetail");
								if (msg.direct == EMMessage.Direct.SEND) {
									// For a sent message the broker id is the logged-in user's
									// club id.
									intent.putExtra("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
								} else {
									intent.putExtra("brokerId", msg.getStringAttribute("kid"));
								}
								activity.startActivity(intent);
								break;

							default:
								break;
						}

					} catch (EaseMobException e) {
						e.printStackTrace();
					}

				}

				break;

			default:
				break;
		}
	}

	/**
	 * Handler what-codes; refresh and refreshSelectLast skip posting when one with the same code
	 * is already queued.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	/**
	 * 消息的处理
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case HANDLER_MESSAGE_REFRESH_LIST:
					// The array is replaced before notifyDataSetChanged so that getCount and
					// getItem see the new list.
					mEMMessages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
					for (int i = 0; i < mEMMessages.length; i++) {
						conversation.getMessage(i);
					}
					notifyDataSetChanged();
					break;
				case HANDLER_MESSAGE_SELECT_LAST:
					if (mIEXTDATAMessageItem != null && mIEXTDATAMessageItem.getListView() != null) {
						ListView listView = mIEXTDATAMessageItem.getListView();
						// Skips an empty list, which would otherwise pass -1 to setSelection.
						if (mEMMessages.length > 0) {
							listView.setSelection(mEMMessages.length - 1);
						}
					}
					break;
				case HANDLER_MESSAGE_SEEK_TO:
					int position = msg.arg1;
					// Requires mIEXTDATAMessageItem and its ListView to be non-null.
					mIEXTDATAMessageItem.getListView().setSelection(position);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Read by onClick for received rows. It is 0 until setChatSource is called.
	 */
	private int chatSource;

	public void setChatSource(int chatSource) {
		this.chatSource = chatSource;
	}

	public void refresh() {
		// A burst of calls made while a refresh is still queued leads to a single rebuild.
		if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST))
			return;
		android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新并選擇最後一個item
	 */
	public void refreshSelectLast() {
		// The refresh is queued first, so the array is rebuilt before the last row is selected.
		refresh();
		if (handler.hasMessages(HANDLER_MESSAGE_SELECT_LAST))
			return;
		android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新并移动到指定位置
	 * @param position
	 */
	public void refreshSeekTo(int position) {
		// Always posts, even with a refresh pending, and the seek follows it so the position
		// applies to the rebuilt list. For example, calling refreshSeekTo(5) twice queues two
		// refreshes and two seeks.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

}
