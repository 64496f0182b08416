/*
 * Shows the follow-up records of one house, fetched from the server, and lets the user delete a
 * record, open its location on a map, add new follow-ups through a blurred popup, and play a
 * record's audio. The arguments supply tradeType and houseId, initData starts the list request,
 * and each server reply comes back through handleMessage, chosen by message.what. Playback state
 * is shared across fields: playingRecordId, mediaPlayer, durationView, progressBar and sumSeconds.
 * toggleRecord must set playingRecordId before playRecord runs, because that id names the cached
 * audio file. Playback starts only after preparation and a granted audio focus request, and then
 * the progress runnable is posted.
 */
package com.kakao.second.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.common.view.BlurringView;
import com.kakao.second.adapter.FollowUpAdapter;
import com.kakao.second.activity.AddHouseFollowPicActivity;
import com.kakao.second.activity.MapOnlyLookActivity;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.util.record.NumberProgressBar;
import com.kakao.second.vo.HelperFollowUpItem;
import com.kakao.second.vo.HelperFollowUpOut;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click listener, so one onClick serves both the add-follow bar and the
 * four buttons of the popup.
 */
public class FragmentHelpFollowDetail extends BaseFragment implements View.OnClickListener {

	private BlurringView blurringView;
	private Dialog dialog;

	/**
	 * Stays 0 when no arguments were given; loadFollowUpList maps it to the request's "type"
	 * value.
	 */
	private int tradeType = 0;
	private String houseId;
	private HelperFollowUpOut followUpOut;

	/**
	 * 获取实例
	 */
	public static FragmentHelpFollowDetail newInstance(int tradType, String houseId) {
		// The keys "TradeType" and "HouseId" must match the ones onCreate reads back.
		Bundle args = new Bundle();
		FragmentHelpFollowDetail fragment = new FragmentHelpFollowDetail();
		args.putInt("TradeType", tradType);
		args.putString("HouseId", houseId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			tradeType = b.getInt("TradeType", 0);
			// houseId may be null here, and loadFollowUpList would then send the text "null"
			// because of houseId + "".
			houseId = b.getString("HouseId");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_house_follow_item_detail;
	}

	private RelativeLayout mainLayout = null;
	private RelativeLayout addFollowLayout = null;
	private ListView listView = null;
	private FollowUpAdapter adapter = null;

	@Override
	public void initView(View parent) {
		mainLayout = (RelativeLayout) parent.findViewById(R.id.rv_main);
		addFollowLayout = (RelativeLayout) parent.findViewById(R.id.rv_add_follow);

		listView = (ListView) parent.findViewById(R.id.mListView);

		// 10 dp converted to pixels for the current screen density, then passed to the adapter as
		// the image edge.
		int imgViewEdge = DensityUtil.dip2px(getActivity(), 10);
		adapter = new FollowUpAdapter(getActivity(), handler, imgViewEdge);
		adapter.setOnItemViewClickListener(new AdapterListeners.ItemActionListener() {

			@Override
			public void onItemAction(final int position, int viewId) {
				// Tapping the item row asks to delete that record by its server id, not by its
				// list position.
				if (viewId == R.id.item) {
					int id = adapter.getList().get(position).getId();
					showDeleteDialog(id);
				} else if (viewId == R.id.rl_record) {
					// The toggle goes onto the handler queue instead of running inside the
					// adapter's click callback.
					handler.post(new Runnable() {
						@Override
						public void run() {
							toggleRecord(position);
						}
					});

				} else if (viewId == R.id.rl_map) {
					Intent intent = new Intent(getActivity(), MapOnlyLookActivity.class);
					// The map screen gets this record's coordinates under the "Lat" and "Lng"
					// extras.
					intent.putExtra("Lat", adapter.getList().get(position).getLat());
					intent.putExtra("Lng", adapter.getList().get(position).getLng());
					context.startActivity(intent);
				}
			}

		});
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		// am must be set before any playback, because preparedListener, afChangeListener users and
		// onDestroy all call it.
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		loadFollowUpList(true);
	}

	@Override
	public void initListener() {
		addFollowLayout.setOnClickListener(this);
	}

	@Override
	public void onResponse(BaseResponse response) {

	}

	@Override
	public boolean handleMessage(Message message) {
		// Replies that arrive after the activity is gone or finishing are dropped; every path
		// returns false.
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}
		final KResponseResult result = ((KResponseResult) message.obj);
		if (result.getCode() == 2) {

		}
		if (message.what == R.id.add_trust_followup_list) {
			followUpOut = (HelperFollowUpOut) result.getData();
			// A count of zero clears the adapter, so an empty server list also empties the screen.
			if (followUpOut.getCount() > 0) {
				adapter.replaceAll(followUpOut.getItems());
			} else {
				adapter.clear();
			}

		} else if (message.what == R.id.add_trust_followup_delete) {
			// The delete reply carries an Integer; only a positive value reloads the list, with
			// the loading view shown.
			if ((Integer) result.getData() > 0) {
				loadFollowUpList(true);
			}
		}
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View buttomView) {
		VdsAgent.onClick(this, buttomView);
		switch (buttomView.getId()) {
			case R.id.rv_add_follow:
				// Stops any playing audio without releasing the player before the popup covers the
				// list.
				stopPlayback(false);
				showFollowPopup(getActivity().getWindow().getDecorView());
				return;
			case R.id.iv_follow_word:
				// The four popup buttons become the "type" extra: 0 for word, 1 for picture, 2 for
				// record and 3 for position.
				openAddFollow(0);
				return;
			case R.id.iv_follow_picture:
				openAddFollow(1);
				return;
			case R.id.iv_follow_record:
				openAddFollow(2);
				return;
			case R.id.iv_follow_position:
				openAddFollow(3);
				return;
			default:
				break;
		}
	}

