/*
 * Chat input bar that switches among soft-keyboard typing, an emoticon panel, an extra-actions
 * panel and a hold-to-record voice label. The panels sit in a bottom container, and only one child
 * of it is shown at a time. Button clicks read the inherited keyboard state and the current child
 * position to decide whether to open a panel, which closes the keyboard, or to return to typing.
 * The parent's keyboard callbacks forward the state and height to the registered listener.
 * isCloseInputFromBtn is shared between the buttons and OnSoftClose, so a keyboard close caused by
 * opening a panel does not also hide that panel.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.imui.control.emotion.I.IEmoticonsKeyboard;
import com.easemob.imui.control.emotion.I.IEmotionContentSendLis;
import com.easemob.imui.control.emotion.I.IView;
import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.component.record.EmotionRecordView;
import com.easemob.imui.control.emotion.inputbottom.AutoHeightLayout;
import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.emotion.utils.ExpressionHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

/**
 * 表情键盘
 */
public class EmotionsLayout extends AutoHeightLayout implements View.OnClickListener, IEmoticonsKeyboard {

    private ImageView btnEmo, chat_voice_imagebutton;
    private ImageButton btn_input_more;
    private EmotionRecordView rl_rerordfloatview;
    protected TextView tv_voice_record;
    private EditText chat_edit;
    private Button btnSend;

    private EmoticonsIndicatorView mEmoticonsIndicatorView ;
    private EmoticonsPageView mEmoticonsPageView;
    private EmoticonsToolBarView mEmoticonsToolBarView;

    /**
     * Child indexes within rl_bottom for show(), compared against mChildViewPosition; the click
     * handling assumes the emoticon panel is child 0 and the add-button panel is child 1.
     */
    public static int FUNC_CHILLDVIEW_EMOTICON = 0;
    public static int FUNC_CHILLDVIEW_ADDBTN = 1;
    public static int FUNC_CHILLDVIEW_SPEAK = 2;

    /**
     * Index of the rl_bottom child last made visible by show(); it stays -1 until show() first
     * gets an index below the child count.
     */
    public int mChildViewPosition = -1;
    private LinearLayout rl_bottom;
    KeyBoardBarViewListener mKeyBoardBarViewListener;

    /**
     * 记录当前是否是从点击其他按钮时关闭输入法的
     */
    private boolean isCloseInputFromBtn = false;

