/*
 * Lets the user forward a club post, or a comment on one, with text of their own. initData reads
 * the post from the launching intent and pre-fills the editor with a "//@name:text" chain. It also
 * fills the parallel atNames and atBrokerIds lists and shows a preview of the original post, or a
 * notice that it was deleted. While the user edits, the delete-key listener and the @-picker
 * result keep those lists in step with the @-tags in the text, and the topic and location pickers
 * fill their fields through onActivityResult. Tapping publish runs submitForward, which drops
 * @-entries no longer in the text and sends everything as one JSON body.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.support.utils.UserCache;
import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityForwardCommonPost extends BaseNewActivity {

    HeadBar headBar;
    /**
     * Set in initData only when the post being forwarded itself wraps a post that is not deleted.
     * When non-null, its postGid is sent as originPostGid, and the preview and tap targets use it
     * instead of postRecord.
     */
    ForwardedPostInfoVO forwardedPost;
    /**
     * The post being forwarded. It is non-null whenever initData runs to the end, and is built
     * from the "postDetail" extra when no "postRecord" extra is given.
     */
    PostRecordVO postRecord;
    /**
     * True only when the intent carries "isRetweetComment"; submitForward then also sends the
     * comment id.
     */
    boolean isRetweet;
    private XChatLayout chatLayout;
    private Context context;
    private EditText contentEdit;
    private RelativeLayout locationLayout, keyboardLayout;
    private TextView locationView, countView;
    private Button rightButton;

    /**
     * Filled from the location picker result and sent only when locationName holds a chosen place
     * rather than the placeholder text.
     */
    private double longitude, latitude;
    /**
     * The current_location string doubles as the "no location chosen" value, which submitForward
     * skips.
     */
    private String locationName = "";
    private String address = "";
    /**
     * gid of the post shown on this screen, sent as fowardedPostGid. It differs from originPostGid
     * when this post is itself a forward.
     */
    private String postGid = "";
    /**
     * Topic id from the topic search result (request 32, result 16), sent as topicId.
     */
    private String talkType;
    /**
     * Topic name shown as the editor hint and prepended to the text on submit.
     */
    private String topicName;
    //转发评论时需要
    private CommentRecordVO retweetComment;
    /**
     * "@" plus the commenter's brokerName. The delete key matches it once to remove the tag as a
     * unit and then clears it. The commenter is not put into atNames here, so this tag adds
     * nothing to atBrokerIds.
     */
    private String retweetTag = "";

    RelativeLayout origTopicLayout;
    ImageView origImage;
    TextView origRemarkView;
    TextView noRetweetedView;
    //用户存放at的人员
    List<String> atNames = new ArrayList<>();
    // 用户存放at的人员id
    List<String> atBrokerIds = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_retweet_topic_or_comment);
    }

    @Override
    protected void bindViews() {
        contentEdit = (EditText) findViewById(R.id.talk_content_et);
        countView = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        locationView = (TextView) findViewById(R.id.tvLocation);
        keyboardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        chatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        chatLayout.setShowMode(3);
        origTopicLayout = (RelativeLayout) findViewById(R.id.rvOrigTopic);
        origImage = (ImageView) findViewById(R.id.ivPhotoOrigTopic);
        origRemarkView = (TextView) findViewById(R.id.tvRemarkOrigTopic);
        noRetweetedView = (TextView) findViewById(R.id.tvNoRetweeted);
    }

    @Override
    protected void initData() {
        context = this;
        locationView.setText(R.string.current_location);
        Bundle b = getIntent().getExtras();
        postRecord = (PostRecordVO) b.get("postRecord");
        PostDetailVO postDetailVO = (PostDetailVO) b.get("postDetail");
        // With neither extra there is nothing to forward, so the screen closes before any view is
        // filled; the rest of the method relies on postRecord being non-null.
        if (postRecord == null && postDetailVO == null) {
            finish();
            return;
        }

        // Copies only the fields this screen reads from the detail object into a record, so the
        // rest of the code handles a single type.
        if (postRecord == null) {
            postRecord = new PostRecordVO();
            postRecord.forwardedPostInfo = postDetailVO.forwardedPostInfo;
            postRecord.postType = postDetailVO.postType;
            postRecord.postGid = postDetailVO.postGid;
            postRecord.postTopicId = postDetailVO.postTopicId;
            postRecord.imageList = postDetailVO.imageList;
            postRecord.ownerInfo = postDetailVO.ownerInfo;
            postRecord.groupInfo = postDetailVO.groupInfo;
            postRecord.atBrokerList = postDetailVO.atBrokerList;
            postRecord.title = postDetailVO.title;
        }

        postGid = postRecord.postGid;
        // A missing owner gives an empty name and id instead of failing; both feed the @-chain and
        // the preview.
        String tOName = postRecord.ownerInfo == null ? "" : postRecord.ownerInfo.brokerName;
        String tOId = postRecord.ownerInfo == null ? "" : postRecord.ownerInfo.brokerId;

        // Forwarding a comment. The text becomes "//@commenter:content", followed by
        // "//@owner:title" only when the post is itself a forward, e.g. "//@Ann:nice//@Bob:look".
        if (getIntent().hasExtra("isRetweetComment")) {
            isRetweet = true;
            retweetComment = getIntent().getParcelableExtra("retweetComment");
            StringBuilder sb = new StringBuilder();
            List<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();

            retweetTag = "@" + retweetComment.brokerName;

            sb.append("//").append(retweetTag).append(":").append(retweetComment.content);
            if (postRecord.forwardedPostInfo != null) {
                sb.append("//@").append(tOName).append(":").append(StringUtil.nullToEmpty(postRecord.title));
                BrokerIdAndNameVO bVO = new BrokerIdAndNameVO();
                bVO.brokerId = tOId;
                bVO.brokerName = tOName;
                atBrokerList.add(bVO);

                if (StringUtil.isNotEmpty(postRecord.atBrokerList)) {
                    atBrokerList.addAll(postRecord.atBrokerList);
                }
            }

            // The comment's own @-list is appended after the owner and the post's @-list, and
            // atNames is filled in that order.
            if (StringUtil.isNotEmpty(retweetComment.atBrokerList)) {
                atBrokerList.addAll(retweetComment.atBrokerList);
            }

            //compare whether is at
            for (BrokerIdAndNameVO atBrokerItem : atBrokerList) {
                // Each non-null entry is stored as "@name" with no surrounding spaces, unlike
                // picker entries, which is why the delete key checks both forms.
                if (atBrokerItem != null) {
                    atNames.add("@" + atBrokerItem.brokerName);
                    atBrokerIds.add(atBrokerItem.brokerId);
                }
            }

            // Added after atNames is filled, so the commenter is only highlighted in the text and
            // is tracked by retweetTag rather than atNames.
            BrokerIdAndNameVO cVO = new BrokerIdAndNameVO();
            cVO.brokerName = retweetComment.getShowName();
            cVO.brokerId = retweetComment.brokerId;
            atBrokerList.add(cVO);

            contentEdit.setText(sb.toString());
            // The first setText puts in the plain chain. This second call reads it back and
            // replaces it with convertAtText's output over atBrokerList, which includes the
            // commenter.
            contentEdit.setText(FaceConversionUtil.convertAtText(context,
                    contentEdit.getText().toString(), atBrokerList));

        } else {

            // Plain forward. Nothing is pre-filled when the title is blank. Otherwise
            // "//@owner:title" is written only when the post is itself a forward. A first-level
            // post leaves the editor empty but still records its owner and @-list in atNames.
            String remark = postRecord.title;
            if (!StringUtil.isBlank(remark)) {
                StringBuilder sb = new StringBuilder();
                List<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();

                if (postRecord.forwardedPostInfo != null) {
                    sb.append("//@").append(tOName).append(":").append(remark);
                }
                BrokerIdAndNameVO bVO = new BrokerIdAndNameVO();
                bVO.brokerId = tOId;
                bVO.brokerName = tOName;
                atBrokerList.add(bVO);

                if (StringUtil.isNotEmpty(postRecord.atBrokerList)) {
                    atBrokerList.addAll(postRecord.atBrokerList);
                }

                //compare whether is at
                for (BrokerIdAndNameVO atBrokerItem : atBrokerList) {
                    if (atBrokerItem != null) {
                        atNames.add("@" + atBrokerItem.brokerName);
                        atBrokerIds.add(atBrokerItem.brokerId);
                    }
                }
                contentEdit.setText(FaceConversionUtil.convertAtText(context,
                        sb.toString(), atBrokerList));
                // Puts the cursor before the pre-filled chain, so new text goes in front of it.
                contentEdit.setSelection(0);
            }
        }

        headBar.setTitleTvString(R.string.forward);
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);

        // Three preview cases: a forward of a live post previews the inner post, a forward of a
        // deleted post shows only the deleted notice, and an ordinary post previews itself.
        if (postRecord.forwardedPostInfo != null && !postRecord.forwardedPostInfo.isDeleted) {
            forwardedPost = postRecord.forwardedPostInfo;
            String oName = forwardedPost.ownerInfo != null ? forwardedPost.ownerInfo.getShowName(): "";
            String oId = forwardedPost.ownerInfo != null ? forwardedPost.ownerInfo.brokerId : "";
            noRetweetedView.setVisibility(View.GONE);
            origTopicLayout.setVisibility(View.VISIBLE);
            // The plain "name  title" text is then passed to a converter with the same
            // name-plus-two-spaces prefix, the owner id and the @-list, and the converter's result
            // replaces it. convertTopicRemark is used when a topic id is present.
            origRemarkView.setText(oName + "  " + forwardedPost.title);
            // LinkMovementMethod lets clickable spans in the converted text receive taps.
            origRemarkView.setMovementMethod(LinkMovementMethod.getInstance());
            if (forwardedPost.postTopicId != null) {
                SpannableString spannableString = FaceConversionUtil.convertTopicRemark(context,
                        origRemarkView.getText().toString(), forwardedPost.postTopicId ,oName + "  ", oId,forwardedPost.atBrokerList);
                origRemarkView.setText(spannableString);
            } else {
                origRemarkView.setText(FaceConversionUtil.convertRemark(context,
                        origRemarkView.getText().toString(), oName + "  ", oId, forwardedPost.atBrokerList));
            }
            if (StringUtil.isNotEmpty(forwardedPost.imageList)) {
                origImage.setVisibility(View.VISIBLE);
                // Only the first image is shown here; tapping it opens the full list through the
                // ivPhotoOrigTopic case.
                ImageLoaderUtils.loadImageWithPlaceholder(forwardedPost.imageList.get(0).imageUrl, origImage, R.drawable.de_pic);
                origImage.setOnClickListener(this);
            } else {
                origImage.setVisibility(View.GONE);
            }
            origTopicLayout.setOnClickListener(this);
            origRemarkView.setOnClickListener(this);

        } else if (postRecord.forwardedPostInfo != null) {
            // The preview layout stays hidden and gets no listener; tapping the notice only shows
            // a toast.
            origTopicLayout.setVisibility(View.GONE);
            noRetweetedView.setVisibility(View.VISIBLE);
            noRetweetedView.setOnClickListener(this);
        } else {
            noRetweetedView.setVisibility(View.GONE);
            origTopicLayout.setVisibility(View.VISIBLE);
            origRemarkView.setText(tOName + "  " + StringUtil.nullToEmpty(postRecord.title));
            origRemarkView.setMovementMethod(LinkMovementMethod.getInstance());
            if (postRecord.postTopicId != null) {
                SpannableString spannableString = FaceConversionUtil.convertTopicRemark(context,
                        origRemarkView.getText().toString(), postRecord.postTopicId ,tOName + "  ", tOId,postRecord.atBrokerList);
                origRemarkView.setText(spannableString);
            } else {
                origRemarkView.setText(FaceConversionUtil.convertRemark(context,
                        origRemarkView.getText().toString(), tOName + "  ", tOId, postRecord.atBrokerList));
            }
            if (StringUtil.isNotEmpty(postRecord.imageList)) {
                origImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageWithPlaceholder(postRecord.imageList.get(0).imageUrl, origImage, R.drawable.de_pic);
                origImage.setOnClickListener(this);
            } else {
                origImage.setVisibility(View.GONE);
            }
            origTopicLayout.setOnClickListener(this);
            origRemarkView.setOnClickListener(this);
        }

        // Opens the keyboard for the editor once setup is done, passing this activity's handler
        // for the delay.
        PublicUtils.showSoftInputDelayed(contentEdit, keyboardLayout, handler);

    }

    @Override
    protected void bindListeners() {
        contentEdit.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change pulls focus back to the editor, including inserts from the
                // emoticon panel or the @-picker.
                contentEdit.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //获取事件的类型
                int action = event.getAction();
                // Events other than key-down are consumed here, so each key acts once, on its down
                // event.
                if (action != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:

                        // Deleting right after an @-tag removes the whole tag. The text from the
                        // last "@" before the cursor up to the cursor is matched against
                        // retweetTag and atNames, and all of it except its first character is
                        // deleted here. Returning false then lets the editor's own delete remove
                        // that last character.
                        int index = contentEdit.getSelectionStart();
                        /*當點選位置下標<0時，不處理*/
                        if (index < 0) {
                            break;
                        }
                        String contentIndex = contentEdit.getText().toString().substring(0, index);
                        int nickNameIndex = contentIndex.lastIndexOf("@");
                        if (nickNameIndex >= 0) {
                            String nickName = contentIndex.substring(nickNameIndex, index);
                            if (retweetTag.equals(nickName)) {
                                retweetTag = "";
                                contentEdit.getText().delete(nickNameIndex + 1, index);
                            } else if (atNames.contains(" " + nickName)) {
                                nickName = " " + nickName;
                                // The id index is taken from atNames before the name is removed,
                                // which keeps the two lists aligned; with duplicates only the
                                // first occurrence goes.
                                atBrokerIds.remove(atNames.indexOf(nickName));
                                atNames.remove(nickName);
                                // The -1 and +1 cancel, so deletion starts at the '@' itself, and
                                // the leading space is left for the default delete.
                                contentEdit.getText().delete(nickNameIndex - 1 + 1, index);
                            } else if (atNames.contains(nickName)) {
                                atBrokerIds.remove(atNames.indexOf(nickName));
                                atNames.remove(nickName);
                                contentEdit.getText().delete(nickNameIndex + 1, index);
                            }
                        }

                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // Back first closes the input panel; a second back leaves the screen.
                        if (keyboardLayout.getVisibility() == View.VISIBLE) {
                            keyboardLayout.setVisibility(View.GONE);
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the editor's own handling run as well, which performs the
                // actual one-character delete.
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
            public void onEmoticonSelected(Emoticon emoticon) {
                // The delete icon removes a whole bracketed code when the character before the
                // cursor is "]", otherwise it removes one character. At cursor 0 it does nothing.
                // For example, "ok[smile]" becomes "ok" by delete(2, 9).
                if (emoticon.getResId() == R.drawable.face_del_icon) {
                    int selection = contentEdit.getSelectionStart();
                    String text = contentEdit.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String text2 = text.substring(text.length() - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            contentEdit.getText().delete(start, end);
                            return;
                        }
                        contentEdit.getText().delete(text.length() - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoticon.getCode())) {
                    // Insertion is refused when the text length plus the code length would reach
                    // ConfigMe.maxTextLength. The code's length counts, not the image's.
                    if (contentEdit.getText().toString().length() + emoticon.getCode().length() >= ConfigMe.maxTextLength) {
                        return;
                    }
                    int index = contentEdit.getSelectionStart();
                    // The span is built at the editor's text size so the image lines up with the
                    // text, and it is inserted at the cursor.
                    SpannableString spannableString =
                            EmoticonUtil.getInstance().getEmoticonSpan(context, emoticon.getResId(),
                                    emoticon.getCode(), contentEdit.getTextSize());
                    contentEdit.getText().insert(index, spannableString);
                }
            }

            @Override
            public void onAtClicked() {
                // The picker's choice comes back to onActivityResult with result code 12.
                MyFriendActivity.startForAt(ActivityForwardCommonPost.this);
            }

            @Override
            public void onTopicClicked() {
                Intent intent = new Intent(ActivityForwardCommonPost.this, ActivitySearchTopic.class);
                intent.putExtra("columnId", "0");
                // Request code 32 pairs with the result-16 check in onActivityResult.
                ActivityManagerUtils.getInstance().startActivityForResult(ActivityForwardCommonPost.this, intent, 32);
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onEventReceived(BaseResponse msg) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tbRightBtnTwo:
                // A faded button (alpha other than 1) counts as disabled: it is made unclickable
                // and nothing is sent.
                if (rightButton.getAlpha() != 1) {
                    rightButton.setClickable(false);
                    return;
                }
                // The 200-character cap matches the @-insert check in onActivityResult; emoticon
                // inserts use ConfigMe.maxTextLength instead.
                if (contentEdit.getText().length() > 200) {
                    ToastUtils.showMessage(this, getString(R.string.publish_text_length_limit));
                    return;
                }
                // Disabled before the request so repeated taps cannot send twice; onCompleted in
                // submitForward turns it back on.
                rightButton.setClickable(false);
                //不管原帖有没有删,直接把postGid传过去
                if (forwardedPost == null) {
                    // forwardedPost is null both for first-level posts and when the inner post was
                    // deleted, so in both cases the post shown here is sent as the origin.
                    submitForward(postRecord.postGid);
                } else {
                    submitForward(forwardedPost.postGid);
                }
                break;
            case R.id.rvOrigTopic:
            case R.id.tvRemarkOrigTopic:
                // Opens the detail of whichever post the preview shows, with position -1 and
                // targetBrokerId "-1" when the owner is unknown. Request code 1 is shared with the
                // location picker; onActivityResult tells them apart by result code.
                Intent intent = new Intent(context, ActivityPostDetail.class);
                String id = forwardedPost != null ? forwardedPost.postGid : postRecord.postGid;
                String targetBrokerId = "-1";
                if (forwardedPost != null) {
                    if (forwardedPost.ownerInfo != null) {
                        targetBrokerId = forwardedPost.ownerInfo.brokerId;
                    }
                } else {
                    if (postRecord.ownerInfo != null) {
                        targetBrokerId = postRecord.ownerInfo.brokerId;
                    }
                }
                intent.putExtra("id", id);
                intent.putExtra("position", -1);
                intent.putExtra("targetBrokerId", targetBrokerId);
                ((Activity) context).startActivityForResult(intent, 1);
                break;
            case R.id.tvNoRetweeted:
                ToastUtils.showToast(context, R.string.paste_has_been_deleted);
                break;
            case R.id.ivPhotoOrigTopic:
                // Passes every image URL of the previewed post, opening at the first. A null list
                // sends an empty list.
                intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgsUrl = new ArrayList<>();
                String postId = forwardedPost != null ? forwardedPost.postGid : postRecord.postGid;
                List<ImageVO> imageList = forwardedPost != null ? forwardedPost.imageList : postRecord.imageList;
                if (imageList != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        imgsUrl.add(imageList.get(i).imageUrl);
                    }
                }

                intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                intent.putExtra("whichPhoto", 0);
                intent.putExtra("postId", postId);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);

                break;
            case R.id.rvBack:
                finish();
                break;
            case R.id.btn_face:
                // Switches between the emoji panel and the keyboard. The window resizes when the
                // keyboard shows and pans when the panel shows, and the button icon changes to
                // offer the other mode.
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
                break;
            case R.id.talk_content_et:
                //内容
                keyboardLayout.setVisibility(View.VISIBLE);
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.showSoftInputForView((Activity) context, contentEdit);
                // Tapping the editor always returns to keyboard mode, resetting the face button
                // and hiding the emoji panel.
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);

                chatLayout.getViewEmoji().setVisibility(View.GONE);
                break;
            case R.id.rl_selectLocation:
                Intent intentTo = new Intent(this, ActivityLocationSelect.class);
                // Sends the current label to the picker, whose choice returns with result code
                // 1000.
                intentTo.putExtra("nowAddpoint", locationView.getText().toString());
                ActivityManagerUtils.getInstance().startActivityForResult(this, intentTo, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 12 is the friend picker's choice for an @-tag.
        if (resultCode == 12) {
            // 获取选中的人员信息
            String at;

            // 获取@之前的一个字符
            if (contentEdit.getSelectionStart() != 0) {
                // A space goes before '@' unless the cursor follows a space; at the very start a
                // space is also added. For example, with the cursor after "hi" and Tom chosen, "
                // @Tom " is inserted; after "hi " the insert is "@Tom ".
                if (contentEdit.getSelectionStart() > 0 && contentEdit.getText().charAt(contentEdit.getSelectionStart() - 1) != ' ') {
                    at = " @";
                } else {
                    at = "@";
                }
            } else {
                at = " @";
            }

            final String name = at + data.getStringExtra("tagBrokerName") + " ";
            // A tag that would push the text past 200 characters is dropped without notice.
            if (contentEdit.getText().length() + name.length() > 200) {
                return;
            }
            // Stored exactly as inserted, spaces included, so the delete-key matching and
            // submitForward's contains check both find it.
            atNames.add(name);
            String brokerId = data.getStringExtra("tagBrokerId");
            atBrokerIds.add(brokerId);
            int index = contentEdit.getSelectionStart();
            Editable editable = contentEdit.getText();
            SpannableString spannableString = new SpannableString(name);
            // Colors the whole tag, spaces included. EXCLUSIVE_EXCLUSIVE keeps text typed at
            // either edge uncolored.
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)),
                    0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.insert(index, spannableString);

            if (chatLayout.getViewEmoji().getVisibility() == View.GONE) {
                // The keyboard is toggled back only when the emoji panel is not showing.
                PublicUtils.toggleSoftInput(this);
            }
        } else if (resultCode == 1000) {
            // Missing coordinates default to 0.
            latitude = data.getDoubleExtra("Lat", 0);
            longitude = data.getDoubleExtra("Lng", 0);
            locationName = data.getStringExtra("AddPosition");
            address = data.getStringExtra("Address");
            // Picking the "do not show" entry resets the label to the placeholder, so
            // submitForward sends no location.
            if (locationName.equals(getString(R.string.not_show_location))) {
                locationName = getString(R.string.current_location);
            }

            locationView.setText(locationName);
        }
        // Checked separately from the branches above because it is keyed on the topic search
        // request code as well as its result.
        if (32 == requestCode && 16 == resultCode) {
            topicName = data.getStringExtra("topicName");
            contentEdit.setHint(topicName);
            talkType = data.getStringExtra("talkType");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitForward(String originPostId) {
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        params.put("originPostGid", originPostId);
        params.put("fowardedPostGid", postGid);
        String remark = contentEdit.getText().toString();
        // The topic name is joined to the text with no separator.
        if (!StringUtil.isBlank(topicName)) {
            remark = topicName + remark;
        }
        // The blank check looks at the editor text, not remark, so a chosen topic with no text
        // still gets the fixed forward word appended. For example, topicName "#A" with empty text
        // gives "#A" followed by that word.
        remark = StringUtil.isBlank(contentEdit.getText().toString()) ?
                remark + "转发" : remark;
        params.put("content", remark);
        if (!StringUtil.isBlank(talkType)) {
            params.put("topicId", talkType);
        }
        if (isRetweet) {
            params.put("fowardedCommentId", retweetComment.commentId);
        }
        // Location is sent only when one was chosen; position joins address and place name with no
        // separator.
        if (!StringUtil.isBlank(locationName) && !locationName.equals(getString(R.string.current_location))) {
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            params.put("position", address + locationName);
        }
        // 判断是否在发表内容中包含@，包含才加入@的人员
        for (int i = 0; i < atNames.size(); i++) {
            // Entries whose exact text, spaces included, is no longer in the editor are removed
            // from both lists at the same index. i then steps back so the entry that shifted into
            // this slot is checked too.
            if (!contentEdit.getText().toString().contains(atNames.get(i))) {
                atNames.remove(atNames.get(i));
                atBrokerIds.remove(i);
                --i;
            }
        }
        // Ids are joined with commas and the trailing comma is cut off, e.g. ids 7 and 9 give
        // "7,9". The key is omitted when no ids remain.
        StringBuilder brokerIdsBuilder = new StringBuilder();
        for (String brokerId : atBrokerIds) {
            brokerIdsBuilder.append(brokerId).append(",");
        }

        if (atBrokerIds.size() > 0) {
            params.put("atBrokerIds", brokerIdsBuilder.substring(0, brokerIdsBuilder.length() - 1));
        }

        // The params map goes out as one JSON string through forwardPost, bound to this activity's
        // lifecycle, with netWorkLoading handed to the subscriber.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().forwardPost(AbJsonParseUtils.toJson(params)), bindToLifecycle(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<String> httpResult) {
                // Result code 10 tells the caller the forward succeeded before the screen closes.
                setResult(10);
                finish();
                ToastUtils.showTypedToast(ActivityForwardCommonPost.this, R.string.forward_successfully, Toast.LENGTH_LONG);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Re-enables the publish button that onClick disabled before sending.
                rightButton.setClickable(true);
            }
        });
    }

    @Override
    protected void releaseResources() {

    }
}
