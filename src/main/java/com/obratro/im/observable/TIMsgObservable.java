/*
 * Process-wide singleton that subscribes once to incoming SDK messages. It wraps each IMMessage as
 * a TIMessage and hands the batch to registered list observers on the main thread after a 200 ms
 * delay. A second path, dispatchMessage, delivers a single TIMessage at once to the
 * messageObservers list. The constructor takes its main looper from TIClientHelper's context, so
 * that context has to be available before the first getInstance call.
 */
package com.obratro.im.observable;

import android.os.Handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息订阅
 */

public class TIMsgObservable {

    private List<TIObservable<List<TIMessage>>> messageListObservers;
    private List<TIObservable<TIMessage>> messageObservers;
    private Handler handler;

    private static TIMsgObservable instance;

    private TIMsgObservable() {
        this.messageListObservers = new CopyOnWriteArrayList<>();
        this.messageObservers = new CopyOnWriteArrayList<>();
        handler = new Handler(TIClientHelper.getContext().getMainLooper());

        Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                onReceiveMessages(imMessages);
            }

            public void onReceiveMessages(List<IMMessage> imMessageList) {
                // With no list observers the batch is dropped before conversion, so messages that
                // arrive before anyone registers are never delivered by this class; an empty
                // non-null batch is still dispatched.
                if (messageListObservers.size() <= 0) return;
                if (imMessageList == null) return;

                List<TIMessage> messageList = new ArrayList<>();
                for (IMMessage imMessage : imMessageList) {
                    messageList.add(new TIMessage(imMessage));
                }
                dispatchMessageList(messageList);
            }
        };
        //订阅消息信息通知
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, true);
    }

    /**
     * synchronized ensures that only one instance, and so only one SDK subscription, is created
     * even when several threads call this at once.
     */
    public static synchronized TIMsgObservable getInstance() {
        if (instance == null) {
            instance = new TIMsgObservable();
        }
        return instance;
    }

    /**
     * 注册消息列表观察者
     *
     * @param msgListObserver 观察者
     */
    public synchronized void addObserver(TIObservable<List<TIMessage>> msgListObserver) {
        if (msgListObserver == null) return;
        if (!messageListObservers.contains(msgListObserver)) messageListObservers.add(msgListObserver);
    }

    /**
     * 反注册消息列表观察者
     *
     * @param msgListObserver 观察者
     */
    public synchronized void removeObserver(TIObservable<List<TIMessage>> msgListObserver) {
        if (msgListObserver == null) return;
        messageListObservers.remove(msgListObserver);
    }

    /**
     * 消息列表分发
     *
     * @param msgList 接收到的消息
     */
    private synchronized void dispatchMessageList(final List<TIMessage> msgList) {
        // The 200 ms delay applies to batches only; every observer present when the runnable runs
        // receives the same list object.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(TIObservable<List<TIMessage>> msgListObserver : messageListObservers){
                    msgListObserver.onReceive(msgList);
                }
            }
        }, 200);
    }

    /**
     * 消息分发
     */
    public synchronized void dispatchMessage(final TIMessage msg) {
        // Unlike the batch path, this posts with no delay, and it may be called from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for(TIObservable<TIMessage> msgObserver :  messageObservers){
                    msgObserver.onReceive(msg);
                }
            }
        });
    }
}
