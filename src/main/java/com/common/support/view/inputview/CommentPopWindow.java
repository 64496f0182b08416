/*
 * Shows a pop-up comment input: a text field with a character counter, a send button, an at button
 * and a paged emoticon panel that takes turns with the soft keyboard. The constructor runs init,
 * which loads the emoticon groups, finds the views, builds one grid page per group between two
 * blank edge pages, sets up the pager with a 300 character limit, and then attaches the listeners.
 * For the emoticon button and for emoticon taps, the click goes first to an optional
 * CommentClickListener, and a true return skips the built-in handling. showWithHint and
 * dismissAndReset open and close the window and report each change to an optional ToggleListener.
 */
package com.common.support.view.inputview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommentPopWindow extends BasePopWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout pointsLayout;
    private ViewPager emoticonPager;
    private RelativeLayout inputLayout;
    private RelativeLayout emoticonLayout;
    private ImageView atButton;
    private ImageButton emoticonButton;
    private EditText messageEdit;
    private Button sendButton;

    private Context context;
    /**
     * Holds one list per emoticon page. Group i is shown on pager page i + 1, because page 0 is a
     * blank pad.
     */
    private List<List<Emoticon>> emoticonGroups;
    /**
     * Holds one indicator dot per entry of pageViews, so a pager index is also a dot index. The
     * two edge dots are hidden.
     */
    private List<ImageView> pointViews;

    /**
     * Holds a blank pad page, then one grid per emoticon group, then another blank pad. With 3
     * groups it holds 5 views.
     */
    private List<View> pageViews;

    private CommentClickListener clickListener;
    private TextView numView;
    private TextView maxLengthView;
    /**
     * Zero or less means no limit (see setMaxLength).
     */
    private int maxLength;
    private ToggleListener toggleListener;

    private View emptyView;

    private ImageView topicButton;

    public CommentPopWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The layout is inflated with no parent, so the inflater does not apply layout params from the
     * root of the XML.
     */
    @Override
    protected View getConView(Context ctx) {
        return LayoutInflater.from(ctx).inflate(R.layout.common_comment_input_view, null);
    }

    /**
     * The order matters. initPages needs emoticonGroups and the pointsLayout found by findViews.
     * initEmoticonPager needs pageViews and calls setMaxLength, which touches numView and
     * maxLengthView. The page listener is added after setCurrentItem(1), so that first selection
     * never reaches it.
     */
    private void init() {
        emoticonGroups = EmoticonUtil.getInstance().getEmoticonPages(context);
        findViews();
        initPages();
        initEmoticonPager();
        setListeners();
    }

    private void findViews() {
        View root = getContentView();
        inputLayout = (RelativeLayout) root.findViewById(R.id.rl_input);
        emoticonButton = (ImageButton) root.findViewById(R.id.iv_emoticon);
        atButton = (ImageView) root.findViewById(R.id.iv_at);
        topicButton = (ImageView) root.findViewById(R.id.iv_topic);
        sendButton = (Button) root.findViewById(R.id.btn_send);
        messageEdit = (EditText) root.findViewById(R.id.edt_message);
        emoticonLayout = (RelativeLayout) root.findViewById(R.id.ll_emoticon);
        emoticonPager = (ViewPager) root.findViewById(R.id.view_page);
        pointsLayout = (LinearLayout) root.findViewById(R.id.iv_points);
        maxLengthView = (TextView) root.findViewById(R.id.tv_max_length);
        numView = (TextView) root.findViewById(R.id.tv_num);

        emptyView = root.findViewById(R.id.view_empty);
    }

    private void setListeners() {
        emoticonButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the send button has to come
        // after it. The text watcher turns it back on once the field holds text.
        sendButton.setClickable(false);
        emoticonPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The blank edge pages should not stay selected. Landing on page 0 jumps to page 1,
            // and landing on the last page jumps back one; with 5 pages, selecting 4 moves to 3.
            // Only real pages update the dots, and the jump calls this method again with the real
            // page.
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    emoticonPager.setCurrentItem(1);
                } else if (arg0 == pageViews.size() - 1) {
                    emoticonPager.setCurrentItem(arg0 - 1);
                } else {
                    updatePoints(arg0);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters of the whole text, so the counter matches the LengthFilter
                // set in setMaxLength. The send button is clickable, and shows the first
                // background, only while the field is not empty.
                int inputLength = editable.toString().length();
                numView.setText("" + editable.toString().length());
                if (inputLength > 0) {
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(R.drawable.comment_input_send_bg_1);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setBackgroundResource(R.drawable.comment_input_send_bg_2);
                }
            }
        });
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a touch-down on the empty area closes the window. Returning true consumes
                // that gesture; other actions pass on.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissAndReset();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化所有表情
     */
    private void initPages() {
        // The transparent pad pages at both ends let the pager bounce back from its edges (see
        // onPageSelected).
        pageViews = new ArrayList<>();
        //添加空白页
        View nullView = new View(context);
        nullView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView);
        for (int i = 0; i < emoticonGroups.size(); i++) {
            GridView view = new GridView(context);
            view.setAdapter(new EmoticonAdapter(context, emoticonGroups.get(i)));
            view.setOnItemClickListener(this);
            // Each page has seven columns, and the transparent selector shows no tap highlight
            // behind the icons.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(0));
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View nullView2 = new View(context);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
        initPoints();
    }

    private void initPoints() {
        pointViews = new ArrayList<>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView pointView = new ImageView(context);
            pointView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            pointsLayout.addView(pointView, layoutParams);
            // The dots for the pad pages are hidden. Dot 1 starts highlighted because the pager
            // opens on page 1.
            if (i == 0 || i == pageViews.size() - 1) {
                pointView.setVisibility(View.GONE);
            }
            if (i == 1) {
                pointView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(pointView);
        }
    }

    /**
     * 选中页面改变时更新指示点
     */
    private void updatePoints(int index) {
        // index is a pager index, and it matches the dot at the same position because both lists
        // follow pageViews.
        for (int i = 0; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 填充表情
     */
    private void initEmoticonPager() {
        emoticonPager.setAdapter(new EmoticonViewPager(pageViews));
        // Opens on the first real page, skipping the blank pad.
        emoticonPager.setCurrentItem(1);
        // Sets the default 300 character limit; callers can change it later with setMaxLength.
        setMaxLength(300);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the field switches to the keyboard and hides the emoticon panel, putting the
        // face icon back on the toggle button.
        if (v == messageEdit) {
            if (!AbSUtil.isSoftInputShowing(messageEdit, context)) {
                AbSUtil.showSoftKeyboard(messageEdit, context);
            }
            emoticonLayout.setVisibility(View.GONE);
            emoticonButton.setBackgroundResource(R.drawable.btn_face);
        } else if (v == emoticonButton) {
            // A listener that returns true takes over the toggle entirely.
            if (clickListener != null && clickListener.onViewClick(emoticonButton)) {
                return;
            }
            // If the panel is visible, it is hidden and the keyboard comes back. If it is hidden,
            // the button shows the keyboard icon and the panel opens.
            if (emoticonLayout.getVisibility() == View.VISIBLE) {
                emoticonLayout.setVisibility(View.GONE);
                emoticonButton.setBackgroundResource(R.drawable.btn_face);
                if (!AbSUtil.isSoftInputShowing(messageEdit, context)) {
                    AbSUtil.showSoftKeyboard(messageEdit, context);
                }
            } else {
                emoticonButton.setBackgroundResource(R.drawable.btn_keyboard);
                if (AbSUtil.isSoftInputShowing(messageEdit, context)) {
                    AbSUtil.hideSoftKeyboard((View) messageEdit, context);
                    // The panel appears 200 ms later only when the keyboard was
                    // showing. Otherwise it shows at once.
                    emoticonButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emoticonLayout.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    emoticonLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == atButton) {
            if (clickListener != null && clickListener.onViewClick(atButton)) {
                return;
            }
        } else if (v == sendButton) {
            // Hands the whole text to the listener. The window does not clear or close itself
            // here; clearInput and dismissAndReset do that.
            if (clickListener != null && clickListener.onSend(messageEdit.getText().toString())) {
            }
        }
    }

    public void clearInput() {
        messageEdit.setText("");
    }

    /**
     * Shows the window, raises the keyboard, sets the hint, and then reports true to the toggle
     * listener.
     */
    public void showWithHint(Activity parent, String hint) {
        showPopWin(parent);
        AbSUtil.showSoftKeyboard(messageEdit, context);
        messageEdit.setHint(hint);
        if (toggleListener != null) {
            toggleListener.onToggle(true);
        }
    }

    /**
     * Clears the text before dismissing and hides both the keyboard and the emoticon panel, so the
     * next showWithHint starts with an empty field and the panel closed.
     */
    public void dismissAndReset() {
        clearInput();
        dismiss();
        if (AbSUtil.isSoftInputShowing(messageEdit, context)) {
            AbSUtil.hideSoftKeyboard((View) messageEdit, context);
        }
        emoticonLayout.setVisibility(View.GONE);
        if (toggleListener != null) {
            toggleListener.onToggle(false);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A tap is matched against the page the pager now shows, not the grid that sent it.
        // position counts cells within that page.
        List<Emoticon> emoticons = getCurrentEmoticons();
        if (emoticons == null || position >= emoticons.size()) {
            return;
        }
        Emoticon emoticon = emoticons.get(position);
        // A listener that returns true handles the tap itself, and the field is left unchanged.
        if (clickListener != null && clickListener.onEmoticonClick(emoticon)) {
            return;
        }
        // The delete key removes what sits just before the cursor. If the text up to the cursor
        // ends in ']' and has an earlier '[', the whole bracketed code goes; otherwise one
        // character goes. For example, "hi[smile]" with the cursor at 9 deletes 2 to 9 and leaves
        // "hi". With the cursor at 0, nothing happens.
        if (emoticon.getResId() == R.drawable.face_del_icon) {
            int selection = messageEdit.getSelectionStart();
            String text = messageEdit.getText().toString().substring(0, selection);
            if (selection > 0) {
                if ("]".equals(text.substring(selection - 1)) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    messageEdit.getText().delete(start, end);
                } else {
                    messageEdit.getText().delete(selection - 1, selection);
                }
            }
        } else {
            // An entry with empty text is a blank filler cell and inserts nothing.
            if (TextUtils.isEmpty(emoticon.getText()))
                return;
            // Refuses an emoticon whose text would bring the length up to the limit. With
            // maxLength 300, 295 characters plus a 4 character code gives 299, so it is inserted;
            // 296 plus 4 gives 300, so it is refused.
            if (maxLength > 0 && messageEdit.getText().toString().length() + emoticon.getText().length() >= maxLength) {
                return;
            }
            int selection = messageEdit.getSelectionStart();
            // The code text is inserted at the cursor as a span sized to the field's text size, so
            // it draws as the image.
            SpannableString spannableString = EmoticonUtil.getInstance().getEmoticonSpan(context, emoticon.getResId(), emoticon.getText(), messageEdit.getTextSize());
            messageEdit.getText().insert(selection, spannableString);
        }
    }

    private List<Emoticon> getCurrentEmoticons() {
        int pos = emoticonPager.getCurrentItem();
        // Pad pages carry no emoticons. Otherwise page p maps to group p - 1, so page 2 maps to
        // group 1.
        if (pos == 0 || pos == pageViews.size() - 1) {
            return null;
        }
        return emoticonGroups.get(pos - 1);
    }

    /**
     * Applies the limit both to the counter labels and as an InputFilter, which truncates typed or
     * pasted text. A value of zero or less hides the counter and replaces the filter with one at
     * Integer.MAX_VALUE, so the old limit stops applying.
     */
    public void setMaxLength(int max) {
        maxLength = max;
        if (max > 0) {
            maxLengthView.setText("/" + max);
            maxLengthView.setVisibility(View.VISIBLE);
            numView.setVisibility(View.VISIBLE);
            numView.setText("" + messageEdit.getText().length());
            messageEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        } else {
            maxLengthView.setVisibility(View.GONE);
            numView.setVisibility(View.GONE);
            messageEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
    }

    public void setClickListener(CommentClickListener listener) {
        clickListener = listener;
    }

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    /**
     * Receives true when showWithHint shows the window and false when dismissAndReset closes it.
     */
    public interface ToggleListener {
        public void onToggle(boolean show);
    }
}
