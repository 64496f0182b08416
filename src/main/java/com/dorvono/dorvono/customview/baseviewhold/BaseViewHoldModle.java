package com.dorvono.dorvono.customview.baseviewhold;

import android.content.Context;
import android.view.View;

/**
 * A part of a screen that builds its own view (createView) or drives one it is given (initView),
 * and shows data of type T. setData keeps the data and hands it to bindData, which a subclass
 * overrides to show it (setViewData is setData).
 */
public abstract class BaseViewHoldModle<T> {

    protected T mData;
    protected View rootView;

    /**
     * Builds the view with initView(Context); the default uses the view given to initView(View).
     */
    public View createView(Context context) {
        View view = initView(context);
        if (view != null) {
            rootView = view;
        }
        return rootView;
    }

    /**
     * Builds the view of a subclass that inflates its own layout; none by default.
     */
    public View initView(Context context) {
        return rootView;
    }

    public void initView(View view) {
        this.rootView = view;
    }

    public void setData(T data) {
        this.mData = data;
        bindData(data);
    }

    public void bindData(T data) {
        this.mData = data;
    }

    public void setViewData(T data) {
        setData(data);
    }

    public T getData() {
        return mData;
    }

    /**
     * Loads what the view shows (from the network, say); nothing by default.
     */
    public void loadData() {
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    public View getContentView() {
        return rootView;
    }
}
