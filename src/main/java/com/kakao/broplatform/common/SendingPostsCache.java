package com.kakao.broplatform.common;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.Card;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps posts being sent as one JSON list of Card under its own preference key (the club's newer
 * cache keeps its posts under "SendingPosts" in the same file). An empty value means there are no
 * posts.
 */
public class SendingPostsCache {

	private static final String KEY = "PlatformSendingPosts";

	private SendingPostsCache() {

	}

	private static SendingPostsCache instance = null;

	public static SendingPostsCache getInstance() {
		if (instance == null) {
			instance = new SendingPostsCache();
		}
		return instance;
	}

	/**
	 * Position in a shown list of the card whose topicId is localId, or -1: the list may skip
	 * cached posts, so a sending post's row is found by its local id.
	 */
	public static int indexOfLocalId(List<Card> list, String localId) {
		for (int i = 0; i < list.size(); i++) {
			if (localId.equals(list.get(i).getTopicId())) {
				return i;
			}
		}
		return -1;
	}

	public void cleanSendingPosts() {
		SharedPreferencesUtils.getInstance().putStrValue(KEY, "");
	}

	/**
	 * Removes only the first Card whose topicId equals localId. With no match, the list is written
	 * back unchanged. Every stored Card needs a non-null topicId.
	 */
	public synchronized void deleteSendingPostByLocalId(String localId) {
		List<Card> list = getSendingPosts();
		int index = -1;
		Card mTopicSend;
		for (int i = 0; i < list.size(); i++) {
			mTopicSend = list.get(i);
			if (mTopicSend.getTopicId().equals(localId)){
				index = i;
				break;
			}
		}

		if (index >= 0 && index < list.size())
			list.remove(index);

		SharedPreferencesUtils.getInstance().putStrValue(KEY,
				JsonParseUtils.getJsonString(list));
	}

	/**
	 * Sets the send state of the first matching Card, then rewrites the whole list.
	 */
	public synchronized void changeStateByLocalId(String localId,int state) {
		List<Card> list = getSendingPosts();
		int index = -1;
		Card mTopicSend;
        for (int i = 0; i < list.size(); i++) {
            mTopicSend = list.get(i);
            if (mTopicSend.getTopicId().equals(localId)){
                index = i;
                break;
            }
        }

		if (index >= 0 && index < list.size()) {
            mTopicSend = list.get(index);
            mTopicSend.setSendState(state);
        }

		SharedPreferencesUtils.getInstance().putStrValue(KEY,
				JsonParseUtils.getJsonString(list));
	}

	/**
	 * Each call parses a fresh list, so edits take effect only once written back.
	 */
	public List<Card> getSendingPosts() {
		final String json = SharedPreferencesUtils.getInstance().getStrValue(
				KEY, "");
		if (StringUtil.isNullOrEmpty(json)) {
			return new ArrayList<>();
		}
		final Type collectionType = new TypeToken<List<Card>>() {
		}.getType();
		return (List<Card>) JsonParseUtils.jsonToBean(json, collectionType);
	}
	
	public synchronized void addNewSendingPost(Card newPost) {
		List<Card> list = getSendingPosts();
		list.add(newPost);
		SharedPreferencesUtils.getInstance().putStrValue(KEY,
				JsonParseUtils.getJsonString(list));
	}

}
