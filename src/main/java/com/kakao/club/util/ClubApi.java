/*
 * Serves as the entry point for club network calls: each public method hands its arguments to one
 * ClubApiImpl request and returns the untyped result of wrapObservable. Methods that take a JSON
 * string first turn it into a body through json(), and uploads turn files into multipart parts
 * through fileParts(). Alias methods call another public method, so an alias and its target send
 * the identical request. The only state is the ClubApiImpl instance held by the one shared
 * ClubApi.
 */
package com.kakao.club.util;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 俱乐部接口：把 ClubApiImpl 的请求包上线程切换与结果检查（wrapObservable）。POST 接口收的是已拼好的
 * JSON 字符串，原样作为请求体发出。同一个接口在不同页面里有不同的叫法，这里都保留，指向同一个请求。
 */
public class ClubApi extends BaseBrokerApiManager {

    /**
     * Built once per ClubApi by the base class's create. Since getInstance returns the holder's
     * single instance, every caller goes through this one object.
     */
    private ClubApiImpl api = create(ClubApiImpl.class);

    /**
     * The JVM initialises this holder class only when getInstance first touches it, so the shared
     * ClubApi and its request interface are created lazily, once.
     */
    private static class HelperHolder {
        public static final ClubApi INSTANCE = new ClubApi();
    }

    public static ClubApi getInstance() {
        return HelperHolder.INSTANCE;
    }

    /**
     * Second name for getInstance; both return the same object.
     */
    public static ClubApi getApi() {
        return getInstance();
    }

    /**
     * Every JSON-body endpoint below goes through here, so a change to how bodies are built
     * applies to all of them at once.
     */
    private RequestBody json(String content) {
        return getJsonRequestBody(content);
    }

