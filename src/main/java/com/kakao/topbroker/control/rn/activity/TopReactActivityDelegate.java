/*
 * Runs one React Native root view on behalf of a host activity. onCreate loads the named JS
 * component into either a supplied container or the whole window. The host pause, resume and
 * destroy calls, key events, back presses, new intents and activity results are passed to the
 * app's shared ReactInstanceManager, but only once an instance exists. Permission requests are
 * handled in two steps: the result is stored as a callback and run on the next onHostResume.
 */
package com.kakao.topbroker.control.rn.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/**
 * The host must be an Activity whose Application implements ReactApplication, and it must
 * implement DefaultHardwareBackBtnHandler, because both are cast without checks.
 */
public class TopReactActivityDelegate {

	@Nullable
	private final Activity activity;
	@Nullable
	private final String mainComponentName;

	@Nullable
	private DoubleTapReloadRecognizer doubleTapRecognizer;
	@Nullable
	private PermissionListener permissionListener;
	@Nullable
	private Callback permissionCallback;
	/**
	 * Set by setContentContainer; when it is null, loadApp uses the activity's whole content view.
	 */
	private ViewGroup contentContainer;
	@Nullable
	private ReactRootView reactRootView;

	public TopReactActivityDelegate(Activity activity, @Nullable
	String mainComponentName) {
		this.activity = activity;
		this.mainComponentName = mainComponentName;
	}

	protected ReactRootView createRootView() {
		return new ReactRootView(getContext());
	}

	protected ReactNativeHost getReactNativeHost() {
		return ((ReactApplication) getActivity().getApplication())
				.getReactNativeHost();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// With no component name, no root view is created and the host shows only its own layout.
		if (mainComponentName != null) {
			loadApp(mainComponentName);
		}
		// Created after loadApp and used only by handleKeyUp for the developer-support R-R reload.
		doubleTapRecognizer = new DoubleTapReloadRecognizer();
	}

	protected void loadApp(String appKey) {
		// Each delegate runs at most one app; a second loadApp before onHostDestroy throws.
		if (reactRootView != null) {
			throw new IllegalStateException("Cannot loadApp while app is already running.");
		}
		reactRootView = createRootView();
		reactRootView.startReactApplication(
				getReactNativeHost().getReactInstanceManager(),
				appKey,
				getLaunchOptions());
		// The root view is sized MATCH_PARENT in both directions so it fills the container.
		if (contentContainer != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			reactRootView.setLayoutParams(lp);
			contentContainer.addView(reactRootView);
		} else {
			getActivity().setContentView(reactRootView);
		}
	}

	protected void onHostPause() {
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
		}
	}

	protected void onHostResume() {
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onHostResume(
					getActivity(),
					(DefaultHardwareBackBtnHandler) getActivity());
		}

		// Permission results are applied here, on resume, rather than at the moment they arrive.
		// The callback runs once and is then cleared.
		if (permissionCallback != null) {
			permissionCallback.invoke();
			permissionCallback = null;
		}
	}

	protected void onHostDestroy() {
		// Unmounting first detaches this root view from the shared instance before the manager is
		// told the host was destroyed.
		if (reactRootView != null) {
			reactRootView.unmountReactApplication();
			reactRootView = null;
		}
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onHostDestroy(getActivity());
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// The key handlers act only when an instance exists and developer support is on; otherwise
		// they return false and the activity handles the key.
		if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()) {
			if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				// Tracking the key press is what lets the platform later deliver the long press to
				// handleKeyLongPress.
				event.startTracking();
				return true;
			}
		}
		return false;
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
				return true;
			}
			// This returns true only when the second R press comes soon enough after the first. In
			// that case the JS bundle is reloaded.
			if (Assertions.assertNotNull(doubleTapRecognizer).didDoubleTapR(
					keyCode, getActivity().getCurrentFocus())) {
				getReactNativeHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
				return true;
			}
		}
		return false;
	}

	public boolean handleKeyLongPress(int keyCode, KeyEvent event) {
		if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()) {
			if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
				return true;
			}
		}
		return false;
	}

	public boolean handleBackPressed() {
		// This returns true as long as an instance exists, even when JS then falls back to the
		// default back action.
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onBackPressed();
			return true;
		}
		return false;
	}

	public boolean handleNewIntent(Intent intent) {
		if (getReactNativeHost().hasInstance()) {
			getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
			return true;
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissions(final String[] permissions, final int requestCode,
	                                PermissionListener listener) {
		// A new request replaces any listener that has not yet received its result.
		permissionListener = listener;
		getActivity().requestPermissions(permissions, requestCode);
	}

	public void handlePermissionsResult(final int requestCode, final String[] permissions,
	                                    final int[] grantResults) {
		// Only the last result before a resume is kept. The listener is cleared only when it
		// reports true, so if it returns false it stays set for the next result.
		permissionCallback = new Callback() {
			@Override
			public void invoke(Object... args) {
				if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode,
						permissions, grantResults)) {
					permissionListener = null;
				}
			}
		};
	}

	protected Context getContext() {
		// This throws if the delegate was built with a null activity.
		return Assertions.assertNotNull(activity);
	}

	protected Activity getActivity() {
		return (Activity) getContext();
	}

	@Nullable
	protected Bundle getLaunchOptions() {
		return null;
	}

	public void setContentContainer(ViewGroup contentView) {
		this.contentContainer = contentView;
	}
}
