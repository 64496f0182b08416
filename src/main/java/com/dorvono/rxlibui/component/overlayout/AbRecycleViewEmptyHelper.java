/*
 * Adds an empty view to a header/footer adapter as a footer while the list has no items, and
 * removes it once items arrive. Text, image, tap listener and paddings are kept in fields. If the
 * view already exists, each setter restyles it at once; otherwise getEmptyView applies the fields
 * when it builds the view. The Context comes from BaseLibConfig, not from the adapter.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.dorvono.R;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

/**
 * Shows an empty view inside a list, after its headers, while the list has no items: the list's
 * adapter must be a RecyclerAdapterWithHF. The view is built on first use (or by initEmptyView).
 * Methods that stand under several names do what their first name here does.
 */
public class AbRecycleViewEmptyHelper {

    private final RecyclerAdapterWithHF adapter;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Null means the default empty string, looked up on each applyStyle.
     */
    private CharSequence text;
    private int image = R.drawable.ic_null_data;
    private View.OnClickListener clickListener;
    /**
     * Padding in dp above the image and below the text.
     */
    private int topMarginDp = 50;
    private int bottomMarginDp = 10;

    public AbRecycleViewEmptyHelper(RecyclerAdapterWithHF adapter) {
        this.adapter = adapter;
    }

    private Context context() {
        return com.dorvono.dorvono.config.BaseLibConfig.getContext();
    }

    /**
     * The empty view: a tap runs the listener (may be null); topMargin and bottomMargin are dp.
     */
    public AbRecycleViewEmptyHelper initEmptyView(View.OnClickListener listener, int topMargin, int bottomMargin) {
        this.clickListener = listener;
        this.topMarginDp = topMargin;
        this.bottomMarginDp = bottomMargin;
        // Before the view exists only the fields change; getEmptyView applies them on its first
        // build.
        if (emptyView != null) {
            applyStyle();
        }
        return this;
    }

    public AbRecycleViewEmptyHelper setEmptyView(View.OnClickListener listener, int topMargin, int bottomMargin) {
        return initEmptyView(listener, topMargin, bottomMargin);
    }

    public AbRecycleViewEmptyHelper setEmptyViewParams(View.OnClickListener listener, int topMargin, int bottomMargin) {
        return initEmptyView(listener, topMargin, bottomMargin);
    }

    public AbRecycleViewEmptyHelper setEmptyLayout(View.OnClickListener listener, int topMargin, int bottomMargin) {
        return initEmptyView(listener, topMargin, bottomMargin);
    }

    public AbRecycleViewEmptyHelper setEmptyContent(CharSequence text, @DrawableRes int image) {
        this.text = text;
        this.image = image;
        if (emptyView != null) {
            applyStyle();
        }
        return this;
    }

    public AbRecycleViewEmptyHelper setEmptyTips(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    public AbRecycleViewEmptyHelper setEmptyTip(CharSequence text, @DrawableRes int image) {
        return setEmptyContent(text, image);
    }

    private int dp(int v) {
        // Truncates: 50 dp at density 2.625 is 131.25, so 131 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context().getResources().getDisplayMetrics());
    }

    private View getEmptyView() {
        if (emptyView == null) {
            Context context = context();
            emptyView = new LinearLayout(context);
            emptyView.setOrientation(LinearLayout.VERTICAL);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyImage = new ImageView(context);
            emptyView.addView(emptyImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyText = new TextView(context);
            emptyText.setTextColor(0xFF999999);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            emptyText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            emptyView.addView(emptyText, lp);
            // Full width so the centred children sit in the middle of the list; the height follows
            // the content.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            applyStyle();
        }
        return emptyView;
    }

    private void applyStyle() {
        // The margins are applied as padding, so the whole area, margins included, takes the tap.
        emptyView.setPadding(0, dp(topMarginDp), 0, dp(bottomMarginDp));
        if (image != 0) {
            emptyImage.setImageResource(image);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
        }
        // Null text falls back to the default string; an empty CharSequence hides the text row
        // instead.
        CharSequence shown = text != null ? text : context().getString(R.string.rx_empty_default);
        emptyText.setText(shown);
        emptyText.setVisibility(TextUtils.isEmpty(shown) ? View.GONE : View.VISIBLE);
        emptyView.setOnClickListener(clickListener);
        emptyView.setClickable(clickListener != null);
    }

    /**
     * Shows the empty view when count is 0, else takes it away.
     */
    public void checkEmpty(int count) {
        // Negative counts show the view too.
        if (count <= 0) {
            show();
        } else {
            hide();
        }
    }

    public void checkEmpty(List<?> data) {
        // A null list counts as 0 items.
        checkEmpty(data == null ? 0 : data.size());
    }

    public void checkIfEmpty(int count) {
        checkEmpty(count);
    }

    public void refreshEmptyState(int count) {
        checkEmpty(count);
    }

    public void show() {
        View view = getEmptyView();
        // Keeps the same view from being added twice when show runs on every refresh.
        if (!adapter.hasFooter(view)) {
            adapter.addFooter(view);
        }
    }

    public void hide() {
        // If the view was never built, nothing was added, so there is nothing to remove.
        if (emptyView != null) {
            adapter.removeFooter(emptyView);
        }
    }
}
