/*
 * Builds one row of the chat message list and binds it to a message. constructView picks one of
 * two paths: a system-tip path, where the subclass body is the whole row, or a normal path, where
 * the body sits inside a shared received or sent frame. Each path first builds or reuses the view
 * and then fills it. Subclasses supply the holders, the body inflation and the data binding
 * through the abstract hooks. setParameters must run before constructView, and the generate step
 * must run before the set-up step for the same message, because the set-up step reads the holder
 * that the generate step stored in holderLeft or holderRight.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ContextMenu;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.easemob.imui.control.singlechat.adapter.AMessageAdapter;
import com.easemob.imui.control.singlechat.helper.IMsgConstant;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.executor.TaskExecutor;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.util.HashMap;

/**
 * Abstract Base Class 
 * each separate row
 *
 */
public abstract class MessageItemView implements IMsgConstant {

	/**
	 * Set only by setParameters and read by every build and bind step; message.direct chooses
	 * between the receive and send paths throughout.
	 */
	public Context context;
	public EMMessage message;
	public AMessageAdapter messageAdapter;
	public static HashMap<String,MessageItemView> mapMessageItemView=new HashMap<String,MessageItemView>();


	/**
	 * 
	 * 上下文／消息／extparm
	 * @param context
	 * @param message
	 * @param messageAdapter
	 */
	public void setParameters(Context context, EMMessage message,
							  AMessageAdapter messageAdapter) {
		// These fields are overwritten on each call, so one instance can serve another row as long
		// as this runs before constructView.
		this.context = context;
		this.message = message;
		this.messageAdapter = messageAdapter;
	}

