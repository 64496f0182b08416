package com.dorvono.rxlibui.component.superadapter.recyclerview.base;

/**
 * One kind of item of a MultiItemTypeRecyclerAdapter: its layout, which items it shows, and how
 * it fills the holder.
 * <p>
 * Each of the three stands under several names that hand on to each other, so an implementation
 * may override any one: getItemViewLayoutId / getLayoutId; isForViewType / isForType;
 * convert / bindData / bindView.
 */
public interface ItemViewDelegate<T> {

    default int getItemViewLayoutId() {
        return getLayoutId();
    }

    default int getLayoutId() {
        return 0;
    }

    default boolean isForViewType(T item, int position) {
        return isForType(item, position);
    }

    default boolean isForType(T item, int position) {
        return false;
    }

    default void convert(ViewRecycleHolder holder, T t, int position) {
        bindData(holder, t, position);
    }

    default void bindData(ViewRecycleHolder holder, T t, int position) {
        bindView(holder, t, position);
    }

    default void bindView(ViewRecycleHolder holder, T t, int position) {
    }
}
