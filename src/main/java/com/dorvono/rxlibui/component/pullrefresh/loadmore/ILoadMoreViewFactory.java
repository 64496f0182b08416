package com.dorvono.rxlibui.component.pullrefresh.loadmore;

import android.view.View;

/**
 * Makes the "load more" footer of a list.
 */
public interface ILoadMoreViewFactory {

    ILoadMoreView createLoadMoreView();

    /**
     * The footer's states.
     */
    interface ILoadMoreView {
        /**
         * Builds the footer, added to the list through the adder; a click on it asks for more.
         */
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickListener);

        /** More may be loaded. */
        void showNormal();

        void showLoading();

        /** Nothing more to load. */
        void showComplete();
    }

    /**
     * Adds a footer view to the list.
     */
    interface FootViewAdder {
        View addFootView(View view);

        View addFootView(int layoutId);

        View getContentView();
    }
}
