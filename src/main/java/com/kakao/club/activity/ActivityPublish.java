/*
 * Hosts the screen for writing a club post made of text, up to ConfigMe.maxPicNum images or one
 * video, a location, @-mentions, emoticons and a topic or channel. Picked media go into both
 * picUrls and imagePaths. Every edit ends in refreshPublishButton, which sets whether publishing
 * is allowed. Results from the camera, gallery, video recorder, video picker, friend picker, topic
 * search and location screens come back through onActivityResult or RxActivityResult
 * subscriptions. Publishing first caches a placeholder PostRecordVO in SendingPostsCache, then
 * hands the data to PublishService. A later event with cmd 505 re-enables the button and, on code
 * 0, broadcasts cmd 516 and closes the screen.
 */
package com.kakao.club.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.adapter.AddPicAdapter;
import com.kakao.club.adapter.ChannelSelectAdapter;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.post.SimpleColumnVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.umeng.analytics.MobclickAgent;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import rx.functions.Action1;

/**
 * Post editor for the club feed. picUrls backs the thumbnail grid and ends with a blank "" slot
 * for the add cell while fewer than ConfigMe.maxPicNum items are shown; imagePaths holds only
 * real media paths, so real items share the same index in both lists. Whether the publish button
 * is enabled is read back from its alpha: 1 means enabled, 0.5 means disabled.
 */
public class ActivityPublish extends BaseNewActivity {

    HeadBar headBar;
    LinearLayout picVisibleLayout;
    MultiGridView picGridView;
    AddPicAdapter picAdapter;
    PhotoDialog photoDialog;
    private TextView countTextView;
    /**
     * Channel list parsed from the "Channels" shared-preference JSON; it stays null when nothing
     * parseable is stored, and then the channel picker is hidden and channelAdapter stays null.
     */
    private ArrayList<Channel> channels;
    private EditText contentEditText;
    private RelativeLayout locationLayout;
    private TextView locationTextView;
    private LinearLayout channelSelectLayout;
    private GridView channelGridView;
    private ChannelSelectAdapter channelAdapter;
    /**
     * Grid model shown by picAdapter: real image paths or a video preview path, plus a trailing ""
     * add slot while there is room. In video mode it holds only the preview path.
     */
    protected ArrayList<String> picUrls = new ArrayList<String>();
    private RelativeLayout keyboardLayout;
    private XChatLayout chatLayout;
    private Button rightButton;

    /**
     * Paths handed to PublishService as "imgPath"; it holds no "" entries, so a grid position
     * below its size points at the same item in both lists.
     */
    private ArrayList<String> imagePaths;
    /**
     * Video file and preview image paths, taken from the launch intent or from addVideo; they are
     * sent with the post only while picAdapter shows the video icon.
     */
    private String videoPath;
    private String previewUrl;
    private String topicTitle;
    /**
     * Topic id sent as "postTopicId"; when not blank, the screen is in topic mode, which hides the
     * channel picker and puts topicTitle in front of the cached title.
     */
    private String talkType;
    /**
     * Column to preselect or filter in the channel adapter; submitPost uses it only when no
     * channel other than position 0 is selected.
     */
    private String columnId;

    /**
     * Same object as this, set in initData; later code casts it to Activity for keyboard and
     * window calls.
     */
    private Context context;
    /**
     * Local id of the post being published, created in submitPost just before savePostToCache
     * reads it.
     */
    private String postId;

