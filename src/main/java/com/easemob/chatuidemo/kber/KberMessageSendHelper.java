/*
 * Creates and dispatches this feature's extended chat messages through the EaseMob chat SDK. The
 * typed send methods share one path: return early on an empty receiver, build a text message with
 * a bracketed label body, copy the local user's profile onto it, and set an extMsgType code plus
 * the payload as a JSON string. They then add the message to the conversation and pass it to
 * sendMessage with the shared callback. sendKberTextMessage follows the same path without a type
 * code or payload. The two local methods import an acked, delivered message into local storage
 * instead of sending it, and the two read methods recover the type code from extMsgType.
 */
package com.easemob.chatuidemo.kber;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.easemob.chatuidemo.kber.bean.EngageInfo;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.easemob.chatuidemo.kber.bean.OrderInfo;
import com.easemob.chatuidemo.kber.bean.SeeHouseInfo;
import com.easemob.chatuidemo.kber.bean.ShareInfo;
import com.easemob.chatuidemo.kber.bean.UserInfo;
import com.easemob.exceptions.EaseMobException;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.StringUtil;

public class KberMessageSendHelper {
	/**
	 * Returned by getKberMessageType when a message has no readable extMsgType attribute.
	 */
	public static final int KBER_MESSAGE_TYPE_DEFAULT = 0;
	/**
	 * The send methods below put codes 102 to 107 in extMsgType; 201 goes in messageIdentity of a
	 * locally imported message.
	 */
	public static final int KBER_MESSAGE_TYPE_APPLY = 101;
	/*房源分享消息*/
	public static final int KBER_MESSAGE_TYPE_HOUSE = 102;
	/*看房行程安排消息*/
	public static final int KBER_MESSAGE_TYPE_SEE_HOUSE = 103;
	/*房源需求分享消息*/
	public static final int KBER_MESSAGE_TYPE_DEMAND = 104;
	/*经纪人聘请消息*/
	public static final int KBER_MESSAGE_TYPE_ENGAGE = 105;
	public static final int KBER_MESSAGE_TYPE_SHARECONTENT = 106;
	/*订单（诚意金）消息*/
	public static final int KBER_MESSAGE_TYPE_ORDER = 107;
	/*本地消息*/
	public static final int KBER_MESSAGE_TYPE_LOCAL_DEMAND = 201;

	/**
	 * Shared by every send. Its methods are empty, so the outcome and progress of sendMessage are
	 * not acted on here.
	 */
	private static EMCallBack sCallBack = new EMCallBack() {
		@Override
		public void onSuccess() {
			
		}

		@Override
		public void onError(int code, String error) {

		}

		@Override
		public void onProgress(int progress, String status) {

		}
	};
	
	/**
	 * Copies the local user's profile onto each message. userInfo is created only when ChaterDao
	 * finds the current user; otherwise no profile attributes are added and the message is still
	 * built.
	 */
	private static void addKberMessageAttribute(EMMessage message) {
		UserInfo userInfo = null;
		// Requires UserCache to hold a current user, since that user's HX id is read without a
		// null check.
		Chater localUser = ChaterDao.getChater(UserCache.getInstance().getUser().getHxId());
		if (localUser != null) {
			userInfo = new UserInfo();
			userInfo.setUserName(localUser.getName());
			// kid is stored as a string attribute, so 42 becomes "42".
			userInfo.setKid(localUser.getKid() + "");
			userInfo.setPicUrl(localUser.getPic());
			userInfo.setClientType(0);
		}
		if (userInfo == null)
			return;
		
		message.setAttribute("userName", userInfo.getUserName());
		message.setAttribute("picUrl", userInfo.getPicUrl());
		message.setAttribute("clientType", userInfo.getClientType());
		message.setAttribute("kid", userInfo.getKid());
		// starStatus and userType are never set above, so they carry whatever UserInfo holds by
		// default.
		message.setAttribute("starStatus", userInfo.getStarStatus());
		message.setAttribute("userType", userInfo.getUserType());
	}
	
