/*
 * Rx subscriber for requests that return a KKHttpResult. It shows an optional loading dialog when
 * the subscription starts and passes each result down a chain of overridable success hooks. It
 * ends through onCompleted or onError. Completion dismisses the dialog and calls onFinish with
 * null. An error is first logged, reported and toasted according to its exception type, and then
 * the dialog is dismissed and onFinish gets the exception. The dialog and the toast flag are set
 * by separate constructors, so no single constructor sets both.
 */
package com.dorvono.rxlibui.support.http;

import android.text.TextUtils;

import com.dorvono.dorvono.component.http.KKHttpResult;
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
import com.telnono.main.baseplatform.R;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 网络查询数据回调
 * 
 * @param <T>
 */
public abstract class NetSubscriber<T> extends Subscriber<KKHttpResult<T>> {

	/**
	 * 是否显示错误提示（默认显示）
	 */
	private boolean showErrorToast = true;

	/**
	 * loading对话框
	 */
	protected NetWorkLoading loadingDialog;

	/**
	 * 构方法
	 */
	public NetSubscriber() {
	}

	/**
	 * 构方法
	 * 
	 * @param loadingDialog
	 *            加载对话框
	 */
	public NetSubscriber(NetWorkLoading loadingDialog) {
		// Only the dialog is set here; showErrorToast keeps its default of true.
		this.loadingDialog = loadingDialog;
	}

	/**
	 * 构方法
	 * 
	 * @param showErrorToast
	 *            是否显示错误提示
	 */
	public NetSubscriber(boolean showErrorToast) {
		// No loading dialog is set, so onStart shows nothing and dismissLoading only calls
		// onFinish.
		this.showErrorToast = showErrorToast;
	}

	/**
	 * 请求结束
	 */
	@Override
	public void onCompleted() {

		// A normal end passes null, which lets onFinish tell success from failure.
		dismissLoading(null);
	}

	/**
	 * 请求异常
	 */
	@Override
	public void onError(Throwable e) {
		onFailure(e);
	}

	public void onFailure(Throwable e) {
		handleError(e);
		// Error handling runs before the dialog is dismissed, so onFinish sees the failure only
		// after toasts and reports have been issued.
		dismissLoading(e);
	}

	/**
	 * The result reaches onSuccess, which hands it on under its other names (onResult,
	 * handleResult, onHttpResult, onResponse, onNetSuccess); a subclass overrides one of them.
	 */
	@Override
	public void onNext(KKHttpResult<T> result) {
		onSuccess(result);
	}

	public void onSuccess(KKHttpResult<T> result) {
		onResult(result);
	}

	public void onResult(KKHttpResult<T> result) {
		handleResult(result);
	}

	public void handleResult(KKHttpResult<T> result) {
		onHttpResult(result);
	}

	public void onHttpResult(KKHttpResult<T> result) {
		onResponse(result);
	}

	public void onResponse(KKHttpResult<T> result) {
		onNetSuccess(result);
	}

	/**
	 * End of the success chain; it does nothing by default, so a subscriber that overrides none of
	 * the hooks ignores the result.
	 */
	public void onNetSuccess(KKHttpResult<T> result) {
	}

	/**
	 * Runs after the dialog is dismissed, at the end of the request.
	 */
	public void onFinish(Throwable e) {
	}

	/**
	 * 显示加载对话框
	 */
	@Override
	public void onStart() {
		if (loadingDialog != null) {
			// The dialog is shown with an empty message.
			loadingDialog.show("");
		}
	}

	/**
	 * 隐藏加载对话框
	 *
	 * @param e
	 *            异常对象
	 */
	public void dismissLoading(Throwable e) {
		if (AbPreconditions.isNotNull(loadingDialog)) {

			loadingDialog.dismiss();
		}
		// onFinish runs whether or not a dialog was given.
		onFinish(e);
	}

	/**
	 * 异常处理
	 *
	 * @param e
	 *            异常对象
	 */
	public void handleError(Throwable e) {
		// A NullPointerException is logged by its type name rather than by its message.
		AbLazyLogger
				.logObject(e instanceof NullPointerException ? "NullPointerException"
						: e.getMessage());
		e.printStackTrace();
		if (BaseLibConfig.isDebug) {
			e.printStackTrace();
		} else {
			// Outside debug builds the exception is also sent to MobclickAgent with the
			// application context.
			MobclickAgent.reportError(BaseLibConfig.getContext(), e);
		}

		// The branches are tested in order, so an exception matching more than one type takes only
		// the first; network errors toast a fixed string resource rather than the exception
		// message.
		if (e instanceof NetLinkException) {// 网络异常
			if (showErrorToast) {
				AbToast.show(R.string.sys_net_error);
			}
			e.printStackTrace();
		} else if (e instanceof ApiException) {// 业务异常
			// Result codes MAINTAIN, 4002 and 3000 never toast, and neither does an empty message.
			// Business errors are not saved through AbStorageManager.
			ApiException apiException = (ApiException) e;
			// 这些结果码不提示
			if (apiException.getResultCode() != ApiException.MAINTAIN
					&& apiException.getResultCode() != 4002
					&& apiException.getResultCode() != 3000
					&& !TextUtils.isEmpty(e.getMessage()) && showErrorToast) {
				AbToast.show(e.getMessage());
			}
		} else if (e instanceof HttpRetrofitException) {
			// Retrofit errors toast their message only when the build type is not exactly
			// "release", and are always saved through AbStorageManager.
			if (!BaseLibConfig.buildType.equals("release") && showErrorToast) {
				AbToast
						.show(e instanceof NullPointerException ? "NullPointerException"
								: e.getMessage());
			}
			AbStorageManager.getInstance().saveException(e);
		} else if (e instanceof ServerException) {
			// Server errors toast in every build type when toasts are enabled, unlike the Retrofit
			// and fallback branches.
			AbLazyLogger.log("buildtype : %s and exception msg = %s",
					BaseLibConfig.buildType, e.getMessage());
			if (showErrorToast) {
				AbToast.show(e.getMessage());
			}
			AbStorageManager.getInstance().saveException(e);
		} else {
			// Any other exception is toasted with an "app:" prefix outside release builds and is
			// saved through AbStorageManager.
			if (!BaseLibConfig.buildType.equals("release") && showErrorToast) {
				AbToast.show("app:" + (e instanceof NullPointerException ?
						"NullPointerException" : e.getMessage()));
			}
			AbStorageManager.getInstance().saveException(e);
		}
	}
}
