/*
 * A plain ListView that StickyListHeadersListView creates and fills with WrapperView rows.
 */
package com.kakao.finance.view.stickylistview;

import android.content.Context;
import android.widget.ListView;

/**
 * StickyListHeadersListView 里面真正的列表
 */
public class WrapperViewList extends ListView {

    public WrapperViewList(Context context) {
        super(context);
    }
}
