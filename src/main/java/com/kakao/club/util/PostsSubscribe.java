/*
 * Base RxJava subscriber for post-list requests that closes an optional loading dialog when the
 * stream ends. Each result passes from onNext through onPostsResult to onResult, an empty hook, so
 * subclasses can override either level. Completion and error both dismiss the dialog. On error,
 * handleError first logs and reports the throwable, then turns it into a toast according to its
 * exception type.
 */
package com.kakao.club.util;

import android.text.TextUtils;

import com.kakao.club.vo.PostsResult;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.exception.ApiException;
import com.dorvono.dorvono.component.http.exception.HttpRetrofitException;
import com.dorvono.dorvono.component.http.exception.NetLinkException;
import com.dorvono.dorvono.component.http.exception.ServerException;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 数据回调的基类，请求期间可展示加载圈
 */
public abstract class PostsSubscribe extends Subscriber<PostsResult> {

    /** 加载圈 */
    protected NetWorkLoading loadingDialog;

    /**
     * The dialog may be null; dismissLoading checks it before use.
     */
    public PostsSubscribe(NetWorkLoading loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(PostsResult postsResult) {
        onPostsResult(postsResult);
    }

    /**
     * 一页帖子到达；默认交给 onResult
     */
    public void onPostsResult(PostsResult postsResult) {
        // A subclass that overrides onPostsResult without calling super skips onResult.
        onResult(postsResult);
    }

    public void onResult(PostsResult postsResult) {
    }

    @Override
    public void onCompleted() {
        dismissLoading(null);
    }

    /**
     * 错误回调
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Error handling runs before the dialog closes. The throwable passed to dismissLoading is
        // ignored by this implementation.
        handleError(e);
        dismissLoading(e);
    }

    /**
     * 取消loading弹框
     * @param e
     */
    public void dismissLoading(Throwable e) {
        if (AbPreconditions.isNotNull(loadingDialog)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 统一处理异常信息
     *
     * @param e
     */
    public void handleError(Throwable e) {
        // A NullPointerException is logged by its type name rather than by its message.
        AbLazyLogger.logObject(e instanceof NullPointerException ?"NullPointerException":e.getMessage());
        // Debug builds print the stack trace; other builds send the error to Umeng analytics
        // instead.
        if (BaseLibConfig.isDebug) {
            e.printStackTrace();
        } else {
            MobclickAgent.reportError(BaseLibConfig.getContext(), e);
        }
        // Types are checked in this order and only the first matching branch runs, so at most one
        // toast is shown.
        if (e instanceof NetLinkException) {//网络异常
            AbToast.show(R.string.sys_net_error);
            e.printStackTrace();
        } else if (e instanceof ApiException) {//业务异常
            ApiException apiException = (ApiException) e;
            // Business errors with code 5, 4002 or 3000, or with an empty message, show no toast;
            // for example, code 4002 with any text stays silent.
            if (apiException.getResultCode() != 5
                    && apiException.getResultCode() != 4002&& apiException.getResultCode() != 3000
                    && !TextUtils.isEmpty(e.getMessage())) {
                AbToast.show(e.getMessage());
            }
        } else if (e instanceof HttpRetrofitException) {//Retrofit异常
            // The raw message is shown only outside release builds, but the exception is stored in
            // every build.
            if (!BaseLibConfig.buildType.equals("release")) {
                AbToast.show(e instanceof NullPointerException ?"NullPointerException":e.getMessage());
            }
            AbStorageManager.getInstance().saveException(e);
        } else if(e instanceof ServerException){
            AbToast.show(e.getMessage());
            AbStorageManager.getInstance().saveException(e);
        } else {
            // Unrecognised errors are toasted with an "app:" prefix outside release builds and are
            // always stored.
            if (!BaseLibConfig.buildType.equals("release")) {
                AbToast.show("app:" + (e instanceof NullPointerException ?"NullPointerException":e.getMessage()));
            }
            AbStorageManager.getInstance().saveException(e);
        }
    }
}
