/*
 * Downloads a package from the URL in the start intent and shows its progress in one ongoing
 * notification. onStartCommand runs three steps in order. prepareApkFile clears the target file,
 * and showNotification builds the notification and its RemoteViews at 0%. downloadApk then starts
 * an asynchronous HttpUtils download, and its callback reuses those fields to rewrite the text. On
 * success the notification gets a tap intent that opens the installer for the file. After success
 * or failure the service stops itself.
 */
package com.kakao.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.telnono.main.baseplatform.util.LogUtils;

import java.io.File;

/**
 * 版本更新service
 * 
 *
 */
public class UpdateFirService extends Service {

	/**
	 * Set from the latest start intent and read by downloadApk, so it must be assigned before that
	 * call.
	 */
	private String url;
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	/**
	 * Fixed file name on external storage, so each download replaces the previous one.
	 */
	private File apkFile;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VdsAgent.onServiceStartCommand(this, intent, flags, startId);
		// A null intent, or one without the extra, leaves url null, and then no download is
		// started.
		url = intent != null ? intent.getStringExtra("url") : null;
		if (url != null) {
			LogUtils.debug("FirUpdateUtils", url);
			prepareApkFile();
			showNotification();
			downloadApk();

		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Must run before downloadApk, which reads apkFile. Deleting an existing file means the
	 * download always writes to a path that does not yet exist.
	 */
	public void prepareApkFile() {

		String tmpFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();

		apkFile = new File(tmpFilePath, "xgjj.apk");

		if (apkFile.exists()) {
			apkFile.delete();
		}
	}

	/**
	 * 展示通知栏
	 */
	public void showNotification() {
		// 定义Notification的各种属性
		notification = new Notification(R.drawable.ic_launcher, getString(com.belretro.jni.R.string.app_name), System.currentTimeMillis());
		// 自定义Notification的显示
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);
		remoteViews.setTextViewText(R.id.notificationTitle, getString(com.belretro.jni.R.string.app_name));
		// Starts at 0%. onLoading later replaces this text with the current percent.
		remoteViews.setTextViewText(R.id.notificationPercent, getString(R.string.fir_is_downloading) + 0 + "%");
		// The ongoing flag keeps the user from clearing the notification while the download runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = remoteViews;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 第一个参数是标示符，往后就可以通过这个标示符来找到我们的Notification
		notificationManager.notify(R.layout.notification_item, notification);
		VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
		
	}

	/**
	 * Holds the last percent shown. onLoading posts a notification only when this value changes,
	 * so updates come at most once per percent instead of once for every chunk received.
	 */
	private int percent = 0;

	public void downloadApk() {

		HttpUtils http = new HttpUtils();
		http.download(url, apkFile.getAbsolutePath(), new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
				// context, not from an activity.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(AbFileUtils.getFileUri(BaseLibConfig.getContext(), responseInfo.result),
						"application/vnd.android.package-archive");
				VdsAgent.onPendingIntentGetActivityShortBefore(UpdateFirService.this, 0, intent, 0);
				PendingIntent pendingIntent = PendingIntent.getActivity(UpdateFirService.this, 0, intent, 0);
				VdsAgent.onPendingIntentGetActivityShortAfter(UpdateFirService.this, 0, intent, 0, pendingIntent);
				remoteViews.setTextViewText(R.id.notificationPercent, getString(R.string.fir_is_download_success));
				notification.contentView = remoteViews;
				// Tapping the finished notification opens the package installer for the downloaded
				// file.
				notification.contentIntent = pendingIntent;
				// Uses the same id as the progress notification, so this one replaces it instead
				// of adding a second notification.
				notificationManager.notify(R.layout.notification_item, notification);
				VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
				//下载结束后停止服务
				stopSelf();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				remoteViews.setTextViewText(R.id.notificationPercent, getString(R.string.fir_is_download_error));
				notification.contentView = remoteViews;
				notificationManager.notify(R.layout.notification_item, notification);
				VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
				//下载结束后停止服务
				stopSelf();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Progress is computed only while bytes remain. Once current reaches total, the
				// success text takes over.
				if (total > current) {
					// Float arithmetic avoids the integer division that would always give 0. For
					// example, 512000 of 2048000 bytes gives 0.25 * 100 = 25.
					int tempPercent = (int) (current * 1F / total * 100F);

					if (percent != tempPercent) {

						percent = tempPercent;
						remoteViews.setTextViewText(R.id.notificationPercent,
								getString(R.string.fir_is_downloading) + percent + "%");
						notification.contentView = remoteViews;
						notificationManager.notify(R.layout.notification_item, notification);
						VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);

					}
				}

				super.onLoading(total, current, isUploading);
			}
		});

	}

}
