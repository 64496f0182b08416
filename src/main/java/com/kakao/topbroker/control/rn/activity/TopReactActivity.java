/*
 * Base activity that hosts one React Native component inside the app's own activity base class. It
 * forwards lifecycle, key, back, new-intent, permission and activity-result events to a
 * TopReactActivityDelegate. It also serves JS photo requests: showPhotoDialog stores a Promise,
 * the camera or gallery screen returns through onActivityResult, and handlePickedPhotos resolves
 * that Promise. The result is either raw file paths or, when compression was asked for, base64
 * data URIs built on a background task. Only one Promise is pending at a time, and each later
 * request replaces it.
 */
package com.kakao.topbroker.control.rn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.control.activity.CBaseActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.kakao.club.view.PhotoDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public abstract class TopReactActivity extends CBaseActivity implements
		DefaultHardwareBackBtnHandler, PermissionAwareActivity {
	/**
	 * Created in a field initializer, so it runs during construction and calls the subclass
	 * overrides of createReactActivityDelegate and getMainComponentName before any subclass field
	 * has been assigned.
	 */
	private final TopReactActivityDelegate delegate = createReactActivityDelegate();
	private PhotoDialog photoDialog;
	private Promise pendingPromise;
	private boolean compressImages;

	protected TopReactActivity() {
	}

	protected TopReactActivityDelegate createReactActivityDelegate() {
		return new TopReactActivityDelegate(this, getMainComponentName());
	}

	/**
	 * Returning null makes the delegate skip loading any JS app in onCreate.
	 */
	@Nullable
	protected String getMainComponentName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base onCreate runs first. Only after that does the delegate create the React root
		// view and attach it to whatever container has been set.
		delegate.onCreate(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.rn_activity, null);
		// The container must be registered before the delegate's loadApp runs. Otherwise the root
		// view replaces the whole content view instead of filling rn_activity.
		delegate.setContentContainer(mainView);
		setContentView(mainView);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		delegate.onHostPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		delegate.onHostResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		delegate.onHostDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delegate consumes only developer-support keys; all other keys fall through to the
		// normal handling.
		return delegate.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return delegate.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return delegate.handleKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// When a React instance exists, the delegate always claims the back press and lets JS
		// decide. JS then calls invokeDefaultOnBackPressed if it does not handle the press itself.
		if (!delegate.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		// Calls the platform back handling directly so the delegate is not asked again.
		super.onBackPressed();
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (!delegate.handleNewIntent(intent)) {
			super.onNewIntent(intent);
		}
	}

	@Override
	public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
		// The listener is held by the delegate until the result arrives and the next resume runs
		// it.
		delegate.requestPermissions(permissions, requestCode, listener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		delegate.handlePermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// React Native sees every result first; the photo request codes are then handled here as
		// well.
		delegate.handleActivityResult(requestCode, resultCode, data);
		// 4097: 拍照, 4098: 相册多选
		if (requestCode == 4097) {
			if (resultCode == RESULT_OK) {
				List<String> imagePaths = new ArrayList<>();
				imagePaths.add(PhotoUtil.cameraPhotoPath);
				handlePickedPhotos(imagePaths);
			} else {
				handlePickedPhotos(null);
			}
		} else if (requestCode == 4098) {
			if (resultCode == RESULT_OK) {
				// The gallery screen returns the chosen paths under the picUrls extra.
				List<String> imagePaths = data.getStringArrayListExtra("picUrls");
				handlePickedPhotos(imagePaths);
			} else {
				handlePickedPhotos(null);
			}
		}
	}

	/**
	 * A later call overwrites compressImages, which is read when the photos return. The promise
	 * becomes pending only after the permission is granted, so cancelling the dialog leaves it
	 * unanswered.
	 */
	public void showPhotoDialog(final int maxCount, boolean compress, final Promise promise) {
		this.compressImages = compress;
		photoDialog = new PhotoDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDialog.dismiss();
				int i = v.getId();
				if (i == R.id.btn_take_photo) {
					AbPermission.requestPermissions(TopReactActivity.this, new AbPermission.CallBack() {
						@Override
						public void onGranted() {
							// Storing the promise just before launching the picker ties it to the
							// result that the launch returns.
							pendingPromise = promise;
							PhotoUtil.takePhoto(TopReactActivity.this, 4097);
						}
					}, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
							.READ_EXTERNAL_STORAGE);

				} else if (i == R.id.btn_pick_photo) {
					AbPermission.requestPermissions(TopReactActivity.this, new AbPermission.CallBack() {
						@Override
						public void onGranted() {
							pendingPromise = promise;
							PhotoMultiSelectActivity.start(TopReactActivity.this, 4098, 0, maxCount);
						}
					}, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
				}

			}
		});
		photoDialog.show();
	}

	/**
	 * A null or empty list rejects the pending promise with code -1; any other list resolves it,
	 * either directly or after compression.
	 */
	private void handlePickedPhotos(List<String> imagePaths) {
		if (imagePaths != null && imagePaths.size() > 0) {
			if (compressImages) {
				// The loading indicator is dismissed by CompressImageTask once the results are
				// delivered.
				netWorkLoading.show();
				// 用异步编码并压缩图片
				new CompressImageTask(this).execute(imagePaths.toArray(new
						String[0]));
			} else {
				// 不需要压缩则直接返回图片的路径
				if (pendingPromise != null) {
					WritableArray result = new WritableNativeArray();
					for (String imagePath : imagePaths) {
						result.pushString(imagePath);
					}
					// The promise is cleared after resolving so a later result cannot settle it
					// twice.
					pendingPromise.resolve(result);
					pendingPromise = null;
				}
			}
		} else if (pendingPromise != null) {
			pendingPromise.reject("-1", "未选择");
			pendingPromise = null;
		}
	}

	/**
	 * Turns image paths into data URIs off the main thread and delivers them on the main thread
	 * through onPostExecute. Output order matches input order.
	 */
	private static class CompressImageTask extends AsyncTask<String, Integer, String[]> {
		/**
		 * A weak reference lets the activity be collected while the task runs. Results that arrive
		 * after that are dropped.
		 */
		private WeakReference<TopReactActivity> activityRef;

		CompressImageTask(TopReactActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected String[] doInBackground(String... params) {
			return encodeImages(params);
		}

		/**
		 * Each output element is the prefix plus the encoding of the same-index path, so three
		 * paths give three strings.
		 */
		protected String[] encodeImages(String... imagePaths) {
			String[] encodedImages = new String[imagePaths.length];
			String base64Image;
			for (int i = 0; i < imagePaths.length; i++) {
				//压缩成base64字符流
				base64Image = PhotoUtil.encodeBase64(imagePaths[i]);
				//格式如 data:image/jpg;base64,I0VTSis6KzoqDRkkSjIZGiwxHBwuPCwxMw4K
				encodedImages[i] = "data:image/jpg;base64," + base64Image;
			}
			return encodedImages;
		}

		@Override
		protected void onPostExecute(String[] results) {
			deliverResults(results);
		}

		protected void deliverResults(String[] results) {
			TopReactActivity activity = this.activityRef.get();
			// If the activity is gone or finishing, the loading indicator and promise are left as
			// they are.
			if (activity != null && !activity.isFinishing()) {
				activity.netWorkLoading.dismiss();
				if (activity.pendingPromise != null) {
					WritableArray result = new WritableNativeArray();
					for (String res : results) {
						result.pushString(res);
					}
					activity.pendingPromise.resolve(result);
					activity.pendingPromise = null;
				}
			}
		}
	}
}
