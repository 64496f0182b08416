/*
 * Collects a new post (text with emoji codes and @-mentions of brokers, an optional topic, a
 * location and photos), then hands it to PublishService and caches a placeholder card for it.
 * initData reads the launch extras to decide the post type and seed the photo grid. The listeners
 * edit the text, and onActivityResult merges what the location, mention, image-picker, camera and
 * topic-search screens return. The right head-bar button's alpha is the shared ready flag: it is
 * set through headBar and read from tbRightBtnTwo, with 1.0 meaning publishable and 0.5 meaning
 * not. startPublishService builds the card, starts the service, notifies watchers and closes the
 * screen.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AddPicAdapter;
import com.kakao.broplatform.common.SendingPostsCache;
import com.kakao.broplatform.service.PublishService;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.view.PhotoDialog;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.ChatEmoji;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PublishTopicActivity extends BaseNewActivity {

    /**
     * Request code for ActivitySearchTopic; a topic result is accepted only when this code comes
     * back together with ActivitySearchTopic.TOPIC_SELECTED.
     */
    private static final int SELECT_TOPIC_TAG = 32;
    private static final String TAG = "PublishTalkActivity";
    /**
     * Lat and Lng stay 0 until a location result (result code 1000) arrives; both are forwarded to
     * the service and to the cached card.
     */
    private double Lat;
    private double Lng;
    AddPicAdapter addPicAdapter;
    MultiGridView addPicGridView;
    private Context context;
    /** * 发布话题列表内容 */
    private EditText talk_content_et;
    private RelativeLayout rl_selectLocation;
    private TextView tvLocation;
    /** * 文本输入长度显示 */
    private TextView count_tv;
    /**
     * Becomes true only after a topic is picked from the search screen, and is forwarded to the
     * service and the card.
     */
    private boolean hasSelectTopicTalk = false;
    /** * 头布局 */
    HeadBar headBar;
    /** 发表文本文字*/ 
    private String publishText = "";
    /**
     * Label shown in tvLocation and sent with the post; choosing "不显示位置" resets it to the
     * placeholder text "所在位置", and that placeholder is what gets sent.
     */
    private String AddPosition = "";
    private Button tbRightBtnTwo;
    private String Address = "";
    /** * 字数限制 */
    int maxText = 200;
    // 照片选择
    private ArrayList<String> mSelectedItems = new ArrayList<String>();
    /**
     * Grid data: the paths from mSelectedItems plus a trailing "" placeholder for the add tile
     * whenever fewer than ConfigMe.maxPhoto entries are present.
     */
    protected ArrayList<String> photos = new ArrayList<String>();
    private HttpHandler<String> httpHandler;
    int tempnum = 0;
    /**
     * nameStrs and idStrs are parallel lists: entry i of each is the same mentioned broker. Names
     * are stored with a leading "@" and no spaces, which is the form the delete-key logic compares
     * against.
     */
    List<String> nameStrs = new ArrayList<String>();
    List<String> idStrs = new ArrayList<String>();
    /**
     * onKey receives both the down and the up event of a key, so this flag alternates to run the
     * mention-removal logic on only one event of each pair.
     */
    boolean isNeedDelete = true; // 防止@00 这种拼数字#后，点击没反应情况
    /**
     * Set in startPublishService and used as the card's topic id and as the message of the
     * broadcast, which ties the cached card to that notification.
     */
    private String localId; // 本地话题id

    private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;

    // 图片选择、拍摄
    PhotoDialog menuWindow;
    /** * 发帖数据部分 */
    int type; // 发帖类型
    String title;
    boolean isTopic; // 是否是话题帖子
    String talkType; // 帖子话题类型
    LinearLayout talk_pic_visible_layout; // 发帖选图布局

    @Override
    protected void loadViewLayout() {
        // Registered with ActivityManager here and removed again in onDestroy.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_publish_topic);
    }

    @Override
    protected void initView() {
        addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        talk_content_et = (EditText) findViewById(R.id.talk_content_et);
        rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        count_tv = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        talk_pic_visible_layout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
    }

    @Override
    protected void initData() {
        // Kept as a field because the listeners and dialogs below need the activity as a Context
        // or cast it to Activity.
        context = this;
        tvLocation.setText("所在位置");
        MobclickAgent.onEvent(context, "A_CLUB_FB");
        // Defaults to 1 (text only) when the caller passes no type.
        type = getIntent().getIntExtra("type", 1);
        isTopic = getIntent().getBooleanExtra("isTopic", false);
        talkType = getIntent().getStringExtra("talkType");
        title = getIntent().getStringExtra("title");
        // A topic post or any launch carrying a groupId uses the passed title as the hint and
        // switches to type 4, so its text and photos are both used.
        if (isTopic) {// 是1个话题
            talk_content_et.setHint(title);
            type = 4;
        }else if(getIntent().hasExtra("groupId")){
            talk_content_et.setHint(title);
            type = 4;
        }
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);
        // Starts half transparent, meaning not ready, until text or photos make the post
        // publishable.
        headBar.setRightBtnTwoAlpha(0.5f);
        xChatLayout.setShowMode(isTopic ? 2 : 3);
        switch (type) {// 不同种类发帖类型
            case 1:// 说说
                talk_pic_visible_layout.setVisibility(View.GONE);
                break;
            case 4:// 话题图片贴
                // Type 4 starts with only the add placeholder, so the grid shows a single add
                // tile.
                if (photos.size() < ConfigMe.maxPhoto)
                    photos.add("");
                break;
            case 2:// 图片宫格
            case 3:// 图片列表
                // Types 2 and 3 arrive with images already chosen; this list replaces
                // mSelectedItems, and photos copies it before the placeholder is added. The button
                // is enabled because images are present.
                mSelectedItems = getIntent().getStringArrayListExtra("list");
                for (String photoStr : mSelectedItems) {
                    photos.add(photoStr);
                    tempnum++;
                }
                if (photos.size() < ConfigMe.maxPhoto) {
                    photos.add("");
                }
                headBar.setRightBtnTwoAlpha(1.0f);
                break;
        }
        // Tile width is a quarter of the value returned by PublicMethod.getWidthPixels; for
        // example, 1040 gives tiles 260 wide.
        int itemWidth = PublicMethod.getWidthPixels(this, 10) / 4;
        addPicAdapter = new AddPicAdapter(this, handler, itemWidth);
        addPicAdapter.clearTo(photos);
        addPicGridView.setAdapter(addPicAdapter);
        addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

            @Override
            public void onClickCallBack(int positionNew, int id) {
                if (id == R.id.delete_pic_iv) {
                    // When the grid is full with no placeholder, one is appended before removing,
                    // so the add tile comes back. With maxPhoto 9 and nine paths, deleting leaves
                    // eight paths plus "".
                    if (photos.size() == ConfigMe.maxPhoto && !StringUtil.isNull(photos.get(ConfigMe.maxPhoto - 1))) {
                        photos.add("");
                    }
                    // The same position is valid in both lists because the placeholder is always
                    // last and the real paths are shared in order.
                    mSelectedItems.remove(positionNew);
                    photos.remove(positionNew);
                    addPicAdapter.clearTo(photos);
                    addPicAdapter.notifyDataSetChanged();
                    // A size of 1 means only the placeholder remains, so the button falls back to
                    // not ready.
                    if (photos.size() == 1) {
                        headBar.setRightBtnTwoAlpha(0.5f);
                    } else {
                        headBar.setRightBtnTwoAlpha(1.0f);
                    }
                } else if (id == R.id.add_pic_iv) {
                    PublicUtils.KeyBoardHiddent(PublishTopicActivity.this);
                    // A tile with a real path opens the full-size viewer over the whole photos
                    // list at that index; the placeholder tile opens the PhotoDialog instead.
                    if (photos != null && !StringUtil.isNull(photos.get(positionNew))) {
                        Intent viewPhotoIntent = new Intent(context, ActivityBigPic.class);
                        viewPhotoIntent.putStringArrayListExtra("imgsUrl", photos);
                        viewPhotoIntent.putExtra("whichPhoto", positionNew);
                        ActivityManager.getManager().goFoResult(PublishTopicActivity.this, viewPhotoIntent);
                    } else {
                        menuWindow.show();
                    }
                }
            }
        });
        // Created after the grid callback is set; this is safe because the callback only uses
        // menuWindow on a later click.
        menuWindow = new PhotoDialog(PublishTopicActivity.this, itemsOnClick);
    }

    @Override
    protected void setListener() {
        talk_content_et.setOnClickListener(this);
        rl_selectLocation.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);

        // edittext 字数监听
        talk_content_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change refreshes the counter: 215 characters show "-15" in red, 120
                // show "80" in gray. checkEmpty then updates the ready state for text-based types.
                talk_content_et.requestFocus();
                if (s.length() <= maxText) {
                    count_tv.setTextColor(getResources().getColor(R.color.gray6));
                } else {
                    count_tv.setTextColor(getResources().getColor(R.color.red_color));
                }
                count_tv.setText("" + (maxText - s.length()));
                checkEmpty();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        talk_content_et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back only hides rvKeyBoard here; returning false lets the normal back handling
                // run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回按钮被点击
                    rvKeyBoard.setVisibility(View.GONE);
                } else if (keyCode == KeyEvent.KEYCODE_DEL) { // 删除被点击
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                        return false;
                    }
                    // @00 这种拼装情况下删除无能，下面解决
                    isNeedDelete = false;
                    // Takes the text up to the cursor and the segment from its last "@"; if that
                    // segment is a stored mention, with or without one trailing space, the mention
                    // is removed.
                    int end = talk_content_et.getSelectionStart();
                    String str = talk_content_et.getText().toString().substring(0, end);
                    int tempIndex = str.lastIndexOf("@");
                    if (end > 0 && str.contains("@")) {
                        str = str.substring(tempIndex, end);
                        if (nameStrs.contains(str) || (str.endsWith(" ")
                                && nameStrs.contains(str.substring(0, str.length() - 1)))) {
                            if (str.endsWith(" ")
                                    && nameStrs.contains(str.substring(0, str.length() - 1))) {
                                str = str.substring(0, str.length() - 1);
                            }
                            // The id is removed by the name's index before the name is removed,
                            // because that index is lost once the name is gone. Both indexOf and
                            // remove act on the first duplicate, so the two lists stay paired.
                            idStrs.remove(nameStrs.indexOf(str));
                            nameStrs.remove(str);
                            // Deletes everything after the "@" up to the cursor. The listener runs
                            // before the EditText's own handling, and false lets that handling
                            // delete the "@" itself: "hi @Li " with the cursor at 7 becomes "hi @"
                            // and then "hi ".
                            talk_content_et.getText().delete(tempIndex + 1, end);
                        }
                    }
                }
                return false;
            }
        });

        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendBtnClicked(String content) {

            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {
                // The delete icon removes a whole bracketed emoji code when the character before
                // the cursor is "]" and a "[" appears earlier; otherwise it removes a single
                // character.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    int selection = talk_content_et.getSelectionStart();
                    String text = talk_content_et.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            talk_content_et.getText().delete(start, end);
                            return;
                        }
                        talk_content_et.getText().delete(selection - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    // The emoji is inserted at the cursor only if the resulting length stays
                    // strictly below ConfigMe.maxTextLength; otherwise it is silently ignored.
                    if (talk_content_et.getText().toString().length() + emoji.getCharacter().length() < ConfigMe.maxTextLength) {
                        int index = talk_content_et.getSelectionStart();
                        SpannableString spannableString = FaceUtilBase.getInstace().addFace(context, emoji.getId(), emoji.getCharacter());
                        Editable nEditable = talk_content_et.getText();
                        nEditable.insert(index, spannableString);
                    }
                }
            }

            @Override
            public void onAtBtnClicked() {
                // Launched with request code 1, like the location screen. onActivityResult tells
                // the two apart by result code, 12 for a mention and 1000 for a location.
                Intent intent = new Intent(PublishTopicActivity.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityManager.getManager().goFoResult(PublishTopicActivity.this, intent, 1);
            }

            @Override
            public void onTopicBtnClicked() {
                Intent intent = new Intent(PublishTopicActivity.this, ActivitySearchTopic.class);
                // The current groupId is passed through so the search can use it; the picked topic
                // returns under SELECT_TOPIC_TAG.
                intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
                ActivityManager.getManager().goFoResult(PublishTopicActivity.this, intent, SELECT_TOPIC_TAG);
            }

            @Override
            public void onEditContentNone() {

            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated back events are ignored. When the post is ready, a confirmation dialog guards
        // against losing input; otherwise the screen closes with RESULT_CANCELED. The event is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (tbRightBtnTwo.getAlpha() == 1.0f) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定要退出此次编辑？")
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(
                                "退出",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                }).create();
                dialog.show();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View v) {
        // Publishing proceeds only at full alpha; the button is made unclickable first, and
        // handleMessage makes it clickable again when a result fails handleResult.
        if (v.getId() == R.id.tbRightBtnTwo) {
            if (tbRightBtnTwo.getAlpha() != 1.0f) {
                tbRightBtnTwo.setClickable(false);
            } else {
                tbRightBtnTwo.setClickable(false);
                startPublishService();
            }
        } else if (v.getId() == R.id.rvBack) {
            // Same exit rule as the hardware back key: confirm when there is publishable content,
            // close directly otherwise.
            if (tbRightBtnTwo.getAlpha() == 1.0f) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定要退出此次编辑？")
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(
                                "退出",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                }).create();
                dialog.show();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (v.getId() == R.id.btn_face) {
            // Toggles between the emoji panel and the soft keyboard. The keyboard uses
            // ADJUST_RESIZE, while the panel uses ADJUST_PAN with the keyboard hidden and the face
            // button showing the keyboard icon.
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
                xChatLayout.getBtn_face().setBackgroundResource(
                        R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                ((Activity) context)
                        .getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);
                xChatLayout.getBtn_face().setBackgroundResource(
                        R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.talk_content_et) {
            // Tapping the text shows rvKeyBoard and always returns to keyboard mode with the emoji
            // panel hidden.
            rvKeyBoard.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_selectLocation) {
            Intent intent = new Intent(this, ActivityLocationSelect.class);
            // The current label is sent so the location screen can show the present choice.
            intent.putExtra("nowAddpoint", tvLocation.getText().toString());
            ActivityManager.getManager().goFoResult(this, intent, 1);
        }
    }

    /** * 为弹出窗口实现监听类 */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before either action starts.
            menuWindow.dismiss();
            int i = v.getId();
            if (i == R.id.btn_take_photo) {
                PhotoUtil.camera(PublishTopicActivity.this);

            } else if (i == R.id.btn_pick_photo) {
                Intent intent = new Intent(PublishTopicActivity.this, SelectImagesActivity.class);
                // photos includes the placeholder, so +1 gives back the free slots: with maxPhoto
                // 9 and three images plus "", 9 - 4 + 1 = 6. The chosen paths return with result
                // code 123.
                intent.putExtra("maxPhoto", (ConfigMe.maxPhoto - photos.size()) + 1);
                startActivityForResult(intent, 1);
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String at;
        // The switch dispatches on resultCode alone. Camera and topic results are checked
        // afterwards by request and result code, and super runs last in every case.
        switch (resultCode) {
            case 1000:
                Lat = data.getDoubleExtra("Lat", 0);
                Lng = data.getDoubleExtra("Lng", 0);
                AddPosition = data.getStringExtra("AddPosition");
                Address = data.getStringExtra("Address");
                if (AddPosition.equals("不显示位置")) {
                    AddPosition = "所在位置";
                }
                tvLocation.setText(AddPosition);
                rvKeyBoard.setVisibility(View.GONE);
                break;
            case 12:// 选择@的经纪人
                at = "@";
                // A space is put before "@" when the cursor is at the start or after a non-space
                // character, so "hi|" receives " @Name ".
                int tempIndex = talk_content_et.getSelectionStart();
                if (talk_content_et.getSelectionStart() == 0
                        || (tempIndex > 0 && talk_content_et.getText().charAt(
                        tempIndex - 1) != ' ')) { // 在开头或者前面不是空格
                    at = " @";
                }
                // The whole mention is skipped if it would push the text past 200 characters; with
                // 190 characters, " @Wang " (7) still fits.
                if ((at + data.getStringExtra("tagBrokerName") + " ").length()
                        + talk_content_et.getText().length() > 200) { // 确定是否超过长度也跳过
                    return;
                }
                // The stored name has no surrounding spaces, matching the "@" segment the
                // delete-key logic extracts.
                nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                idStrs.add(data.getStringExtra("tagBrokerId"));
                int index = talk_content_et.getSelectionStart();
                Editable nEditable = talk_content_et.getText();
                nEditable.insert(
                        index,
                        at + data.getStringExtra("tagBrokerName") + " ");
                // The keyboard is reopened only when the emoji panel is not showing.
                if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(PublishTopicActivity.this);
                }
                break;
            case 123:
                List<String> strlist = data
                        .getStringArrayListExtra("list");
                // The trailing placeholder is dropped before the new paths are appended;
                // checkEmptyPhoto re-adds it if there is still room.
                if (StringUtil.isNull(photos.get(photos.size() - 1))) {
                    photos.remove(photos.size() - 1);
                }
                for (int i = 0; i < strlist.size(); i++) {
                    tempnum++;
                    mSelectedItems.add(strlist.get(i));
                    photos.add(strlist.get(i));
                }
                checkEmptyPhoto();
                break;
        }
        // The camera result is recognised by request code 2 with RESULT_OK, and the new image path
        // is read from PhotoUtil.fileName; a null path shows a failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {// 拍照
            String currentImgPath=PhotoUtil.fileName;
            if (currentImgPath != null) {
                if (StringUtil.isNull(photos.get(photos.size() - 1))) {
                    photos.remove(photos.size() - 1);
                }
                tempnum++;
                mSelectedItems.add(currentImgPath);
                photos.add(currentImgPath);
                checkEmptyPhoto();
            } else {
                Toast.makeText(PublishTopicActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
            }
        } else if (SELECT_TOPIC_TAG == requestCode
                && ActivitySearchTopic.TOPIC_SELECTED == resultCode) {
            // Picking a topic turns the post into a type-4 topic post and shows the topic name as
            // the hint.
            isTopic = true;
            type = 4;
            title = data.getStringExtra("topicName");
            talk_content_et.setHint(title);
            hasSelectTopicTalk = true;
            talkType = data.getStringExtra("talkType");
            data.getStringExtra("topicName");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only types 1 and 4 are gated by text, and trimming makes whitespace-only input count as
     * empty; types 2 and 3 get their state from the photo list.
     */
    private void checkEmpty() {
        if (type == 1 || type == 4) {
            publishText = talk_content_et.getText().toString().trim();
            if (StringUtil.isNull(publishText)) {
                headBar.setRightBtnTwoAlpha(0.5f);
            } else {
                headBar.setRightBtnTwoAlpha(1.0f);
            }
        }
    }

    private void checkEmptyPhoto() {
        publishText = talk_content_et.getText().toString().trim();
        // The placeholder is re-added only below ConfigMe.maxPhoto, so a full grid shows no add
        // tile; a size of 1 means only the placeholder, so the post is not ready.
        if (photos.size() < ConfigMe.maxPhoto) {
            photos.add("");
        }
        addPicAdapter.clearTo(photos);
        addPicAdapter.notifyDataSetChanged();
        if (photos.size() == 1) {
            headBar.setRightBtnTwoAlpha(0.5f);
        } else {
            headBar.setRightBtnTwoAlpha(1.0f);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When handleResult rejects the result, the publish button becomes clickable again; on
        // success, a message whose what is R.id.get_login retries the publish.
        KResponseResult result = (KResponseResult) msg.obj;
        if (!handleResult(result))
            tbRightBtnTwo.setClickable(true);
        else {
            switch (msg.what) {
                case R.id.get_login:
                    startPublishService();
                    break;
            }

        }
        return false;
    }

    private void startPublishService() {
        // The random UUID is reduced to an int hash, which may be negative. The same number goes
        // to the service as localIdHash and, as a string, into the card and the broadcast, linking
        // the three.
        int localIdHash = UUID.randomUUID().hashCode();
        localId = String.valueOf(localIdHash);
        // Must follow the localId assignment because the card takes its topic id from that field.
        createSendingPost();
        Intent it = new Intent(this, PublishService.class);
        it.putExtra("localIdHash", localIdHash);
        it.putExtra("imgPath", mSelectedItems);
        it.putExtra("AddPosition", AddPosition);
        it.putExtra("Lat", Lat);
        it.putExtra("Lng", Lng);
        it.putExtra("Address", Address);
        it.putExtra("type", type);
        it.putExtra("content", talk_content_et.getText().toString());
        it.putExtra("isTopic", isTopic);
        it.putExtra("title", title);
        it.putExtra("talkType", talkType);
        it.putExtra("groupId", getIntent().getStringExtra("groupId"));
        it.putExtra("hasSelectTopicTalk", hasSelectTopicTalk);
        // These casts hold because both fields are created as ArrayList and never reassigned.
        it.putExtra("idStrs", (ArrayList<String>) idStrs);
        it.putExtra("nameStrs", (ArrayList<String>) nameStrs);
        startService(it);
        // The caller receives the same extras that were sent to the service.
        setResult(RESULT_OK, it);
        BaseResponse<Integer> baseResponse = new BaseResponse<>();
        baseResponse.setCmd(505);
        baseResponse.setMessage(localId);
        // Data 10 matches the progress value set on the cached card.
        baseResponse.setData(10);
        TViewWatcher.newInstance().notifyAll(baseResponse);
        PublicUtils.KeyBoardHiddent((Activity) context);// 隐藏软键盘
        finish();
    }

    private void createSendingPost() {
        // The card mirrors the service extras and adds the current user's profile fields from
        // UserCache, so a placeholder post can be shown while sending.
        Card card = new Card();
        card.setTopicId(localId);
        card.setSendImgPaths(mSelectedItems);
        card.setSendLat(Lat);
        card.setSendLng(Lng);
        card.setType(type);
        card.setSendContent(talk_content_et.getText().toString());
        card.setSendIsTopic(isTopic);
        card.setHasSelectTopicTalk(hasSelectTopicTalk);
        card.setSendIdStrs((ArrayList<String>) idStrs);
        card.setSendNameStrs((ArrayList<String>) nameStrs);
        card.setAddPosition(AddPosition);
        card.setAdminTopic(false);
        card.setBrokerId(UserCache.getInstance().getUser().getBrokerClubId());
        card.setBrokerName(UserCache.getInstance().getUser().getF_Title());
        card.setCanComment(false);
        card.setCompany(UserCache.getInstance().getUser().getF_BrokerCompanyName());
        // With a talkType, the display content is the title followed by the text, for example "T"
        // and "hello" give "Thello"; otherwise it is the text alone.
        if (!StringUtil.isNullOrEmpty(talkType))
            card.setContent(title + talk_content_et.getText().toString());
        else
            card.setContent(talk_content_et.getText().toString());
        card.setStarStatus(UserCache.getInstance().getUser().getF_StarStatus());
        card.setCreateTime(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss"));
        card.setGroupId(getIntent().getStringExtra("groupId"));
        card.setTalkType(talkType);
        card.setTitle("");
        card.setPicUrl(UserCache.getInstance().getUser().getF_PicUrl());
        if (mSelectedItems != null && mSelectedItems.size() > 0) {
            List<Photo> picList = new ArrayList<Photo>();
            for (int i = 0; i < mSelectedItems.size(); i++) {
                Photo photo = new Photo();
                String url = "file://" + mSelectedItems.get(i);
                photo.setBigPicUrl(url);
                photo.setSmallPicUrl(url);
                photo.setBigPicWebPUrl(url);
                photo.setSamllPicWebPUrl(url);
                photo.setFileHeight(900);
                photo.setFileWidth(1600);
                picList.add(photo);
            }
            card.setPicList(picList);
        }
        // Mentions are attached only when both lists are non-empty and equal in size, and are
        // paired by index.
        if (idStrs != null && nameStrs != null && idStrs.size() > 0
                && nameStrs.size() > 0 && (idStrs.size()) == (nameStrs.size())) {
            List<AtBrokerInfo> atBrokerInfos = new ArrayList<AtBrokerInfo>();
            for (int i = 0; i < idStrs.size(); i++) {
                AtBrokerInfo info = new AtBrokerInfo();
                info.setBrokerId(idStrs.get(i));
                info.setBrokerName(nameStrs.get(i));
                atBrokerInfos.add(info);
            }
            card.setLsAtBroker(atBrokerInfos);
        }
        // The card enters the cache with send state 1 and progress 10.
        card.setSendState(1);
        card.setProgress(10);
        SendingPostsCache.getInstance().addNewSendingPost(card);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getManager().removeActivity(this);
        super.onDestroy();
    }
}