	private void showFollowPopup(View anchorView) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(R.layout.activity_add_house_follow, null);

		ImageButton ivFollowWord = (ImageButton) popupView.findViewById(R.id.iv_follow_word);
		ImageButton ivFollowRecord = (ImageButton) popupView.findViewById(R.id.iv_follow_record);
		ImageButton ivFollowPicture = (ImageButton) popupView.findViewById(R.id.iv_follow_picture);
		ImageButton ivFollowPosition = (ImageButton) popupView.findViewById(R.id.iv_follow_position);
		ImageButton ivFollowBack = (ImageButton) popupView.findViewById(R.id.iv_follow_back);
		blurringView = (BlurringView) popupView.findViewById(R.id.blurring_view);

		ivFollowWord.setOnClickListener(this);
		ivFollowRecord.setOnClickListener(this);
		ivFollowPicture.setOnClickListener(this);
		ivFollowPosition.setOnClickListener(this);

		// The dialog is kept in a field so openAddFollow can dismiss it once a follow type is
		// picked.
		dialog = new AlertDialog.Builder(context, R.style.HelperTransparent).create();

		if(!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}

		// The content view is set only after the dialog is shown, so the popup layout replaces
		// what the dialog placed in its window on first show.
		Window window = dialog.getWindow();

		// 设置窗口的内容页面
		window.setContentView(popupView);

		// The blur is drawn from the anchor view, the activity's decor view. It fades from alpha 0
		// to 1 over 500 ms, and fillAfter keeps it fully opaque afterwards.
		blurringView.setBlurredView(anchorView);
		AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
		animation1.setDuration(500);
		animation1.setFillAfter(true);
		blurringView.startAnimation(animation1);
		blurringView.setAnimation(animation1);
		blurringView.invalidate();

		ivFollowBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 221 is the request code that openAddFollow uses. resultCode is not checked, so even
			// a cancelled add screen reloads the list.
			case 221:
				loadFollowUpList(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// The player is stopped and released only when a record has been selected and giving up
		// audio focus succeeds.
		if (playingRecordId != 0) {
			if (am.abandonAudioFocus(afChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				stopPlayback(true);
			}
		}
		super.onDestroy();
	}

	/**
	 * Passes the follow type, tradeType and houseId to the add screen, and closes the popup first
	 * if it is showing.
	 */
	public void openAddFollow(int followType) {
		Intent intent = new Intent();
		intent.setClass(context, AddHouseFollowPicActivity.class);
		intent.putExtra("type", followType);
		intent.putExtra("tradeType", tradeType);
		intent.putExtra("id", houseId);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		startActivityForResult(intent, 221);
	}

	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		// 监听器的实现
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
				// On gaining focus, playback resumes and progress updates restart only if the
				// pause came from a transient loss; the volume goes back to full either way.
				case AudioManager.AUDIOFOCUS_GAIN:
					// 你已经得到了音频焦点.
					if (pausedForFocus && mediaPlayer != null) {
						pausedForFocus = false;
						mediaPlayer.start();
						// 已启动 打开进度监视器
						handler.post(progressRunnable);
					}
					mediaPlayer.setVolume(1.0f, 1.0f);
					break;
				case // 短暂失去焦点,可降低音量继续播放
				AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						// Ducking lowers the volume to 0.1 instead of pausing.
						mediaPlayer.setVolume(0.1f, 0.1f);
					}
					break;
				case // 暂时失去了音频焦点
				AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						// Pausing also stops the progress ticks, and sumSeconds is kept so a later
						// resume continues counting from the same second.
						mediaPlayer.pause();
						handler.removeCallbacks(progressRunnable);
						pausedForFocus = true;
					}
					break;
				case // 完全失去了焦点,停止播放
				AudioManager.AUDIOFOCUS_LOSS:
					stopPlayback(false);
					break;
				default:
			}
		}
	};

	private MediaPlayer mediaPlayer;
	private boolean pausedForFocus = false;
	private AudioManager am; // 调用系统音频

	/**
	 * The row views are reset and the player stopped only when a record is selected and actually
	 * playing. clearRes additionally releases the player and sets it to null.
	 */
	public void stopPlayback(boolean clearRes) {
		if (playingRecordId != 0) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// 还原
				durationView.setVisibility(View.GONE);
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				mediaPlayer.stop();
				handler.removeCallbacks(progressRunnable);
			}
		}
		if (clearRes && mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// 播放音频
	public void playRecord(final int position) {
		try {
			pausedForFocus = false;
			// Any earlier player is released, so at most one MediaPlayer exists at a time.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// The row is found among the visible children, so the item must be on screen. For
			// example, position 7 with first visible 5 gives child 2. An off-screen row gives
			// null, and the outer catch only logs the error.
			durationView = (TextView) listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(
					R.id.tv_record_duration);
			durationView.setVisibility(View.VISIBLE);
			durationView.setText("00:00");

			progressBar = (NumberProgressBar) listView.getChildAt(position - listView.getFirstVisiblePosition())
					.findViewById(R.id.pb_record_play);
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);
			// The duration text is parsed as a float and truncated, so "12.8" becomes 12 seconds,
			// which is the bar's maximum.
			durationSeconds = (int) Float.parseFloat(adapter.getList().get(position).getSoundDuration());
			progressBar.setMax(durationSeconds);

			mediaPlayer = new MediaPlayer();
			String url = adapter.getList().get(position).getSoundUrl();
			String audioDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
					+ "kk/audio/";
			File dirFile = new File(audioDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The cache file is named after playingRecordId; id 42 gives ".../kk/audio/42.amr". A
			// cached file is prepared directly without downloading.
			final String audioPath = audioDir + playingRecordId + ".amr";
			if (new File(audioPath).exists()) {
				mediaPlayer.setDataSource(audioPath);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.prepareAsync();
				return;
			}

			// The player is captured here so the download callbacks can ignore results once
			// mediaPlayer has been replaced or cleared in the meantime.
			final MediaPlayer player = mediaPlayer;
			HttpUtils http = new HttpUtils();
			http.download(url, audioPath, new RequestCallBack<File>() {

				@Override
				public void onSuccess(ResponseInfo<File> arg0) {
					if (mediaPlayer != player) {
						return;
					}
					try {
						mediaPlayer.setDataSource(audioPath);
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.setOnCompletionListener(completionListener);
					mediaPlayer.setOnPreparedListener(preparedListener);
					mediaPlayer.prepareAsync();
					return;
				}

				@Override
				public void onFailure(HttpException arg0, String error) {
					if (mediaPlayer != player) {
						return;
					}
					// A failed download hides the row's timer and progress bar and shows a toast;
					// the player stays unprepared.
					durationView.setVisibility(View.GONE);
					progressBar.setProgress(0);
					progressBar.setVisibility(View.GONE);
					Toast.makeText(context, "音频下载失败", Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer arg0) {
			// Playback starts only if focus is granted; otherwise the prepared player stays idle.
			int resq = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (resq == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mediaPlayer.start();
				// 已启动 打开进度监视器
				handler.post(progressRunnable);
			}
		}
	};

	private int durationSeconds; // 总时长
	private int sumSeconds; // 累计时长
	private int playingRecordId = 0;
	/**
	 * 播放进度更新任务, 每秒执行一次
	 */
	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Shows the current second, schedules itself again in one second, then increments.
			// With a duration of 3 it shows 0, 1, 2 and 3, then stops rescheduling.
			if (sumSeconds <= durationSeconds) {
				updateProgress(sumSeconds);
				handler.postDelayed(this, 1000);
				sumSeconds++;
			}
		}
	};

	public void updateProgress(int curTime) {
		// Formats as zero-padded mm:ss, so 75 becomes "01:15".
		int minutes = curTime / 60;
		int seconds = curTime % 60;

		String strMinutes = minutes >= 10 ? minutes + "" : "0" + minutes;
		String strSeconds = seconds >= 10 ? seconds + "" : "0" + seconds;
		if (durationView != null) {
			durationView.setText(strMinutes + ":" + strSeconds);
		}
		if (progressBar != null) {
			// The bar moves one step per call except at second 0, so after n seconds it shows n.
			if (curTime > 0) {
				progressBar.incrementProgressBy(1);
			}
		}
	}

	private TextView durationView;
	private NumberProgressBar progressBar;
	/**
	 * Resets the row views and stops the player; the player is not released, so toggling the same
	 * record again rebuilds it in playRecord.
	 */
	MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mPlayer) {
			// 播放完成, 隐藏时长和进度
			durationView.setVisibility(View.GONE);
			progressBar.setProgress(0);
			progressBar.setVisibility(View.GONE);
			mediaPlayer.stop();
		}
	};

	public void toggleRecord(int position) {
		try {
			// For the same record, a playing clip stops and a stopped one restarts from second 0.
			// If mediaPlayer is null, nothing happens.
			if (playingRecordId == adapter.getItem(position).getId()) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						stopPlayback(false);
					} else {
						sumSeconds = 0;
						playRecord(position);
					}
				}

			} else {
				if (playingRecordId != 0) {
					// The previous clip is stopped only if its id is still in the adapter's list.
					for (int j = 0; j < adapter.getList().size(); j++) {
						if (playingRecordId == adapter.getItem(j).getId()) {
							stopPlayback(false);
						}
					}
				}
				sumSeconds = 0;
				// The id must be set before playRecord, which uses it for the cache file name.
				playingRecordId = adapter.getItem(position).getId();
				playRecord(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取跟进列表
	 * 
	 * @param isNeedLoadingView 是否显示加载框
	 */
	private void loadFollowUpList(boolean isNeedLoadingView) {
		Map<String, String> map = new HashMap<String, String>();
		// tradeType 1 or 2 sends "0"; any other value, including the default 0, sends "1".
		if (tradeType == 1 || tradeType == 2) {
			map.put("type", "0");
		} else {
			map.put("type", "1");
		}

		map.put("id", houseId + "");

		// The reply reaches handleMessage under add_trust_followup_list as
		// KResponseResult<HelperFollowUpOut>, matching the cast made there.
		ApiRequest apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().followUpListUrl, R.id.add_trust_followup_list, handler, new TypeToken<KResponseResult<HelperFollowUpOut>>() {
		}.getType());
		apiRequest.setNeedLoadingView(isNeedLoadingView);
		new HouseRequestTask(apiRequest, map, context).execute();
	}

	/**
	 * 删除跟进
	 * 
	 * @param isNeedLoadingView 是否显示加载框
	 */
	private void deleteFollowUp(boolean isNeedLoadingView, int id) {
		Map<String, String> map = new HashMap<String, String>();
		// The single id is sent as the "Ids" string; the reply is parsed as an Integer for
		// handleMessage.
		map.put("Ids", id + "");
		ApiRequest apiRequest = new ApiRequest(context, map, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().followUpDeleteUrl, R.id.add_trust_followup_delete, handler, new TypeToken<KResponseResult<Integer>>() {
		}.getType());
		apiRequest.setNeedLoadingView(isNeedLoadingView);
		new HouseRequestTask(apiRequest, map, context).execute();
	}

	private void showDeleteDialog(final int id) {
		MySimpleDialog dialog = new MySimpleDialog(context, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
			@Override
			public void onClick(MySimpleDialog dialog, View view) {
				int viewId = view.getId();
				if (viewId == R.id.dialog_button_ok) {
					// Confirming first stops any playing audio without releasing it, then sends
					// the delete without a loading view; any button dismisses the dialog.
					if (mediaPlayer != null) {
						stopPlayback(false);
					}
					deleteFollowUp(false, id);
				}
				dialog.dismiss();
			}
		});
		dialog.setText("确定删除此跟进记录？");
		dialog.setCancelText("取消");
		dialog.setComfirmText("确定");
		dialog.show();

	}
}
