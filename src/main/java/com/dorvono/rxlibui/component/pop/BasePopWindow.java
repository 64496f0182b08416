package com.dorvono.rxlibui.component.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvono.dorvono.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A popup window whose content is the view that the subclass builds in getConView; the view is
 * built and set in the constructor, so it is there for the subclass's constructor. The window
 * covers the screen unless a size is given, takes focus and closes on a touch outside. It fades in
 * and out unless setAnimationEable(false) is called (getConView may call it), and its content gets
 * a dim background (setContentViewBackground; a subclass overrides it to keep its own).
 */
public abstract class BasePopWindow extends PopupWindow {

    private static final int DIM_BACKGROUND = 0x80000000;

    protected Context mContext;

    /**
     * Fires when the window closes; streams bound with bindToLifecycleDestroy stop then.
     */
    private final PublishSubject<Object> dismissSubject = PublishSubject.create();

    public BasePopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopWindow(Context context, int width, int height) {
        super(context);
        mContext = context;
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(getConView(context));
        setContentViewBackground();
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The content view of the window.
     */
    protected abstract View getConView(Context context);

    /**
     * Gives the content a dim background when it has none of its own.
     */
    protected void setContentViewBackground() {
        View content = getContentView();
        if (content != null && content.getBackground() == null) {
            content.setBackgroundColor(DIM_BACKGROUND);
        }
    }

    /**
     * Whether the window fades in and out (on by default).
     */
    public void setAnimationEable(boolean enable) {
        setAnimationStyle(enable ? R.style.FadeInPopWin : 0);
    }

    /**
     * Shows the window over the whole activity, from the bottom.
     */
    public void showPopWin(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showPop(Activity activity) {
        showPopWin(activity);
    }

    /**
     * Shows the window at the bottom of the parent's window.
     */
    public void showPop(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the window below the anchor, height pixels high.
     */
    public void showDropDown(View anchor, int height) {
        setHeight(height);
        showAsDropDown(anchor);
    }

    public void dismissPopWin() {
        dismiss();
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            onDismiss();
        }
    }

    /**
     * Called after the window has closed; overrides call super so bound streams stop.
     */
    public void onDismiss() {
        dismissSubject.onNext(null);
    }

    /**
     * Stops the stream when the window closes.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycleDestroy() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(dismissSubject);
            }
        };
    }
}
