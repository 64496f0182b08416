/*
 * Declares the club backend's HTTP endpoints as a Retrofit interface whose calls return RxJava 1
 * Observables. Each method maps to one relative path. Reads use GET with @Query parameters. Most
 * writes POST a RequestBody the caller builds; uploadAttachments sends multipart parts instead,
 * and addPopularity passes a Map for the configured converter to serialize. Results come wrapped
 * in Response, so callers can check the HTTP status as well as the body. The body is usually a
 * KKHttpResult holding the typed payload, while the three club post-list calls return PostsResult
 * directly. Lists page either by currentPage/pageSize or by a lastRecordId cursor.
 */
package com.kakao.club.util;

import com.kakao.club.vo.Channel;
import com.kakao.club.vo.ClubCollectVO;
import com.kakao.club.vo.CommonList;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.VideoListBean;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.club.vo.broker.BrokerRecommendVO;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.club.vo.broker.ContactsVO;
import com.kakao.club.vo.broker.RecommendBrokerOut;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.club.vo.notify.LatestNotify;
import com.kakao.club.vo.notify.NotifyOut;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.club.vo.post.FindInitVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.club.vo.search.SearchResultVO;
import com.kakao.club.vo.setting.UISettingVo;
import com.kakao.club.vo.topic.PostTopicDetailVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ClubApiImpl {


    /**
     * 获取俱乐部信息
     */
    @GET("clubapi/club/info")
    Observable<Response<KKHttpResult<ClubCollectVO>>> getClubInfo();

    /**
     * 获取俱乐部视频列表
     */
    @GET("clubapi/post/club/video/list")
    Observable<Response<KKHttpResult<VideoListBean>>> getClubVideoList(@Query("currentPage")int currentPage,
                                                                 @Query("pageSize")int pageSize,
                                                                 @Query("lastTimestamp")long lastTimestamp);

    /**
     * 获取推荐的经纪人列表
     */
    @GET("clubapi/broker/recommend/list")
    Observable<Response<KKHttpResult<RecommendBrokerOut>>> getRecommendBrokerList(@Query("currentPage")Integer currentPage,
                                                                                  @Query("pageSize")Integer pageSize);

    /**
     * 经纪人列表
     */
    @GET("clubapi/broker/list")
    Observable<Response<KKHttpResult<CommonList<BrokerVO>>>> getBrokerList(@Query("type")Integer type,
                                                                                  @Query("currentPage")Integer currentPage,
                                                                                  @Query("pageSize")Integer pageSize,
                                                                           @Query("keyword")String keyword);


    /**
     * 经纪人频道
     */
    @GET("clubapi/column/list/agent")
    Observable<Response<KKHttpResult<List<Channel>>>> getAgentChannelList(@Query("brokerId")String brokerId);


    /**
     * 查询收藏列表
     */
    @GET("clubapi/post/collection/list")
    Observable<Response<KKHttpResult<ListVO<MyCollectionPostRecordVO>>>> getCollectionPostList(
        @Query("brokerId")String brokerId,
        @Query("currentPage")Integer currentPage,
        @Query("pageSize")Integer pageSize
    );

    /**
     * 查询通知列表
     */
    @GET("clubapi/notify/list")
    Observable<Response<KKHttpResult<NotifyOut>>> getNotifyList(
            @Query("brokerId")String brokerId,
            @Query("currentPage")Integer currentPage,
            @Query("pageSize")Integer pageSize,
            @Query("isRead")Boolean isRead
    );

    /**
     * 根据文章id获取点赞列表
     */
    @GET("clubapi/post/praise/list")
    Observable<Response<KKHttpResult<ListVO<SimpleBrokerInfoVO>>>> getPraiseList(
            @Query("brokerId")String brokerId,
            @Query("currentPage")Integer currentPage,
            @Query("pageSize")Integer pageSize,
            @Query("postGid")String postGid
    );


    /**
     * 频道文章列表
     */
    @GET("clubapi/post/club/column/list")
    Observable<Response<PostsResult>> getColumnPostList(@Query("columnId")String columnId,
                                                        @Query("lastRecordId")String lastRecordId);

    /**
     * 搜索
     */
    @GET("clubapi/search/search")
    Observable<Response<KKHttpResult<SearchResultVO>>> searchContent(@Query("brokerId")String brokerId,
                                                                     @Query("keyword")String keyword,
                                                                     @Query("searchType")Integer searchType,
                                                                     @Query("currentPage")Integer currentPage,
                                                                     @Query("pageSize")Integer pageSize);

    /**
     * 官方文章列表
     */
    @GET("clubapi/post/official/list")
    Observable<Response<KKHttpResult<ListVO<SimplePostRecordInfoVO>>>> getOfficialPostList(@Query("brokerId")String brokerId,
                                                                                          @Query("lastRecordId")String lastRecordId,
                                                                                          @Query("systemId")String systemId);

    /**
     * 话题
     */
    @GET("clubapi/topic/list")
    Observable<Response<KKHttpResult<ListVO<PostTopicRecordVO>>>> getTopicList(@Query("brokerId")String brokerId,
                                                                                  @Query("keyword")String keyword,
                                                                                  @Query("lastRecordId")String lastRecordId,
                                                                                  @Query("columnId")String columnId);


    /**
     * 上传附件
     */
    @Multipart
    @POST("clubapi/upload/attachments")
    Observable<Response<KKHttpResult<List<ImageAttachmentParam>>>> uploadAttachments(@Part List<MultipartBody.Part> partList);

    /**
     * 新增人气
     */
    @POST("clubapi/post/popularity/add")
    Observable<Response<KKHttpResult<Boolean>>> addPopularity(@Body Map<String,String> map);

    /**
     * 添加关注
     */
    @POST("clubapi/broker/following/add")
    Observable<Response<KKHttpResult<Boolean>>> addFollowing(@Body RequestBody body);

    /**
     * 获取统计数据
     */
    @GET("clubapi/broker/contacts/statistics")
    Observable<Response<KKHttpResult<ContactsVO>>> getContactsStatistics();

    /**
     * 获取推荐经纪人列表
     */
    @GET("clubapi/broker/recommend/list")
    Observable<Response<KKHttpResult<CommonList<BrokerRecommendVO>>>> getBrokerRecommendList(
            @Query("currentPage")Integer currentPage,
            @Query("pageSize")Integer pageSize
    );

    /**
     * 获取轮播广告图
     */
    @GET("clubapi/post/banner/list")
    Observable<Response<KKHttpResult<List<BannerRecordVO>>>> getBannerList(@Query("columnId")String columnId);

    /**
     * 关注列表
     */
    @GET("clubapi/post/club/attentional/list")
    Observable<Response<PostsResult>> getAttentionalPostList(@Query("brokerId")String brokerId,
                                                             @Query("lastRecordId")String lastRecordId);

    /**
     * 根据文章id查询评论列表
     */
    @GET("clubapi/comment/list")
    Observable<Response<KKHttpResult<ListVO<CommentRecordVO>>>> getCommentList(
            @Query("brokerId")String brokerId,
            @Query("lastRecordId")String lastRecordId,
            @Query("postGid")String postGid
    );

    /**
     * 取消关注
     */
    @POST("clubapi/broker/following/cancel")
    Observable<Response<KKHttpResult<Boolean>>> cancelFollowing(@Body RequestBody body);

    /**
     * 获取系统设置
     */
    @GET("clubapi/system/settings")
    Observable<Response<KKHttpResult<UISettingVo>>> getSystemSettings();

    /**
     * 获取最新的通知统计
     */
    @GET("clubapi/notify/last-notify-stat-info")
    Observable<Response<KKHttpResult<LatestNotify>>> getLatestNotifyStat(
            @Query("brokerId")String brokerId
    );

    /**
     * Pages a topic's posts by cursor; a null lastRecordId leaves that parameter off the URL. Like
     * getColumnPostList and getAttentionalPostList, it returns PostsResult directly instead of a
     * KKHttpResult, so the payload is read through PostsResult's own fields.
     */
    @GET("clubapi/post/club/topic/list")
    Observable<Response<PostsResult>> getClubTopicPostList(@Query("topicId")String topicId,
                                                           @Query("lastRecordId")String lastRecordId);

    /**
     * 保存频道排序
     */
    @POST("clubapi/column/orders/save")
    Observable<Response<KKHttpResult<Boolean>>> saveColumnOrders(@Body RequestBody body);

    /**
     * 获取发现页初始化数据
     */
    @GET("clubapi/post/find/init")
    Observable<Response<KKHttpResult<FindInitVO>>> getFindInit(@Query("brokerId")String brokerId);

    /**
     * 查询经纪人文章列表
     * @param targetBrokerId
     * @param lastRecordId
     */
    @GET("clubapi/post/broker/list")
    Observable<Response<KKHttpResult<ListVO<PostRecordVO>>>> getBrokerPostList(
            @Query("targetBrokerId")String targetBrokerId,
            @Query("lastRecordId")String lastRecordId
    );

    /**
     * Sends the caller's RequestBody unchanged, using the media type set on that body. Its content
     * isn't checked here, so the caller must build exactly what the endpoint expects. cancelPraise
     * takes the same body form on a separate path.
     */
    @POST("clubapi/post/praise/add")
    Observable<Response<KKHttpResult<Boolean>>> addPraise(
            @Body RequestBody body
    );

    /**
     * 根据userId查询详细信息
     */
    @GET("clubapi/broker/detail/userid")
    Observable<Response<KKHttpResult<BrokerInfo>>> getBrokerInfoByUserId(
        @Query("brokerUserId")String brokerUserId
    );

    /**
     * 获取文章详情
     * @param brokerId
     * @param postGid
     */
    @GET("clubapi/post/detail")
    Observable<Response<KKHttpResult<PostDetailVO>>> getPostDetail(
            @Query("brokerId")String brokerId,
            @Query("postGid")String postGid
    );

    /**
     * Counterpart of addPraise, with the same body form and the same Boolean payload. The two are
     * independent requests, so a caller that toggles quickly must order them itself.
     */
    @POST("clubapi/post/praise/cancel")
    Observable<Response<KKHttpResult<Boolean>>> cancelPraise(
            @Body RequestBody body
    );

    /**
     * 获取话题详情
     * @param brokerId
     * @param postGid
     */
    @GET("clubapi/topic/detail")
    Observable<Response<KKHttpResult<PostTopicDetailVO>>> getTopicDetail(
            @Query("brokerId")String brokerId,
            @Query("postGid")String postGid
    );


    /**
     * Deletes the post named in the caller-built body. Only the Boolean payload and the HTTP
     * status in Response report the outcome.
     */
    @POST("clubapi/post/delete")
    Observable<Response<KKHttpResult<Boolean>>> deletePost(
            @Body RequestBody body
    );

    /**
     * Looks up a broker by brokerId and targetBrokerId and returns the same BrokerInfo type as
     * getBrokerInfoByUserId, which keys on brokerUserId instead. Either id, if null, is dropped
     * from the query string.
     */
    @GET("clubapi/broker/detail")
    Observable<Response<KKHttpResult<BrokerInfo>>> getBrokerDetail(
        @Query("brokerId")String brokerId,
        @Query("targetBrokerId")String targetBrokerId
    );

    /**
     * Unlike deleteComment, this returns a String payload rather than a Boolean, so callers read
     * the result's data as text.
     */
    @POST("clubapi/comment/add")
    Observable<Response<KKHttpResult<String>>> addComment(
            @Body RequestBody body
    );

    /**
     * Uses the same POST-with-RequestBody form as addComment, but the payload is a Boolean.
     */
    @POST("clubapi/comment/delete")
    Observable<Response<KKHttpResult<Boolean>>> deleteComment(
            @Body RequestBody body
    );

    /**
     * Creates a topic from the body. Like addComment, forwardPost and addPost, it returns a String
     * payload.
     */
    @POST("clubapi/topic/add")
    Observable<Response<KKHttpResult<String>>> addTopic(
            @Body RequestBody body
    );

    /**
     * Saves the alias carried in the body; the Boolean payload reports the outcome.
     */
    @POST("clubapi/broker/alias/add")
    Observable<Response<KKHttpResult<Boolean>>> addBrokerAlias(
            @Body RequestBody body
    );

    /**
     * Forwards the post described by the caller-built body and returns a String payload, the same
     * result shape as addPost.
     */
    @POST("clubapi/post/forward")
    Observable<Response<KKHttpResult<String>>> forwardPost(
            @Body RequestBody body
    );

    /**
     * Returns an Integer payload, as addCollection and cancelCollection do, rather than the
     * Boolean or String of the other writes. What operation runs is defined entirely by the
     * caller-built body.
     */
    @POST("clubapi/collection/batchOperate")
    Observable<Response<KKHttpResult<Integer>>> batchOperateCollection(
            @Body RequestBody body
    );


    /**
     * 删除通知列表
     * @param body
     */
    @POST("clubapi/notify/delete")
    Observable<Response<KKHttpResult<String>>> deleteNotify(
            @Body RequestBody body
    );

    /**
     * 举报文章
     * @param body
     */
    @POST("clubapi/post/report/add")
    Observable<Response<KKHttpResult<String>>> addPostReport(
            @Body RequestBody body
    );

    /**
     * 添加经纪人举报
     * @param body
     */
    @POST("clubapi/broker/report/add")
    Observable<Response<KKHttpResult<String>>> addBrokerReport(
            @Body RequestBody body
    );

    /**
     * 点赞评论
     * @param body
     */
    @POST("clubapi/comment/praise/add")
    Observable<Response<KKHttpResult<String>>> addCommentPraise(
            @Body RequestBody body
    );


    /**
     * 收藏文章
     * @param body
     */
    @POST("clubapi/collection/add")
    Observable<Response<KKHttpResult<Integer>>> addCollection(
            @Body RequestBody body
    );

    /**
     * 取消收藏文章
     * @param body
     */
    @POST("clubapi/collection/cancel")
    Observable<Response<KKHttpResult<Integer>>> cancelCollection(
            @Body RequestBody body
    );


    /**
     * 添加经纪人屏蔽
     * @param body
     */
    @POST("clubapi/broker/shielding/add")
    Observable<Response<KKHttpResult<Boolean>>> addBrokerShielding(
            @Body RequestBody body
    );


    /**
     * 取消经纪人屏蔽
     * @param body
     */
    @POST("clubapi/broker/shielding/cancel")
    Observable<Response<KKHttpResult<Boolean>>> cancelBrokerShielding(
            @Body RequestBody body
    );

    /**
     * 发布文章
     * @param body
     */
    @POST("clubapi/post/add")
    Observable<Response<KKHttpResult<java.lang.String>>> addPost(
            @Body RequestBody body
    );


}
