/*
 * Wraps one inflated row and caches child view lookups by id, so repeated binds skip findViewById.
 * The static get either inflates a new row with its own holder or recovers the holder stored in an
 * existing view's tag. The setters return the holder so calls can be chained.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private int layoutId;
    private int position;
    private SparseArray<View> views;
    private View itemView;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;

        views = new SparseArray<>();
        // Storing the holder in the view's tag is what lets get recover it from a reused convert
        // view.
        this.itemView.setTag(this);
    }

    /**
     * For a reused view, the tag must hold a ViewHolder or the cast fails; only the position is
     * updated, and layoutId keeps its earlier value.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        }
        holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * A found view is cached by its id. A missing id caches null and is searched again on the next
     * call. The cast is unchecked, so asking for the wrong view type fails where the caller uses
     * the result.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Hidden views use GONE, so they give up their layout space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setItemPosition(int position) {
        this.position = position;
    }

    public int getItemPosition() {
        return position;
    }


}
