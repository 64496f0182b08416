/*
 * Sends view-count reports and discards the answers: one through BrokerServiceApi by numeric
 * article id, the other through the club API with a parameter map. Both apply the common transform
 * and subscribe with a subscriber whose onResult is empty, so callers get no result and no error
 * feedback.
 */
package com.kakao.topbroker.control.article.utils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.club.util.ClubApiImpl;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

public class UploadViewsUtils {

    /**
     * 上传浏览量
     */
    public static void uploadArticleView(long articleId) {
        // Unlike the reply load in ReplyCommentFragment, this request is not bound to any
        // lifecycle.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).upLoadArticleView(articleId)
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onResult(KKHttpResult<Boolean> kkHttpResult) {
                    }
                });
    }

    /**
     * 置业圈接口提交浏览量
     */
    public static void uploadClubView(String articleId) {
        Map<String, String> params = new HashMap<>();
        // The article id goes in as postGid, and type and count are both the fixed string "1" on
        // every call.
        params.put("postGid", articleId);
        params.put("type", "1");
        params.put("count", "1");
        BaseBrokerApiManager.getInstance().create(ClubApiImpl.class)
                .addPopularity(params)
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {

                    @Override
                    public void onResult(KKHttpResult<Boolean> result) {
                    }
                });
    }

}
