/*
 * Lets the user compose a topic titled by the intent's topicName, with body text, one required
 * image and an optional channel read from a JSON list cached in shared preferences. Camera shots
 * go through ClipImageActivity for cropping, and camera or picker results reach showSelectedImage
 * through onActivityResult. The complete button is enabled only while the text is non-blank and an
 * image is set. Pressing it shows a loading dialog and starts ImageUploadService; the upload
 * result returns through onResponse with code 507, and publishTopic then posts the topic through
 * ClubApi. The loading dialog built at upload time is dismissed later by onResponse or
 * publishTopic.
 */
package com.kakao.club.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.support.utils.UserCache;
import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ChannelSelectAdapter;
import com.kakao.club.service.ImageUploadService;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 新建话题
 */

public class ActivityAddTopic extends BaseNewActivity {

    private HeadBar headBar;
    private Button rightButton;
    private TextView topicNameView;
    private EditText contentEdit;
    private RelativeLayout topicImageLayout;
    private ImageView topicImageView;

    private LinearLayout channelLayout;
    private GridView channelGrid;
    private ChannelSelectAdapter channelAdapter;

    private String topicName;
    private String columnId;
    private ArrayList<Channel> channels;
    private String imagePath;
    /**
     * Set only by showSelectedImage and never cleared, so once an image is chosen the submit state
     * depends on the text alone.
     */
    private boolean hasImage = false;

    private PhotoDialog photoDialog;

    private RelativeLayout keyboardLayout;
    private XChatLayout chatLayout;

