/*
 * Turns SDK custom notifications into TICmd objects and delivers them to registered observers on
 * the main thread. The constructor subscribes to the SDK. The anonymous observer copies the
 * session id, chat type, sender and content into a TICmd, and dispatchCmd posts delivery to the
 * main-looper handler after 200 ms.
 */
package com.obratro.im.observable;

import android.os.Handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.obratro.im.TIClientHelper;
import com.obratro.im.model.TICmd;
import com.obratro.im.msg.TIMsgTransform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 命令消息订阅
 */

public class TICmdObservable {

    private List<TIObservable<TICmd>> cmdObservers;
    private Observer<CustomNotification> cmdNotificationObserver;
    private Handler handler;

    public TICmdObservable() {
        // A copy-on-write list lets observers add or remove themselves inside onReceive without
        // breaking the loop that runs over the list.
        this.cmdObservers = new CopyOnWriteArrayList<>();
        this.cmdNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                handleNotification(customNotification);
            }

            public void handleNotification(CustomNotification customNotification) {
                if (customNotification == null) return;
                TICmd cmd = new TICmd();
                cmd.setSessionId(customNotification.getSessionId());
                cmd.setChatType(TIMsgTransform.toChatType(customNotification.getSessionType()));
                cmd.setFromAccount(customNotification.getFromAccount());
                cmd.setCmd(customNotification.getContent());
                dispatchCmd(cmd);
            }
        };

        //订阅自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(cmdNotificationObserver, true);

        handler = new Handler(TIClientHelper.getContext().getMainLooper());
    }

    /**
     * 注册观察者
     *
     * @param cmdObserver 观察者
     */
    public synchronized void addObserver(TIObservable<TICmd> cmdObserver) {
        if (cmdObserver == null) return;
        // contains relies on equals, so registering the same observer twice keeps one entry;
        // synchronized makes the check and the add a single step.
        if (!cmdObservers.contains(cmdObserver)) cmdObservers.add(cmdObserver);
    }

    /**
     * 反注册观察者
     *
     * @param cmdObserver 观察者
     */
    public synchronized void removeObserver(TIObservable<TICmd> cmdObserver) {
        if (cmdObserver == null) return;
        cmdObservers.remove(cmdObserver);
    }

    /**
     * 消息分发
     */
    private synchronized void dispatchCmd(final TICmd cmd) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is read when the runnable runs, 200 ms later, so an observer removed in
                // that window misses the command and one added in it receives it.
                for (TIObservable<TICmd> cmdObserver : cmdObservers) {
                    cmdObserver.onReceive(cmd);
                }
            }
        }, 200);
    }
}
