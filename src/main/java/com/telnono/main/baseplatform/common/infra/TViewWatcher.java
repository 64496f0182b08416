/*
 * Single shared dispatcher between actions, the HTTP layer and bound views. A request goes to the
 * Action registered for its what code, or straight to HttpRequest if none is registered; a
 * response likewise goes to that Action's callback, or is posted to every bound Handler. The
 * inBackground flag on each call picks either a pooled executor or immediate execution.
 */
package com.telnono.main.baseplatform.common.infra;

import android.os.Handler;
import android.os.Message;

import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.common.action.Action;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TViewWatcher {

	private static TViewWatcher watcher = new TViewWatcher();
	/** 核心线程池 */
	private static final int CORE = 3;
	/** 最多线程 */
	private static final int MAX = 5;
	/** 空闲时间 */
	private static final int KEEP_ALIVE = 30 * 1000;

	/**
	 * The pool is built with 3 core threads, at most 5 threads, and a keep-alive value of 30000
	 * passed to TaskExecutor.Config.
	 */
	TaskExecutor executor = new TaskExecutor("ViewWatcher",
			new TaskExecutor.Config(CORE, MAX, KEEP_ALIVE, false));

	/**
	 * Guarded by its own monitor; readers take a copy, so bind and unbind can run while notifyAll
	 * iterates.
	 */
	private List<Handler> handlers = new ArrayList<Handler>();

	private TViewWatcher() {
	}

	public static TViewWatcher newInstance() {
		return watcher;
	}

	/**
	 * 收到请求结果，交给对应的Action处理或通知界面
	 * 
	 * @param message
	 * @param inBackground
	 *            是否在后台线程执行
	 */
	public void onReceive(final BaseResponse message, boolean inBackground) {
		// inBackground true uses the pooled executor; false uses TaskExecutor.IMMEDIATE_EXECUTOR.
		getExecutor(inBackground).execute(new Runnable() {
			@Override
			public void run() {
				doReceiveoExecute(message);
			}
		});
	}

	/**
	 * 对结果回调，并执行
	 * 
	 * @param message
	 */
	public void doReceiveoExecute(BaseResponse message) {
		Action aciton = AppProfile.getActionFactory().get(message.getWhat());
		if (aciton != null) {
			aciton.callback(message, false);
		} else {
			notifyAll(message);
		}
	}

	/**
	 * 在当前线程立即执行
	 * 
	 * @param remote
	 */
	public void execute(BaseRequest remote) {
		execute(remote, false);
	}

	/**
	 * 可以在后台执行
	 * 
	 * @param remote
	 */
	public void executeBackground(BaseRequest remote) {
		execute(remote, true);
	}

	/**
	 * @param remote
	 *            请求
	 * @param inBackground
	 *            是否在后台线程执行
	 */
	public void execute(final BaseRequest remote, boolean inBackground) {
		getExecutor(inBackground).execute(new Runnable() {
			@Override
			public void run() {
				doExecute(remote);
			}
		});
	}

	private final Executor getExecutor(boolean inBackground) {
		return inBackground ? executor : TaskExecutor.IMMEDIATE_EXECUTOR;
	}

	/**
	 * 执行
	 * 
	 * @param remote
	 */
	private final void doExecute(BaseRequest remote) {
		Action aciton = AppProfile.getActionFactory().get(remote.getWhat());
		if (aciton != null) {
			// The flag passed is true, but UIAction.execute ignores it and sends through
			// execute(BaseRequest).
			aciton.execute(remote, true);
		} else {
			send(remote);
		}
	}

	/**
	 * 给绑定的视图发送执行结果
	 * 
	 * @param message
	 */
	public void notifyAll(BaseResponse message) {
		for (Handler handler : getBoundViews()) {
			if (handler != null) {
				Message msg = Message.obtain();
				// Each view gets its own pooled Message whose what is the response's cmd and whose
				// obj is the shared response object, so views can tell responses apart by cmd.
				msg.what = message.getCmd();
				msg.obj = message;
				handler.sendMessage(msg);
			}
		}
	}

	public void bindView(Handler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public void unbindView(Handler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	private List<Handler> getBoundViews() {
		synchronized (handlers) {
			return new ArrayList<Handler>(handlers);
		}
	}

	/**
	 * 发送
	 * 
	 * @param remote
	 * @return
	 */
	public boolean send(BaseRequest remote) {
		HttpRequest request = new HttpRequest(remote);
		request.httpRequest();
		// Returns true as soon as the call is started; the outcome arrives later through
		// onReceive.
		return true;
	}

}
