/*
 * Fragment counterpart of the base activity. It stays registered with the default EventBus between
 * onCreate and onDestroy and hands each BaseResponse to handleResponse on the main thread. It
 * keeps the host activity as context and offers a click throttle that is bound to the fragment's
 * destroy.
 */
package com.dorvono.rxlibui.control.kkbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.rxlibui.control.base.kjbaselib.kjfragment.BaseFragment;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseKkFragment extends BaseFragment {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once here from the host activity; subclasses use it as their Context.
        context = getActivity();
        // Needs the @Subscribe method below to register; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    public void setDebounceClickListener(final View view,final View.OnClickListener listener) {

        // Same throttle as the activity: the first click passes, any others within 600 ms are
        // dropped, and the subscription ends at destroy.
        RxView.clicks(view).compose(bindUntilDestroy()).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(new AppSubscriber<Object>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        listener.onClick(view);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse baseResponse) {
        handleResponse(baseResponse);
    }

    /**
     * Empty by default; override it to handle posted events.
     */
    protected void handleResponse(BaseResponse baseResponse) {

    }
}
