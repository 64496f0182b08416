package com.kakao.broplatform.view;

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

import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.FaceAdapter;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.vo.ChatEmoji;
import com.kakao.club.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of the club: a text field with a send button, the face button with its emoji
 * panel, and the @ and topic buttons.
 */
public class XChatLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Events of the bar. onEditKey's answer is not used by the bar.
     */
    public interface OnXChatLayoutListener {
        void onSendBtnClicked(String content);

        void onCorpusSelected(ChatEmoji emoji);

        void onAtBtnClicked();

        void onTopicBtnClicked();

        /** the text field became empty */
        void onEditContentNone();

        boolean onEditKey(View v, int keyCode, KeyEvent event);
    }

    private OnXChatLayoutListener listener;

    private Context context;
    private ViewPager mVp_contains;
    private ImageButton mBtn_face;
    private EditText mEt_sendmessage;
    private Button mBtn_send;
    private ImageView mIv_at;
    private ImageView mIv_topic;
    private View mViewEmoji;
    private LinearLayout mIv_image;

    private List<List<ChatEmoji>> emojis;
    private List<FaceAdapter> faceAdapters;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> pointViews;
    private int current = 0;

    /** 1 typing mode; 2 and 3 only the emoji, @ (and, in 3, topic) buttons for a field elsewhere */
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
        LayoutInflater.from(context).inflate(R.layout.club_xchat_layout, this, true);
        mVp_contains = (ViewPager) findViewById(R.id.vp_contains);
        mBtn_face = (ImageButton) findViewById(R.id.btn_face);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);
        mIv_at = (ImageView) findViewById(R.id.iv_at);
        mIv_topic = (ImageView) findViewById(R.id.iv_topic);
        mIv_image = (LinearLayout) findViewById(R.id.iv_image);
        mViewEmoji = findViewById(R.id.ll_facechoose);
        emojis = FaceUtilBase.getInstace().emojiLists;
        setListeners();
        initPages();
        initPoints();
        initPager();
    }

    public void setOnXChatLayoutListener(OnXChatLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 1 shows the text field and send button; 2 hides them (the emoji and @ buttons serve a field
     * of the page); 3 like 2 with the topic button shown.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
        if (showMode == 1) {
            mEt_sendmessage.setVisibility(VISIBLE);
            mBtn_send.setVisibility(VISIBLE);
            return;
        }
        mEt_sendmessage.setVisibility(GONE);
        mBtn_send.setVisibility(GONE);
        if (showMode == 3) {
            mIv_topic.setVisibility(VISIBLE);
        }
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        for (View v : new View[]{mBtn_face, mIv_at, mIv_topic}) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                ((MarginLayoutParams) lp).leftMargin = margin;
                v.setLayoutParams(lp);
            }
        }
    }

    private void setListeners() {
        mBtn_face.setOnClickListener(this);
        mIv_at.setOnClickListener(this);
        mIv_topic.setOnClickListener(this);
        mBtn_send.setOnClickListener(this);
        mBtn_send.setEnabled(false);
        mEt_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtn_send.setEnabled(mEt_sendmessage.getText().toString().trim().length() > 0);
                if (mEt_sendmessage.getText().length() == 0 && listener != null) {
                    listener.onEditContentNone();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEt_sendmessage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (listener != null) {
                    listener.onEditKey(v, keyCode, event);
                }
                return false;
            }
        });
        mEt_sendmessage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (context instanceof Activity) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                mBtn_face.setBackgroundResource(R.drawable.btn_face);
                mViewEmoji.setVisibility(GONE);
                return false;
            }
        });
    }

    /** the emoji pages, with an empty page at each end */
    private void initPages() {
        pageViews = new ArrayList<View>();
        View first = new View(context);
        first.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(first);
        faceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View last = new View(context);
        last.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(last);
    }

    /** one dot per page, the empty end pages' dots hidden */
    private void initPoints() {
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
            params.leftMargin = 10;
            params.rightMargin = 10;
            mIv_image.addView(imageView, params);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(imageView);
        }
    }

    private void initPager() {
        mVp_contains.setAdapter(new ViewPagerAdapter(pageViews));
        mVp_contains.setCurrentItem(1);
        current = 0;
        mVp_contains.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position - 1;
                drawPoint(position);
                // the empty end pages turn back to the nearest page of faces
                if (position == 0) {
                    mVp_contains.setCurrentItem(1);
                } else if (position == pointViews.size() - 1) {
                    mVp_contains.setCurrentItem(position - 1);
                }
            }
        });
    }

    private void drawPoint(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            pointViews.get(i).setBackgroundResource(index == i ? R.drawable.d2 : R.drawable.d1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_face) {
            if (mViewEmoji.getVisibility() == VISIBLE) {
                mViewEmoji.setVisibility(GONE);
                if (context instanceof Activity) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    if (showMode == 1) {
                        PublicUtils.KeyBoardOpen((Activity) context, mEt_sendmessage);
                    }
                }
                mBtn_face.setBackgroundResource(R.drawable.btn_face);
            } else {
                mViewEmoji.setVisibility(VISIBLE);
                if (context instanceof Activity) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    PublicUtils.KeyBoardHiddent((Activity) context);
                }
                mBtn_face.setBackgroundResource(R.drawable.btn_keyboard);
            }
        } else if (id == R.id.btn_send) {
            if (listener != null) {
                listener.onSendBtnClicked(mEt_sendmessage.getText().toString().trim());
            }
        } else if (id == R.id.iv_at) {
            if (listener != null) {
                listener.onAtBtnClicked();
            }
        } else if (id == R.id.iv_topic) {
            if (listener != null) {
                listener.onTopicBtnClicked();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (current < 0 || current >= faceAdapters.size()) {
            return;
        }
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
        if (showMode == 1) {
            if (emoji.getId() == R.drawable.face_del_icon) {
                int selection = mEt_sendmessage.getSelectionStart();
                String text = mEt_sendmessage.getText().toString().substring(0, selection);
                if (selection > 0) {
                    if (text.endsWith("]") && text.lastIndexOf("[") >= 0) {
                        mEt_sendmessage.getText().delete(text.lastIndexOf("["), selection);
                    } else {
                        mEt_sendmessage.getText().delete(selection - 1, selection);
                    }
                }
            } else if (!TextUtils.isEmpty(emoji.getCharacter())
                    && mEt_sendmessage.getText().length() + emoji.getCharacter().length() < ConfigMe.maxTextLength) {
                int index = mEt_sendmessage.getSelectionStart();
                SpannableString spannableString = FaceUtilBase.getInstace().addFace(context, emoji.getId(), emoji.getCharacter());
                mEt_sendmessage.getText().insert(index, spannableString);
            }
        }
        if (listener != null) {
            listener.onCorpusSelected(emoji);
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
}
