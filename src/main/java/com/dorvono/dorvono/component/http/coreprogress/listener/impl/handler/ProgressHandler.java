/*
 * Delivers upload or download progress to a UIProgressListener on the main thread. Senders post
 * messages whose what is START, UPDATE or FINISH and whose obj is a ProgressModel; handleMessage
 * unpacks the model and calls the matching abstract start, progress or finish method, which
 * subclasses implement. The listener is held only weakly, so once it is garbage collected later
 * messages are dropped.
 */
package com.dorvono.dorvono.component.http.coreprogress.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvono.dorvono.component.http.coreprogress.listener.impl.UIProgressListener;
import com.dorvono.dorvono.component.http.coreprogress.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {
    /**
     * 自定义进度消息,更新进度
     */
    public static final int UPDATE = 0x1;
    /**
     * start信号
     */
    public static final int START = 0X2;
    /**
     * Finish信号
     */
    public static final int FINISH = 0X3;
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener uiProgressListener) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        // A weak reference keeps queued messages from holding the listener alive.
        mUIProgressListenerWeakReference = new WeakReference<>(uiProgressListener);
    }

    /**
     * 重写消息的处理方法
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE: {
                // The reference is read afresh for each message, so a listener collected
                // mid-transfer stops receiving calls from that point on.
                UIProgressListener listener = mUIProgressListenerWeakReference.get();
                if (listener != null) {
                    // obj must be a ProgressModel for these three codes, or the cast throws
                    // ClassCastException.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            case START: {
                UIProgressListener listener = mUIProgressListenerWeakReference.get();
                if (listener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            case FINISH: {
                UIProgressListener listener = mUIProgressListenerWeakReference.get();
                if (listener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            default:
                // Any other what value goes to Handler's default handling.
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 开始
     *
     * @param currentBytes 当前字节数
     * @param contentLength 总字节数
     * @param done 是够完全加载完成
     */
    public abstract void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    /**
     * @param currentBytes 当前字节数
     * @param contentLength 总字节数
     * @param done 是够完全加载完成
     */
    public abstract void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    /**
     * 完成
     * @param currentBytes 当前字节数
     * @param contentLength 总字节数
     * @param done 是够完全加载完成
     */
    public abstract void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done);
}