	/** 变量定义 **/

	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// The row position is read from the tag stored under R.id.glide_imageloader; a view
			// without that tag opens nothing but still reports the long press as handled.
			Integer tag = (Integer) v.getTag(R.id.glide_imageloader);
			if (tag != null) {
				// 得到聊天的内容长按事件
				EMMessage itemM = messageAdapter.getItem(tag);
				// Only TXT, IMAGE and VOICE messages open the menu. The context must be an
				// Activity, the request code is AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU, and the
				// type is sent as its enum ordinal. The receiver must map it back using the same enum
				// order.
				if(itemM.getType() == EMMessage.Type.TXT){
					((Activity)context).startActivityForResult(
							(new Intent(context, ContextMenu.class))
									.putExtra("position", tag.intValue())
									.putExtra("type",EMMessage.Type.TXT.ordinal()), AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU);
				}else if(itemM.getType() == EMMessage.Type.IMAGE){
					((Activity)context).startActivityForResult(
							(new Intent(context, ContextMenu.class))
									.putExtra("position", tag.intValue())
									.putExtra("type",EMMessage.Type.IMAGE.ordinal()), AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU);
				}else if(itemM.getType() == EMMessage.Type.VOICE){
					((Activity)context).startActivityForResult(
							(new Intent(context, ContextMenu.class))
									.putExtra("position", tag.intValue())
									.putExtra("type",EMMessage.Type.VOICE.ordinal()), AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU);
				}
			}
			// Returning true marks the long press as consumed for every view and every message
			// type, including those that open no menu.
			return true;
		}
	};

	/** 函数调用, 抽象流程 **/


	public boolean isSystemTip() {
		// Subclasses that return true take the system-tip path, which skips the frame layout, the
		// nickname, the adapter's common row handling and the progress-bar hook.
		return false;
	}

	/**
	 * 1）构建view 2）设置数据
	 */
	public View constructView(View convertView, int position) {
		View cView = null;
		// In both branches the generate step stores the holder in holderLeft or holderRight, and
		// the set-up step then binds through that same holder.
		if (isSystemTip()) {
			cView = generateSystemTipView(convertView, position);
			setUpSystemTipData(cView,position);
		} else {
			cView = generateView(convertView, position);
			setUpData(cView, position);
		} 
		return cView;
	}

	/**
	 * Holds the holder from the latest generate call for each direction; it is replaced on every
	 * build or reuse, so it matches the row being bound only between a generate call and its
	 * set-up call.
	 */
	private ViewHolder holderRight = null;
	private ViewHolder holderLeft = null;

	public View generateSystemTipView(View convertView, int position) {
		View cView ;
		// A fresh row is inflated from the subclass body alone and the holder is kept in its tag
		// for later reuse; a message that is neither received nor sent yields a null view.
		if (convertView == null) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holderLeft = newLeftHolderInstances();
				cView = inflaterecvMessageView(context, holderLeft);
				cView.setTag(holderLeft);
			} else if (message.direct == EMMessage.Direct.SEND) {
				holderRight = newrightHolderInstances();
				cView = inflateSendMessageView(context, holderRight);
				cView.setTag(holderRight);
			} else {
				cView = null;
			}
		} else {
			cView = convertView;
			// On reuse nothing is inflated and the holder comes back from the tag, so convertView
			// must have been built by the same subclass for the same direction, since the subclass
			// binders cast it to their own holder type.
			if (message.direct == EMMessage.Direct.RECEIVE) {			
				holderLeft = (ViewHolder) cView.getTag();
			} else if (message.direct == EMMessage.Direct.SEND) {
				holderRight = (ViewHolder) cView.getTag();
			} 
		}
		return cView;
	}

	public void setUpSystemTipData(View cView,int position) {
		// Only the subclass binder runs here; the cView argument is not read.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			setrecvMessageViewDate(holderLeft, position,message);
		} else if (message.direct == EMMessage.Direct.SEND) {
			setSendMessageViewDate(holderRight, position,message);
		}
	}
	/**
	 * 聊天通用view
	 * @param convertView
	 * @param position
	 * @return
	 */
	public View generateView(View convertView, int position) {
		View cView = null;
		/** 构建 **/
		if (convertView == null) {
			// A received row inflates the shared received frame and places the subclass body into
			// its message container; the sent branch does the same with the sent frame, and the
			// holder is tagged on the outer frame view.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holderLeft = newLeftHolderInstances();
				cView = View.inflate(context, R.layout.row_message_rec_item, null);
				LinearLayout    messageContainer = (LinearLayout) cView.findViewById(R.id.message_layout_messagecontainer);

				View bodyView = inflaterecvMessageView(context, holderLeft);
				messageContainer.addView(bodyView);
				cView.setTag(holderLeft);
			} else if (message.direct == EMMessage.Direct.SEND) {
				holderRight = newrightHolderInstances();
				cView = View.inflate(context, R.layout.row_message_sent_item, null);
				LinearLayout    messageContainer = (LinearLayout) cView.findViewById(R.id.message_layout_messagecontainer);

				View bodyView = inflateSendMessageView(context, holderRight);

				messageContainer.addView(bodyView);
				cView.setTag(holderRight);
			} else {
				cView = null;
			}
		} else {
			// A reused row keeps the body it was first built with, so it must come from the same
			// subclass and direction as the current message.
			cView = convertView;

			if (message.direct == EMMessage.Direct.RECEIVE) {			
				holderLeft = (ViewHolder) cView.getTag();
			} else if (message.direct == EMMessage.Direct.SEND) {
				holderRight = (ViewHolder) cView.getTag();
			} 
		}
		return cView;
	}

	public void setUpData(View cView, int position) {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// The nickname view is looked up in the frame on every bind because the subclass
			// inflate methods do not set it; only received rows use it.
			holderLeft.nick=(TextView) cView.findViewById(R.id.tv_userid_nike);
			setGroupMemberNick(message, holderLeft.nick);
			// Order matters: the adapter's common handling runs first, then the subclass data
			// binding, then the progress-bar hook, which does nothing here unless a subclass
			// overrides it.
			messageAdapter.handAllCommonView(position, cView, message, holderLeft);
			setrecvMessageViewDate(holderLeft, position,message);
			resetExtProgressBar(false, message, holderLeft);
		} else if (message.direct == EMMessage.Direct.SEND) {
			messageAdapter.handRightCommonView(position, cView, message, holderRight);
			setSendMessageViewDate(holderRight, position,message);
			resetExtProgressBar(true, message, holderRight);
		}
	}

	/**
	 * 重置progress bar
	 * @param isright
	 * @param message
	 * @param h
	 */
	public void resetExtProgressBar(boolean isright,EMMessage message,ViewHolder h) {	
	}
	
	/**
	 * 群组成员昵称处理
	 */
	public void setGroupMemberNick(EMMessage message, TextView tv) {
		// Any other chat type hides the nickname with GONE, so a recycled group row does not keep
		// showing a nickname in a one-to-one chat.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 实现抽象方法
	 */
	abstract void setrecvMessageViewDate(ViewHolder holder, int position, EMMessage messages);
	abstract void setSendMessageViewDate(ViewHolder holder, int position,EMMessage messages);
	/**
	 * Each holder factory must return the type that its matching inflate method casts to; the
	 * inflate methods fill the holder's views and return the body view, and the two binders then
	 * fill those views.
	 */
	abstract ViewHolder newLeftHolderInstances();
	abstract ViewHolder newrightHolderInstances();
	abstract View inflateSendMessageView(Context context, ViewHolder holder);
	abstract View inflaterecvMessageView(Context context, ViewHolder holder);

	/**
	 * 
	 * Base holder
	 *
	 */
	public abstract class ViewHolder{
		/**
		 * 通用progress bar
		 */
		public ProgressBar sendStatusPb; 
		
		/**
		 * user nike name
		 */
		public TextView nick;

		/**
		 * send again button
		 */
		public ImageView sendAgainTv;
		
		/**
		 * time stamp
		 */
		public TextView timeTampTv;
		/**
		 * user portrait
		 */
		public ImageView avatorTv;
		/**
		 * 业务横条
		 */
	    public View rl__sign_company;

		/**
		 * The resend button is hidden and the progress bar shown before sending; both the success
		 * and error callbacks hand the final state to updateSendedView, and onProgress is ignored.
		 */
		public void  sendMsgInBackground(final EMMessage message, final ViewHolder holder) {
			holder.sendAgainTv.setVisibility(View.GONE);
			holder.sendStatusPb.setVisibility(View.VISIBLE);
			  EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

	                @Override
	                public void onSuccess() {
	                	updateSendedView(message, holder);
	                }

	                @Override
	                public void onError(int code, String error) {
	                	updateSendedView(message, holder);
	                	// The toast joins the send-failure and connection-failure strings and uses
	                	// the context from DefaultHXSDKModel rather than the row's context.
	                	ToastUtil.show(DefaultHXSDKModel.getContext(), DefaultHXSDKModel.getContext().getString(R.string.send_fail)
	                                        + DefaultHXSDKModel.getContext().getString(R.string.connect_failuer_toast));
	                }
	                @Override
	                public void onProgress(int progress, String status) {}
	            });
		}
		
		  protected void updateSendedView(final EMMessage message, final ViewHolder holder) {
			  // The update runs through TaskExecutor instead of directly in the callback; it reads
			  // message.status at run time, and any status other than SUCCESS or FAIL leaves both
			  // views unchanged.
			  TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					 // 根据发送状态更新重发按钮与进度条
	                if (message.status == EMMessage.Status.SUCCESS) {
	                    holder.sendAgainTv.setVisibility(View.GONE);
	                    holder.sendStatusPb.setVisibility(View.GONE);
	                } else if (message.status == EMMessage.Status.FAIL) {
	                    holder.sendAgainTv.setVisibility(View.VISIBLE);
	                    holder.sendStatusPb.setVisibility(View.GONE);
	                }
				}
			});
         
       }
	}
}
