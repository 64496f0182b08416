/*
 * Shows a bottom-anchored menu dialog for the host Activity that starts publishing flows: plain
 * content, taking or picking photos, and recording or picking videos. The camera and storage
 * actions first request permissions through AbPermission and continue only in the granted
 * callback. Video results come back through RxActivityResult and are forwarded with their path and
 * preview URL to ActivityPublish as type 5. Plain content goes there as type 1, along with the
 * channels given to setChannels. An optional header shows today's date and a motto, which
 * updateNetworkState replaces with an offline notice while the network is down.
 */
package com.kakao.club.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActRecordVideo;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.ActivitySelectVideo;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.vo.Channel;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.NetUtils;
import com.telnono.main.baseplatform.util.SolarTermsUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

public class FunctionDialog extends Dialog {

  private RelativeLayout menuHead;
  private TextView dayText, dateDayText, yearMonthText, mottoText;
  private Button findHomeButton, publishHomeButton, sendContentButton;
  private Button takePhotoButton, pickPhotoButton, pickVideoButton, recordVideoButton;
  private Button cancelButton;
  private View contentView;
  private BlurringView blurringView;
  private ImageView line;
  /**
   * This flag records that the offline notice is on screen, so each switch between offline and
   * online rewrites the motto only once.
   */
  private boolean noNetworkShown = false;
  /**
   * These are passed as an extra to ActivityPublish when plain content is sent, and are null
   * unless setChannels was called before the click.
   */
  ArrayList<Channel> channels;
  String talkType;
  String title;

  public void setChannels(ArrayList<Channel> channels) {
    this.channels = channels;
  }

  /**
   * show_menu_head decides whether the date and motto header is filled in and made visible.
   */
  public FunctionDialog(Activity activity, boolean show_menu_head) {
    super(activity, R.style.CustomDialog);
    initView(activity, show_menu_head);
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    // The params argument is replaced by the window's own attributes, which are reshaped on every
    // change so the dialog stays on the bottom edge, fills the width and wraps its height.
    WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
    layoutparams.gravity = Gravity.BOTTOM;
    layoutparams.width = LinearLayout.LayoutParams.FILL_PARENT;
    layoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    super.onWindowAttributesChanged(layoutparams);
  }

  private void initView(final Activity activity, boolean show_menu_head) {
    LayoutInflater inflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The animation and cancel settings are applied first; the content view is attached only at
    // the end of this method, after all listeners are wired.
    getWindow().setWindowAnimations(R.style.AnimBottom);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    contentView = inflater.inflate(R.layout.dialog_function, null);

    sendContentButton = (Button) contentView.findViewById(R.id.btn_send_content);
    takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
    pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
    publishHomeButton = (Button) contentView.findViewById(R.id.btnPublishHome);
    findHomeButton = (Button) contentView.findViewById(R.id.btnFindHome);
    cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
    line = (ImageView) contentView.findViewById(R.id.ivLine);
    menuHead = (RelativeLayout) contentView.findViewById(R.id.rl_menu_head);
    dayText = (TextView) contentView.findViewById(R.id.tv_day);
    dateDayText = (TextView) contentView.findViewById(R.id.tv_date_day);
    yearMonthText = (TextView) contentView.findViewById(R.id.tv_time_year_month);
    mottoText = (TextView) contentView.findViewById(R.id.tv_motto);
    blurringView = (BlurringView) contentView.findViewById(R.id.blurring_view);

    pickVideoButton = (Button) contentView.findViewById(R.id.btn_pick_video);
    recordVideoButton = (Button) contentView.findViewById(R.id.btn_record_video);


    // These two entries stay hidden in every case.
    publishHomeButton.setVisibility(View.GONE);
    findHomeButton.setVisibility(View.GONE);

    // Without the header, menuHead keeps its layout visibility and its texts are not filled in
    // here.
    if (show_menu_head) {
      setupMenuHead(activity);
    }

    sendContentButton.setOnClickListener(new View.OnClickListener() {

      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Type 1 marks plain content. The result goes back to the host Activity with request code
        // 1, not to this dialog, which is dismissed right away.
        Intent intent = new Intent(activity, ActivityPublish.class);
        intent.putExtra("type", 1);
        intent.putExtra("talkType", talkType);
        intent.putExtra("title", title);
        intent.putExtra("channels", channels);
        activity.startActivityForResult(intent, 1);
        dismiss();
      }
    });

    publishHomeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
      }
    });

    findHomeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
      }
    });

    takePhotoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dialog closes before the permission request, so it is gone whether or not the
        // permissions are granted. The capture is then started on the host Activity.
        dismiss();
        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
          @Override
          public void onGranted() {
            PhotoUtil.takePhoto(activity);
          }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
      }
    });

    pickPhotoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
          @Override
          public void onGranted() {
            PhotoMultiSelectActivity.start(activity, 123, 0, ConfigMe.maxPicNum);
          }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
      }
    });
    recordVideoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Unlike the photo buttons, this one does not dismiss the dialog here. startRecordVideo
        // does that, and it runs only once camera, microphone and storage permissions are granted,
        // so a refusal leaves the dialog open.
        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
          @Override
          public void onGranted() {
            startRecordVideo(activity);

          }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE

        );
      }

    });
    pickVideoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(activity, ActivitySelectVideo.class);

        // Request code 5022 starts the video picker. handleResult checks that code and an OK
        // result before reading the path and preview URL from the returned extras, then opens
        // ActivityPublish with type 5 and request code 1.
        RxActivityResult
                .with((Context) activity)
                .from(activity)
                .startForResult(intent, 5022)
                .subscribe(new Action1<ActivityResult>() {
                  @Override
                  public void call(ActivityResult result) {

                    handleResult(result);
                  }

                  public void handleResult(ActivityResult result) {
                    if (result.getRequestCode() == 5022
                            && result.isOk()) {
                      Bundle bundle = result.getData().getExtras();
                      String videoPath = bundle.getString("videopath");
                      String previewUrl = bundle.getString("previewUrl");
                      Intent intent = new Intent(activity, ActivityPublish.class);
                      intent.putExtra("type", 5);
                      intent.putExtra("previewUrl", previewUrl);
                      intent.putExtra("videopath", videoPath);
                      activity.startActivityForResult(intent, 1);
                    }
                  }
                });
        // The dialog closes right after the picker starts, without waiting for the subscriber to
        // receive the result.
        dismiss();

      }
    });

    setContentView(contentView);
  }

  /**
   * Runs only from the granted callback. It works like the picker flow but uses ActRecordVideo and
   * request code 5021, so a cancelled or failed recording forwards nothing.
   */
  private void startRecordVideo(final Activity activity) {
    Intent intent = new Intent(activity, ActRecordVideo.class);

    RxActivityResult
            .with((Context) activity)
            .from(activity)
            .startForResult(intent, 5021)
            .subscribe(new Action1<ActivityResult>() {
              @Override
              public void call(ActivityResult result) {

                handleResult(result);
              }

              public void handleResult(ActivityResult result) {
                if (result.getRequestCode() == 5021
                        && result.isOk()) {
                  Bundle bundle = result.getData().getExtras();
                  String videoPath = bundle.getString("videopath");
                  String previewUrl = bundle.getString("previewUrl");
                  Intent intent = new Intent(activity, ActivityPublish.class);
                  intent.putExtra("type", 5);
                  intent.putExtra("previewUrl", previewUrl);
                  intent.putExtra("videopath", videoPath);
                  activity.startActivityForResult(intent, 1);
                }
              }


            });
    // This is the only place the record button's flow closes the dialog, once the recorder has
    // been launched.
    dismiss();

  }


  /**
   * Shows the header, makes a tap on it close the dialog, and fills in today's date and motto.
   */
  private void setupMenuHead(Context context) {
    menuHead.setVisibility(View.VISIBLE);
    menuHead.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
      }
    });
    refreshDateTime(context);
  }

  /**
   * Points the blur at a view behind the dialog and fades the blurred layer in from transparent
   * over 500 ms; setFillAfter keeps it opaque after the animation ends.
   */
  public void showBlur(View blurredView) {
    // set the view to take a snapshot from and the clipheight, in case of the Image Source  blurredView's height could be bigger then
    // the BlurringView's height.
    blurringView.setBlurredView(blurredView);
    blurringView.setClipHeight(10);
    Animation animation = new AlphaAnimation(0, 1); // fade in
    animation.setDuration(500);
    animation.setFillAfter(true);
    blurringView.startAnimation(animation);
    blurringView.setAnimation(animation);
    blurringView.invalidate();

  }

  /**
   * For example, two offline calls set the notice once, and the next online call clears the flag
   * and restores the motto. A call that finds the state unchanged does nothing.
   */
  public void updateNetworkState(Context context) {
    boolean isConnected = NetUtils.isNetworkAvailable(context);
    if (!isConnected) {
      if (!noNetworkShown) {
        noNetworkShown = true;
        mottoText.setText(context.getString(R.string.no_network_notice));
      }
    } else {
      if (noNetworkShown) {
        noNetworkShown = false;
        updateMotto(context);
      }
    }
  }

  public void refreshDateTime(Context context) {
    // Returns early if any of the header texts was not found in the inflated layout.
    if (dayText == null || mottoText == null || yearMonthText == null || dateDayText == null) {
      return;
    }
    Date today = new Date(System.currentTimeMillis());
    dateDayText.setText(TimeUtils.formatDateDay(today));
    // Locale.ENGLISH keeps the digits ASCII whatever the device language. "dd" gives the two-digit
    // day of the month, and "yyyy-MM" gives the four-digit year, a dash and the two-digit month.
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
    dayText.setText(dayFormat.format(today));
    SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    yearMonthText.setText(yearMonthDayFormat.format(today));
    // A null solar term means today is not one, so the general motto is used instead.
    String solarTerm = SolarTermsUtils.getTodaySolarTerm();
    if (solarTerm != null) {
      mottoText.setText(StringUtil.getSolarTermMotto(context, solarTerm));
    } else {
      mottoText.setText(StringUtil.getMotto(context));
    }
    updateMotto(context);
  }

  /**
   * Picks the motto the same way as refreshDateTime; updateNetworkState calls it to restore the
   * motto once the offline notice is cleared.
   */
  private void updateMotto(Context context) {
    String solarTerm = SolarTermsUtils.getTodaySolarTerm();
    if (solarTerm != null) {
      mottoText.setText(StringUtil.getSolarTermMotto(context, solarTerm));
    } else {
      mottoText.setText(StringUtil.getMotto(context));
    }
  }
}