	public static void sendKberDemandMessage(String receiver, final DemandInfo demand) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[需求表]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_DEMAND);
		message.setAttribute("demandInfo", JsonParseUtils.getJsonString(demand));
		// The message is added to the local conversation first, so it is already there when the
		// SDK is asked to send it.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
		// After the demand card, a local-only hint is imported for the same receiver; it is never
		// sent to the other side.
		sendKberLocalSystemMessage(receiver, "快给客户推荐房源吧！客户满意是聘用成功的保障。");
	}

	/**
	 * Unlike the network send methods, this does no empty-receiver check and never calls
	 * sendMessage. From, to and time are set explicitly for the imported copy.
	 */
	public static void sendKberLocalSystemMessage(String receiver, String content) {
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody(content);
		message.addBody(txtBody);
		message.setFrom(UserCache.getInstance().getUser().getHxId());
		message.setTo(receiver);
		message.setMsgTime(System.currentTimeMillis());
		addKberMessageAttribute(message);
		// It carries messageIdentity 3 and no extMsgType, so isKberMessage returns false and
		// getKberMessageType falls back to 0 if reading extMsgType fails.
		message.setAttribute("messageIdentity", 3);
		// Marked acked and delivered so the imported copy is stored as already sent rather than
		// pending.
		message.setAcked(true);
		message.setDelivered(true);
		EMChatManager.getInstance().importMessage(message, true);
	}
	
	public static void sendKberLocalDemandMessage(String receiver, String houseName, DemandInfo demand, int type) {
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[完善需求表]");
		message.addBody(txtBody);
		message.setFrom(UserCache.getInstance().getUser().getHxId());
		message.setTo(receiver);
		message.setMsgTime(System.currentTimeMillis());
		addKberMessageAttribute(message);
		// Identified by messageIdentity 201 rather than extMsgType, together with the demand type,
		// house name and demand JSON that a reader needs to render it.
		message.setAttribute("messageIdentity", KBER_MESSAGE_TYPE_LOCAL_DEMAND);
		message.setAttribute("localDemandType", type);
		message.setAttribute("localDemandHouseName", houseName);
		message.setAttribute("demandInfo", JsonParseUtils.getJsonString(demand));
		message.setAcked(true);
		message.setDelivered(true);
		EMChatManager.getInstance().importMessage(message, true);
	}
	
	public static void sendKberHouseMessage(String receiver, final HouseInfo houseInfo) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[推荐房源]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_HOUSE);
		// Payloads are serialized with JsonParseUtils, so receivers must parse the same field
		// names back out of houseInfo.
		message.setAttribute("houseInfo", JsonParseUtils.getJsonString(houseInfo));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}
	
	public static void sendKberSeeHouseMessage(String receiver, SeeHouseInfo seeHouseInfo) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[看房安排]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_SEE_HOUSE);
		message.setAttribute("seeHouseInfo", JsonParseUtils.getJsonString(seeHouseInfo));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}
	
	public static void sendKberEngageMessage(String receiver, EngageInfo engageInfo) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[聘用]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_ENGAGE);
		message.setAttribute("engageInfo", JsonParseUtils.getJsonString(engageInfo));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}
	
	public static void sendKberShareContentMessage(String receiver, ShareInfo shareInfo) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[分享]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_SHARECONTENT);
		message.setAttribute("shareInfo", JsonParseUtils.getJsonString(shareInfo));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}
	
	public static void sendKberOrderMessage(String receiver, OrderInfo orderInfo) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody("[订单]");
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		message.setAttribute("extMsgType", KBER_MESSAGE_TYPE_ORDER);
		message.setAttribute("orderInfo", JsonParseUtils.getJsonString(orderInfo));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}

	/**
	 * Plain text: no extMsgType is set, so on the receiving side getKberMessageType falls back to
	 * 0 if the attribute cannot be read.
	 */
	public static void sendKberTextMessage(String receiver, String content) {
		if (userNameIsNull(receiver))
			return;

		EMConversation conversation = EMChatManager.getInstance().getConversationByType(receiver, EMConversationType.Chat);
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody(content);
		message.addBody(txtBody);
		message.setReceipt(receiver);
		addKberMessageAttribute(message);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, sCallBack);
	}
	
	/**
	 * Emptiness rules come from StringUtil.isNull; a true result makes every network send method
	 * return without doing anything.
	 */
	public static boolean userNameIsNull(String userName) {
		return StringUtil.isNull(userName);
	}
	
	public static boolean isKberMessage(EMMessage message) {
		try {
			int type = message.getIntAttribute("extMsgType");
			// Only 102 to 106 count; 101 (apply) and 107 (order) fall outside the range. For
			// example, an order message with extMsgType 107 returns false.
			if (type >= KBER_MESSAGE_TYPE_HOUSE && type <= KBER_MESSAGE_TYPE_SHARECONTENT)
				return true;
		} catch (EaseMobException e) {
			// A message without a readable extMsgType lands here and is reported as not a kber
			// message.
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static int getKberMessageType(EMMessage message) {
		int message_type = KBER_MESSAGE_TYPE_DEFAULT;

		try {
			// Any read failure keeps the default 0, so callers cannot tell a missing attribute
			// from an explicit 0.
			message_type = message.getIntAttribute("extMsgType");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

		return message_type;
	}
}
