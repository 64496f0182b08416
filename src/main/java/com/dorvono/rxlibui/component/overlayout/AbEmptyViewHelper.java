/*
 * Swaps one status view into the content view's slot in its parent, and swaps the content back.
 * The status view is a single LinearLayout, built on first use, holding a progress bar, an image
 * and a text. The empty, error and loading states only change which of those children show and
 * what they say. showView does every swap, and currentView records what occupies the slot, so
 * restoring needs nothing else.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.dorvono.R;

import java.util.List;

/**
 * Puts a status view in the place of a content view (same parent, same position and size): an
 * empty view (image and text) when a list came back empty, an error view that retries on a tap
 * when the request failed, a loading view while it runs; restoreView puts the content back.
 * <p>
 * After a request, showResult(data, throwable, retryListener) picks the view: the content when
 * there is data, else the error view when there was an error, else the empty view. It and many
 * other methods stand under several names, each doing what its first name here does.
 */
public class AbEmptyViewHelper {

    /**
     * The view whose slot the status view borrows; restoreView puts it back at the same index.
     */
    private final View contentView;
    private final Context context;
    /**
     * Whichever view sits in the content's slot now: contentView at start, or statusView. showView
     * reads its parent and index, so it must match the layout.
     */
    private View currentView;
    /**
     * Built lazily by getStatusView and shared by the empty, error and loading states; its three
     * children are the fields below.
     */
    private LinearLayout statusView;
    private ImageView statusImage;
    private TextView statusText;
    private ProgressBar statusProgress;
    private CharSequence emptyText;
    /**
     * 0 hides the image in the empty view.
     */
    private int emptyImage = R.drawable.ic_null_data;
    /**
     * 0 means status views take the content's layout params; above 0 they get a copy with this
     * height.
     */
    private int contentHeight = 0;
    /**
     * 0 leaves the status view's background as it is.
     */
    private int backgroundColor = 0;

    public AbEmptyViewHelper(View contentView, Context context) {
        this.contentView = contentView;
        this.context = context;
        this.currentView = contentView;
        // The default text is read once here, so a later setEmptyText(null) gives no text, and the
        // text row is then hidden.
        this.emptyText = context.getString(R.string.rx_empty_default);
    }

    //region empty content
    public AbEmptyViewHelper setEmptyContent(CharSequence text, @DrawableRes int image) {
        // Only stored: showEmptyView reads these the next time it runs, so an empty view already
        // on screen keeps its old text and image.
        this.emptyText = text;
        this.emptyImage = image;
        return this;
    }

