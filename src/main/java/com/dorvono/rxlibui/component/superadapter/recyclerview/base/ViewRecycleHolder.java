/*
 * Wraps one inflated item view for the recycler adapters and gives chained setters that reach its
 * children by id through getView, which caches each lookup. It also records the last child clicked
 * through its own setOnClickListener, so a shared listener can ask the holder which view fired.
 * createViewHolder inflates the layout against the parent without attaching it.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one item view of the recycler adapters. Looked-up child views are kept, so each id is
 * searched once. The setters return the holder, so calls chain.
 */
public class ViewRecycleHolder extends RecyclerView.ViewHolder {

    /**
     * Id-to-child cache, filled lazily by getView and kept for the holder's whole life, since the
     * same item view is reused across binds.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    /** The child view clicked last through setOnClickListener. */
    private View clickView;

    public ViewRecycleHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static ViewRecycleHolder createViewHolder(Context context, View itemView) {
        return new ViewRecycleHolder(context, itemView);
    }

    public static ViewRecycleHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies the layout params, but RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewRecycleHolder(context, itemView);
    }

    /**
     * The child view with this id, found once and then kept.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss stores whatever findViewById returned; a null result is stored as null, so the
        // next call searches again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    //region positions
    /**
     * Position of the item in the adapter that holds it (with headers, if it is wrapped).
     */
    public int getItemPosition() {
        // Like the other three position aliases, this gives -1 (RecyclerView.NO_POSITION) while
        // updates are pending or after the item is removed.
        return getAdapterPosition();
    }

    public int getHolderPosition() {
        return getAdapterPosition();
    }

    public int getPositionInAdapter() {
        return getAdapterPosition();
    }

    public int getViewPosition() {
        return getAdapterPosition();
    }

    /**
     * The child view clicked last through setOnClickListener (the item view before any).
     */
    public View getClickView() {
        return clickView != null ? clickView : mConvertView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }
    //endregion

    //region setters
    public ViewRecycleHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // An int passed to the other overload is a string resource id, not a number to show; to
        // show a number, pass String.valueOf(n) here.
        tv.setText(text);
        return this;
    }

    public ViewRecycleHolder setText(int viewId, int textRes) {
        TextView tv = getView(viewId);
        tv.setText(textRes);
        return this;
    }

    public ViewRecycleHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewRecycleHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewRecycleHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewRecycleHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewRecycleHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewRecycleHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewRecycleHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewRecycleHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // A hidden view is GONE, so it gives up its space in the layout; this method offers no
        // INVISIBLE choice.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewRecycleHolder setGone(int viewId) {
        return setVisible(viewId, false);
    }

    public ViewRecycleHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * The listener runs after the holder has kept the clicked view (see getClickView).
     */
    public ViewRecycleHolder setOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still records the click, and setting the wrapper makes the view
                // clickable in any case.
                clickView = v;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public ViewRecycleHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        // The listener is set directly without a wrapper, so long clicks do not update the click
        // view.
        view.setOnLongClickListener(listener);
        return this;
    }
    //endregion
}
