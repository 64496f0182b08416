package com.kakao.topbroker.helper;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.overlayout.OverlayLayout;

/**
 * Loading and error states laid over a content view: the first call wraps the view in an
 * OverlayLayout (in the view's place), later calls switch what the overlay shows. showLoading
 * covers the view with a progress wheel, showError with a "load failed" text whose tap calls the
 * retry listener, showContent and hideLoading uncover it.
 */
public class LoadingStateHelper {

    private final Activity activity;
    private OverlayLayout overlayLayout;
    private View attachedView;
    private FrameLayout stateView;
    private ProgressBar progressView;
    private LinearLayout errorView;

    public LoadingStateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Covers target with the progress wheel.
     */
    public void showLoading(View target) {
        if (!attach(target)) {
            return;
        }
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        overlayLayout.showOverlay();
    }

    /**
     * Takes the progress wheel away; an error shown meanwhile stays.
     */
    public void hideLoading() {
        if (overlayLayout == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        if (errorView.getVisibility() != View.VISIBLE) {
            overlayLayout.hideOverlay();
        }
    }

    /**
     * Uncovers the content.
     */
    public void showContent() {
        if (overlayLayout == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        overlayLayout.hideOverlay();
    }

    /**
     * Covers target with the error text, topMarginDp below the top of the view; a tap on it calls
     * retryListener.
     */
    public void showError(View target, View.OnClickListener retryListener, int topMarginDp) {
        if (!attach(target)) {
            return;
        }
        progressView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) errorView.getLayoutParams();
        params.topMargin = dp(topMarginDp);
        errorView.setLayoutParams(params);
        errorView.setOnClickListener(retryListener);
        errorView.setVisibility(View.VISIBLE);
        overlayLayout.showOverlay();
    }

    private boolean attach(View target) {
        if (target == null || activity == null) {
            return false;
        }
        if (overlayLayout != null && attachedView == target) {
            return true;
        }
        if (overlayLayout != null) {
            overlayLayout.hideOverlay();
        }
        overlayLayout = new OverlayLayout(activity);
        overlayLayout.attachTo(target);
        attachedView = target;

        stateView = new FrameLayout(activity);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setClickable(true);

        progressView = new ProgressBar(activity);
        stateView.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new LinearLayout(activity);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView errorText = new TextView(activity);
        errorText.setText(R.string.tb_loading_failed);
        errorText.setTextColor(0xff666666);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView retryText = new TextView(activity);
        retryText.setText(R.string.tb_loading_retry);
        retryText.setTextColor(0xff0091e8);
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryText.setPadding(0, dp(10), 0, 0);
        errorView.addView(errorText);
        errorView.addView(retryText);
        errorView.setVisibility(View.GONE);
        stateView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        overlayLayout.setOverlayView(stateView);
        return true;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
