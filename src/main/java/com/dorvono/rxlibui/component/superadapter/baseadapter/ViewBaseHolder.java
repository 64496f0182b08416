/*
 * Wraps one inflated item view, caches its child views by id, and offers chained setters for
 * common view properties. get reuses the holder stored in a recycled view's tag and updates its
 * position. Otherwise it inflates the layout and creates a new holder, whose constructor puts
 * itself in the tag. Each setter fetches its child through getView, so the first lookup for an id
 * goes through findViewById and later ones hit the cache.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one item view of a CommonBaseAdapter (ListView and the like); kept in the view's tag
 * so a recycled view reuses it.
 */
public class ViewBaseHolder {

    /**
     * Child views by id, filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    public ViewBaseHolder(Context context, View itemView, ViewGroup parent, int position) {
        mContext = context;
        mConvertView = itemView;
        mPosition = position;
        mViews = new SparseArray<View>();
        // Storing the holder in the tag is what lets get recognize this view and reuse it later.
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled view, or a new one on the inflated layout.
     */
    public static ViewBaseHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a holder is not reused; a fresh layout is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewBaseHolder)) {
            // Inflating with the parent but without attaching lets the layout's params apply while
            // the AdapterView adds the view itself.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewBaseHolder(context, itemView, parent, position);
        }
        ViewBaseHolder holder = (ViewBaseHolder) convertView.getTag();
        // Only the position changes on reuse. Cached children stay valid because the view is the
        // same one.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so that id is looked up again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the result is assigned.
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getItemPosition() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewBaseHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewBaseHolder showText(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ViewBaseHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewBaseHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewBaseHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewBaseHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views are set to GONE, so they take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewBaseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