    /**
     * 每个文件一个 part，表单名都是 "files"，文件名取文件自己的名字
     */
    private List<MultipartBody.Part> fileParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null list yields an empty parts list rather than an exception, so the upload request
        // is still sent, only with no files.
        if (files != null) {
            for (File file : files) {
                // Each file gets the multipart/form-data media type. OkHttp reads the file's bytes
                // when the body is written, not here.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Repeating the same form name for every part is how several files go under one
                // field. Two files a.jpg and b.jpg become two "files" parts carrying those names.
                parts.add(MultipartBody.Part.createFormData("files", file.getName(), requestFile));
            }
        }
        return parts;
    }

    // ---- 俱乐部首页、频道 ----

    public Observable getClubCollect() {
        return wrapObservable(api.getClubInfo());
    }

    public Observable getColumns(String brokerId) {
        return wrapObservable(api.getAgentChannelList(brokerId));
    }

    public Observable updateColumns(String content) {
        return wrapObservable(api.saveColumnOrders(json(content)));
    }

    public Observable getBannerList(String columnId) {
        return wrapObservable(api.getBannerList(columnId));
    }

    /**
     * lastRecordId is passed through unchanged; the caller decides what to send for the first
     * page.
     */
    public Observable getPostList(String columnId, String lastRecordId) {
        return wrapObservable(api.getColumnPostList(columnId, lastRecordId));
    }

    public Observable getFollowPostList(String brokerId, String lastRecordId) {
        return wrapObservable(api.getAttentionalPostList(brokerId, lastRecordId));
    }

    public Observable getDiscoveryData(String brokerId) {
        return wrapObservable(api.getFindInit(brokerId));
    }

    public Observable getUiSetting() {
        return wrapObservable(api.getSystemSettings());
    }

    /**
     * All five arguments go to searchContent as given, including null boxed Integers. No default
     * such as AppConfig.PAGE_SIZE is filled in here.
     */
    public Observable search(String brokerId, String keyword, Integer searchType, Integer currentPage, Integer pageSize) {
        return wrapObservable(api.searchContent(brokerId, keyword, searchType, currentPage, pageSize));
    }

    // ---- 文章 ----

    public Observable getPostDetail(String brokerId, String postGid) {
        return wrapObservable(api.getPostDetail(brokerId, postGid));
    }

    public Observable getBrokerPosts(String targetBrokerId, String lastRecordId) {
        return wrapObservable(api.getBrokerPostList(targetBrokerId, lastRecordId));
    }

    public Observable getOfficialPostList(String brokerId, String lastRecordId, String systemId) {
        return wrapObservable(api.getOfficialPostList(brokerId, lastRecordId, systemId));
    }

    public Observable publishPost(String content) {
        return wrapObservable(api.addPost(json(content)));
    }

    public Observable forwardPost(String content) {
        return wrapObservable(api.forwardPost(json(content)));
    }

    public Observable deletePost(String content) {
        return wrapObservable(api.deletePost(json(content)));
    }

    /**
     * removePost goes through the public deletePost rather than api directly, so the request is
     * wrapped by wrapObservable once, not twice. The other aliases follow the same pattern.
     */
    public Observable removePost(String content) {
        return deletePost(content);
    }

    public Observable reportPost(String content) {
        return wrapObservable(api.addPostReport(json(content)));
    }

    public Observable praisePost(String content) {
        return wrapObservable(api.addPraise(json(content)));
    }

    public Observable addPraise(String content) {
        return praisePost(content);
    }

    public Observable cancelPraisePost(String content) {
        return wrapObservable(api.cancelPraise(json(content)));
    }

    public Observable cancelPraise(String content) {
        return cancelPraisePost(content);
    }

    public Observable getPraiseList(String brokerId, Integer currentPage, Integer pageSize, String postGid) {
        return wrapObservable(api.getPraiseList(brokerId, currentPage, pageSize, postGid));
    }

    /**
     * The list of files becomes parts first, and a null list still sends an upload with no parts.
     */
    public Observable uploadFiles(List<File> files) {
        return wrapObservable(api.uploadAttachments(fileParts(files)));
    }

    /**
     * Images and other files share the same upload request. Nothing here checks the file type or
     * the AppConfig.MAX_PIC_COUNT limit.
     */
    public Observable uploadImages(List<File> files) {
        return uploadFiles(files);
    }

    // ---- 评论 ----

    public Observable getCommentList(String brokerId, String lastRecordId, String postGid) {
        return wrapObservable(api.getCommentList(brokerId, lastRecordId, postGid));
    }

    public Observable addComment(String content) {
        return wrapObservable(api.addComment(json(content)));
    }

    /**
     * 在通知里回复：与发评论是同一个请求
     */
    public Observable replyPost(String content) {
        return addComment(content);
    }

    public Observable deleteComment(String content) {
        return wrapObservable(api.deleteComment(json(content)));
    }

    public Observable removeComment(String content) {
        return deleteComment(content);
    }

    public Observable praiseComment(String content) {
        return wrapObservable(api.addCommentPraise(json(content)));
    }

    // ---- 话题 ----

    public Observable getTopicList(String brokerId, String keyword, String lastRecordId, String columnId) {
        return wrapObservable(api.getTopicList(brokerId, keyword, lastRecordId, columnId));
    }

    public Observable getTopicDetail(String brokerId, String postGid) {
        return wrapObservable(api.getTopicDetail(brokerId, postGid));
    }

    public Observable getTopicPosts(String topicId, String lastRecordId) {
        return wrapObservable(api.getClubTopicPostList(topicId, lastRecordId));
    }

    public Observable addTopic(String content) {
        return wrapObservable(api.addTopic(json(content)));
    }

    // ---- 收藏 ----

    public Observable getCollectionList(String brokerId, Integer currentPage, Integer pageSize) {
        return wrapObservable(api.getCollectionPostList(brokerId, currentPage, pageSize));
    }

    /**
     * fetchCollections delegates to getCollectionList and passes the page values through
     * unchanged.
     */
    public Observable fetchCollections(String brokerId, Integer currentPage, Integer pageSize) {
        return getCollectionList(brokerId, currentPage, pageSize);
    }

    public Observable addCollection(String content) {
        return wrapObservable(api.addCollection(json(content)));
    }

    public Observable collectPost(String content) {
        return addCollection(content);
    }

    public Observable cancelCollection(String content) {
        return wrapObservable(api.cancelCollection(json(content)));
    }

    /**
     * cancelCollect and cancelCollectPost both end in cancelCollection, so all three names send
     * the same cancel request.
     */
    public Observable cancelCollect(String content) {
        return cancelCollection(content);
    }

    public Observable cancelCollectPost(String content) {
        return cancelCollection(content);
    }

    /**
     * 把本地记下的收藏、取消收藏一次同步给服务器
     */
    public Observable syncCollectOperations(String content) {
        // Uses its own request, batchOperateCollection, rather than addCollection or
        // cancelCollection. The content string is sent unchanged as the body.
        return wrapObservable(api.batchOperateCollection(json(content)));
    }

    // ---- 通知 ----

    public Observable getNotifyList(String brokerId, Integer currentPage, Integer pageSize, Boolean isRead) {
        // isRead is a boxed Boolean, so a null is passed to getNotifyList as it is.
        return wrapObservable(api.getNotifyList(brokerId, currentPage, pageSize, isRead));
    }

    public Observable deleteNotification(String content) {
        return wrapObservable(api.deleteNotify(json(content)));
    }

    public Observable getLatestNotify(String brokerId) {
        return wrapObservable(api.getLatestNotifyStat(brokerId));
    }

    // ---- 经纪人 ----

    public Observable getBrokerInfo(String brokerId, String targetBrokerId) {
        return wrapObservable(api.getBrokerDetail(brokerId, targetBrokerId));
    }

    public Observable getBrokerInfoByUserId(String brokerUserId) {
        return wrapObservable(api.getBrokerInfoByUserId(brokerUserId));
    }

    public Observable getBrokerList(Integer type, Integer currentPage, Integer pageSize, String keyword) {
        return wrapObservable(api.getBrokerList(type, currentPage, pageSize, keyword));
    }

    /**
     * getRecommendBrokers and getRecommendBrokerList look alike but call two different requests,
     * getRecommendBrokerList and getBrokerRecommendList, so they are not aliases of each other.
     */
    public Observable getRecommendBrokers(Integer currentPage, Integer pageSize) {
        return wrapObservable(api.getRecommendBrokerList(currentPage, pageSize));
    }

    public Observable getRecommendBrokerList(Integer currentPage, Integer pageSize) {
        return wrapObservable(api.getBrokerRecommendList(currentPage, pageSize));
    }

    public Observable getContactsCount() {
        return wrapObservable(api.getContactsStatistics());
    }

    public Observable addFollow(String content) {
        return wrapObservable(api.addFollowing(json(content)));
    }

    /**
     * followBroker is an alias of addFollow; cancelFollow has no such alias.
     */
    public Observable followBroker(String content) {
        return addFollow(content);
    }

    public Observable cancelFollow(String content) {
        return wrapObservable(api.cancelFollowing(json(content)));
    }

    public Observable addShield(String content) {
        return wrapObservable(api.addBrokerShielding(json(content)));
    }

    public Observable removeShield(String content) {
        return wrapObservable(api.cancelBrokerShielding(json(content)));
    }

    public Observable updateAlias(String content) {
        return wrapObservable(api.addBrokerAlias(json(content)));
    }

    public Observable reportBroker(String content) {
        return wrapObservable(api.addBrokerReport(json(content)));
    }
}
