package com.dorvono.dorvono.component.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends BaseResponse events to every screen registered on the default EventBus (the base
 * activities and fragments register themselves and hand each event to handleResponse on the main
 * thread). The sending methods below are names of one and the same post.
 */
public class TViewWatcher {

    private static final TViewWatcher INSTANCE = new TViewWatcher();

    private TViewWatcher() {
    }

    public static TViewWatcher getInstance() {
        return INSTANCE;
    }

    public void post(BaseResponse response) {
        if (response != null) {
            EventBus.getDefault().post(response);
        }
    }

    public void notifyWatchers(BaseResponse response) {
        post(response);
    }

    public void dispatch(BaseResponse response) {
        post(response);
    }

    public void dispatchEvent(BaseResponse response) {
        post(response);
    }

    public void notifyEvent(BaseResponse response) {
        post(response);
    }

    public void notifyResponse(BaseResponse response) {
        post(response);
    }

    public void postEvent(BaseResponse response) {
        post(response);
    }

    public void sendEvent(BaseResponse response) {
        post(response);
    }

    public void sendMsg(BaseResponse response) {
        post(response);
    }

    public void sendNotification(BaseResponse response) {
        post(response);
    }
}
