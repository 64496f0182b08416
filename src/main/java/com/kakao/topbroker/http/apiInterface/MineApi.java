/*
 * Gathers the endpoints for company binding, profile, achievements and preferences behind one
 * holder-initialized instance. Calls take one of three forms. Some wrap a ready JSON string with
 * getJsonRequestBody. The preference methods serialize a PreferenceBean and build the body with an
 * explicit JSON media type. The rest forward plain arguments, maps or objects to the IMineApi
 * proxy. Each result goes through wrapObservable.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.post.SignInPhone;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @desc: 我的界面相关接口
 */
public class MineApi extends BaseBrokerApiManager {
    /**
     * One proxy, created when the instance is built, serves every method.
     */
    private IMineApi iMineApi = create(IMineApi.class);

    /**
     * The holder class is initialized on the first getInstance call, which builds the single
     * MineApi then.
     */
    private static class HelperHolder {
        public static final MineApi helper = new MineApi();
    }

    public static MineApi getInstance() {
        return HelperHolder.helper;
    }

    /**
     * 绑定公司
     */
    public Observable bindCompany(String content) {
        // content must already be a JSON string, because it is wrapped without serialization.
        // dismissCompany and updateBroker follow the same rule.
        RequestBody body = getJsonRequestBody(content);
        return wrapObservable(iMineApi.bindCompany(body));
    }

    /**
     * 解除绑定公司
     */
    public Observable dismissCompany(String content) {
        RequestBody body = getJsonRequestBody(content);
        return wrapObservable(iMineApi.dismissCompany(body));
    }

    /**
     * 更新个人信息
     */
    public Observable updateBroker(String content) {
        RequestBody body = getJsonRequestBody(content);
        return wrapObservable(iMineApi.updateBroker(body));
    }

    /**
     * 获取个人信息
     */
    public Observable getBroker() {
        return wrapObservable(iMineApi.getBroker());
    }

    /**
     * 修改公司名称
     */
    public Observable modifyCompanyName(String outletCode) {
        return wrapObservable(iMineApi.modifyCompanyName(outletCode));
    }

    /**
     * 主页
     */
    public Observable getHomeMine() {
        return wrapObservable(iMineApi.getHomeMine());
    }

    /**
     * 查询业绩所属城市
     */
    public Observable getLocationCity(Map<String, String> maps) {
        // The query map is forwarded unchanged.
        return wrapObservable(iMineApi.getLocationCity(maps));
    }

    /**
     * 未确认业绩
     */
    public Observable getUnConfirmAchievement(int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded unchanged for both the unconfirmed and the
        // confirmed lists.
        return wrapObservable(iMineApi.getUnConfirmAchievement(pageIndex, pageSize));
    }

    /**
     * 已确认业绩
     */
    public Observable getFinishedConfirmAchievement(int pageIndex, int pageSize) {
        return wrapObservable(iMineApi.getFinishedConfirmAchievement(pageIndex, pageSize));
    }

    public Observable getMyAchievementRank() {
        return wrapObservable(iMineApi.getMyAchievementRank());
    }

    /**
     * 获取偏好设置信息
     */
    public Observable getPreferenceDetail(int cityId, int type) {
        return wrapObservable(iMineApi.getPreferenceDetail(cityId, type));
    }

    /**
     * 修改偏好
     */
    public Observable changePreferenceDetail(PreferenceBean preferenceBean) {
        String json = AbJsonParseUtils.toJson(preferenceBean);
        // The body is built directly with the "application/json; charset=utf-8" media type instead
        // of getJsonRequestBody. The three modifyPreference methods below repeat this with
        // different endpoints.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(iMineApi.changePreferenceDetail(requestBody));
    }

    /**
     * Serializes the whole PreferenceBean even though only the region endpoint receives it.
     */
    public Observable modifyPreferenceRegion(PreferenceBean preferenceBean) {
        String json = AbJsonParseUtils.toJson(preferenceBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(iMineApi.modifyPreferenceRegion(requestBody));
    }

    public Observable modifyPreferenceBusiness(PreferenceBean preferenceBean) {
        String json = AbJsonParseUtils.toJson(preferenceBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(iMineApi.modifyPreferenceBusiness(requestBody));
    }

    public Observable modifyPreferenceCity(PreferenceBean preferenceBean) {
        String json = AbJsonParseUtils.toJson(preferenceBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(iMineApi.modifyPreferenceCity(requestBody));
    }

    public Observable getParentBroker(String phone) {
        // The phone string is passed as given, with no trimming or prefix handling here.
        return wrapObservable(iMineApi.getParentBroker(phone));
    }


    public Observable signInPhone(SignInPhone signInPhone) {
        // The SignInPhone object goes to the proxy directly, without an explicit JSON body.
        return wrapObservable(iMineApi.signInPhone(signInPhone));
    }
    /**
     *获取开通城市列表
     */
    public Observable getCityList(Map<String, Object> maps) {
        // The map of city query parameters is forwarded unchanged.
        return wrapObservable(iMineApi.getCityList(maps));
    }

}
