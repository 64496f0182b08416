/*
 * Stand-in for the pull-to-refresh library of com.handmark (PullToRefreshListView): the pull view around
 * a ListView (made with the same layout attributes, id android.R.id.list) whose first row is the pull header,
 * so that item positions count it as the library's do.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }
}
