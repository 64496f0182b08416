/*
 * Holds the posts still being sent as one JSON array under the SendingPosts preference, reached
 * through a lazily created singleton. addPost and removePost each read the whole list, change it
 * and write it all back.
 */
package com.kakao.club.common;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.post.PostRecordVO;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SendingPostsCache {
    private static SendingPostsCache instance;

    private SendingPostsCache() {
    }

    public static SendingPostsCache getInstance() {
        if (instance == null) {
            instance = new SendingPostsCache();
        }
        return instance;

    }

    public void clearPosts() {
        SharedPreferencesUtils.getInstance().putString("SendingPosts", "");
    }

    /**
     * Synchronized with addPost so two read-modify-write cycles on the same instance cannot lose
     * each other's change. Only the first post with a matching postGid is removed, and the list is
     * rewritten even when nothing matched.
     */
    public synchronized void removePost(String postGid) {
        List<PostRecordVO> posts = getPosts();
        int index = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).postGid.equals(postGid)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < posts.size()) {
            posts.remove(index);
        }
        SharedPreferencesUtils.getInstance().putString("SendingPosts", JsonParseUtils.toJson(posts));
    }

    public List<PostRecordVO> getPosts() {
        String postsJson = SharedPreferencesUtils.getInstance().getString("SendingPosts", "");
        // An empty stored string yields a new empty list instead of being parsed.
        if (StringUtil.isEmpty(postsJson)) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<PostRecordVO>>() {
            }.getType();
            return JsonParseUtils.fromJson(postsJson, type);
        }
    }

    public synchronized void addPost(PostRecordVO postRecordVO) {
        List<PostRecordVO> posts = getPosts();
        posts.add(postRecordVO);
        SharedPreferencesUtils.getInstance().putString("SendingPosts", JsonParseUtils.toJson(posts));
    }
}
