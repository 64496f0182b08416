/*
 * Tracks whether the soft keyboard or the bottom panel is showing by watching this layout shrink
 * and grow. onSizeChanged turns a large height change into a posted call to OnSoftPop,
 * OnSoftChanegHeight or OnSoftClose. Those calls update mSoftKeyboardHeight and mKeyboardState,
 * and showAutoView and hideAutoView update the same state for the panel. A keyboard pop stores its
 * height as the panel height and in preferences, so the panel later opens at the keyboard's
 * height.
 */
package com.easemob.imui.control.emotion.inputbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 底部可伸缩面板（表情、更多）的容器：跟踪软键盘的弹出与收起，面板与软键盘只显示一个。
 * 软键盘的弹出由本布局高度的变化得知（窗口需adjustResize）。
 */
public class AutoHeightLayout extends RelativeLayout {

    /**
     * 软键盘与面板都未显示
     */
    public static final int KEYBOARD_STATE_NONE = 100;
    /**
     * 面板显示中
     */
    public static final int KEYBOARD_STATE_FUNC = 102;
    /**
     * 软键盘显示中
     */
    public static final int KEYBOARD_STATE_BOTH = 103;

    protected Context mContext;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;
    /**
     * 面板高度（px）；0时按上次记下的键盘高度
     */
    protected int mAutoViewHeight;
    protected View mAutoHeightLayoutView;
    /**
     * 软键盘当前高度（px），0为未弹出
     */
    private int mSoftKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 设置受控的底部面板，初始隐藏
     */
    public void setAutoHeightLayoutView(View view) {
        mAutoHeightLayoutView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setAutoViewHeight(final int height) {
        mAutoViewHeight = height;
        if (height > 0) {
            Utils.setDefKeyboardHeight(mContext, height);
        }
        if (mAutoHeightLayoutView != null) {
            ViewGroup.LayoutParams params = mAutoHeightLayoutView.getLayoutParams();
            if (params != null) {
                // A non-positive height falls back to the stored keyboard height, or to the 220 dp
                // minimum from Utils if none has been stored.
                params.height = height > 0 ? height : Utils.getDefKeyboardHeight(mContext);
                mAutoHeightLayoutView.setLayoutParams(params);
            }
        }
    }

    public void showAutoView() {
        if (mAutoHeightLayoutView != null) {
            ViewGroup.LayoutParams params = mAutoHeightLayoutView.getLayoutParams();
            // Any height of 0 or below is replaced, including MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2), so the panel always opens at a concrete size.
            if (params != null && params.height <= 0) {
                params.height = mAutoViewHeight > 0 ? mAutoViewHeight : Utils.getDefKeyboardHeight(mContext);
                mAutoHeightLayoutView.setLayoutParams(params);
            }
            mAutoHeightLayoutView.setVisibility(View.VISIBLE);
        }
        mKeyboardState = KEYBOARD_STATE_FUNC;
    }

    public void hideAutoView() {
        if (mAutoHeightLayoutView != null) {
            mAutoHeightLayoutView.setVisibility(View.GONE);
        }
        // Hiding the panel while the keyboard is up keeps the keyboard state; otherwise nothing is
        // showing.
        mKeyboardState = mSoftKeyboardHeight > 0 ? KEYBOARD_STATE_BOTH : KEYBOARD_STATE_NONE;
    }

    /**
     * 软键盘弹出：面板让位给软键盘
     */
    public void OnSoftPop(int height) {
        mSoftKeyboardHeight = height;
        // The keyboard height becomes the panel height, so a panel opened later takes the same
        // height.
        setAutoViewHeight(height);
        if (mAutoHeightLayoutView != null) {
            mAutoHeightLayoutView.setVisibility(View.GONE);
        }
        mKeyboardState = KEYBOARD_STATE_BOTH;
    }

    /**
     * 软键盘收起：面板仍显示时回到面板状态
     */
    public void OnSoftClose(int height) {
        mSoftKeyboardHeight = 0;
        boolean autoViewShown = mAutoHeightLayoutView != null && mAutoHeightLayoutView.getVisibility() == View.VISIBLE;
        mKeyboardState = autoViewShown ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
    }

    /**
     * 软键盘弹出中高度变化（例如切换输入法）
     */
    public void OnSoftChanegHeight(int height) {
        mSoftKeyboardHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh of 0) and any change that also alters the width.
        if (oldh <= 0 || w != oldw) {
            return;
        }
        // A change of more than a quarter of the screen is taken as the soft keyboard.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // A positive diff means the layout shrank. Example: on a 1920 px screen the threshold is
        // 480, so shrinking from 1700 to 900 gives a diff of 800, which is read as an 800 px
        // keyboard.
        final int diff = oldh - h;
        if (diff > threshold) {
            post(new Runnable() {
                @Override
                public void run() {
                    // If a keyboard is already up, the shrink is added to its height instead of
                    // counting as a new pop.
                    if (mSoftKeyboardHeight > 0) {
                        OnSoftChanegHeight(mSoftKeyboardHeight + diff);
                    } else {
                        OnSoftPop(diff);
                    }
                }
            });
        } else if (-diff > threshold) {
            post(new Runnable() {
                @Override
                public void run() {
                    OnSoftClose(-diff);
                }
            });
        }
    }
}
