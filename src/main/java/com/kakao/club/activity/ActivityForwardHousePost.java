/*
 * Lets the user forward an existing house or customer post, adding text, mentions and a location
 * before sending it. initData reads the post from the intent extras, fills the editor with a
 * "//@name:text" chain and fills the parallel atNames/atBrokerIds lists. It then draws the listing
 * card through bindPost or bindForwardedPost. The editor's key, emoji and picker-result handlers
 * keep those two lists aligned as mentions are added or deleted. publish drops mentions no longer
 * in the text and posts the forward. handleMessage then either re-enables the publish button or
 * returns result 10 and closes.
 */
package com.kakao.club.activity;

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
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.EmojiSpanFactory;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.SpanTextUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityForwardHousePost extends BaseNewActivity {
    // 蒙层
    private RelativeLayout keyboardLayout;
    private EditText contentView;
    private Button rightButton;
    private TextView locationView;
    private RelativeLayout locationLayout;
    private TextView countView;//输入的字数
    private XChatLayout chatLayout;
    HeadBar headBar;
    private String retweetAt = "";
    /**
     * Set only when isRetweetComment is true; publish reads its commentId.
     */
    private CommentRecordVO retweetComment;
    private Context context;

    /**
     * "所在位置" is the placeholder meaning no location was picked. publish sends coordinates only
     * when this is non-empty and differs from that placeholder.
     */
    private String addPosition = "";
    private String address = "";
    private double longitude;
    private double latitude;

    TextView originContentView;
    TextView typeView, rentAmountView, villageNameView, rentAreaView, stcwyView;

    LinearLayout mainHouseLayout, houseRightLayout;

    List<String> atNames = new ArrayList<String>();
    List<String> atBrokerIds = new ArrayList<String>();

    // 转发
    private String forwardedPostGid = "";
    // 原动态
    private String originPostGid = "";
    int tradeType;

    /**
     * Selects the comment-retweet branch in initData and makes publish add the commented id.
     */
    boolean isRetweetComment;

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_share_house_add);
    }

    @Override
    protected void initView() {
        contentView = (EditText) findViewById(R.id.talk_content_et);
        countView = (TextView) findViewById(R.id.count_tv);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        locationView = (TextView) findViewById(R.id.tvLocation);
        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        keyboardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);

        chatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        chatLayout.setShowMode(2);
        typeView = (TextView) findViewById(R.id.tv_type);
        rentAreaView = (TextView) findViewById(R.id.tv_rentArea);
        stcwyView = (TextView) findViewById(R.id.tv_STCWY);
        rentAmountView = (TextView) findViewById(R.id.tv_rentAmount);
        mainHouseLayout = (LinearLayout) findViewById(R.id.lvMainHouse);
        houseRightLayout = (LinearLayout) findViewById(R.id.ll_house_right);
        villageNameView = (TextView) findViewById(R.id.tv_villageName);
        originContentView = (TextView) findViewById(R.id.tvOrigContent);

    }

    @Override
    protected void initData() {
        // Must be set before the bind methods and SpanTextUtils calls below, which all use
        // context.
        context = this;
        locationView.setText("所在位置");
        // Assumes the screen was started with extras. Either a PostRecordVO or a PostDetailVO
        // under the keys read below must be present.
        Bundle extras = getIntent().getExtras();
        PostRecordVO postRecord = (PostRecordVO) extras.get("postRecord");
        PostDetailVO postDetail = (PostDetailVO) extras.get("postDetail");
        tradeType = extras.getInt("tradeType", 1);
        isRetweetComment = extras.getBoolean("isRetweetComment");
        // finish() does not stop this method; the else branch is what skips all setup when no post
        // was passed.
        if (postRecord == null && postDetail == null) {
            finish();
        } else {
            if (postRecord == null) {
                // Copies only the fields this screen reads from the detail into a record, so the
                // code below handles a single shape.
                postRecord = new PostRecordVO();
                postRecord.forwardedPostInfo = postDetail.forwardedPostInfo;
                postRecord.postType = postDetail.postType;
                postRecord.postGid = postDetail.postGid;
                postRecord.imageList = postDetail.imageList;
                postRecord.ownerInfo = postDetail.ownerInfo;
                postRecord.groupInfo = postDetail.groupInfo;
                postRecord.atBrokerList = postDetail.atBrokerList;
                postRecord.title = postDetail.title;
                postRecord.house = postDetail.house;
                postRecord.customer = postDetail.customer;
            }
            forwardedPostGid = postRecord.postGid;
            // A missing ownerInfo yields an empty name and id, not a crash.
            String ownerName = postRecord.ownerInfo == null ? "" : postRecord.ownerInfo.getShowName();
            String ownerId = postRecord.ownerInfo == null ? "" : postRecord.ownerInfo.brokerId;

            // Example: comment "hi" by A on a forwarded post by B titled "t" gives editor text
            // "//@A:hi//@B:t". The second segment appears only when the post is itself a forward.
            if (isRetweetComment) {
                retweetComment = (CommentRecordVO) extras.get("retweetComment");
                StringBuilder builder = new StringBuilder();
                List<BrokerIdAndNameVO> brokerIdVOs = new ArrayList<>();
                retweetAt = "@" + retweetComment.getShowName();
                builder.append("//").append(retweetAt).append(":").append(retweetComment.content);
                if (postRecord.forwardedPostInfo != null) {
                    builder.append("//").append("@").append(ownerName).append(":").append(postRecord.title);

                    // The owner is tracked only when it has an id, though the name still appears
                    // in the text above.
                    if (!StringUtil.isEmpty(ownerId)) {
                        BrokerIdAndNameVO ownerVo = new BrokerIdAndNameVO();
                        ownerVo.brokerId = ownerId;
                        ownerVo.brokerName = ownerName;
                        brokerIdVOs.add(ownerVo);
                    }
                    if (StringUtil.isNotEmpty(postRecord.atBrokerList)) {
                        brokerIdVOs.addAll(postRecord.atBrokerList);
                    }
                }
                if (StringUtil.isNotEmpty(retweetComment.atBrokerList)) {
                    brokerIdVOs.addAll(retweetComment.atBrokerList);
                }

                // Null entries are skipped in both lists together, which keeps the index pairing
                // between names and ids intact.
                for (BrokerIdAndNameVO brokerIdAndNameVO : brokerIdVOs) {
                    if (brokerIdAndNameVO != null) {
                        atNames.add("@" + brokerIdAndNameVO.brokerName);
                        atBrokerIds.add(brokerIdAndNameVO.brokerId);
                    }
                }

                // The commenter is added after the loop. buildAtText highlights the name, but it
                // stays out of atNames and is deleted through retweetAt instead.
                BrokerIdAndNameVO owner = new BrokerIdAndNameVO();
                owner.brokerId = retweetComment.brokerId;
                owner.brokerName = retweetComment.getShowName();
                brokerIdVOs.add(owner);

                // The text is set plain first, then read back and replaced with the version that
                // has the mention spans.
                contentView.setText(builder.toString());
                contentView.setText(SpanTextUtils.buildAtText(context, contentView.getText().toString(), brokerIdVOs));
            } else if (!StringUtil.isEmpty(postRecord.title)) {
                StringBuilder builder = new StringBuilder();
                List<BrokerIdAndNameVO> brokerIdVOs = new ArrayList<>();
                if (postRecord.forwardedPostInfo != null) {
                    builder.append("//").append("@").append(ownerName).append(":").append(postRecord.title);
                }
                BrokerIdAndNameVO owner = new BrokerIdAndNameVO();
                owner.brokerId = ownerId;
                owner.brokerName = ownerName;
                brokerIdVOs.add(owner);
                if (StringUtil.isNotEmpty(postRecord.atBrokerList)) {
                    brokerIdVOs.addAll(postRecord.atBrokerList);
                }

                for (BrokerIdAndNameVO brokerIdAndNameVO : brokerIdVOs) {
                    if (brokerIdAndNameVO != null) {
                        atNames.add("@" + brokerIdAndNameVO.brokerName);
                        atBrokerIds.add(brokerIdAndNameVO.brokerId);
                    }
                }

                contentView.setText(SpanTextUtils.buildAtText(context, builder.toString(), brokerIdVOs));
                // The cursor goes to the start so the user's own words come before the quoted
                // chain.
                contentView.setSelection(0);
            }

            // When the record is itself a forward, its embedded original becomes the root and the
            // card shown. Otherwise the record is both root and forwarded post.
            if (postRecord.forwardedPostInfo != null) {
                originPostGid = postRecord.forwardedPostInfo.postGid;
                bindForwardedPost(postRecord.forwardedPostInfo);
            } else {
                originPostGid = postRecord.postGid;
                bindPost(postRecord);
            }

            headBar.setRightBtnTwoString("发表");
            headBar.setRightBtnTwo(true);

            KeyboardUtil.watchKeyboard(contentView, keyboardLayout, handler);
        }
    }

    @Override
    protected void setListener() {
        contentView.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        // talk_content_et输入框添加文字改变监听器
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentView.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Returns false on key down, so the platform's own handling still runs after this code.
        // Other actions, such as key up, are consumed by returning true.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back first closes the overlay if it is showing; only a second press closes
                    // the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 得到按下的是否是返回键
                        if (keyboardLayout.getVisibility() == View.VISIBLE) {
                            keyboardLayout.setVisibility(View.GONE);
                        } else {
                            ActivityForwardHousePost.this.finish();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // getSelectionStart is -1 without a cursor, which the check below skips.
                        int position = contentView.getSelectionStart();
                        if (position >= 0) {
                            String tempString = contentView.getText().toString().substring(0, position);
                            int startIndex = tempString.lastIndexOf("@");

                            if (startIndex >= 0) {
                                // atString runs from the last "@" before the cursor up to the
                                // cursor. Example: "hi @Bob" with the cursor at 7 gives "@Bob"
                                // starting at index 3.
                                String atString = tempString.substring(startIndex, position);
                                if (retweetAt.equals(atString)) {
                                    retweetAt = "";
                                    // Deletes only the name after the "@". The default backspace
                                    // that follows, allowed by returning false, removes the "@"
                                    // itself. So "hi @Bob" ends as "hi ".
                                    contentView.getText().delete(startIndex + 1, position);
                                } else if (atNames.contains(" " + atString)) {
                                    // The index is looked up before the name is removed, so the id
                                    // removed is the one paired with that name.
                                    atBrokerIds.remove(atNames.indexOf(" " + atString));
                                    atNames.remove(" " + atString);
                                    // Deletes from the "@" itself. The default backspace then
                                    // removes the character before it, such as the leading space
                                    // stored with this form.
                                    contentView.getText().delete(startIndex + 1 - 1, position);
                                } else if (atNames.contains(atString)) {
                                    atBrokerIds.remove(atNames.indexOf(atString));
                                    atNames.remove(atString);
                                    contentView.getText().delete(startIndex + 1, position);
                                }
                            }
                        }
                    }
                } else { // else 按上
                    isHandled = true;
                }
                return isHandled;
            }
        });

        chatLayout.setOnXChatLayoutListener(new XChatLayout.ChatLayoutListener() {
            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onEmojiClick(ChatEmoji emoji) {
                // The delete item removes a whole "[...]" code when the character before the
                // cursor is "]". Example: "ok[smile]" with the cursor at 9 deletes indexes 2 to 9,
                // leaving "ok". Otherwise it removes one character and continues to the insertion
                // check.
                if (emoji.getId() == (R.drawable.face_del_icon)) {
                    int selection = contentView.getSelectionStart();
                    String text = contentView.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String lastCharacter = text.substring(selection - 1);
                        if ("]".equals(lastCharacter) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            contentView.getText().delete(start, selection);
                            return;
                        }
                        contentView.getText().delete(selection - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoji.getCharacter())) {

                    // The strict less-than means the text plus the emoji code must stay below
                    // MAX_INPUT_LENGTH, or the emoji is silently dropped.
                    if (contentView.getText().toString().length() + emoji.getCharacter().length() < AppConfig.MAX_INPUT_LENGTH) {
                        int selection = contentView.getSelectionStart();
                        SpannableString spannableString = EmojiSpanFactory.getInstance().createEmojiSpan(context, emoji.getId(), emoji.getCharacter(), contentView.getTextSize());
                        contentView.getText().insert(selection, spannableString);
                    }

                }
            }

            @Override
            public void onPanelOpen() {
            }

            @Override
            public void onPanelClose() {
            }

            @Override
            public void onSendMessage(String draft) {
            }

            @Override
            public void onAtClick() {
                // Uses request code 1, the same as the location picker. onActivityResult tells
                // them apart by result code 12 here and 1000 for the location.
                Intent intent = new Intent(ActivityForwardHousePost.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityNavigator.getInstance().startForResult(ActivityForwardHousePost.this, intent, 1);
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.tbRightBtnTwo) {
            // A button not at full alpha counts as disabled: the click only turns off clicking.
            if (rightButton.getAlpha() != 1) {
                rightButton.setClickable(false);
            } else if (contentView.getText().length() > 200) {
                ToastUtil.show(this, getString(R.string.publish_text_length_limit));
                return;
            } else {
                // Clicking is disabled before sending to stop double submits. handleMessage turns
                // it back on only when the request fails.
                rightButton.setClickable(false);
                publish();
            }

        } else if (i == com.kakao.finance.R.id.rvBack) {
            finish();

        } else if (i == R.id.btn_face) {
            // Toggles between the emoji panel and the soft keyboard. Resize mode goes with the
            // keyboard, pan mode with the panel, and the button icon shows the other choice.
            if (chatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                KeyboardUtil.showInput((Activity) context, contentView);
                chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                chatLayout.getViewEmoji().setVisibility(View.GONE);

            } else {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                KeyboardUtil.hideKeyboard((Activity) context);
                chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                chatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.talk_content_et) {
            // Tapping the editor always returns to the keyboard and hides the emoji panel.
            keyboardLayout.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            KeyboardUtil.showInput((Activity) context, contentView);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            chatLayout.getViewEmoji().setVisibility(View.GONE);

        } else if (i == R.id.rl_selectLocation) {
            Intent intent = new Intent(this, ActivityLocationSelect.class);
            // Passes the current label so the picker can mark the current choice.
            intent.putExtra("nowAddpoint", locationView.getText().toString());
            ActivityNavigator.getInstance().startForResult(this, intent, 1);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Switches on resultCode, not requestCode, because both pickers were started with request
        // code 1.
        switch (resultCode) {

            case 1000:
                // Coordinates default to 0 when the picker omits them.
                latitude = data.getDoubleExtra("Lat", 0);
                longitude = data.getDoubleExtra("Lng", 0);
                addPosition = data.getStringExtra("AddPosition");
                address = data.getStringExtra("Address");
                // "不显示位置" (hide location) is turned back into the placeholder, which makes publish
                // leave the location out.
                if (addPosition.equals("不显示位置")) {
                    addPosition = "所在位置";
                }
                locationView.setText(addPosition);
                break;

            // A mention gets a leading space unless the cursor sits right after a space; the
            // cursor at 0 also gets one. Example: text "hi" with the cursor at 2 and name Bob
            // inserts " @Bob ", six characters.
            case 12:
                String atTag = "@";

                int position = contentView.getSelectionStart();
                if (contentView.getSelectionStart() != 0) {
                    if (position > 0) {
                        if (contentView.getText().charAt(position - 1) == ' ') {
                        } else {
                            atTag = " @";
                        }
                    }
                } else {
                    atTag = " @";
                }

                String tagBrokerName = atTag + data.getStringExtra("tagBrokerName") + " ";
                int addLength = tagBrokerName.length();
                // The mention is added only if the text stays at or under the same 200 limit
                // publish enforces. Otherwise the method returns early, skipping the super call.
                if (contentView.getText().length() + addLength <= 200) {
                    atBrokerIds.add(data.getStringExtra("tagBrokerId"));
                    atNames.add(tagBrokerName);
                    position = contentView.getSelectionStart();

                    Editable editable = contentView.getText();

                    SpannableString atTagBrokerString = new SpannableString(tagBrokerName);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            context.getResources().getColor(
                                    R.color.blue1));
                    // Exclusive bounds keep text typed right next to the mention from taking its
                    // blue colour.
                    atTagBrokerString.setSpan(colorSpan, 0,
                            tagBrokerName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editable.insert(position, atTagBrokerString);

                    // The keyboard is reopened only when the emoji panel is not showing, so a
                    // mention added from the panel keeps the panel open.
                    if (chatLayout.getViewEmoji().getVisibility() == View.GONE) {
                        KeyboardUtil.showKeyboard(this);
                    }
                } else {
                    return;
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A failed result re-enables publishing. A successful forward returns result 10 to the
        // caller, closes the screen and shows "转发成功" (forwarded).
        if (!handleResult((KResponseResult) msg.obj)) {
            rightButton.setClickable(true);
        } else {
            if (msg.what == R.id.get_retweeted) {
                setResult(10);
                finish();
                ToastUtil.showWithDuration(this, "转发成功", Toast.LENGTH_LONG);
            }
        }

        return false;
    }

    private void bindPost(PostRecordVO postRecordVO) {
        // Type 113 shows the customer card; any other type shows the house card. With no quoted
        // text the card has a transparent background.
        if (postRecordVO.postType == 113) {
            bindCustomer(postRecordVO.customer);
        } else {
            bindHouse(postRecordVO.house);
        }
        originContentView.setVisibility(View.GONE);
        houseRightLayout.setBackgroundColor(context.getResources().getColor(com.kakao.finance.R.color.transparent));
    }

    private void bindForwardedPost(ForwardedPostInfoVO postInfo) {

        if (postInfo.postType == 113) {
            bindCustomer(postInfo.customer);
        } else {
            bindHouse(postInfo.house);
        }

        // For a forward the original's "@owner:title" is shown above the card on white, with
        // clickable mention spans. When the title is empty the quote view keeps its layout state.
        String content = postInfo.title;

        if (!StringUtil.isEmpty(content)) {
            StringBuilder stb = new StringBuilder();
            String str = "@" + postInfo.ownerInfo.getShowName() + ":" + content;
            stb.append(str);
            List<BrokerIdAndNameVO> brokerIdVOs = new ArrayList<>();
            BrokerIdAndNameVO owner = new BrokerIdAndNameVO();
            owner.brokerId = postInfo.ownerInfo.brokerId;
            owner.brokerName = postInfo.ownerInfo.getShowName();
            brokerIdVOs.add(owner);
            originContentView.setVisibility(View.VISIBLE);
            originContentView.setText(SpanTextUtils.buildAtText(context, stb.toString(), brokerIdVOs));
            originContentView.setMovementMethod(LinkMovementMethod.getInstance());

            houseRightLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        }

    }

    private void bindHouse(PostHouseVO house) {
        if (house == null) {
            return;
        }
        // Type 0 uses the sale texts and colours and opens the detail with tradeType 1. Every
        // other type uses the rent texts and tradeType 2.
        if (house.type == 0) {
            typeView.setText(context.getString(R.string.club_home_sale));
            typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            rentAmountView.setText(context.getString(R.string.sale_house_price, AmountFormatter.format(house.amount,0).toString()));
        } else {
            typeView.setText(context.getString(R.string.club_home_lend));
            typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            rentAmountView.setText(context.getString(R.string.rent_house_price, AmountFormatter.format(house.amount,0).toString()));
        }
        villageNameView.setText(house.villageName);
        rentAreaView.setText(context.getString(R.string.house_area, AmountFormatter.format(house.area,0).toString()));
        stcwyView.setText(house.stcwy);
        final int detailTradeType = (house.type == 0 ? 1 : 2);
        // Copied into final locals so the click listener keeps this house's values even if the
        // card is bound again.
        final String houseId = house.id;

        mainHouseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseDetailId", houseId);
                intent.putExtra("tradeType", detailTradeType);
                context.startActivity(intent);
            }
        });

    }

    private void bindCustomer(PostCustomerVO customer) {
        if (customer == null) {
            return;
        }

        // Type 0 uses the buy texts, a price range in the wan unit and detail tradeType 3. Every
        // other type uses rent texts in yuan per month and tradeType 4. Both open the same detail
        // screen with the customer id.
        if (customer.type == 0) {
            typeView.setText(context.getString(R.string.club_home_buy));
            typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            rentAmountView.setText(context.getString(R.string.price, AmountFormatter.formatRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_wan))));
            villageNameView.setText(context.getString(R.string.buy_demand, customer.villageName));
        } else {
            typeView.setText(context.getString(R.string.club_home_apply));
            typeView.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            rentAmountView.setText(context.getString(R.string.rent, AmountFormatter.formatRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_yuan_month))));
            villageNameView.setText(context.getString(R.string.rent_demand, customer.villageName));
        }
        // Area is shown as a start-to-end range, like the price above.
        rentAreaView.setText(context.getString(R.string.area, AmountFormatter.formatRange(context, customer.startArea, customer.endArea, context.getString(R.string.club_cell_area))));
        stcwyView.setText(customer.stcwy);
        final int detailTradeType = (customer.type == 0) ? 3 : 4;

        final String customerId = customer.id;

        mainHouseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseDetailId", customerId);
                intent.putExtra("tradeType", detailTradeType);
                context.startActivity(intent);
            }
        });
    }

    private void publish() {

        Map params = new HashMap<>();
        params.put("brokerId", AccountManager.getInstance().getCurrentUser().getBrokerClubId());
        params.put("originPostGid", originPostGid);
        params.put("fowardedPostGid", forwardedPostGid);
        // Blank or whitespace-only text is sent as "转发" (forward), so content is never empty.
        // Parameter keys are sent exactly as spelled.
        if (StringUtil.isBlank(contentView.getText().toString())) {
            params.put("content", "转发");
        } else {
            params.put("content", contentView.getText().toString());
        }
        if (isRetweetComment) {
            params.put("fowardedCommentId", retweetComment.commentId);
        }

        // Location is sent only after a real pick. position joins address and addPosition with
        // nothing between them.
        if (!StringUtil.isEmpty(addPosition) && !addPosition.equals("所在位置")) {
            params.put("longitude", "" + longitude);
            params.put("latitude", "" + latitude);
            params.put("position", address + addPosition);
        }

        // drop mentions whose text was removed from the content
        for (int i = 0; i < atNames.size(); i++) {
            // i is decremented after a removal so the item shifted into slot i is checked next.
            // Example: with ["@A","@B"] and only "@B" in the text, "@A" and its id are removed and
            // "@B" is then checked at index 0.
            if (!contentView.getText().toString().contains(atNames.get(i))) {
                atNames.remove(atNames.get(i));
                atBrokerIds.remove(i);
                i--;
            }
        }

        // Ids are joined with commas and the last comma is dropped, so "1","2" is sent as "1,2".
        // The key is left out entirely when no mentions remain.
        StringBuilder atBrokerIdsStr = new StringBuilder();
        for (String s : atBrokerIds) {
            atBrokerIdsStr.append(s).append(",");
        }

        if (atBrokerIds.size() > 0) {
            params.put("atBrokerIds", atBrokerIdsStr.substring(0, atBrokerIdsStr.length() - 1));
        }

        // The request is a POST. Its reply comes to handler tagged with R.id.get_retweeted, which
        // handleMessage checks, and is parsed as a KResponseResult of String.
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().retweetPostUrl, R.id.get_retweeted, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        request.setShowLoading(true);
        new RequestExecutor(request, params, context).execute();

    }
}
