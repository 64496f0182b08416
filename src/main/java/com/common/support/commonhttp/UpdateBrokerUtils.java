/*
 * Sends a broker update. update creates an empty UpdateBroker, lets the CallBackUpdateInfo fill it
 * through five hook methods, then serialises it to JSON and posts it through MineApi. The loading
 * dialog shows when the subscriber starts and is dismissed on completion or error. The server data
 * goes to ACallBack.setData before onSuccess; an error passes only its message to onFailure.
 * updateBroker and updateBrokerInfo are plain aliases of update.
 */
package com.common.support.commonhttp;

import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.http.apiInterface.MineApi;

import rx.Subscriber;

/**
 * 更新经纪人信息：CallBackUpdateInfo 往请求里填要改的字段，服务器接受后回调 ACallBack.onSuccess，
 * 失败回调 onFailure。
 */
public class UpdateBrokerUtils {

    /**
     * Created lazily under the class lock in getInstance; the object keeps no per-call state, so
     * one instance serves every caller.
     */
    private static UpdateBrokerUtils instance;

    public static synchronized UpdateBrokerUtils getInstance() {
        if (instance == null) {
            instance = new UpdateBrokerUtils();
        }
        return instance;
    }

    /**
     * 填写要更新的字段，覆写其中一个即可
     */
    public static abstract class CallBackUpdateInfo {

        /**
         * All five hooks are called in the order declared here, and each does nothing by default;
         * overriding several makes them all write into the same request object, with later hooks
         * able to overwrite earlier values.
         */
        public void fillInfo(UpdateBroker updateBroker) {
        }

        public void fillUpdateInfo(UpdateBroker updateBroker) {
        }

        public void setUpdateInfo(UpdateBroker updateBroker) {
        }

        public void onUpdate(UpdateBroker updateBroker) {
        }

        public void onFillInfo(UpdateBroker updateBroker) {
        }
    }

    public void update(NetWorkLoading loading, CallBackUpdateInfo info, ACallBack callBack) {
        // A fresh request object for each call, so fields left unset by the hooks stay at their
        // defaults.
        UpdateBroker updateBroker = new UpdateBroker();
        info.fillInfo(updateBroker);
        info.fillUpdateInfo(updateBroker);
        info.setUpdateInfo(updateBroker);
        info.onUpdate(updateBroker);
        info.onFillInfo(updateBroker);
        submit(loading, updateBroker, callBack);
    }

    public void updateBroker(NetWorkLoading loading, CallBackUpdateInfo info, ACallBack callBack) {
        update(loading, info, callBack);
    }

    public void updateBrokerInfo(NetWorkLoading loading, CallBackUpdateInfo info, ACallBack callBack) {
        update(loading, info, callBack);
    }

    @SuppressWarnings("unchecked")
    private void submit(final NetWorkLoading loading, UpdateBroker updateBroker, final ACallBack callBack) {
        MineApi.getInstance().updateBroker(AbJsonParseUtils.toJson(updateBroker)).subscribe(new Subscriber<KKHttpResult<Object>>() {
            @Override
            public void onStart() {
                if (loading != null) {
                    loading.show("");
                }
            }

            @Override
            public void onCompleted() {
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed here as well because RxJava does not call onCompleted
                // after onError.
                if (loading != null) {
                    loading.dismiss();
                }
                // callBack may be null here; the request is still sent and its outcome is simply
                // not reported.
                if (callBack != null) {
                    callBack.onFailure(e.getMessage());
                }
            }

            @Override
            public void onNext(KKHttpResult<Object> result) {
                if (callBack != null) {
                    // A null result hands null data on, and onSuccess still fires.
                    callBack.setData(result == null ? null : result.getData());
                    callBack.onSuccess();
                }
            }
        });
    }
}
