/*
 * Keeps the home page's landing data, app configuration and message menus in a single shared
 * instance, fetched from the broker API. The landing page and config are served from cache unless
 * missing or a refresh is asked for, and each reaches only the one callback passed in. Message
 * menus are pushed to every callback in a shared list, which add, remove and subscribe change
 * under the instance lock. refreshAll refetches all three without caller callbacks.
 */
package com.kakao.topbroker.control.main.utils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.bean.app.HomeAppConfig;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.bean.get.LandingPageBean;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.py.ChineseHelper;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:主页页面缓存数据
 */
public class HomeCacheUtils {
    private static HomeCacheUtils instance ;

    /**
     * The instance is created lazily under the class lock, so concurrent callers get the same
     * instance.
     */
    public static  synchronized HomeCacheUtils getInstance(){
        if(instance == null){
            instance = new HomeCacheUtils() ;
        }
        return instance ;
    }
    //---------------首页
    private LandingPageBean landingPage;//主页落地页

    private List<HomeAppConfig> homeAppConfigs;//主页配置

    /**
     * These listeners receive every message-menu response. The list is created on first add or
     * subscribe.
     */
    private List<CallBack<List<MessageMenu>>> callBacks ;//消息菜单回调

    /**
     * The menus are requested only when a user is logged in.
     */
    public void refreshAll(){
        requestLandingPage(null);
        requestHomeConfig(null);
        requestMessageMenus();
    }

    public void getHomeAppConfigs(boolean refresh,  CallBack<List<HomeAppConfig>> onResult){
        // On the request path the callback runs only after a non-null response, so a failed call
        // never invokes it.
        if(homeAppConfigs == null || refresh){
            requestHomeConfig(onResult);
        }else if(onResult!=null){
            onResult.onResult(homeAppConfigs);
        }
    }

    private void requestHomeConfig(final CallBack<List<HomeAppConfig>> callBack){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHomeConfig(AbUserCenter.getCityId())
                .compose(Transform.<List<HomeAppConfig>>applyCommonTransform())
                .subscribe(new NetSubscriber<List<HomeAppConfig>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<HomeAppConfig>> result) {
                        // A null response still replaces the cache, so the next non-refresh call
                        // fetches again.
                        homeAppConfigs = result.getData();
                        if(callBack!=null && homeAppConfigs!=null){
                            callBack.onResult(homeAppConfigs);
                        }
                    }
                });
    }

    /**
     * 主页落地页的请求 缓存
     * refresh 是否重新请求
     */
    public void getLandingPage(boolean refresh, CallBack<LandingPageBean> onResult ){
        if(landingPage == null|| refresh){
            requestLandingPage(onResult);
        }else if(onResult!=null){
            onResult.onResult(landingPage);
        }
    }

    /**
     * 请求首页落地页
     * @param callBack
     */
    private void requestLandingPage(final CallBack<LandingPageBean> callBack){
        String cityId = AbUserCenter.getCityId();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        // Latitude and longitude are sent only when a location is available.
        TopLocation realTimeLocation = LocationHelper.getLocation();
        if (realTimeLocation != null) {
            params.put("latitude", realTimeLocation.getLatitude() + "");
            params.put("longitude", realTimeLocation.getLongitude() + "");
        }
        params.put("advertiseKey", "advert5");
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getLandAdvAndHot(params)
                .compose(Transform.<LandingPageBean>applyCommonTransform())
                .subscribe(new NetSubscriber<LandingPageBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<LandingPageBean> result) {
                        // A null result clears the cache and skips the callback.
                        landingPage = result.getData();
                        if(landingPage != null){
                            if(landingPage.getLabelDetailVOs() != null){
                                for (LabelBean labelBean : landingPage.getLabelDetailVOs()) {
                                    // Under the zh_HK locale, label names are converted to
                                    // Traditional Chinese in place, so the cached bean keeps the
                                    // converted text.
                                    if("zh_HK".equals(LocaleUtils.getLocaleString())){
                                        labelBean.setLabelName(ChineseHelper.convertToTraditional(labelBean.getLabelName()));
                                    }
                                }
                            }
                            if(callBack!=null){
                                callBack.onResult(landingPage);
                            }
                        }
                    }
                });
    }

    /**
     * This registers without sending cached menus right away. Null or duplicate callbacks are
     * ignored.
     */
    public synchronized void addMenuCallBack(CallBack<List<MessageMenu>> callBack){
        if(callBacks == null){
            callBacks = new ArrayList<>() ;
        }
        if(callBack==null || callBacks.contains(callBack)){
            return ;
        }
        callBacks.add(callBack);
    }

    public synchronized void removeMenuCallBack(CallBack<List<MessageMenu>> callBack){
        if(callBacks != null){
            callBacks.remove(callBack);
        }
    }

    /**
     * This registers like addMenuCallBack but also sends the cached menus right away if there are
     * any. A null or duplicate callback returns without anything being sent.
     */
    public synchronized void subscribeMenus(CallBack<List<MessageMenu>> callBack){
        if(callBacks == null){
            callBacks = new ArrayList<>() ;
        }

        if(callBack == null || callBacks.contains(callBack)){
            return ;
        }

        callBacks.add(callBack);
        if(messageMenus!=null){
            callBack.onResult(messageMenus);
        }
    }
    /**
     * This is filled only by requestMessageMenus and read by subscribeMenus for its immediate
     * delivery.
     */
    private List<MessageMenu> messageMenus ;
    /**
     * 获取消息回执菜单
     */
    public void requestMessageMenus() {
        if(!AbUserCenter.isLoggedIn()) return ;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .notifyMenuList()
                .compose(Transform.<List<MessageMenu>>applyCommonTransform())
                .subscribe(new NetSubscriber<List<MessageMenu>>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<MessageMenu>> result) {
                        // With no listener list or no data, the response is dropped without being
                        // cached.
                        if(callBacks==null || result.getData()==null) return ;
                        messageMenus = result.getData() ;
                        for(CallBack<List<MessageMenu>> callBack:callBacks){
                            callBack.onResult(result.getData());
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                    }
                });
    }

    /**
     * 类描述：缓存回调
     */
    public interface CallBack<T>{
        /**
         * The callback receives cached or freshly fetched data of type T.
         */
        void onResult(T data);
    }
}