    /**
     * Created in uploadTopicImage and kept so that onResponse and the publish request's
     * onCompleted can dismiss the same loading dialog; null until the first submit.
     */
    private CustomDialog.Builder loadingDialogBuilder;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_topic);
    }

    @Override
    protected void initViews() {
        headBar = findViewById(R.id.title_head);
        rightButton = findViewById(R.id.tbRightBtnTwo);
        topicNameView = findViewById(R.id.tv_topic_name);
        contentEdit = findViewById(R.id.talk_content_et);
        topicImageLayout = findViewById(R.id.rl_topic_image);
        topicImageView = findViewById(R.id.iv_topic_image);

        channelLayout = findViewById(R.id.ll_channel_select);
        channelGrid = findViewById(R.id.gv_channel_select);

        keyboardLayout = findViewById(R.id.rvKeyBoard);
        chatLayout = findViewById(R.id.xchat_layout);
        chatLayout.setShowMode(4);
    }

    @Override
    protected void initData() {

        headBar.setTitleTvString(getString(R.string.add_topic));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(getString(R.string.sys_complete));
        // Submit starts disabled and half transparent because a new topic has neither text nor
        // image; updateSubmitState later changes enabled state and alpha together.
        rightButton.setEnabled(false);
        headBar.setRightBtnTwoAlpha(0.5f);

        topicName = getIntent().getStringExtra("topicName");
        topicNameView.setText(getString(R.string.topic_name_format, topicName));

        columnId = getIntent().getStringExtra("columnId");

        // When parsing the "Channels" preference yields null the channel picker is hidden;
        // publishTopic also checks this list before reading a selected channel.
        channels = (ArrayList<Channel>) AbJsonParseUtils.fromJson(AbSharedUtil.getString("Channels", ""), new TypeToken<List<Channel>>() {
        }.getType());
        if (channels != null) {
            channelLayout.setVisibility(View.VISIBLE);
            channelAdapter = new ChannelSelectAdapter(this, channels);
            channelGrid.setAdapter(channelAdapter);
        } else {
            channelLayout.setVisibility(View.GONE);
        }

        // The dialog dismisses itself before branching, so it is gone whether or not the
        // permissions are later granted.
        photoDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // Camera capture needs CAMERA plus both storage permissions, and
                        // PhotoUtil.takePhoto runs only from onGranted; onActivityResult treats
                        // request code 2 as the camera result and reads the path from
                        // PhotoUtil.photoPath.
                        AbPermission.requestPermissions(ActivityAddTopic.this, new AbPermission.CallBack() {
                                    @Override
                                    public void onGranted() {
                                        PhotoUtil.takePhoto(ActivityAddTopic.this);
                                    }
                                },
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);

                        break;

                    case R.id.btn_pick_photo:
                        // Gallery picking asks only for the two storage permissions, not the
                        // camera.
                        AbPermission.requestPermissions(ActivityAddTopic.this, new AbPermission.CallBack() {
                                    @Override
                                    public void onGranted() {
                                        PhotoSingleSelectActivity.start(ActivityAddTopic.this
                                                , 1, true);
                                    }
                                },
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;

                }
            }
        });
    }

    @Override
    protected void releaseData() {
    }

    @Override
    protected void initListeners() {
        headBar.setBtnTwoAction(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The complete button does not post directly: it first uploads the image, and the
                // topic is created only after the upload result arrives in onResponse.
                uploadTopicImage();
            }
        });

        // These views route to this activity's onClick, which dispatches on the view id.
        contentEdit.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        topicImageLayout.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks submit state after every edit, including emoticon inserts and deletes
                // made through the Editable.
                updateSubmitState();
            }
        });

        // Hardware back while typing hides the keyboard toolbar; returning false leaves the key
        // event unconsumed.
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    keyboardLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

        chatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendMessage(String contentStr) {
            }

            @Override
            public void onAtClicked() {
            }

            @Override
            public void onTopicClicked() {
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onInputCleared() {
            }

            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                // The delete emoticon removes text before the cursor: if that text ends in "]" and
                // contains a "[", everything from the last "[" is removed as one emoticon code and
                // the method returns; otherwise one character goes and the method continues.
                // Example: "ab[xy]" with the cursor at 6 deletes positions 2 to 6, leaving "ab".
                if (emoticon.getResId() == R.drawable.face_del_icon) {
                    int selection = contentEdit.getSelectionStart();
                    String text = contentEdit.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        int st = selection - 1;
                        String strDel = text.substring(st);
                        if ("]".equals(strDel) && text.lastIndexOf("[") >= 0) {
                            st = text.lastIndexOf("[");
                            contentEdit.getText().delete(st, selection);
                            return;
                        } else {
                            contentEdit.getText().delete(st, selection);
                        }
                    }
                }
                // Insertion only happens when the emoticon has a text value and the combined
                // length stays strictly below ConfigMe.maxTextLength; with a limit of 10, text of
                // length 6 and a value of length 4 gives 10, so nothing is inserted.
                if (!TextUtils.isEmpty(emoticon.getValue())) {
                    if (contentEdit.getText().toString().length() + emoticon.getValue().length() < ConfigMe.maxTextLength) {
                        int index = contentEdit.getSelectionStart(); //获取光标所在位置
                        Editable edit = contentEdit.getText(); //获取EditText的文字
                        SpannableString cs = EmoticonUtil.getInstance().buildSpannable(context, emoticon.getResId(), emoticon.getValue(), contentEdit.getTextSize());
                        edit.insert(index, cs); //光标所在位置插入文字
                    }
                }
            }
        });

        // The toolbar layout follows the soft keyboard, shown while it is open and hidden when it
        // closes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                keyboardLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResponse(BaseResponse event) {
        // Only event code 507 is handled, with its data cast to the list of uploaded image
        // attachments; an empty or missing list leaves nothing to publish, so the loading dialog
        // is just dismissed.
        if (event.getCode() == 507) {
            ArrayList<ImageAttachmentParam> params = (ArrayList<ImageAttachmentParam>) event.getData();
            if (params != null && params.size() > 0) {
                publishTopic(params);
            } else {
                if (loadingDialogBuilder != null) {
                    loadingDialogBuilder.dismiss();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Full alpha on the right button is taken as the sign that text and image are both
            // ready, so back asks for confirmation before discarding; otherwise the screen closes
            // at once. The first back press is consumed either way, and repeats are passed to
            // super.
            if (rightButton.getAlpha() == 1f) {
                MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
                        new MySimpleDialog.MySimpleDialogListener() {
                            @Override
                            public void onClick(MySimpleDialog dialog, View view) {
                                if (view.getId() == R.id.dialog_button_ok) {
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        });

                dialog.setText(getString(R.string.exit_editor));
                dialog.setCancelText(getString(R.string.sys_cancel));
                dialog.setComfirmText(getString(R.string.sys_exit));
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            } else
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hides the soft keyboard before showing the photo dialog so the two do not overlap.
        if (R.id.rl_topic_image == v.getId()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
            photoDialog.show();
            VdsAgent.showDialog((Dialog) photoDialog);
        } else if (v.getId() == R.id.btn_face) {
            // Toggles between the emoji panel and the keyboard. While the panel is shown the
            // window uses ADJUST_PAN and the face button shows a keyboard icon; switching back
            // restores ADJUST_RESIZE, reopens the keyboard and restores the face icon.
            if (chatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.showSoftInputForView((Activity) context, contentEdit);
                chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                chatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.hideSoftInputFromFocus((Activity) context);
                chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                chatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.talk_content_et) {
            // Tapping into the text always returns to keyboard mode: toolbar visible, resize mode,
            // keyboard shown, emoji panel hidden.
            keyboardLayout.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.showSoftInputForView((Activity) context, contentEdit);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            chatLayout.getViewEmoji().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the camera result: a path in PhotoUtil.photoPath is sent to
        // ClipImageActivity, whose own result comes back as request code 100; a null path shows a
        // failure toast instead.
        if (RESULT_OK == resultCode && 2 == requestCode) {
            if (PhotoUtil.photoPath != null) {
                imagePath = PhotoUtil.photoPath;
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("photoPath", imagePath);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
            } else {
                ToastUtils.showShort(this, getString(R.string.sys_photograph_failed));
            }
        } else if (requestCode == 3 || requestCode == 1 || requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Results for codes 1, 3 and 100 carry the path in "photoPath", or in
                // "clip_result" when that extra is absent; cancelled results leave the current
                // image unchanged.
                imagePath = data.getStringExtra("photoPath");
                if (imagePath == null) {
                    imagePath = data.getStringExtra("clip_result");
                }
                showSelectedImage();
            }
        }
        // Called after local handling so the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the chosen file into the preview, marks an image as present and re-evaluates the
     * submit button.
     */
    private void showSelectedImage() {
        ImageLoaderUtils.loadImage(imagePath, topicImageView);
        hasImage = true;
        updateSubmitState();
    }

    /**
     * Uploads the single selected image path; the loading dialog stays up until onResponse or the
     * publish request dismisses it.
     */
    private void uploadTopicImage() {
        loadingDialogBuilder = new CustomDialog.Builder(this);
        CustomDialog dialog = loadingDialogBuilder.createLoadingDialog2("");
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        ArrayList<String> fileList = new ArrayList<>();
        fileList.add(imagePath);
        ImageUploadService.start(ActivityAddTopic.this, fileList);
    }

    /**
     * Builds the topic request from the current user's club broker id, the intent's topic name,
     * the typed text and the first uploaded attachment.
     */
    private void publishTopic(ArrayList<ImageAttachmentParam> params) {
        if (params != null && params.size() > 0) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
            paramsMap.put("title", topicName);
            paramsMap.put("content", contentEdit.getText().toString());

            // Only the first attachment is sent, matching the single file passed to the upload
            // service.
            paramsMap.put("image", params.get(0));

            // A channel is added only when the list has entries and the selected position is not
            // 0; for selected position 2 the columnId of channels.get(2) is sent.
            if (StringUtil.isNotEmpty(channels) && channelAdapter.getSelectedPosition() != 0) {
                paramsMap.put("columnId", channels.get(channelAdapter.getSelectedPosition()).columnId);
            }

            // Bound to this activity's lifecycle, so the subscription ends with the screen.
            AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().addTopic(AbJsonParseUtils.toJson(paramsMap)),
                    this.bindToLifecycle(), new NetSubscriber<String>() {
                        @Override
                        public void onNext(KKHttpResult<String> result) {
                            // The returned data is passed to the detail screen as the "talkType"
                            // extra together with the topic name.
                            String talkId = result.getData();
                            ToastUtils.show(ActivityAddTopic.this, getString(R.string.add_new_topic_success), Toast.LENGTH_LONG);
                            Intent intent = new Intent(context, ActivityTopicDetail.class);
                            intent.putExtra("isTopic", true);
                            intent.putExtra("title", topicName);
                            intent.putExtra("talkType", talkId);
                            ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);

                            // Pops entries off the shared activity stack until it is empty or a
                            // null entry is met, finishing any ActivitySearchTopic or
                            // ActivityPublish found. Popped entries of other types are removed
                            // from the stack without being finished.
                            Stack<Activity> activities = ActivityManagerUtils.getInstance().activityStack;
                            while (activities.size() > 0) {
                                Activity activity = activities.pop();
                                if (activity == null)
                                    break;
                                else if ((activity instanceof ActivitySearchTopic) || (activity instanceof ActivityPublish)) {
                                    activity.finish();
                                }
                            }

                            finish();
                        }

                        // Dismisses the loading dialog once the request completes.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (loadingDialogBuilder != null) {
                                loadingDialogBuilder.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * The only place the submit button changes after initData: enabled at full alpha when the text
     * is not blank and an image is set, otherwise disabled at half alpha.
     */
    private void updateSubmitState() {
        if (!StringUtil.isBlank(contentEdit.getText().toString()) && hasImage) {
            headBar.setRightBtnTwoAlpha(1f);
            rightButton.setEnabled(true);
        } else {
            headBar.setRightBtnTwoAlpha(0.5f);
            rightButton.setEnabled(false);
        }
    }
}
