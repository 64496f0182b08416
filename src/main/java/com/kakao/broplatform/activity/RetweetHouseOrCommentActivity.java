/*
 * Lets the user repost a property or client listing, or a single comment on one, with added text,
 * an optional location and @-mentions of other brokers. initData reads the tapped Card from the
 * launch intent and pre-fills the input with the forwarded chain of "//@name:content" pieces. It
 * also records the mentioned brokers in the parallel nameStrs/idStrs lists and draws a preview of
 * the root listing through initHouseView. The listeners keep the counter, emoji panel, keyboard
 * and mention lists in step with editing, and onActivityResult brings back a picked broker or
 * location. The publish button calls doRetweeted, which drops mentions no longer present in the
 * text and posts the retweet; handleMessage closes the screen on success or re-enables the button
 * on failure.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.ChatEmoji;
import com.kakao.broplatform.vo.Comment;
import com.kakao.broplatform.vo.TopicHouseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源(或评论)转发
 */
public class RetweetHouseOrCommentActivity extends BaseNewActivity {
    /**
     * Assigned to this activity in initData; resource lookups, window changes and the HTTP helpers
     * below all go through it.
     */
    private Context context;

    // 最多发言字数
    int maxText = 200;

    // 头布局标题
    HeadBar headBar;

    // 标题右侧发表按钮
    private Button tbRightBtnTwo;

    // 转播内容框
    private EditText talk_content_et;

    // 计数
    private TextView count_tv;

    //地理位置
    private RelativeLayout rl_selectLocation;
    private TextView tvLocation;
    /**
     * Both coordinates stay 0 until a location result (resultCode 1000) arrives, and doRetweeted
     * sends them only when AddPosition names a real place.
     */
    private double Lat = 0; //地址纬度
    private double Lng = 0; //地址经度
    /**
     * Starts empty; the location result fills it, and the "不显示位置" choice turns it back into the
     * "所在位置" placeholder, which doRetweeted treats the same as no location.
     */
    private String AddPosition = ""; //实际场景名称
    /**
     * Put directly in front of AddPosition, with no separator, when the request is built.
     */
    private String Address = ""; // 地址名称

    // 表情输入布局
    private XChatLayout xChatLayout;

    // 键盘区
    private RelativeLayout rvKeyBoard;

    private String commentNameAt = "";

    LinearLayout lvMainHouse;
    LinearLayout ll_house_right;
    TextView tvOrigContent;
    // 1出售 2出租 3求购 4 求租
    int tradeType;
    TextView tv_STCWY;
    TextView tv_type; // 1出售 2出租 3求购 4求租
    TextView tv_rentArea;// 面积
    TextView tv_rentAmount;// 月租金或价格
    TextView tv_villageName;// 楼盘名称---底部
    /**
     * Filled by initHouseView from either the house or the customer of the root topic;
     * getHouseShareStatatics reads its id, so that call depends on initHouseView having run.
     */
    TopicHouseInfo need_houseInfo;// 房源或客源信息


    // --------------------------------转发发帖参数--------------------------------
    /**
     * @param currTopicId      部分转发时,需要获取转发的当前条id.即自己转发的id
     * @param origTopicId      获取原始条目.即转发的源id
     * @param atBrokerIds      该条动态艾特的用户
     * @param content          转发时附带的内容
     * @param origCommentId    原始评论id
     * @param atCommentBrokerId 原始评论id的经纪人Id
     */

    // 获取原始条目.即转发的源id
    private String origTopicId;

    // 当前转发条目的id
    private String currTopicId = "";

    // 标记当前转发是的转发评论还是转发内容
    boolean isRetweetComment;

    // 被转发的评论
    private Comment retweetComment;

