/*
 * Declares the Retrofit endpoints for news and article content. They create, edit and delete news
 * items, fetch a news or article detail, list the caller's own items, and fetch a tag list. The
 * last one sends a URL and a source code to the spider path. Every method returns an Observable of
 * the whole Response, so callers can read the HTTP status alongside the wrapped result.
 */
package com.kakao.topbroker.http.apimanage;

import com.kakao.topbroker.bean.version6.NewsDetails;
import com.kakao.topbroker.bean.version6.NewsItem;
import com.kakao.topbroker.bean.version6.NewsSearch;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.kakao.topbroker.bean.version6.UserNewsVO;
import com.kakao.topbroker.http.WrapList;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * addNews and editNews share one path and one body type and differ only in POST versus PUT.
 * deleteNews turns each vararg id into its own repeated ids query parameter, so deleteNews(3, 7)
 * requests ...app/news?ids=3&ids=7.
 */
public interface ContentService {

    /**
     * 新增资讯调用此接口
     *
     * @param newsItem
     * @return
     */
    @POST(value = "content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<UserNewsVO>>> addNews(@Body NewsItem newsItem);

    /**
     * 编辑资讯调用此接口
     *
     * @param newsItem
     * @return
     */
    @PUT(value = "content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<UserNewsVO>>> editNews(@Body NewsItem newsItem);

    /**
     * 删除资讯
     *
     * @param ids
     * @return
     */
    @DELETE(value = "content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<Boolean>>> deleteNews(@Query("ids") Integer... ids);

    /**
     * 获取资讯详情
     *
     * @param newsId
     * @return
     */
    @GET(value = "content-centric-api/v1/content_centric/app/getNewsDetail")
    Observable<Response<KKHttpResult<NewsDetails>>> getNewsDetail(@Query("newsId") long newsId);

    /**
     * 我发布的资讯列表
     *
     * @param param
     * @return
     */
    @POST(value = "content-centric-api/v1/content_centric/news/listMine")
    Observable<Response<KKHttpResult<WrapList<NewsSearchResult>>>> listMine(@Body NewsSearch param);

    /**
     * Takes no parameters and returns the tag names as a plain list of strings.
     */
    @GET(value = "content-centric-api/v1/content_centric/tag/specifyTags")
    Observable<Response<KKHttpResult<List<String>>>> specifyTags();


    @GET
    (value = "content-centric-api/v1/content_centric/app/article/{id}")
    Observable<Response<KKHttpResult<NewsDetails>>> getArticleDetail(@Path(value = "id") long id);


    /**
     * Retrofit URL-encodes the url value as a query parameter. The byte source is written with
     * String.valueOf, so a source of 2 is sent as source=2.
     */
    @GET(value = "content-centric-api/v1/content_centric/article/immediate/spider")
    Observable<Response<KKHttpResult<Integer>>> spider(@Query(value = "url") String url ,@Query(value = "source") byte source);
}