    @Override
    protected void initLayout() {
        // Registers with ActivityManagerUtils; onDestroy removes it again, so the two calls must
        // stay paired.
        ActivityManagerUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_publish_topic);
    }

    @Override
    protected void initView() {
        picGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        contentEditText = (EditText) findViewById(R.id.talk_content_et);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        locationTextView = (TextView) findViewById(R.id.tvLocation);
        countTextView = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        picVisibleLayout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);
        channelSelectLayout = (LinearLayout) findViewById(R.id.ll_channel_select);
        channelGridView = (GridView) findViewById(R.id.gv_channel_select);
        keyboardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        chatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
    }

    @Override
    protected void loadData() {}

    @Override
    protected void initData() {
        context = this;
        locationTextView.setText(R.string.current_location);
        // Analytics event for opening the publish screen.
        MobclickAgent.onEvent(context, "A_CLUB_FB");
        talkType = getIntent().getStringExtra("talkType");
        columnId = getIntent().getStringExtra("columnId");

        topicTitle = getIntent().getStringExtra("title");
        videoPath = getIntent().getStringExtra("videopath");
        previewUrl = getIntent().getStringExtra("previewUrl");

        // A topic launch shows the topic title as the hint in place of the default prompt.
        if (!StringUtil.isBlank(talkType)) {
            contentEditText.setHint(topicTitle);
        }
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);
        // Starts in the disabled state; loaded media or typed text turn it on later through
        // refreshPublishButton.
        headBar.setRightBtnTwoAlpha(0.5f);

        // Mode 3 for a plain post, mode 2 inside a topic; the mode is passed to XChatLayout
        // without further handling here.
        chatLayout.setShowMode(StringUtil.isBlank(talkType) ? 3 : 2);

        // An empty stored string falls back to "" and is passed to the JSON parser; only a null
        // result hides the picker below.
        channels = (ArrayList<Channel>) AbJsonParseUtils.fromJson(
                AbSharedUtil.getString("Channels", ""), new TypeToken<List<Channel>>() {}.getType());
        if (channels != null) {
            // The first setVisibility is overridden just below: the picker stays visible only for
            // plain posts, since a topic fixes its own column.
            channelSelectLayout.setVisibility(View.VISIBLE);
            channelAdapter = new ChannelSelectAdapter(this, channels);
            if (!StringUtil.isBlank(columnId)) {
                channelAdapter.setFilterColumnId(columnId);
            }
            channelGridView.setAdapter(channelAdapter);
            if (StringUtil.isBlank(talkType)) {
                channelSelectLayout.setVisibility(View.VISIBLE);
            } else {
                channelSelectLayout.setVisibility(View.GONE);
            }
        } else {
            channelSelectLayout.setVisibility(View.GONE);
        }

        // Images passed in by the caller are copied into picUrls, and the button is enabled right
        // away because there is already something to publish.
        imagePaths = getIntent().getStringArrayListExtra("list");
        if (imagePaths != null) {
            for (String picUrl : imagePaths)
                picUrls.add(picUrl);
            headBar.setRightBtnTwoAlpha(1f); // 回显后改变HeadBar颜色可用已回显
        } else {
            imagePaths = new ArrayList<>();
        }
        // Adds the add-cell slot only while under the limit; with maxPicNum images passed in, the
        // grid has no add cell.
        if (picUrls.size() < ConfigMe.maxPicNum) {
            picUrls.add("");
        }

        // Four thumbnails per row: the available width from ScreenUtil is split by four, e.g. 1040
        // px gives 260 px cells.
        int spaceWith = ScreenUtil.getAvailableWidth(this, 10);
        int itemWidth = spaceWith / 4;
        picAdapter = new AddPicAdapter(this, handler, itemWidth);

        // A video replaces everything in the grid with its single preview, and only when both
        // files still exist on disk. No "" slot is added, so no more media can be added until the
        // video is deleted; imagePaths is left as it came from the intent.
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(previewUrl)) { // 是否有视频
            if (new File(videoPath).exists() && new File(previewUrl).exists()) {
                picAdapter.setShowVideoIcon(true);
                picUrls.clear();
                picUrls.add(previewUrl);
                refreshPublishButton(); // 有视频也改变HeadBar颜色可用
            }
        }
        picAdapter.setList(picUrls);
        picGridView.setAdapter(picAdapter);

        picAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int pos, int btnId) {
                // Delete path. With a full grid and a real item in the last cell there is no ""
                // slot, so one is appended first; after the removal the add cell is back. Example
                // with maxPicNum 9: nine images, delete index 3, giving eight images plus "".
                if (btnId == R.id.delete_pic_iv) {
                    if (picUrls.size() == ConfigMe.maxPicNum
                            && !StringUtil.isNullText(picUrls.get(ConfigMe.maxPicNum - 1))) {
                        picUrls.add("");
                    }
                    // imagePaths is trimmed only when pos is in range, e.g. deleting a video
                    // preview that came from the intent while imagePaths is empty.
                    if (AbPreconditions.isIndexInRange(pos, imagePaths.size())) {
                        imagePaths.remove(pos);
                    }
                    picUrls.remove(pos);
                    // In video mode the preview was the only entry, so removing it leaves an empty
                    // list; appending "" brings back the add cell, and the video flag is cleared
                    // next.
                    if (picAdapter.isShowVideoIcon()) { // 删除的是否有视频
                        picUrls.add("");
                    }
                    picAdapter.setShowVideoIcon(false); // 删除后显示为无视频
                    picAdapter.setList(picUrls);
                    picAdapter.notifyDataSetChanged();
                    refreshPublishButton(); // 删除完无图且无视频改变HeadBar颜色不可用
                } else if (btnId == R.id.add_pic_iv) {
                    PublicUtils.hideSoftInputFromFocus(ActivityPublish.this);
                    // A tap on a filled cell opens that item: the player in video mode, otherwise
                    // the full-screen viewer from that index. A tap on the "" slot opens the media
                    // dialog instead.
                    if (picUrls != null && pos < picUrls.size()
                            && !StringUtil.isNullText(picUrls.get(pos))) {
                        if (picAdapter.isShowVideoIcon()) {
                            ActClubPlayer.start(ActivityPublish.this, videoPath, previewUrl);
                        } else {
                            Intent intent = new Intent(context, ActivityBigPic.class);
                            intent.putExtra("index", pos);
                            intent.putExtra("photos", picUrls);

                            ActivityManagerUtils.getInstance().startActivityForDefaultResult(ActivityPublish.this,
                                    intent);
                        }
                    } else {
                        boolean noPicAndVideo = false;
                        // Video options are offered only when the grid holds nothing but the add
                        // slot, so a video can never be mixed with images.
                        if (AbPreconditions.isNotEmpty(picUrls) && picUrls.size() == 1 && "".equals(picUrls.get(0))) {
                            noPicAndVideo = true;
                        }
                        photoDialog.setVideoOptionsVisible(noPicAndVideo);
                        photoDialog.show();
                    }
                }

            }
        });

        // Built after the grid callback is set, but before any tap can reach that callback, which
        // uses photoDialog.
        photoDialog = new PhotoDialog(this, clickListener, null, true);
        // Shows the soft keyboard for the text box after a delay, using the handler passed to
        // PublicUtils.
        PublicUtils.showSoftInputDelayed(contentEditText, keyboardLayout, handler);
    }

    @Override
    protected void initListener() {
        contentEditText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);

        // Each text change rechecks whether the post has any content, so typing the first
        // character enables publishing and clearing the text disables it again.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshPublishButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        contentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Non-down events are consumed, so only ACTION_DOWN reaches the back and delete
                // handling below.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Back while typing hides the input toolbar but returns false, so the key still
                // goes on to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    keyboardLayout.setVisibility(View.GONE);
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 键盘退格键处理
                    int index = contentEditText.getSelectionStart();
                    /*
                     * 如果删除位置大于等于0 判断是否是删除AT符号 是则一次性删除多个字符
                     */
                    if (index >= 0) {

                        // A backspace right after a stored mention removes the whole mention at
                        // once. Everything from the last "@" before the cursor up to the cursor is
                        // matched against atNames, with or without the leading space the mention
                        // was inserted with.
                        String beforeStr = contentEditText.getText().toString().substring(0, index);
                        // 截取@下标
                        int begin = beforeStr.lastIndexOf("@");
                        if (begin >= 0) {
                            String atContent = beforeStr.substring(begin, index);
                            // Example: text "hi @Tom " with the cursor at 8 gives begin 3 and
                            // atContent "@Tom ". atNames holds " @Tom ", so the match widens to
                            // begin 2.
                            if (atNames.contains(" " + atContent)) {
                                atContent = " " + atContent;
                                begin = begin - 1;

                            } else if (!atNames.contains(atContent)) {

                                // 如果@加用户名组成的字符串不在缓冲中,则不做任何处理，让其正常退格
                                return false;
                            }
                            // 存在则移除，以免重复匹配
                            atIds.remove(atNames.indexOf(atContent));// 存储的id集合
                            atNames.remove(atContent);// 存储的需要匹配的用户名集合
                            // Deletes from begin+1 and returns false, so the default backspace
                            // removes the last remaining character. In the example, delete(3, 8)
                            // leaves "hi " and the backspace removes the space, giving "hi".
                            contentEditText.getText().delete(begin + 1, index);

                        }

                    }
                }

                return false;
            }
        });

        chatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {

            @Override
            public void onSendMessage(String message) {

            }

            @Override
            public void onInputCleared() {

            }


            @Override
            public void onAtClicked() {
                // The picked friend comes back to onActivityResult with result code 12.
                MyFriendActivity.startForAt(ActivityPublish.this);
            }

            @Override
            public void onTopicClicked() {
                Intent intentC = new Intent(ActivityPublish.this, ActivitySearchTopic.class);
                // Position 0 of the channel list is passed over here; any other selected channel
                // narrows the topic search to its column. The search answers request 32.
                if (StringUtil.isNotEmpty(channels) && channelAdapter.getSelectedPosition() != 0) {
                    intentC.putExtra("columnId", channels.get(channelAdapter.getSelectedPosition()).columnId);
                }
                ActivityManagerUtils.getInstance().startActivityForResult(ActivityPublish.this, intentC, 32);
            }

            @Override
            public void onEmoticonSelected(Emoticon emoticon) {

                // The emoticon panel's delete key deletes the whole "[...]" token when the
                // character before the cursor is "]" and a "[" comes before it; otherwise it
                // deletes one character.
                if (emoticon.getResId() == R.drawable.face_del_icon) {
                    /*
                     * 点击表情中的删除 ：两种情况 1:删除字符 2:删除表情
                     */
                    int index = contentEditText.getSelectionStart();
                    // The text up to the cursor is taken before index is checked; at index 0
                    // nothing is deleted.
                    String beforeStr = contentEditText.getText().toString().substring(0, index);
                    if (index > 0) {
                        if ("]".equals(beforeStr.substring(index - 1)) && beforeStr.lastIndexOf("[") >= 0) {
                            int start = beforeStr.lastIndexOf("[");// 截取最后一个左括号的下标
                            contentEditText.getText().delete(start, index);
                            return;
                        } else {
                            contentEditText.getText().delete(index - 1, index);
                        }
                    }
                }

                // After a single-character delete the code falls through to here; an emoticon
                // without a name inserts nothing.
                if (TextUtils.isEmpty(emoticon.getName())) {
                    return;
                }
                // The insert is dropped when the text plus the emoticon name would reach
                // ConfigMe.maxTextLength; an exact hit counts as too long.
                if (contentEditText.getText().toString().length() + emoticon.getName().length() >= ConfigMe.maxTextLength) {
                    return;
                }
                int index = contentEditText.getSelectionStart();// 获取光标所在位置
                // Inserts the emoticon name at the cursor as a span built by EmoticonUtil, at the
                // editor's text size.
                SpannableString ss = EmoticonUtil.getInstance().getEmoticonSpan(context, emoticon.getResId(),
                        emoticon.getName(), contentEditText.getTextSize());
                contentEditText.getText().insert(index, ss);// 编辑框设置数据


            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });


        // The input toolbar stays up while the soft keyboard is open. On close it hides only if
        // the emoji panel is not showing, since the panel takes the keyboard's place.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    keyboardLayout.setVisibility(View.VISIBLE);
                } else if (!chatLayout.isEmojiPanelShown()) {
                    keyboardLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Puts a recorded or picked video into the grid: the trailing add slot is dropped and the
     * preview becomes the last cell. No new slot is added, so the add cell stays hidden while the
     * video is present.
     */
    private void addVideo(Bundle extras) {
        videoPath = extras.getString("videopath");
        previewUrl = extras.getString("previewUrl");
        // The delete path keeps a "" slot whenever the list is not full, so picUrls is assumed to
        // be non-empty here.
        if (StringUtil.isNullText(picUrls.get(picUrls.size() - 1))) {
            picUrls.remove(picUrls.size() - 1);
        }
        imagePaths.add(videoPath);
        picUrls.add(previewUrl);
        picAdapter.setShowVideoIcon(true);
        picAdapter.setList(picUrls);
        refreshPublishButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back is handled; held-key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With publishable content (alpha 1) a confirm dialog asks before throwing the draft
            // away; otherwise the screen closes at once with RESULT_CANCELED.
            if (rightButton.getAlpha() == 1) {
                MySimpleDialog mySimpleDialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
                        new MySimpleDialog.MySimpleDialogListener() {
                            @Override
                            public void onClick(MySimpleDialog dialog, View v) {
                                if (v.getId() == R.id.dialog_button_ok) {
                                    setResult(RESULT_CANCELED);
                                    ActivityPublish.this.finish();
                                }
                                dialog.dismiss();
                            }
                        });
                mySimpleDialog.setText(getString(R.string.exit_editor));
                mySimpleDialog.setCancelText(getString(R.string.sys_cancel));
                mySimpleDialog.setComfirmText(getString(R.string.sys_exit));
                mySimpleDialog.show();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // 事件监听结果
        if (505 == baseResponse.getCmd()) {
            netWorkLoading.dismissLoading();
            rightButton.setClickable(true);
            rightButton.setAlpha(1);
            if (baseResponse.getCode() == 0) {
                // On success a cmd 516 event carries the topic id as message and the target column
                // as data, so watchers can refresh the matching feed. "main" is used when no
                // channel list was loaded.
                BaseResponse base = new BaseResponse<>();
                base.setCmd(516);
                if (!StringUtil.isBlank(talkType)) {
                    base.setMessage(talkType);
                }
                if (channelAdapter != null) {
                    // Uses the column of the selected channel, even at position 0, as long as the
                    // adapter exists.
                    base.setData(channels.get(channelAdapter.getSelectedPosition()).columnId);
                } else {
                    base.setData("main");
                }
                TViewWatcher.getInstance().notifyWatchers(base);
                finish();
            }
        }
    }

    /**
     * 按钮监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog closes before the chosen action starts, for every button.
            photoDialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo: {
                    // The camera result comes back as request 2, where onActivityResult reads the
                    // file path from PhotoUtil.photoPath.
                    AbPermission.requestPermissions(ActivityPublish.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(ActivityPublish.this);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                }

                case R.id.btn_pick_photo: {
                    AbPermission.requestPermissions(ActivityPublish.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // The picker limit counts the "" slot as free room: with maxPicNum 9
                            // and picUrls [a, b, ""], 9 - 3 + 1 = 7 more photos may be picked.
                            PhotoMultiSelectActivity.startForResult(ActivityPublish.this, 123, 0,
                                    ConfigMe.maxPicNum - picUrls.size() + 1);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                }
                case R.id.btn_record_video:
                    // Recorded and picked videos come back through RxActivityResult subscriptions
                    // on request codes 5021 and 5022, not through onActivityResult. Both then go
                    // to addVideo.
                    AbPermission.requestPermissions(context, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(context, ActRecordVideo.class);
                            RxActivityResult.with(context)//
                                    .from(ActivityPublish.this)//
                                    .startForResult(intent, 5021)//
                                    .subscribe(new Action1<ActivityResult>() {
                                        @Override
                                        public void call(ActivityResult result) {
                                            if (result.getRequestCode() == 5021 && result.isOk()) {
                                                Bundle bundle = result.getData().getExtras();
                                                addVideo(bundle);
                                            }
                                        }
                                    });
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case R.id.btn_pick_video:
                    AbPermission.requestPermissions(ActivityPublish.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(context, ActivitySelectVideo.class);
                            RxActivityResult.with(context)//
                                    .from(ActivityPublish.this)//
                                    .startForResult(intent, 5022)//
                                    .subscribe(new Action1<ActivityResult>() {
                                        @Override
                                        public void call(ActivityResult result) {
                                            if (result.getRequestCode() == 5022 && result.isOk()) {
                                                Bundle bundle = result.getData().getExtras();
                                                addVideo(bundle);
                                            }
                                        }
                                    });
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tbRightBtnTwo:
                // Only alpha 1 counts as enabled. In the disabled state a tap just makes the
                // button unclickable.
                if (rightButton.getAlpha() != 1) {
                    // 当前不可用
                    rightButton.setClickable(false);
                } else {
                    // 点击后按钮变灰设置不可点
                    rightButton.setClickable(false);
                    // Stays dimmed and unclickable until handleResponse gets cmd 505, which blocks
                    // double submission while the upload runs.
                    rightButton.setAlpha(0.5f);
                    // 发布键盘自动收起
                    PublicUtils.hideSoftInputFromFocus((Activity) context);
                    submitPost(); // 发布帖子
                }

                break;
            case R.id.rvBack:
                // Same draft-discard rule as the hardware Back key in onKeyDown.
                if (rightButton.getAlpha() == 1) {
                    MySimpleDialog mySimpleDialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
                            new MySimpleDialog.MySimpleDialogListener() {
                                @Override
                                public void onClick(MySimpleDialog dialog, View v) {
                                    if (v.getId() == R.id.dialog_button_ok) {
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    mySimpleDialog.setText(getString(R.string.exit_editor));
                    mySimpleDialog.setCancelText(getString(R.string.sys_cancel));
                    mySimpleDialog.setComfirmText(getString(R.string.sys_exit));
                    mySimpleDialog.show();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;

            case R.id.btn_face:// 表情按钮
                // Toggles between the emoji panel and the soft keyboard. The soft input mode
                // switches to ADJUST_RESIZE when typing and ADJUST_PAN while the panel is shown,
                // and the face button's icon changes to match.
                if (chatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {

                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // 输入表情显示软键盘
                    PublicUtils.showSoftInputForView((Activity) context, contentEditText);
                    // 消失表情列表
                    chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                    chatLayout.getViewEmoji().setVisibility(View.GONE);
                } else {
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // 输入表情消失软键盘
                    PublicUtils.hideSoftInputFromFocus((Activity) context);
                    // 显示表情列表
                    chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                    chatLayout.getViewEmoji().setVisibility(View.VISIBLE);
                }
                break;
            case R.id.talk_content_et:
                // Tapping the text box always goes back to keyboard input: the toolbar is shown,
                // the keyboard opens and the emoji panel is hidden.
                keyboardLayout.setVisibility(View.VISIBLE);
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // 输入表情显示软键盘
                PublicUtils.showSoftInputForView((Activity) context, contentEditText);
                // 消失表情列表
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                chatLayout.getViewEmoji().setVisibility(View.GONE);
                break;
            case R.id.rl_selectLocation:
                Intent intent = new Intent(ActivityPublish.this, ActivityLocationSelect.class);
                // Sends the current label so the picker can show it; the result comes back with
                // result code 1000.
                intent.putExtra("nowAddpoint", locationTextView.getText().toString());
                ActivityManagerUtils.getInstance().startActivityForResult(ActivityPublish.this, intent, 1);
                break;
        }
    }

    /**
     * Coordinates and place texts from the location picker; they stay 0 and "" until a location is
     * chosen, and are sent with the post and stored in the cache.
     */
    private float lng;
    private float lat;
    /**
     * Trimmed text from the last refreshPublishButton call.
     */
    private String content = "";

    /**
     * Parallel lists: atNames[i] is the exact mention text that was inserted, including its
     * leading and trailing spaces, and atIds[i] is that friend's id. Backspace handling and
     * savePostToCache both depend on their order.
     */
    ArrayList<String> atNames = new ArrayList<>();
    ArrayList<String> atIds = new ArrayList<>();
    private String position = "";
    private String address = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on result code only, whatever the request code, so any screen returning 1000 is
        // read as a location.
        if (resultCode == 1000) {
            lat = data.getFloatExtra("Lat", 0);
            lng = data.getFloatExtra("Lng", 0);
            position = data.getStringExtra("AddPosition");
            address = data.getStringExtra("Address");
            // The "do not show location" choice is shown with the default current-location label,
            // but position keeps that label rather than staying empty.
            if (position.equals(getString(R.string.not_show_location))) {
                position = getString(R.string.current_location);
            }
            locationTextView.setText(position);
            keyboardLayout.setVisibility(View.GONE);
        } else if (resultCode == 12) {
            int index = contentEditText.getSelectionStart();
            // Mention prefix. At cursor 0 it stays " @"; after a non-space character it is " @";
            // after a space, or with no cursor (-1), it is "@". Example: "hi" with the cursor at 2
            // and name Tom gives " @Tom ", and the text becomes "hi @Tom ".
            String mention = " @"; // 最前面为空字符应该加空格
            /*
             * 若最前面有字符，并且最后一个输入为空格则不用加空格
             */
            if (contentEditText.getSelectionStart() != 0) {
                if (index > 0) {

                    if (contentEditText.getText().charAt(index - 1) != ' ') {
                        mention = " @";// 不是空格添加空格
                    } else {
                        mention = "@";
                    }
                } else {
                    mention = "@";
                }
            }
            mention += data.getStringExtra("tagBrokerName") + " "; // 用户name 加空格
            // The mention is dropped whole if the text would go over 200 characters, so no partial
            // name is ever stored in atNames.
            if (contentEditText.getText().length() + mention.length() > 200) {
                return;// 超过最在字数什么也不添加
            }
            atNames.add(mention); // at缓冲 用于匹配删除
            atIds.add(data.getStringExtra("tagBrokerId"));// at用户的id集合
            int xb;// 光标位置
            Editable text;// 输入框文本内容
            SpannableString ss;
            xb = contentEditText.getSelectionStart();
            text = contentEditText.getText();
            ss = new SpannableString(mention);
            // Only the color span marks the mention; deleting it later is driven by matching the
            // text against atNames, not by the span.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), 0, mention.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字符串颜色
            text.insert(xb, ss);// 编辑框设置数据
            if (chatLayout.getViewEmoji().getVisibility() == View.GONE) {
                PublicUtils.toggleSoftInput(this);
            }
        }
        // Camera result: the trailing slot is swapped for the new photo, and a slot is re-added
        // only while under maxPicNum.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String photoPath = PhotoUtil.photoPath;
            if (photoPath != null) {
                if (StringUtil.isNullText(picUrls.get(picUrls.size() - 1))) {
                    picUrls.remove(picUrls.size() - 1);
                }
                imagePaths.add(photoPath);
                picUrls.add(photoPath);
                if (picUrls.size() < ConfigMe.maxPicNum) {
                    picUrls.add("");
                }
                picAdapter.setList(picUrls);
                picAdapter.notifyDataSetChanged();
                refreshPublishButton();
            } else {
                ToastUtils.showMessage(this, this.getString(R.string.sys_photograph_failed));
            }
        }

        // Gallery result: every chosen path goes into both lists in order. The picker limit
        // computed in clickListener is what keeps the total at or below maxPicNum.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            ArrayList<String> photos = data.getStringArrayListExtra("picUrls");
            if (StringUtil.isNullText(picUrls.get(picUrls.size() - 1))) {
                picUrls.remove(picUrls.size() - 1);
            }
            for (int i = 0; i < photos.size(); i++) {
                imagePaths.add(photos.get(i));
                picUrls.add(photos.get(i));
            }
            if (picUrls.size() < ConfigMe.maxPicNum)
                picUrls.add("");
            picAdapter.setList(picUrls);
            refreshPublishButton();
        } else if (32 == requestCode && 16 == resultCode) {
            topicTitle = data.getStringExtra("topicName");
            contentEditText.setHint(topicTitle);
            talkType = data.getStringExtra("talkType");
            if (!StringUtil.isBlank(data.getStringExtra("columnId"))) {
                columnId = data.getStringExtra("columnId");
            } else {
                columnId = "";
            }
            if (channelAdapter != null) {
                channelAdapter.setFilterColumnId(columnId);
            }
            topicTitle = data.getStringExtra("topicName");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Disabled only when the trimmed text is empty and picUrls has a single entry, which in image
     * mode is the bare add slot. Any video forces it enabled.
     */
    private void refreshPublishButton() {

        content = contentEditText.getText().toString().trim();
        if (StringUtil.isNullText(content) && picUrls.size() == 1) {
            headBar.setRightBtnTwoAlpha(0.5f);
        } else {
            headBar.setRightBtnTwoAlpha(1f);
        }

        if (picAdapter.isShowVideoIcon()) {
            headBar.setRightBtnTwoAlpha(1f);
        }
    }

    private void submitPost() {
        // The local id is the hash of a random UUID. The same number keys the cached placeholder
        // (as postGid) and the service request (as localId).
        int localId = UUID.randomUUID().hashCode();
        postId = String.valueOf(localId); // 发布ID给缓存中的数据
        // 缓存当前数据
        savePostToCache();
        Intent intent = new Intent(this, PublishService.class);
        intent.putExtra("localId", localId);
        intent.putExtra("imgPath", imagePaths);
        intent.putExtra("AddPosition", position);
        intent.putExtra("Lat", lat);
        intent.putExtra("Lng", lng);
        intent.putExtra("Address", address);
        intent.putExtra("type", 1);
        intent.putExtra("content", contentEditText.getText().toString());
        intent.putExtra("title", topicTitle);
        intent.putExtra("postTopicId", talkType);
        intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
        intent.putExtra("ids", atIds);
        if (picAdapter.isShowVideoIcon()) {
            intent.putExtra("isVideo", true);
            intent.putExtra("videoItemPath", videoPath);
            intent.putExtra("videoPreviewUrl", previewUrl);
        }

        // The selected channel wins unless it is position 0; then the column from the launch or
        // topic selection is used, and with neither the extra is left out.
        if (StringUtil.isNotEmpty(channels) && channelAdapter.getSelectedPosition() != 0) {
            intent.putExtra("columnId", channels.get(channelAdapter.getSelectedPosition()).columnId);
        } else if (!StringUtil.isBlank(columnId)) {
            intent.putExtra("columnId", columnId);
        }

        startService(intent);
        // 收起键盘
        PublicUtils.hideSoftInputFromFocus((Activity) context);
        // The loading view stays until handleResponse gets cmd 505.
        netWorkLoading.showLoading("");

    }

    /**
     * 缓存当前发布的帖子
     */
    private void savePostToCache() {
        // Builds a placeholder record in the sending state from the current user's profile and
        // this screen's inputs.
        PostRecordVO recordVO = new PostRecordVO();
        recordVO.postGid = postId; // 给缓存数据帖子ID
        recordVO.postType = 111;
        recordVO.ownerInfo = new SimpleBrokerInfoVO();
        recordVO.ownerInfo.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
        recordVO.ownerInfo.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
        recordVO.ownerInfo.companyName = UserCache.getInstance().getCurrentUser().getF_BrokerCompanyName();
        recordVO.ownerInfo.headImageUrl = UserCache.getInstance().getCurrentUser().getF_PicUrl();
        recordVO.ownerInfo.isStar = UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1;
        recordVO.latitude = lat;
        recordVO.longitude = lng;
        recordVO.title = contentEditText.getText().toString();
        recordVO.postTopicId = talkType;
        recordVO.position = position;
        recordVO.canComment = false;
        // Overwrites the title set above: in topic mode the topic title is put in front of the
        // text.
        if (!StringUtil.isBlank(talkType)) {
            recordVO.title = topicTitle + contentEditText.getText().toString();
        } else {
            recordVO.title = contentEditText.getText().toString();
        }
        recordVO.createTime = TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        recordVO.groupInfo = new SimpleGroupInfoVO();
        recordVO.groupInfo.groupId = getIntent().getStringExtra("groupId");
        recordVO.columnVO = new SimpleColumnVO();
        // The cached column comes from the launch intent, not from the channel selected on screen.
        recordVO.columnVO.columnId = getIntent().getStringExtra("columnId");
        if (imagePaths != null && imagePaths.size() > 0) {
            ArrayList<ImageVO> imagelist = new ArrayList<ImageVO>();
            // A single file gets its size from BitmapUtil.buildImageVo. Several files get local
            // file URLs with a fixed 900 px height and a width of 16 * 900 / 9 = 1600.
            if (imagePaths.size() == 1) {
                ImageVO vo = BitmapUtil.buildImageVo(imagePaths.get(0));
                imagelist.add(vo);
            } else {
                for (int i = 0; i < imagePaths.size(); i++) {
                    ImageVO vo = new ImageVO();
                    vo.imageUrl = "file://" + imagePaths.get(i);
                    vo.thumbImageUrl = vo.imageUrl;
                    vo.height = 900;
                    vo.width = 16 * vo.height / 9;
                    imagelist.add(vo);
                }
            }

            recordVO.imageList = imagelist;
        }
        // Mentions are copied only when both lists are non-empty and the same size. The stored
        // name drops "@" and the spaces, so " @Tom " becomes "Tom".
        if (atIds != null && atNames != null && atIds.size() > 0 && atNames.size() > 0 && atIds.size() == atNames.size()) {
            ArrayList<BrokerIdAndNameVO> atFriendList = new ArrayList<BrokerIdAndNameVO>();
            for (int i = 0; i < atIds.size(); i++) {
                BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                vo.brokerId = atIds.get(i);
                vo.brokerName = atNames.get(i).replace("@", "").trim();
                atFriendList.add(vo);
            }
            recordVO.atBrokerList = atFriendList;
        }
        recordVO.sendingPostInfo = new SendingPostInfo();
        recordVO.sendingPostInfo.sendType = 1;
        // The send info shares imagePaths, atIds and atNames with this screen rather than copies,
        // so later edits to these lists show up in the cached record.
        recordVO.sendingPostInfo.sendImgPaths = imagePaths;
        recordVO.sendingPostInfo.sendState = 1;
        recordVO.sendingPostInfo.sendIds = atIds;
        recordVO.sendingPostInfo.sendNames = atNames;
        recordVO.sendingPostInfo.progress = 10; // 显示在缓存中数据中进度为10%
        SendingPostsCache.getInstance().addPost(recordVO);
    }


}
