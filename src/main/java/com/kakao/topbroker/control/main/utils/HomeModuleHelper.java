/*
 * Fetches the home page's configured module list, caches the latest non-null result, and sends it
 * to every registered ModuleCallBack. register either hands a new callback the cached list at once
 * or starts a request when nothing is cached. Under the zh_HK locale, module names and titles are
 * converted to Traditional Chinese before they are cached and sent.
 */
package com.kakao.topbroker.control.main.utils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.get.ModuleExtendBean;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.py.ChineseHelper;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块相关逻辑整合
 * 先订阅 再通过 requestModules 发起请求
 */
public class HomeModuleHelper {
    private static HomeModuleHelper instance;
    /**
     * This list is created on the first registration and gets each new module list.
     */
    private List<ModuleCallBack> callBacks;//注册模块列表是否更新
    /**
     * This holds the last non-null response, so later registrations get it without a new request.
     */
    private ModuleListBean moduleList; // 配置模块列表数据

    private HomeModuleHelper(){}

    public static synchronized HomeModuleHelper getInstance(){
        if(instance==null){
            instance = new HomeModuleHelper();
        }
        return instance;
    }

    /**
     * 注册/反注册模块显示逻辑处理（首页进行模块配置化）
     *
     * @param callBack
     * @param req 是否是注册 true为注册
     */
    public void register(ModuleCallBack callBack ,boolean req) {
        // A null callback is ignored. While the cache is empty, each new registration starts its
        // own request, so two registrations before the first reply fire two requests.
        if(callBack ==null) return ;
        if(callBacks == null){
            callBacks = new ArrayList<>();
        }
        if(req && !callBacks.contains(callBack)){//注册
            callBacks.add(callBack);
            if(moduleList!=null){
                callBack.onResult(moduleList);
            }else{
                requestModules();//只有在缓存为空的情况下才会去请求
            }
        }else if(!req && callBacks.contains(callBack)){//反注册
            callBacks.remove(callBack);
        }
    }

    /**
     * 请求首页模块，并分发数据到每个注册的对象
     */
    public void requestModules() {
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .getHomeMine()
                .compose(Transform.<ModuleListBean>applyCommonTransform())
                .subscribe(new NetSubscriber<ModuleListBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<ModuleListBean> result) {
                        ModuleListBean moduleList = result.getData();
                        if(moduleList!=null){//保存最新的可以展示的模块到全局变量中去
                            // The bean is cached before conversion, and the same object is
                            // converted in place, so the cache also holds the converted text.
                            HomeModuleHelper.this.moduleList = moduleList;//保存最新数据到缓存
                            if(moduleList.getModuleExtendDTOList()!=null){//处理标题文字国际化
                                for (ModuleExtendBean moduleExtendBean : moduleList.getModuleExtendDTOList()) {
                                    if("zh_HK".equals(LocaleUtils.getLocaleString())){
                                        moduleExtendBean.setModuleName(ChineseHelper.convertToTraditional(moduleExtendBean.getModuleName()));
                                        moduleExtendBean.setModuleSubTitle(ChineseHelper.convertToTraditional(moduleExtendBean.getModuleSubTitle()));
                                        moduleExtendBean.setModuleTitle(ChineseHelper.convertToTraditional(moduleExtendBean.getModuleTitle()));
                                    }
                                }
                            }
                            // With no registrations the result is still cached, just not sent
                            // anywhere.
                            if (callBacks == null) return;
                            for (ModuleCallBack callBack : callBacks) {
                                callBack.onResult(moduleList);
                            }
                        }
                    }
                });
    }

    /**
     * 类描述：模块数据分发
     */
    public interface ModuleCallBack {
        /**
         * The callback receives the cached or newly fetched module list.
         */
        void onResult(ModuleListBean moduleList);
    }
}
