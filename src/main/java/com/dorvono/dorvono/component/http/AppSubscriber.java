/*
 * Base subscriber that passes each emitted item to onSuccess and each error to shared handling,
 * and does nothing on completion.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public abstract class AppSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        dealOnError(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    /**
     * Overridable error handling: in debug builds it prints the stack trace, otherwise it reports
     * the error to analytics, and in both cases it shows a toast and stores the exception.
     */
    public void dealOnError(Throwable e) {
        if (BaseLibConfig.isDebug) {
            e.printStackTrace();
        } else {
            MobclickAgent.reportError(BaseLibConfig.getContext(), e);
        }
        // A NullPointerException is shown by its class name rather than its message.
        AbToast.show("app:" +( e instanceof NullPointerException ? "NullPointerException" : e.getMessage()));
        AbStorageManager.getInstance().saveException(e);
    }
}