    /**
     * Inflation must come first, because initView finds every child by id inside the inflated
     * layout.
     */
    public EmotionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flater.inflate(R.layout.view_chat_input, this);
        initView();
    }

    /**
     * 隐藏表情布局
     */
    public void hideEmotionsLayout(){
        hideAutoView();
        btnEmo.setImageResource(R.drawable.chat_expression_selector);
    }

    private void initView(){
        mEmoticonsPageView = (EmoticonsPageView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView= (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView= (EmoticonsToolBarView) findViewById(R.id.view_etv);

        rl_bottom = (LinearLayout) findViewById(com.kakao.finance.R.id.rl_bottom);
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        chat_voice_imagebutton = (ImageView) findViewById(R.id.chat_voice_imagebutton);
        btnEmo = (ImageView) findViewById(R.id.btnEmo);
        btn_input_more = (ImageButton) findViewById(R.id.btn_input_more);
        btnSend = (Button) findViewById(R.id.btnSend);
        tv_voice_record = (TextView) findViewById(R.id.tv_voice_record);
        // The label consumes every touch by returning true, so it keeps receiving MOVE and UP
        // after DOWN; the result of onRecordTouchEvent is not used.
        tv_voice_record.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRecordTouchEvent(event);
                return true;
            }
        });
        // Registers rl_bottom with the inherited auto-height logic that showAutoView and
        // hideAutoView act on.
        this.setAutoHeightLayoutView (rl_bottom);
        chat_voice_imagebutton.setOnClickListener(this);
        btnEmo.setOnClickListener(this);
        btn_input_more.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Send starts hidden; the text watcher and showAddBtn swap it with the more button once
        // the field has text.
        btnSend.setVisibility(GONE);
        initEmotionViews();
        initChatEdit();
    }

    /**
     * 初始化聊天输入框
     */
    private void initChatEdit(){
        chat_edit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the field clears the flag, so the next keyboard close counts as
                // user-driven and OnSoftClose hides the bottom panel. Returning false lets the
                // EditText still handle the touch itself.
                isCloseInputFromBtn = false;
                if(!chat_edit.isFocused()){
                    chat_edit.setFocusable(true);
                    chat_edit.setFocusableInTouchMode(true);

                }
                return false;
            }
        });

        // Losing focus makes the field non-focusable until a touch, an emoticon click or
        // showInputView makes it focusable again.
        chat_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v, boolean hasFocus) {
                if(hasFocus){
                    setEditableState (true) ;
                }else{
                    setEditableState (false) ;
                }
            }
        });
        chat_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Typing "a" calls showAddBtn(false), which shows send because the field is not
                // empty; clearing the text calls showAddBtn(true) and brings the more button back.
                if(!TextUtils.isEmpty(s.toString())){
                    showAddBtn(false);
                }else{
                    showAddBtn(true);
                }
            }

            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged (Editable s) {

            }

        });
    }

    /**
     * 初始化表情布局
     */
    private void initEmotionViews(){
        // Keeps the page indicator in step with the emoticon pager: the first page count, later
        // count changes, and moves to a position.
        mEmoticonsPageView.setOnIndicatorListener(new EmoticonsPageView.OnEmoticonsPageViewListener() {
            @Override
            public void emoticonsPageViewInitFinish(int count) {
                mEmoticonsIndicatorView.init(count);
            }

            @Override
            public void emoticonsPageViewCountChanged(int count) {
                mEmoticonsIndicatorView.setIndicatorCount(count);
            }

            @Override
            public void playTo(int position) {
                mEmoticonsIndicatorView.playTo(position);
            }

            @Override
            public void playBy(int oldPosition, int newPosition) {
                mEmoticonsIndicatorView.playBy(oldPosition,newPosition);
            }
        });


        mEmoticonsPageView.setIViewListener(new IView(){
            @Override
            public void onItemClick (EmoticonBean bean){
                if(chat_edit != null){
                    chat_edit.setFocusable(true);
                    chat_edit.setFocusableInTouchMode(true);
                    chat_edit.requestFocus();

                    // Event type 1 works as a delete key and type 2 does nothing here. Any other
                    // type inserts the bean's content, converted by ExpressionHelper at the
                    // field's text size.
                    if(bean.getEventType() == 1L){
                        //删除
                        del();

                    }else if(bean.getEventType() == 2L){
                        //发送

                    }else{
                        //添加表情
                        int index = chat_edit.getSelectionStart();
                        Editable editable = chat_edit.getEditableText();
                        // With no cursor (a negative selection start), the emoticon is appended;
                        // otherwise it is inserted at the cursor. For example, index 3 in "hello"
                        // gives "hel", then the emoticon, then "lo".
                        if (index < 0) {
                            editable.append(ExpressionHelper.convertNormalStringToSpannableStringSingle(mContext,bean.getContent(),chat_edit.getTextSize()));
                        } else {
                            editable.insert(index, ExpressionHelper.convertNormalStringToSpannableStringSingle(mContext,bean.getContent(),chat_edit.getTextSize()));
                        }
                    }
                }
            }

            @Override
            public void onItemDisplay (EmoticonBean bean){
            }

            @Override
            public void onPageChangeTo(int position) {
                // A page change in the pager highlights the matching toolbar tab, and a toolbar
                // tap selects that pager page, so the two stay in sync.
                mEmoticonsToolBarView.setToolBtnSelect(position);
            }
        });

        mEmoticonsToolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                mEmoticonsPageView.setPageSelect(position);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick (View v){
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btnEmo) {
            chat_voice_imagebutton.setImageResource(R.drawable.chat_voice_selector);
            // In states NONE and BOTH this opens the emoticon panel and closes the keyboard. In FUNC
            // it toggles between the emoticon panel and keyboard input. Any other state is
            // ignored.
            switch (mKeyboardState) {
                case KEYBOARD_STATE_NONE:
                case KEYBOARD_STATE_BOTH:
                    btnEmo.setImageResource(R.drawable.chat_input_keyboard_selector);
                    chat_edit.setVisibility(View.VISIBLE);
                    tv_voice_record.setVisibility(View.GONE);
                    show (FUNC_CHILLDVIEW_EMOTICON);
                    showBottomView();
                    break;
                case KEYBOARD_STATE_FUNC:
                    // The emoticon icon shows the keyboard while the emoticon panel is open, and
                    // the expression image otherwise.
                    if (mChildViewPosition == FUNC_CHILLDVIEW_EMOTICON) {
                        showInputView ();
                        btnEmo.setImageResource(R.drawable.chat_expression_selector);
                    } else {
                        show (FUNC_CHILLDVIEW_EMOTICON);
                        btnEmo.setImageResource(R.drawable.chat_input_keyboard_selector);
                    }
                    break;
            }
        }
        else if (id == R.id.btn_input_more) {
            btnEmo.setImageResource(R.drawable.chat_expression_selector);
            chat_voice_imagebutton.setImageResource(R.drawable.chat_voice_selector);
            // Same state handling as the emoticon button, but for the add-button panel. The field
            // loses focus before the panel opens.
            switch (mKeyboardState) {
                case KEYBOARD_STATE_NONE:
                case KEYBOARD_STATE_BOTH:
                    chat_edit.clearFocus();
                    show(FUNC_CHILLDVIEW_ADDBTN);
                    chat_edit.setVisibility(View.VISIBLE);
                    tv_voice_record.setVisibility(View.GONE);
                    showBottomView();
                    break;
                case KEYBOARD_STATE_FUNC:
                    if (mChildViewPosition == FUNC_CHILLDVIEW_ADDBTN) {
                        showInputView ();
                    } else {
                        show(FUNC_CHILLDVIEW_ADDBTN);
                    }
                    break;
            }
        }
        else if(id == R.id.chat_voice_imagebutton){
            btnEmo.setImageResource(R.drawable.chat_expression_selector);
            // If the field is shown, text mode is active and this tap switches to voice: the panel
            // closes, the field hides and the record label appears. Otherwise it goes back to text
            // and opens the keyboard.
            boolean isrecordVoice= chat_edit.isShown();
            if(isrecordVoice)//影藏
            {
                chat_voice_imagebutton.setImageResource(R.drawable.chat_input_keyboard_selector);
                hideAutoView();
                tv_voice_record.setVisibility(View.VISIBLE);
                showRecordBtn(true);
                // This flag gates onRecordTouchEvent, so label touches reach the record view only
                // while voice mode is on.
                isRecordVocie = true;
            }else{
                chat_voice_imagebutton.setImageResource(R.drawable.chat_voice_selector);
                tv_voice_record.setVisibility(View.GONE);
                showRecordBtn(false);
                isRecordVocie = false;

                setEditableState(true);
                Utils.openSoftKeyboard(chat_edit);
            }

        }else if(id == R.id.btnSend){
            if(mKeyBoardBarViewListener != null){
                String content =chat_edit.getText().toString();
                // Carriage returns become newlines before the text goes to the listener; "a\r\nb"
                // becomes "a\n\nb". The field is not cleared here.
                content = content.replace ("\r", "\n");
                mKeyBoardBarViewListener.OnSendBtnClick(content);
            }
        }
    }

    /**
     * 点击其他按钮时展示底部布局并关闭输入法
     * @方法名 showBottomView
     * @返回值 void
     */
    private void showBottomView(){
        // The flag is set before the keyboard closes, so OnSoftClose, reached through that close,
        // leaves the just-opened panel visible.
        showAutoView();
        isCloseInputFromBtn = true;
        Log.d("isCloseInputFromBtn",String.valueOf(isCloseInputFromBtn));
        Utils.closeSoftKeyboard(mContext);
    }


    /**
     * <p>展示文本框输入法</p>
     * @方法名 showInputView
     * @返回值 void
     */
    private void showInputView(){
        setEditableState(true);
        Utils.openSoftKeyboard(chat_edit);
        // Clearing the flag marks later keyboard closes as user-driven, so OnSoftClose will hide
        // the bottom panel.
        isCloseInputFromBtn = false;//点击输入框获取软键盘
    }

    /**
     * 是否显示录音按钮
     * @方法名 showRecordBtn
     * @param show  true 显示录音  false 显示文本输入框
     * @返回值 void
     */
    private void showRecordBtn(boolean show){
        if(show){
            chat_edit.setVisibility(View.GONE);
        }else{
            chat_edit.setVisibility(View.VISIBLE);
        }

        // In voice mode showAddBtn(true) forces the more button; leaving voice mode picks send or
        // more from the current text.
        showAddBtn(show);
    }

    /**
     * 显示是否显示发送按钮,并显示隐藏更多布局
     * @方法名 showAddBtn
     * @param show
     * @返回值 void
     */
    private void showAddBtn(boolean show){
        // true always shows more and hides send; false shows send only when the field has text, so
        // callers may pass false without checking the text first.
        if(show){
            btnSend.setVisibility(View.GONE);
            btn_input_more.setVisibility(View.VISIBLE);
        }else{
            if(!TextUtils.isEmpty(chat_edit.getText().toString())){
                btnSend.setVisibility(View.VISIBLE);
                btn_input_more.setVisibility(View.GONE);
            }else{
                btnSend.setVisibility(View.GONE);
                btn_input_more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * <p>设置文本输入框是否可编辑</p>
     * @方法名 setEditableState
     * @param editable true 获取焦点
     * @返回值 void
     */
    private void setEditableState(boolean editable){
        // Only the true branch requests focus.
        if(editable){
            chat_edit.setFocusable(true);
            chat_edit.setFocusableInTouchMode(true);
            chat_edit.requestFocus ();
        }else{
            chat_edit.setFocusable(false);
            chat_edit.setFocusableInTouchMode(false);
        }
    }

    /**
     * Shows only the child at position and records it; a position at or past the child count
     * changes nothing. With 3 children, show(1) hides 0 and 2. The posted runnable reports
     * mKeyboardState as it is once the current handler, including any showBottomView that follows,
     * has run, with -1 as the height.
     */
    public void show(int position) {
        int count = rl_bottom.getChildCount();
        if (position < count) {
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    rl_bottom.getChildAt(i).setVisibility(View.VISIBLE);
                    mChildViewPosition = i;
                } else {
                    rl_bottom.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        post(new Runnable() {
            
            @Override
            public void run() {
                if(mKeyBoardBarViewListener!=null){
                    mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,-1);
                }

            }
        });
    }

    @Override
    public void OnSoftPop (final int height) {
        // Only the icon reset is posted, so it runs after the current event; the listener gets the
        // state and keyboard height right away.
        super.OnSoftPop(height);
        post(new Runnable() {
            @Override
            public void run () {
                btnEmo.setImageResource(R.drawable.chat_expression_selector);
            }
        });
        if(mKeyBoardBarViewListener!=null){
            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,height);
        }
    }

    @Override
    public void OnSoftChanegHeight (int height) {
        super.OnSoftChanegHeight (height);
        if(mKeyBoardBarViewListener!=null){
            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,height);
        }
    }

    @Override
    public void OnSoftClose(int height) {
        super.OnSoftClose(height);
        // A close caused by a panel button leaves the panel open, and any other close hides it. In
        // the button case the flag stays true until a field touch or showInputView clears it.
        if(!isCloseInputFromBtn){//从其他输入法中切换 隐藏布局
            hideAutoView();
            isCloseInputFromBtn = false;
        }
        if(mKeyBoardBarViewListener!=null){
            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,height);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
                // 返回键时若底部布局正在显示, 先隐藏底部布局
                if (rl_bottom != null && rl_bottom.isShown()&&rl_bottom.getHeight()>10)
                {
                    hideEmotionsLayout ();
                    flag = true; // 由我们自己来处理此事件
                }
                else
                    flag = super.dispatchKeyEvent(event);
                break;
            default:
                flag = super.dispatchKeyEvent(event);
                break;
        }
        return flag;
    }


    /**
     * Appends a panel that fills rl_bottom. Its index becomes its position for show(), so the add
     * order must match the FUNC_CHILLDVIEW constants.
     */
    public void add(View v ){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl_bottom.addView(v, lp);
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener keyBoardBarViewListener) {
        this.mKeyBoardBarViewListener = keyBoardBarViewListener;
    }

    /**
     * The state callback receives the keyboard height, or -1 when show() caused the change; the
     * send callback receives the field text.
     */
    public interface KeyBoardBarViewListener {
        public void OnKeyBoardStateChange(int state, int height);

        public void OnSendBtnClick(String msg);
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    public EmoticonsPageView getEmoticonsPageView() {
        return mEmoticonsPageView;
    }

    public EditText getEt_chat() {
        return chat_edit;
    }

    /**
     * A zero or negative count is ignored.
     */
    public void addToolView(int count){
        if(mEmoticonsToolBarView != null && count > 0){
            mEmoticonsToolBarView.addData(count);
        }
    }

    public void addFixedView(View view, boolean locationLeft){
        if(mEmoticonsToolBarView != null){
            mEmoticonsToolBarView.addFixedView(view, locationLeft);
        }
    }

    /**
     * Sends only a DOWN delete key to the field, which removes what lies before the cursor, as a
     * key press would.
     */
    public void del(){
        if(chat_edit != null){
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            chat_edit.onKeyDown(KeyEvent.KEYCODE_DEL, event );
        }
    }



    /**
     * The pager and toolbar get the same builder, so pages and tabs come from one source.
     */
    @Override
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        mEmoticonsPageView.setBuilder(builder);
        mEmoticonsToolBarView.setBuilder(builder);
    }

    boolean isRecordVocie =false;//当前是否是录音发送
    /** 录音touch事件 */
    public boolean onRecordTouchEvent(MotionEvent event) {
        // Without mounted external storage every touch is rejected. The hint appears only on DOWN,
        // so one press shows it once, not on every MOVE.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {// 判断sd是否存在
                EmotionConfigueUtils.showHint(mContext,mContext.getString(R.string.prompt_tip),mContext.getString(R.string.chat_no_sdcard));
            }
            return false;
        }
        if(isRecordVocie){
            // Raw screen coordinates are tested against the label's on-screen rectangle, telling
            // the record view whether the finger is still over the label.
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            Rect rect = new Rect();
            tv_voice_record.getGlobalVisibleRect(rect);
            boolean inRecordLabel = rect.contains(x, y);
            // With no record view set, touches in voice mode are dropped; setRecordFloatView must
            // be called for recording to work.
            if (rl_rerordfloatview != null)
                rl_rerordfloatview.onRecordTouch(event.getAction(),inRecordLabel, tv_voice_record);
        }

        return false;
    }


    /**
     * 设置录音的气泡显示
     */
    public void setRecordFloatView(EmotionRecordView rl_rerordfloatview) {
        this.rl_rerordfloatview = rl_rerordfloatview;
    }

    /**设置语音发送监听lis*/
    public void setOnMultimedComplileLis(IEmotionContentSendLis lis){
        // Forwards to the record view, so setRecordFloatView must be called first.
        rl_rerordfloatview.setRecordComplileLis(lis);
    }

}
