/*
 * Runs a chat input bar: a text box with a send button, @ and topic icons, and an emoticon panel
 * paged through a ViewPager with dot markers. When inflation finishes, it loads the emoticon
 * pages, inflates its own layout into itself and builds one grid per page, with a blank page at
 * each end of the pager. Selecting a blank page snaps the pager back to the nearest grid, and
 * currentPage tracks which grid adapter an item click refers to. Clicks, key presses, emptied
 * input and picked emoticons are passed to an OnXChatLayoutListener, and setShowMode chooses which
 * controls are visible.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.common.support.view.inputview.EmoticonAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ViewPagerAdapter;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框界面
 */
public class XChatLayout extends RelativeLayout implements View.OnClickListener,
                                                           AdapterView.OnItemClickListener {


    /**
     * Text colours of the send button when the input has text and when it is blank; the
     * constructor sets them to opaque white and grey.
     */
    int activeColor, passiveColor;

    public void setOnXChatLayoutListener(OnXChatLayoutListener listener) {
        this.listener = listener;
    }

    private OnXChatLayoutListener listener;

    /**
     * The same events for the screens that take a ChatLayoutListener: a picked emoticon as a ChatEmoji, and the
     * emoji panel opening and closing.
     */
    public void setOnXChatLayoutListener(final ChatLayoutListener chatListener) {
        panelListener = chatListener;
        // The adapter leaves topic clicks and cleared input unhandled, because ChatLayoutListener
        // has no methods for them.
        setOnXChatLayoutListener(new OnXChatLayoutListener() {
            @Override
            public void onSendMessage(String content) {
                chatListener.onSendMessage(content);
            }

            @Override
            public void onAtClicked() {
                chatListener.onAtClick();
            }

            @Override
            public void onTopicClicked() {
            }

            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                // The emoticon's resource id and text are copied into a new ChatEmoji for the
                // older callback.
                chatListener.onEmojiClick(new ChatEmoji(emoticon.getResId(), emoticon.getText()));
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return chatListener.onInputKey(v, keyCode, event);
            }

            @Override
            public void onInputCleared() {
            }
        });
    }

    private ChatLayoutListener panelListener;

    /**
     * The view fields must already be set by onFinishInflate before this runs, or the calls below
     * fail on null.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;

        // Mode 1 shows the input and send button; modes 2 to 4 hide them, mode 3 also shows the
        // topic icon and mode 4 also hides the @ icon.
        switch (showMode) {

            case 1:
                if (!mEt_sendmessage.isShown()) {
                    mEt_sendmessage.setVisibility(VISIBLE);
                }

                if (!mBtn_send.isShown()) {
                    mBtn_send.setVisibility(VISIBLE);
                }

                break;

            case 2:
                mEt_sendmessage.setVisibility(GONE);
                mBtn_send.setVisibility(GONE);
                break;

            case 3:
                mEt_sendmessage.setVisibility(GONE);
                mBtn_send.setVisibility(GONE);
                mIv_topic.setVisibility(View.VISIBLE);
                break;

            case 4:
                mEt_sendmessage.setVisibility(GONE);
                mBtn_send.setVisibility(GONE);
                mIv_at.setVisibility(GONE);
                break;

        }

        // Any mode other than 1, including values no case handles, gives the face, @ and topic
        // icons a 15 dp left margin.
        if (showMode != 1) {
            RelativeLayout.LayoutParams faceParams = (RelativeLayout.LayoutParams) mBtn_face.getLayoutParams();
            int value = AbScreenUtil.dip2px(15);
            faceParams.setMargins(value, faceParams.topMargin, faceParams.rightMargin, faceParams.bottomMargin);
            mBtn_face.setLayoutParams(faceParams);

            RelativeLayout.LayoutParams atIconParams = (RelativeLayout.LayoutParams) mIv_at.getLayoutParams();
            atIconParams.setMargins(value, atIconParams.topMargin, atIconParams.rightMargin, atIconParams.bottomMargin);
            mIv_at.setLayoutParams(atIconParams);

            RelativeLayout.LayoutParams topicParams = (RelativeLayout.LayoutParams) mIv_topic.getLayoutParams();
            topicParams.setMargins(value, topicParams.topMargin, topicParams.rightMargin, topicParams.bottomMargin);
            mIv_topic.setLayoutParams(topicParams);
        }
    }

    private ViewPager mVp_contains;

    private ImageButton mBtn_face; // 表情图标

    private EditText mEt_sendmessage; // 发送消息编辑框

    private Button mBtn_send; // 发送按钮

    private ImageView mIv_at; // 艾特图标

    private ImageView mIv_topic; // 发话题图标

    // 表情布局
    private View mViewEmoji;

    // 存放表情
    private List<List<Emoticon>> manages;

    /**
     * gridview的适配器
     */
    private List<EmoticonAdapter> adapters;

    // 游标显示布局
    private LinearLayout mIv_image;

    // 游标
    private ArrayList<ImageView> dotViews;
    // 表情分页
    private ArrayList<View> pageViews;

    /**
     * Index into adapters, which is one less than the pager position because of the blank leading
     * page.
     */
    private int currentPage = 0;

    private Context context;

    // 显示模式，1 为可输入文字的普通模式
    private int showMode = 1;

    public XChatLayout(Context context) {
        this(context, null);
    }

    public XChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activeColor = 0xffffffff;
        passiveColor = 0xff888888;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The pages are loaded before initViews, because setupEmoticonPages builds one grid for
        // each list in manages.
        manages = EmoticonUtil.getInstance().getEmoticonPages(context);
        initViews();
    }

    private void initViews() {
        findViews();
        setListeners();

        setupEmoticonPages();
        setupDots();
        setupViewPager();
    }

    private void findViews() {
        // Inflating with this as the parent and attachToRoot true adds the layout's views as
        // children of this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_xchatlayout, this, true);
        mVp_contains = (ViewPager) view.findViewById(R.id.vp_contains);
        mBtn_face = (ImageButton) view.findViewById(R.id.btn_face);
        mEt_sendmessage = (EditText) view.findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) view.findViewById(R.id.btn_send);
        mIv_at = (ImageView) view.findViewById(R.id.iv_at);
        mIv_image = (LinearLayout) view.findViewById(R.id.iv_image);
        mViewEmoji = view.findViewById(R.id.ll_facechoose);
        mIv_topic = (ImageView) view.findViewById(R.id.iv_topic);
    }

    private void setListeners() {

        mEt_sendmessage.setOnClickListener(this);
        mBtn_face.setOnClickListener(this);
        mIv_at.setOnClickListener(this);
        mIv_topic.setOnClickListener(this);
        mBtn_send.setOnClickListener(this);

        /**
         * 根据输入内容切换发送按钮状态
         */
        mEt_sendmessage.addTextChangedListener(new TextWatcher() {

            @Override public void afterTextChanged(Editable s) {

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as blank for the button state, while the cleared
                // callback below fires only when the text is truly empty.
                if (mEt_sendmessage.getText().toString().trim().length() > 0) {
                    mBtn_send.setClickable(true);
                    mBtn_send.setTextColor(activeColor);
                    mBtn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    mBtn_send.setClickable(false);
                    mBtn_send.setTextColor(passiveColor);
                    mBtn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // 回调
                if (mEt_sendmessage.getText().length() == 0) {
                    // The listener is called here without a null check, so one must be set before
                    // the user edits the text.
                    listener.onInputCleared();
                }
            }
        });

        /**
         * 监听编辑框里键盘按钮的变化
         */
        mEt_sendmessage.setOnKeyListener(new OnKeyListener() {

            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false lets the EditText still handle the key after the listener has
                // seen it.
                listener.onInputKey(v, keyCode, event);
                return false;
            }
        });

        /**
         * 触摸编辑框，显示软盘
         */
        mEt_sendmessage.setOnTouchListener(new OnTouchListener() {

            @Override public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.showSoftInputForView((Activity) context, mEt_sendmessage);
                mBtn_face.setBackgroundResource(R.drawable.btn_face);
                mViewEmoji.setVisibility(View.GONE);
                // Returning false keeps the EditText's own touch handling, such as focus and
                // cursor placement, after the emoji panel is closed.
                return false;
            }
        });
    }

    /**
     * 设置页面
     */
    private void setupEmoticonPages() {
        pageViews = new ArrayList<>();
        View nullView1 = new View(context);
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        // The blank pages at both ends let the user swipe past the first or last grid;
        // onPageSelected then moves the pager back.
        pageViews.add(nullView1);
        adapters = new ArrayList<EmoticonAdapter>();
        for (int i = 0; i < manages.size(); i++) {
            // 给每一页GridView添加参数
            GridView gridView = new GridView(context);

            EmoticonAdapter adapter = new EmoticonAdapter(context, manages.get(i));
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            // With three emoticon pages, pageViews holds five views, and grid i is adapter i at
            // pager position i + 1.
            pageViews.add(gridView);
        }
        View nullView2 = new View(context);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 设置游标, 初始化游标
     */
    private void setupDots() {
        dotViews = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            margin.leftMargin = 10;
            margin.rightMargin = 10;
            margin.width = 8;
            margin.height = 8;
            mIv_image.addView(imageView, margin);
            // There is one dot per page, but the dots for the two blank pages are hidden and dot 1
            // starts highlighted because the pager opens on position 1.
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            dotViews.add(imageView);
        }
    }

    /**
     * 设置表情分页及翻页监听
     */
    private void setupViewPager() {
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        mVp_contains.setAdapter(vpAdapter);
        // The pager opens on the first grid, so currentPage starts at adapter index 0.
        mVp_contains.setCurrentItem(1);
        currentPage = 0;

        mVp_contains.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                int previous = position - 1;
                currentPage = previous;

                // 改变圆点
                selectDot(position);
                // With five pages, reaching position 4 jumps back to 3 and position 0 jumps to 1;
                // the jump reports a new selection, which sets currentPage again.
                if (position == dotViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        mVp_contains.setCurrentItem(position + 1);
                        dotViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        mVp_contains.setCurrentItem(previous);
                        dotViews.get(previous).setBackgroundResource(R.drawable.d2);
                    }
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 表情页改变时，dots效果也要跟着改变
     */
    public void selectDot(int position) {
        // Dot 0 is never updated because it belongs to the hidden leading blank page.
        for (int i = 1; i < dotViews.size(); i++) {
            if (position == i) {
                dotViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_face:// 点击表情图片

                // Opening the panel pans the window and hides the keyboard, while closing it
                // resizes the window and brings the keyboard back, so only one of the two covers
                // the screen at a time.
                if (mViewEmoji.getVisibility() == View.VISIBLE) {
                    mViewEmoji.setVisibility(View.GONE);
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    PublicUtils.showSoftInputForView((Activity) context, mEt_sendmessage);
                    mBtn_face.setBackgroundResource(R.drawable.btn_face);
                    if (panelListener != null) {
                        panelListener.onPanelClose();
                    }
                } else {
                    mViewEmoji.setVisibility(View.VISIBLE);
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    PublicUtils.hideSoftInput((Activity) context);
                    mBtn_face.setBackgroundResource(R.drawable.btn_keyboard);
                    if (panelListener != null) {
                        panelListener.onPanelOpen();
                    }
                }

                break;

            case R.id.btn_send:// 点击发送按钮
                // The text is sent trimmed; the input itself is left unchanged here.
                listener.onSendMessage(mEt_sendmessage.getText().toString().trim());
                break;

            case R.id.iv_at:// 添加@好友
                listener.onAtClicked();
                break;

            case R.id.iv_topic:// 添加话题
                listener.onTopicClicked();
            break;
        }
    }

    public boolean isEmojiPanelShown() {
        return mViewEmoji.getVisibility() == View.VISIBLE;
    }

    @Override @Instrumented public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item position is looked up in the adapter of the grid now shown, chosen by
        // currentPage.
        Emoticon emoticon = (Emoticon) adapters.get(currentPage).getItem(position);

        if (showMode == 1) {
            // 点击删除按钮
            if (emoticon.getResId() == R.drawable.face_del_icon) {
                // Only the text before the cursor is searched when deleting.
                int selection = mEt_sendmessage.getSelectionStart();
                String text = mEt_sendmessage.getText().toString().substring(0, selection);
                if (selection > 0) {
                    int lastColon = selection - 1;
                    // If the character before the cursor is ']' and some '[' comes before it, the
                    // whole bracketed token is removed: with "hi[smile]" and the cursor at 9,
                    // characters 2 to 9 are deleted and the method returns without notifying the
                    // listener.
                    if ("]".equals(text.substring(lastColon)) && text.lastIndexOf("[") >= 0) {
                        int start = text.lastIndexOf("[");
                        mEt_sendmessage.getText().delete(start, selection);
                        return;
                    }
                    // Otherwise a single character before the cursor is removed, and the method
                    // goes on to the insert step and the callback.
                    mEt_sendmessage.getText().delete(lastColon, selection);
                }
            }

            // 满足表情文件存在且在限制长度范围内的时候才添加文本
            if (!TextUtils.isEmpty(emoticon.getText()) && mEt_sendmessage.getText().toString().length()
                                                    + emoticon.getText()
                                                                  .length() <
                                                    ConfigMe.maxTextLength) {
                int index = mEt_sendmessage.getSelectionStart();
                SpannableString spannableString = EmoticonUtil.getInstance().getEmoticonSpannable(context, emoticon.getResId(),
                    emoticon.getText(), mEt_sendmessage.getTextSize());
                // The emoticon is inserted as a spannable at the cursor rather than appended, so
                // typing can continue in place.
                mEt_sendmessage.getText().insert(index, spannableString);
            }
        }

        if (listener != null) {
            // In modes other than 1 the input is left untouched and only this callback reports the
            // pick.
            listener.onEmoticonSelected(emoticon);
        }
    }

    public EditText getEt_sendmessage() {
        return mEt_sendmessage;
    }

    public View getViewEmoji() {
        return mViewEmoji;
    }

    public ImageButton getBtn_face() {
        return mBtn_face;
    }

    public interface OnXChatLayoutListener {

        void onSendMessage(String content);

        void onAtClicked();

        void onTopicClicked();

        void onEmoticonSelected(Emoticon emoticon);

        boolean onInputKey(View v, int keyCode, KeyEvent event);

        void onInputCleared();
    }

    /**
     * Callbacks of the chat bar under the names of the forward screens.
     */
    public interface ChatLayoutListener {

        boolean onInputKey(View v, int keyCode, KeyEvent event);

        void onEmojiClick(ChatEmoji emoji);

        void onPanelOpen();

        void onPanelClose();

        void onSendMessage(String draft);

        void onAtClick();
    }
}
