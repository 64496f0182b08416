/*
 * A chat or comment input bar whose emoticon panel takes turns with the soft keyboard, built on
 * AutoHeightLayout, which supplies mKeyboardState, mAutoViewHeight and the soft-keyboard
 * callbacks. The constructor reads the comment-mode attribute, inflates the bar and wires the
 * views. The emoticon page view drives the indicator and toolbar, and the toolbar selects pages
 * back. Tapping an emoticon inserts it at the edit's cursor, and btnEmo switches between keyboard
 * and panel. The flags isCloseInputFromBtn and isRealOnSoftChanegHeight record a keyboard close
 * started by the button, so the keyboard callbacks leave the panel's visibility and height alone.
 * Every keyboard state change is forwarded to the optional listener.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easemob.imui.control.emotion.I.IEmoticonsKeyboard;
import com.easemob.imui.control.emotion.I.IView;
import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.inputbottom.AutoHeightLayout;
import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.easemob.imui.control.emotion.utils.ExpressionHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.util.DisplayUtil;

public class CircleEmotionLayout extends AutoHeightLayout implements
		View.OnClickListener, IEmoticonsKeyboard {
	private EmoticonsPageView mEmoticonsPageView;
	private EmoticonsIndicatorView mEmoticonsIndicatorView;
	private EmoticonsToolBarView mEmoticonsToolBarView;
	private LinearLayout rl_bottom;
	private ImageView btnEmo;
	/**
	 * Receives send clicks and keyboard state changes; it may be null, and every call site checks
	 * before use.
	 */
	EmotionsLayout.KeyBoardBarViewListener mKeyBoardBarViewListener;
	/**
	 * Index in rl_bottom of the emoticon panel child. It is static and non-final, so it is shared
	 * by all instances.
	 */
	public static int FUNC_CHILLDVIEW_EMOTICON = 0;
	/**
	 * Index of the rl_bottom child that show last made visible; it stays -1 until show succeeds.
	 */
	public int mChildViewPosition = -1;
	/**
	 * True while the emoticon button is closing the keyboard, so OnSoftClose keeps the panel open.
	 */
	private boolean isCloseInputFromBtn = false;
	/**
	 * In comment mode the layout stays visible when the panel or keyboard closes.
	 */
	private boolean isCommentInputMode = false;

	/**
	 * False after the button opens the panel, so keyboard height reports then leave the panel
	 * height unchanged.
	 */
	private boolean isRealOnSoftChanegHeight = true;
	protected EditText chat_edit;
	protected View btnSend;
	protected RelativeLayout input_bar;

	public CircleEmotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.CircleEmotionLayout);
		// Index 0 is the first attribute of the CircleEmotionLayout styleable, and it defaults to
		// false when unset.
		isCommentInputMode = typedArray.getBoolean(0, false);
		typedArray.recycle();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Children must be inflated here because initView looks them up by id.
		inflater.inflate(R.layout.view_circle_input, this);
		initView();
	}

	/**
	 * Restores the emoticon icon and, outside comment mode, hides the whole bar along with the
	 * panel.
	 */
	public void hideEmotionsLayout() {
		hideAutoView();
		btnEmo.setImageResource(R.drawable.chat_expression_selector);
		if (!isCommentInputMode) {
			setVisibility(View.GONE);
		}
	}

	private void initView() {
		mEmoticonsPageView = (EmoticonsPageView) findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
		rl_bottom = (LinearLayout) findViewById(com.kakao.finance.R.id.rl_bottom);
		btnEmo = (ImageView) findViewById(R.id.btnEmo);
		// Runs before the listeners are wired; subclasses may override it to bind their own edit
		// and send views.
		findExtraView();
		input_bar = (RelativeLayout) findViewById(R.id.input_bar);
		// 添加内容布局
		setAutoHeightLayoutView(rl_bottom);

		btnEmo.setOnClickListener(this);

		initEmotionViews();
		// 初始化高度
		setAutoViewHeight(0);
	}

	protected void findExtraView() {
		chat_edit = (EditText) findViewById(R.id.chat_edit);
		btnSend = findViewById(R.id.btnSend);
		btnSend.setOnClickListener(this);
		// Send starts hidden, and the text watcher shows it once the edit holds non-blank text.
		btnSend.setVisibility(View.GONE);
		initChatEdit();
	}

	protected void initChatEdit() {
		chat_edit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the edit asks for the keyboard, so a later keyboard close must hide
				// the panel.
				isCloseInputFromBtn = false;
				if (!chat_edit.isFocused()) {
					chat_edit.setFocusable(true);
					chat_edit.setFocusableInTouchMode(true);
				}
				if (!isCommentInputMode) {
					setVisibility(View.VISIBLE);
				}
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});

		chat_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setEditableState(true);
				} else {
					setEditableState(false);
				}
			}
		});
		chat_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text hides send. Other text shows it only if the trimmed text is
				// non-blank, so "  " keeps it hidden.
				if (!TextUtils.isEmpty(s.toString())) {
					showAddBtn(false);
				} else {
					showAddBtn(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initEmotionViews() {
		mEmoticonsPageView
				.setOnIndicatorListener(new EmoticonsPageView.OnEmoticonsPageViewListener() {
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
						mEmoticonsIndicatorView.playBy(oldPosition, newPosition);
					}
				});
		mEmoticonsPageView.setIViewListener(new IView() {
			@Override
			public void onItemClick(EmoticonBean bean) {
				// Focus is taken first so that the insert or delete acts on this edit's cursor.
				if (chat_edit != null) {
					chat_edit.setFocusable(true);
					chat_edit.setFocusableInTouchMode(true);
					chat_edit.requestFocus();
					// event type 1: delete key, 2: empty item
					if (bean.getEventType() == 1L) {
						CircleEmotionLayout.this.del();
					} else if (bean.getEventType() != 2L) {
						// getSelectionStart returns -1 when there is no cursor; then the emoticon
						// span is appended at the end, otherwise it is inserted at the cursor.
						int index = chat_edit.getSelectionStart();
						Editable editable = chat_edit.getEditableText();
						if (index < 0) {
							editable.append(ExpressionHelper
									.convertNormalStringToSpannableStringSingle(
											mContext, bean.getContent(),
											chat_edit.getTextSize()));
						} else {
							editable.insert(
									index,
									ExpressionHelper
											.convertNormalStringToSpannableStringSingle(
													mContext,
													bean.getContent(),
													chat_edit.getTextSize()));
						}
					}
				}
			}

			@Override
			public void onItemDisplay(EmoticonBean bean) {

			}

			@Override
			public void onPageChangeTo(int position) {
				// Swiping to a page moves the toolbar selection, and toolbar clicks below select
				// the page, keeping the two in step.
				mEmoticonsToolBarView.setToolBtnSelect(position);
			}
		});
		mEmoticonsToolBarView
				.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
					@Override
					public void onToolBarItemClick(int position) {
						mEmoticonsPageView.setPageSelect(position);
					}
				});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btnEmo:
			// In states NONE and BOTH the panel opens and the keyboard closes. In state FUNC the
			// button toggles between keyboard and emoticon panel.
			switch (mKeyboardState) {
			case KEYBOARD_STATE_NONE:
			case KEYBOARD_STATE_BOTH:
				// The keyboard icon means the next tap returns to typing.
				btnEmo.setImageResource(R.drawable.chat_input_keyboard_selector);
				chat_edit.setVisibility(View.VISIBLE);
				show(this.FUNC_CHILLDVIEW_EMOTICON);
				showBottomView();
				break;
			case KEYBOARD_STATE_FUNC:
				// If the emoticon child is visible the panel is up, so the tap swaps back to the
				// keyboard; any other visible child is replaced by the emoticon child.
				if (mChildViewPosition == this.FUNC_CHILLDVIEW_EMOTICON) {
					showInputView();
					btnEmo.setImageResource(R.drawable.chat_expression_selector);
				} else {
					show(this.FUNC_CHILLDVIEW_EMOTICON);
					btnEmo.setImageResource(R.drawable.chat_input_keyboard_selector);
				}
				break;
			}
			break;
		case R.id.btnSend:
			if (mKeyBoardBarViewListener != null) {
				// Passes the untrimmed text, and the field is not cleared here.
				mKeyBoardBarViewListener.OnSendBtnClick(chat_edit.getText()
						.toString());
			}
			break;
		}
	}

	private void showBottomView() {
		showAutoView();
		// Set before the keyboard closes so that the resulting OnSoftClose does not hide the panel
		// just shown.
		isCloseInputFromBtn = true;
		isRealOnSoftChanegHeight = false;
		Log.d("isCloseInputFromBtn", String.valueOf(isCloseInputFromBtn));
		Utils.closeSoftKeyboard(mContext);
	}

	protected void showInputView() {
		setEditableState(true);
		Utils.openSoftKeyboard(chat_edit);
		// Clearing both flags lets the next keyboard close hide the panel and lets height reports
		// resize it again.
		isCloseInputFromBtn = false;
		isRealOnSoftChanegHeight = true;
	}

	private void showAddBtn(boolean show) {
		if (show) {
			setSentBtnVisibility(View.GONE);
		} else {
			// Re-checks the trimmed text; for example, "a " shows send but " " does not.
			if (!TextUtils.isEmpty(chat_edit.getText().toString().trim())) {
				setSentBtnVisibility(View.VISIBLE);
			} else {
				setSentBtnVisibility(View.GONE);
			}
		}
	}

	protected void setSentBtnVisibility(int visibility) {

		btnSend.setVisibility(visibility);
	}

	/**
	 * Losing focus also makes the edit non-focusable; the touch listener makes it focusable again.
	 */
	private void setEditableState(boolean editable) {
		if (editable) {
			chat_edit.setFocusable(true);
			chat_edit.setFocusableInTouchMode(true);
			chat_edit.requestFocus();
		} else {
			chat_edit.setFocusable(false);
			chat_edit.setFocusableInTouchMode(false);
		}
	}

	public void show(int position) {
		// If position is at or past the child count, for example 1 with one child, no visibility
		// changes and mChildViewPosition keeps its value, but the state callback is still posted.
		int count = rl_bottom.getChildCount();
		if (position < count) {
			for (int index = 0; index < count; index++) {
				if (index == position) {
					rl_bottom.getChildAt(index).setVisibility(View.VISIBLE);
					mChildViewPosition = index;
				} else {
					rl_bottom.getChildAt(index).setVisibility(View.GONE);
				}
			}
		}
		// Posted to run after the current message, with -1 in place of a keyboard height.
		this.post(new Runnable() {
			@Override
			public void run() {
				if (mKeyBoardBarViewListener != null) {
					mKeyBoardBarViewListener.OnKeyBoardStateChange(
							mKeyboardState, -1);
				}
			}
		});
	}

	@Override
	public void OnSoftPop(final int height) {
		// Ignored only when a panel child has been shown and the reported height is 0; otherwise
		// the base class handles the pop and the emoticon icon returns.
		if (mChildViewPosition == -1 || height != 0) {
			super.OnSoftPop(height);
			post(new Runnable() {
				@Override
				public void run() {
					btnEmo.setImageResource(R.drawable.chat_expression_selector);
				}
			});
			if (mKeyBoardBarViewListener != null) {
				mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,
						height);
			}
		}
	}

	/**
	 * 键盘开启时的高度回调
	 * 
	 * @param height
	 */
	@Override
	public void OnSoftChanegHeight(final int height) {
		// Read now because the posted runnable may run after mKeyboardState has changed.
		final boolean isKeyStateFunc = (mKeyboardState == KEYBOARD_STATE_FUNC);
		// Compares the stored panel height with the keyboard height converted from px to dip, and
		// resizes only when they differ.
		if (mAutoViewHeight != DisplayUtil.px2dip(height, AppContextHolder.getContext())) {
			// Skipped after the button opened the panel, so the closing keyboard's report cannot
			// resize it.
			if (isRealOnSoftChanegHeight) {
				post(new Runnable() {
					@Override
					public void run() {
						Log.d("OnSoftChanegHeight", "isRealOnSoftChanegHeight:"
								+ isRealOnSoftChanegHeight + ", mKeyboardState:"
								+ mKeyboardState);
						if (isKeyStateFunc) {
							// In state FUNC the height goes px to dip, through
							// getMinkeyboardHeight, and back to px.
							int heightInt = Utils
									.dip2px(
											mContext,
											Utils.getMinkeyboardHeight(mContext,
													Utils.px2dip(mContext,
															height)));
							setAutoViewHeight(heightInt);
						} else {
							setAutoViewHeight(height);
						}
					}
				});
			}
		}
		// The listener hears every height report, including unchanged ones and skipped resizes.
		if (mKeyBoardBarViewListener != null) {
			mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,
					height);
		}
	}

	@Override
	public void OnSoftClose(int height) {
		super.OnSoftClose(height);
		// A close started by the emoticon button keeps the panel; any other close hides it and
		// resets both flags.
		if (!isCloseInputFromBtn) {
			hideAutoView();
			isCloseInputFromBtn = false;
			isRealOnSoftChanegHeight = true;
			if (!isCommentInputMode) {
				setVisibility(View.GONE);
			}
		}
		if (mKeyBoardBarViewListener != null) {
			mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState,
					height);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Stays true when Back is consumed here without reaching the default dispatch.
		boolean flag = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// A shown panel taller than 10 px is hidden and Back is consumed. In state NONE with
			// the input bar shown, Back is consumed too; it hides the layout only in comment mode.
			if ((rl_bottom != null) && rl_bottom.isShown()
					&& (rl_bottom.getHeight() > 10)) {
				hideEmotionsLayout();
			} else if ((rl_bottom != null)
					&& (KEYBOARD_STATE_NONE == mKeyboardState)
					&& input_bar.isShown()) {
				if (isCommentInputMode) {
					setVisibility(View.GONE);
				}
			} else {
				flag = super.dispatchKeyEvent(event);
			}
			break;
		default:
			flag = super.dispatchKeyEvent(event);
			break;
		}
		return flag;
	}

	/**
	 * Added views become rl_bottom children in order, so their index is the position passed to
	 * show.
	 */
	public void add(View view) {
		// Each added view fills rl_bottom in both directions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rl_bottom.addView(view, layoutParams);
	}

	public void setOnKeyBoardBarViewListener(
			final EmotionsLayout.KeyBoardBarViewListener keyBoardBarViewListener) {
		this.mKeyBoardBarViewListener = keyBoardBarViewListener;
	}

	public EmoticonsToolBarView getEmoticonsToolBarView() {
		return mEmoticonsToolBarView;
	}

	public EmoticonsPageView getEmoticonsPageView() {
		return mEmoticonsPageView;
	}

	@Override
	public void setBuilder(EmoticonsKeyboardBuilder builder) {
		mEmoticonsPageView.setBuilder(builder);
		mEmoticonsToolBarView.setBuilder(builder);
	}

	public EditText getEt_chat() {
		return chat_edit;
	}

	public void addToolView(int resId) {
		// Non-positive resource ids are ignored.
		if (mEmoticonsToolBarView != null && resId > 0) {
			mEmoticonsToolBarView.addData(resId);
		}
	}

	public void addFixedView(View view, boolean isFrist) {
		if (mEmoticonsToolBarView != null) {
			mEmoticonsToolBarView.addFixedView(view, isFrist);
		}
	}

	/**
	 * Feeds a DEL key-down straight to the edit, which applies its usual backspace at the cursor;
	 * it is the emoticon grid's delete key.
	 */
	public void del() {
		if (chat_edit != null) {
			KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			chat_edit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
		}
	}
}