    // 被艾特者的名称和id集合
    List<String> nameStrs = new ArrayList<String>();
    List<String> idStrs = new ArrayList<String>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_house_add);
    }

    @Override
    protected void initView() {
        talk_content_et = (EditText) findViewById(R.id.talk_content_et);
        count_tv = (TextView) findViewById(R.id.count_tv);
        rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        xChatLayout.setShowMode(2);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_rentArea = (TextView) findViewById(R.id.tv_rentArea);
        tv_STCWY = (TextView) findViewById(R.id.tv_STCWY);
        tv_rentAmount = (TextView) findViewById(R.id.tv_rentAmount);
        lvMainHouse = (LinearLayout) findViewById(R.id.lvMainHouse);
        ll_house_right = (LinearLayout) findViewById(R.id.ll_house_right);
        tv_villageName = (TextView) findViewById(R.id.tv_villageName);
        tvOrigContent = (TextView) findViewById(R.id.tvOrigContent);// 底下内容
    }


    @Override
    protected void initData() {
        // The "topicDetail" extra is required, since the bundle and the card are both used without
        // a null check; "tradeType" falls back to 1 when absent.
        context = this;
        tvLocation.setText("所在位置");
        Bundle bundle = getIntent().getExtras();
        Card topicDetail = (Card) bundle.get("topicDetail");
        // currTopicId is always the id of the card that was tapped, while origTopicId below points
        // to the root of a retweet chain.
        currTopicId = topicDetail.getTopicId();// 自己转发的id
        tradeType = bundle.getInt("tradeType", 1);

        // 如果是转发评论
        isRetweetComment = bundle.getBoolean("isRetweetComment");
        if (isRetweetComment) {
            // 无论是转播评论或者是动态，转播的时候都带上评论发起人的相关信息
            retweetComment = (Comment) bundle.get("retweetComment"); // 被转发的评论
            StringBuilder stringBuilder = new StringBuilder();

            List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
            // 输入框显示"//@评论者:评论内容"
            commentNameAt = "@" + retweetComment.getBrokerName();
            // For example, a comment "nice" by Ann on a retweet by Bob that says "look" gives
            // "//@Ann:nice//@Bob:look"; the second piece is added only when the card is itself a
            // retweet.
            stringBuilder.append("//").append(commentNameAt).append(":").append(retweetComment.getContent());
            if (topicDetail.isRetweeted()) {
                stringBuilder.append("//@").append(topicDetail.getBrokerName()).append(":").append(topicDetail.getContent());
                atBrokerInfoList.add(new AtBrokerInfo(topicDetail.getBrokerId(), topicDetail.getBrokerName()));
                if (StringUtil.isListNoNull(topicDetail.getLsAtBroker())) {
                    atBrokerInfoList.addAll(topicDetail.getLsAtBroker());
                }
            }
            if (StringUtil.isListNoNull(retweetComment.getLsAtBroker())) {
                atBrokerInfoList.addAll(retweetComment.getLsAtBroker());
            }
            // The mention lists are filled before the comment author is appended below. The author
            // therefore goes to getCardText for display but is not entered in nameStrs/idStrs; the
            // server receives that id as atCommentBrokerId instead.
            for (AtBrokerInfo brokerInfo : atBrokerInfoList) {
                nameStrs.add("@" + brokerInfo.getBrokerName());
                idStrs.add(brokerInfo.getBrokerId());
            }
            atBrokerInfoList.add(new AtBrokerInfo(retweetComment.getBrokerId(), retweetComment.getBrokerName()));
            talk_content_et.setText(stringBuilder.toString());
            // Replaces the plain text just set with FaceConversionUtil.getCardText's rendering of
            // the same string, built with the broker list so the names can be shown as mentions.
            talk_content_et.setText(FaceConversionUtil.getCardText(context, talk_content_et.getText().toString(),
                    atBrokerInfoList));

        } else {
            String etContent = topicDetail.getContent();
            if (!StringUtil.isNullOrEmpty(etContent)) {
                StringBuilder stringBuilder = new StringBuilder();
                List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
                // Only a card that is itself a retweet adds "//@author:content"; for an original
                // card the builder stays empty, but its author and mentions still go into
                // nameStrs/idStrs.
                if (topicDetail.isRetweeted()) {
                    stringBuilder.append("//@").append(topicDetail.getBrokerName()).append(":")
                            .append(topicDetail.getContent());
                }
                atBrokerInfoList.add(new AtBrokerInfo(topicDetail.getBrokerId(), topicDetail.getBrokerName()));
                if (StringUtil.isListNoNull(topicDetail.getLsAtBroker())) {
                    atBrokerInfoList.addAll(topicDetail.getLsAtBroker());
                }
                //添加符号
                for (AtBrokerInfo brokerInfo : atBrokerInfoList) {
                    nameStrs.add("@" + brokerInfo.getBrokerName());
                    idStrs.add(brokerInfo.getBrokerId());
                }
                talk_content_et.setText(FaceConversionUtil.getCardText(context, stringBuilder.toString(),
                        atBrokerInfoList));
                // Puts the cursor at the start, so text the user types comes before the forwarded
                // chain.
                talk_content_et.setSelection(0);
            }
        }


        // 如果topicDetail是已经转发的了--那么origTopicId即转发条的顶部id.如果不是则直接为topicDetail.getTopicId()
        if (topicDetail.isRetweeted()) {
            // For a retweet, both the posted origTopicId and the preview use the root topic rather
            // than the tapped card.
            origTopicId = topicDetail.getOrigTopic().getTopicId();
            initHouseView(topicDetail.getOrigTopic());
        } else {
            // # 直接从顶部进去的
            origTopicId = topicDetail.getTopicId();
            initHouseView(topicDetail);
        }
        // Turns on the header's second right button as the publish action that onClick routes to
        // doRetweeted.
        headBar.setRightBtnTwoString("发表");
        headBar.setRightBtnTwo(true);

    }


    @Override
    protected void setListener() {

        talk_content_et.setOnClickListener(this);
        rl_selectLocation.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        talk_content_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                talk_content_et.requestFocus();
                // The count turns red only when the length goes past maxText; 200 characters still
                // show gray.
                if (s.length() <= maxText) {
                    count_tv.setTextColor(getResources().getColor(R.color.gray6));
                } else {
                    count_tv.setTextColor(getResources().getColor(R.color.red_color));
                }
                // Shows the characters left, e.g. 205 characters give "-5" in red and 150 give
                // "50".
                count_tv.setText((maxText - s.length()) + "");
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
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏键盘区
                    rvKeyBoard.setVisibility(View.GONE);
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // onKey receives both the down and the up event of a key. Toggling the flag
                    // makes the mention check run on every second call, that is once per press,
                    // and the first call runs it because the flag starts true.
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;
                        String toStr;
                        String name = null;
                        int end = talk_content_et.getSelectionStart();
                        // Only the text before the cursor is inspected, so a mention is removed
                        // only when the cursor sits right after it.
                        toStr = talk_content_et.getText().toString().substring(0, end);
                        int startPos = toStr.lastIndexOf("@");
                        // For example, in "hi @Tom " with the cursor at 8, startPos is 3 and name
                        // becomes "@Tom ". Without any "@" before the cursor, or with the cursor
                        // at 0, the key is left to its normal handling.
                        if (end > 0 && toStr.contains("@")) {
                            name = toStr.substring(startPos, end);
                        } else {
                            return false;
                        }

                        // 光标前是否为一个完整的被艾特者名称(可带结尾空格)
                        boolean isContain;
                        // A name counts as a whole mention if it matches a stored "@name" exactly
                        // or after dropping one trailing space, the space that onActivityResult
                        // inserts after each mention.
                        if (nameStrs.contains(name)) {
                            isContain = true;
                        } else {
                            if (name.endsWith(" ")) {
                                if (nameStrs.contains(name.substring(0, name.length() - 1))) {
                                    isContain = true;
                                } else {
                                    isContain = false;
                                }
                            } else {
                                isContain = false;
                            }
                        }
                        if (isContain) {
                            if (name.endsWith(" ")) {
                                if (nameStrs.contains(name.substring(0, name.length() - 1))) {
                                    // The trailing space is stripped so that indexOf finds the
                                    // stored entry; "@Tom " becomes "@Tom".
                                    name = name.substring(0, name.length() - 1);
                                }
                            }
                            int index = nameStrs.indexOf(name);
                            // The id is removed by the name's index before the name itself, so
                            // both lists lose the same position.
                            idStrs.remove(index);
                            nameStrs.remove(name);
                            // Deletes from just after the "@" up to the cursor, so "hi @Tom "
                            // becomes "hi @". Returning false below leaves the key unconsumed.
                            talk_content_et.getText().delete(startPos + 1, end);
                        }
                    }
                }
                return false;
            }
        });

        // 表情布局回调
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onEditContentNone() {
            }

            @Override
            public void onTopicBtnClicked() {
            }

            @Override
            public void onSendBtnClicked(String content) {
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {
                // The delete icon removes the bracketed token just before the cursor if that text
                // ends in "]" and has a "[" before it, otherwise one character.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    int selection = talk_content_et.getSelectionStart();
                    String text = talk_content_et.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            // lastIndexOf finds the nearest "[" before the cursor, so only the
                            // last bracketed token is removed.
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            talk_content_et.getText().delete(start, end);
                            return;
                        }
                        talk_content_et.getText().delete(selection - 1, selection);
                    }
                }

                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    // Inserts the emoji's text only while the total stays strictly under
                    // ConfigMe.maxTextLength, a limit separate from maxText and from the 200
                    // checked in onActivityResult.
                    if (talk_content_et.getText().toString().length() + emoji.getCharacter().length() < ConfigMe.maxTextLength) {
                        int index = talk_content_et.getSelectionStart();
                        SpannableString spannableString = FaceUtilBase.getInstace().addFace(
                                context, emoji.getId(), emoji.getCharacter());
                        Editable editable = talk_content_et.getText();
                        editable.insert(index, spannableString);
                    }
                }
            }

            @Override
            public void onAtBtnClicked() {
                // Opens the broker picker with request code 1; the picked broker comes back in
                // onActivityResult under result code 12.
                Intent intent = new Intent(RetweetHouseOrCommentActivity.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityManager.getManager().goFoResult(RetweetHouseOrCommentActivity.this, intent, 1);
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                return false;
            }


        });

    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {
            // When the button is not fully opaque, a tap only disables it. At full opacity it is
            // also disabled before sending, which blocks double posts, and handleMessage
            // re-enables it only when the request fails.
            if (tbRightBtnTwo.getAlpha() != 1.0f) {
                tbRightBtnTwo.setClickable(false);
            } else {
                tbRightBtnTwo.setClickable(false);
                doRetweeted();
            }
        } else if (id == R.id.rvBack) {
            finish();
        } else if (id == R.id.btn_face) {
            // Toggles between the emoji panel and the soft keyboard. Resize mode goes with the
            // keyboard and pan mode with the panel, and the face button icon is swapped to show
            // which input the next tap will bring up.
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                Window window = ((Activity) context).getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                Window window = ((Activity) context).getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.talk_content_et) {
            // Tapping the field shows the input area, opens the keyboard and hides the emoji
            // panel.
            rvKeyBoard.setVisibility(View.VISIBLE);
            Window window = ((Activity) context).getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
        } else if (id == R.id.rl_selectLocation) {
            // Passes the current label so the picker can show it; this also uses request code 1,
            // and its result is told apart by result code 1000.
            Intent intent = new Intent(this, ActivityLocationSelect.class);
            intent.putExtra("nowAddpoint", tvLocation.getText().toString());
            ActivityManager.getManager().goFoResult(this, intent, 1);
        }
    }

    /**
     * Half of the delete-key toggle in setListener; it starts true so the first DEL event runs the
     * mention check.
     */
    boolean isNeedDelete = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, because both pickers are started with request
        // code 1; other codes only reach super.
        switch (resultCode) {
            case 12:
                String speTag = "@"; // the special tag
                int cursor = talk_content_et.getSelectionStart();
                // A space goes before "@" when the cursor is at 0 or after a character other than
                // a space. Example: in "hi" with the cursor at 2, " @Tom " is inserted, giving "hi
                // @Tom ".
                if (talk_content_et.getSelectionStart() == 0
                        || cursor > 0 && talk_content_et.getText().charAt(cursor - 1) != ' ') {
                    speTag = " @";
                }

                // Drops the mention when the inserted text would push the field past 200
                // characters; the lists are then left unchanged as well.
                if ((speTag + data.getStringExtra("tagBrokerName") + " ").length()
                        + talk_content_et.getText().length() > 200) {
                    return;
                }
                // The stored name is "@" plus the name, without the leading or trailing space,
                // which is the form the delete-key handler and doRetweeted search for.
                nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                idStrs.add(data.getStringExtra("tagBrokerId"));

                int index = talk_content_et.getSelectionStart();
                Editable editable = talk_content_et.getText();
                editable.insert(index, speTag + data.getStringExtra("tagBrokerName") + " ");
                // Reopens the keyboard only when the emoji panel is hidden, so the panel stays in
                // place if it was open.
                if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(this);
                }
                break;
            case 1000:
                // 获取地址
                Lat = data.getDoubleExtra("Lat", 0);
                Lng = data.getDoubleExtra("Lng", 0);
                AddPosition = data.getStringExtra("AddPosition");
                Address = data.getStringExtra("Address");
                // Choosing not to show a location resets the label to the placeholder, which
                // doRetweeted then treats as no location.
                if (AddPosition.equals("不显示位置")) {
                    AddPosition = "所在位置";
                }
                tvLocation.setText(AddPosition);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean handleMessage(Message message) {
        KResponseResult response = (KResponseResult) message.obj;
        // Any failed reply re-enables the publish button, whatever request it answers.
        if (!handleResult(response)) {
            tbRightBtnTwo.setClickable(true);
        } else {
            // A successful share post also records the share statistic and returns RESULT_OK to
            // the caller before closing.
            if (message.what == R.id.get_share_house || message.what == R.id.get_share_customer) {
                ToastUtils.showMessage(this, "发帖成功", Toast.LENGTH_LONG);
                getHouseShareStatatics();
                setResult(RESULT_OK);
                finish();
            }
            // The retweet request sent by doRetweeted reports back under get_retweeted.
            if (message.what == R.id.get_retweeted) {
                // The retweet success closes the screen without setting a result.
                finish();
                ToastUtils.showMessage(this, "转发成功", Toast.LENGTH_LONG);
            } else if (message.what == R.id.get_login) {
            }
        }
        // Returns false for every message.
        return false;
    }

    /**
     * 初始化房源展示区域
     **/
    private void initHouseView(Card topicDetail) {


        // The listing comes from the house for sale or rent topics and from the customer for all
        // other types.
        if (topicDetail.getType() == TopicType.TYPE_HOUSE_SALEANDRENTOUT) {
            need_houseInfo = topicDetail.getHouse();
        } else {
            need_houseInfo = topicDetail.getCustomer();
        }

        // 转发时候的文字内容
        String content = topicDetail.getContent();
        if (!StringUtil.isNullOrEmpty(content)) {
            // Example: author Bob with content "nice flat" shows "@Bob:nice flat", with Bob passed
            // as the mention so getCardText can render the name as a link; LinkMovementMethod
            // makes such spans clickable.
            content = "@" + topicDetail.getBrokerName() + ":" + content;
            List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
            atBrokerInfoList.add(new AtBrokerInfo(topicDetail.getBrokerId(), topicDetail.getBrokerName()));
            tvOrigContent.setVisibility(View.VISIBLE);
            tvOrigContent.setText(FaceConversionUtil.getCardText(context, content, atBrokerInfoList));
            tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
             ll_house_right.setBackgroundColor(context.getResources().getColor(
                    R.color.bg_white));
        }
        lvMainHouse.setBackgroundColor(context.getResources().getColor(R.color.bg_house_black));
        lvMainHouse.setVisibility(View.VISIBLE);

        // Labels and colours the trade type; a tradeType outside 1 to 4 leaves the label
        // untouched.
        switch (tradeType) {
            case 1:

                tv_type.setText(context.getString(R.string.club_home_sale));

                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));

                break;
            case 2:
                tv_type.setText(context.getString(R.string.club_home_lend));

                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
                break;

            case 3:

                tv_type.setText(context.getString(R.string.club_home_buy));

                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));

                break;
            case 4:
                tv_type.setText(context.getString(R.string.club_home_apply));

                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
                break;
            default:
                break;

        }


        // Sale and rent listings show a single area and amount; purchase and rental requests show
        // ranges built by BaseNumberUtils.endRangeViewAction from their start and end values.
        // Price units are the wan unit for sale and purchase and the per-month yuan unit for
        // renting.
        switch (tradeType) {
            case 1:
            case 2:// 出售or出租
                tv_villageName.setText(need_houseInfo.getVillageName());
                if (tradeType == 1) {
                    tv_rentArea.setText(" 面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getArea(), 0)
                            + context.getString(R.string.club_cell_area));// 面积
                    tv_rentAmount.setText("价格:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0)
                            + context.getString(R.string.house_detail_unit_wan));// 月租金或价格
                } else {// 出租

                    tv_rentArea.setText(" 面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getArea(), 0)
                            + context.getString(R.string.club_cell_area));// 面积
                    tv_rentAmount.setText("月租金:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0)
                            + context.getString(R.string.house_detail_unit_yuan_month));// 月租金或价格

                }
                break;
            case 3:// 求购 or 求租
            case 4:

                tv_rentArea.setText(" 面积：" + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartArea(),
                        need_houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));// 面积

                if (tradeType == 3) {
                    tv_rentAmount.setText("价格:"
                            + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(),
                            need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));// 月租金或价格
                    tv_villageName.setText(need_houseInfo.getVillageName() + "求购");

                } else if (tradeType == 4) {
                    tv_rentAmount.setText("月租金:"
                            + BaseNumberUtils.endRangeViewAction(context, need_houseInfo.getStartQuote(),
                            need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));

                    tv_villageName.setText(need_houseInfo.getVillageName() + "求租");

                }
                break;

            default:
                break;
        }
        // Set for every tradeType, so need_houseInfo must not be null at this point.
        tv_STCWY.setText(need_houseInfo.getSTCWY());

    }

    /**
     * 分享房源统计接口
     */
    private void getHouseShareStatatics() {
        Map<String, String> map = new HashMap<String, String>();
        // Sends the trade type and the listing id; need_houseInfo must already be set by
        // initHouseView.
        map.put("type", "" + tradeType);
        map.put("id", "" + need_houseInfo.getId());// 房源id或客源ID

        // Runs without a loading indicator, and its reply comes back under
        // get_common_getsalehouse, for which handleMessage has only the shared failure check.
        HttpNewUtils httpUtils = new HttpNewUtils(context, map, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_COMMON_GETSALEHOUSE, R.id.get_common_getsalehouse, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpUtils.setLoading(false);
        HttpProxy proxy = new HttpProxy(httpUtils, map, context);
        proxy.httpRequest();
    }


    /**
     * 转发帖子
     */
    private void doRetweeted() {
        Map<String, String> map = new HashMap<String, String>();
        // 转发者的brokerId
        map.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        // 原型主题ID
        map.put("origTopicId", origTopicId);
        // 当前主题ID
        map.put("currTopicId", currTopicId);
        // 转播的文字内容
        if (StringUtil.isNull(talk_content_et.getText().toString())) {
            // An empty or blank field is posted as "转发" so the retweet always carries content.
            map.put("content", "转发");
        } else {
            map.put("content", talk_content_et.getText().toString());
        }
        if (isRetweetComment) {
            // A comment retweet also sends the comment's author and id, and that author is not
            // added to atBrokerIds.
            map.put("atCommentBrokerId", retweetComment.getBrokerId());
            map.put("origCommentId", retweetComment.getTopicCommentId());
        }
        // Location is sent only when a place was picked and the label is not the placeholder.
        if (!StringUtil.isNullOrEmpty(AddPosition) && !AddPosition.equals("所在位置")) {
            map.put("Lng", Lng + "");
            map.put("Lat", Lat + "");
            map.put("AddPosition", Address + AddPosition);
        }

        // Drops every mention whose "@name" no longer appears in the text, removing its id at the
        // same index. The i-- re-checks the position the next entry has moved into; e.g.
        // ["@A","@B"] with only "@B" left in the text ends as ["@B"].
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!talk_content_et.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : idStrs) {
            stringBuffer.append(s).append(",");
        }
        if (idStrs.size() > 0) {
            // Joins the ids with commas and cuts the trailing one, so ["7","9"] becomes "7,9"; the
            // key is left out when no mention remains.
            map.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1));// 被艾特的人
        }


        // Shows a loading indicator and reports under get_retweeted, which handleMessage turns
        // into the success toast and finish.
        HttpNewUtils httpUtils = new HttpNewUtils(context, map, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RETWEETED,
                R.id.get_retweeted, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpUtils.setLoading(true);
        HttpProxy proxy = new HttpProxy(httpUtils, map, context);
        proxy.httpRequest();
    }


}
