package com.telnono.main.baseplatform.superadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对 convertView 的 helper 封装.
 */

public class SAdapterHelper {
    /**
     * 此 ViewHolder{@link SAdapterHelper} 中所有的 View.
     */
    private final SparseArray<View> views;

    /**
     * 当前绑定的数据位置.
     */
    private int position;

    /**
     * 此 ViewHolder{@link SAdapterHelper} 所对应的 ConvertView.
     */
    private final View convertView;

    /**
     * 外界可自定义序列标记.
     */
    Object tag;

    private final Context context;

    /**
     * Only get creates helpers, so every inflated view carries its helper in its tag.
     */
    private SAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the list adds the view itself; parent only supplies layout
        // params.
        convertView = inflater.inflate(layoutId, parent, false);
        // get reads this tag back when the view is recycled.
        convertView.setTag(this);
    }

    /**
     * Get a View that displays the data at the specified position in the data set. The View is inflated from an XML layout file. When the
     * View is inflated, the parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * <p/>
     * If the SAdapterHelper Views were previously cached, SAdapterHelper just reuses the converView and SAdapterHelper already stored in each
     * connectionView.
     *
     * @param converView
     *            should be "recycled" to save time. See the implementation of {@link android.widget.ArrayAdapter #getView} for an example.
     * @param position
     *            The item position.
     * @param layoutId
     *            The layout resource identifier.
     */
    static SAdapterHelper get(Context context, View converView, ViewGroup parent, int layoutId, int position) {
        if(converView == null) {
            return new SAdapterHelper(context, parent, layoutId, position);
        }
        // converView must have been inflated by this class; a view without this helper in its tag
        // fails here.
        SAdapterHelper existingHelper = (SAdapterHelper) converView.getTag();
        // A recycled helper keeps its cached child views but moves to the new position.
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * Get a view.
     *
     * @param viewId
     *            The view id .
     * @param <T>
     * @return The view.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * Get the view adapted by SAdapterHelper.
     *
     * @return SAdapterHelper's convertView .
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * @see #getView(int)
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        // Each id is looked up once per convertView. An id that is not found caches null and is
        // searched again on the next call.
        View view = views.get(viewId);
        if(view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    /**
     * 你可以通过此方法设置 SAdapterHelper 的标记,储存一些数据.
     */
    public void setTag(Object tag) {
        // This is separate from convertView's own tag, which must keep holding this helper.
        this.tag = tag;
    }

} // end class.