    public AbEmptyViewHelper setEmptyTip(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    public AbEmptyViewHelper setEmptyTips(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    public AbEmptyViewHelper setEmptyView(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    public AbEmptyViewHelper setEmptyHint(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    public AbEmptyViewHelper setEmptyText(CharSequence text) {
        this.emptyText = text;
        return this;
    }

    /**
     * Text, image and background colour of the empty view.
     */
    public AbEmptyViewHelper setEmptyStyle(@StringRes int text, @DrawableRes int image, int backgroundColor) {
        // The string resource is resolved at once; the colour shows at the next getStatusView
        // call, which every show method makes.
        this.backgroundColor = backgroundColor;
        return setEmptyContent(context.getString(text), image);
    }

    /**
     * Height of the status views (pixels; 0: the content's own).
     */
    public void setContentHeight(int height) {
        // Takes effect on the next swap; a status view already showing keeps its height.
        this.contentHeight = height;
    }
    //endregion

    //region the status view
    private int dp(float v) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout getStatusView() {
        // The children are made only once; later calls just reapply the background.
        if (statusView == null) {
            statusView = new LinearLayout(context);
            statusView.setOrientation(LinearLayout.VERTICAL);
            statusView.setGravity(Gravity.CENTER);
            statusProgress = new ProgressBar(context);
            statusView.addView(statusProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            statusImage = new ImageView(context);
            statusView.addView(statusImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            statusText = new TextView(context);
            statusText.setTextColor(0xFF999999);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gap between the image or progress bar and the text.
            lp.topMargin = dp(12);
            statusView.addView(statusText, lp);
        }
        // Applied on every call so that a colour set after the first build still shows; a colour
        // of 0 leaves an earlier one in place.
        if (backgroundColor != 0) {
            statusView.setBackgroundColor(backgroundColor);
        }
        return statusView;
    }

    /**
     * Puts the view where the one shown now is.
     */
    private void showView(View view) {
        // Moving between empty, error and loading ends here, since all three are the same
        // statusView and only its children changed.
        if (view == currentView) return;
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // A view without a parent cannot be swapped, so nothing changes and currentView stays as
        // it was.
        if (parent == null) return;
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams lp = currentView.getLayoutParams();
        // With a fixed height, the status view gets a copy of the params so the height change
        // never reaches the content's own params object.
        if (view != contentView && contentHeight > 0) {
            lp = copy(lp);
            lp.height = contentHeight;
        } else if (view == contentView) {
            // Going back, the content gets its own params object, which removal from the parent
            // left on it.
            lp = contentView.getLayoutParams();
        }
        // The old view goes first so the new one takes the same index and keeps the order of its
        // siblings.
        parent.removeViewAt(index);
        // addView throws for a view that already has a parent, so the new view is detached from
        // any parent it still has.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, lp);
        currentView = view;
    }

    /**
     * Copies the params as the parent's own subclass so the parent accepts them and its layout
     * fields survive. Parents of other types get a plain MarginLayoutParams or LayoutParams copy.
     */
    private static ViewGroup.LayoutParams copy(ViewGroup.LayoutParams lp) {
        if (lp instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            // The MarginLayoutParams constructor carries only size and margins, so gravity is
            // copied by hand.
            frame.gravity = ((FrameLayout.LayoutParams) lp).gravity;
            return frame;
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams source = (RelativeLayout.LayoutParams) lp;
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            // Each index of the rules array is a rule verb and its value is the anchor or flag, so
            // re-adding them one by one rebuilds the same positioning.
            int[] rules = source.getRules();
            for (int i = 0; i < rules.length; i++) {
                relative.addRule(i, rules[i]);
            }
            relative.alignWithParent = source.alignWithParent;
            return relative;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new ViewGroup.LayoutParams(lp);
    }

    /**
     * True at start and after any restore; false while a status view holds the slot.
     */
    public boolean isShowingContent() {
        return currentView == contentView;
    }
    //endregion

    //region show
    /**
     * The empty view; a tap runs the listener (when one is given).
     */
    public void showEmptyView(View.OnClickListener listener) {
        // Each state sets all three children, because the previous state may have shown others.
        LinearLayout view = getStatusView();
        statusProgress.setVisibility(View.GONE);
        statusImage.setVisibility(emptyImage != 0 ? View.VISIBLE : View.GONE);
        if (emptyImage != 0) {
            statusImage.setImageResource(emptyImage);
        }
        statusText.setText(emptyText);
        statusText.setVisibility(TextUtils.isEmpty(emptyText) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(listener);
        // A null listener also turns clickability off, so a tap does nothing.
        view.setClickable(listener != null);
        showView(view);
    }

    public void showEmptyView() {
        showEmptyView((View.OnClickListener) null);
    }

    /**
     * true shows the empty view with no tap action; false puts the content back.
     */
    public void showEmpty(boolean show) {
        if (show) {
            showEmptyView();
        } else {
            restoreView();
        }
    }

    public void setEmpty(boolean show) {
        showEmpty(show);
    }

    public void setShowEmpty(boolean show) {
        showEmpty(show);
    }

    /**
     * The error view; a tap runs the retry listener. Without an error (the request went well) the content
     * comes back: pages call this at the end of every request.
     */
    public void showError(Throwable throwable, View.OnClickListener retryListener) {
        if (throwable == null) {
            restoreView();
            return;
        }
        showErrorStatus(retryListener);
    }

    /**
     * Fixed image and text that ignore emptyImage and emptyText; showStatusView calls this
     * directly because it has no throwable to pass.
     */
    private void showErrorStatus(View.OnClickListener retryListener) {
        LinearLayout view = getStatusView();
        statusProgress.setVisibility(View.GONE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.common_network_nodata);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.rx_load_error_retry);
        view.setOnClickListener(retryListener);
        view.setClickable(retryListener != null);
        showView(view);
    }

    public void showLoading() {
        LinearLayout view = getStatusView();
        statusProgress.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.rx_loading);
        // Clears any listener left by the empty or error state, so a tap while loading does
        // nothing.
        view.setOnClickListener(null);
        view.setClickable(false);
        showView(view);
    }

    public void showLoadingView() {
        showLoading();
    }

    /**
     * The content again.
     */
    public void restoreView() {
        // Does nothing if the content is already in the slot.
        showView(contentView);
    }

    public void reset() {
        restoreView();
    }

    public void resetView() {
        restoreView();
    }

    public void hideEmptyView() {
        restoreView();
    }

    public void hideErrorView() {
        restoreView();
    }

    public void clear() {
        restoreView();
    }
    //endregion

    //region after a request
    /**
     * The content when there is data, else the error view after an error, else the empty view
     * (both run the retry listener on a tap).
     */
    public void showResult(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        // Data wins over an error: a non-empty list with a throwable still shows the content. A
        // null list counts as empty.
        if (data != null && !data.isEmpty()) {
            restoreView();
        } else if (throwable != null) {
            showError(throwable, retryListener);
        } else {
            // Example: an empty list and a null throwable give the empty view, with retryListener
            // as its tap action.
            showEmptyView(retryListener);
        }
    }

    public void endRefresh(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void checkEmpty(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void checkData(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void handleResult(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void handleEmptyView(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void handleError(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void handleDataResult(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void onLoadEnd(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showEmptyOrError(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showErrorOrEmpty(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showErrorView(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void updateEmptyView(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showEmptyIfNeeded(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showEmptyView(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    /**
     * After a request that succeeded or not: the content when there is data, else the error view
     * (failed) or the empty view.
     */
    public void showEmptyView(boolean success, List<?> data, View.OnClickListener retryListener) {
        // A failure becomes a plain Exception only so that showResult takes its error branch;
        // success passes null, so an empty list gives the empty view.
        showResult(data, success ? null : new Exception(), retryListener);
    }

    public void showEmptyResult(boolean success, List<?> data, View.OnClickListener retryListener) {
        showEmptyView(success, data, retryListener);
    }

    public void refreshByList(boolean success, List<?> data, View.OnClickListener retryListener) {
        showEmptyView(success, data, retryListener);
    }

    public void showListState(boolean success, List<?> data, View.OnClickListener retryListener) {
        showEmptyView(success, data, retryListener);
    }

    public void updateErrorView(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    public void showError(List<?> data, Throwable throwable, View.OnClickListener retryListener) {
        showResult(data, throwable, retryListener);
    }

    /**
     * The error view, whatever the content holds.
     */
    public void showErrorView(Throwable throwable, View.OnClickListener retryListener) {
        // Goes through showError, so a null throwable puts the content back.
        showError(throwable, retryListener);
    }

    /**
     * As showEmptyView(success, data, listener), with the number of items instead of the list.
     */
    public void showStatusView(boolean success, int count, View.OnClickListener retryListener) {
        // Counts of 0 or below mean no data. Example: success true and count 0 give the empty
        // view, with retryListener as its tap action.
        if (count > 0) {
            restoreView();
        } else if (!success) {
            showErrorStatus(retryListener);
        } else {
            showEmptyView(retryListener);
        }
    }

    public void refreshByCount(boolean success, int count, View.OnClickListener retryListener) {
        showStatusView(success, count, retryListener);
    }

    public void showContent(boolean success, int count, View.OnClickListener retryListener) {
        showStatusView(success, count, retryListener);
    }

    public void showCountState(boolean success, int count, View.OnClickListener retryListener) {
        showStatusView(success, count, retryListener);
    }
    //endregion
}
