/*
 * Gives a PtrHandler a default pull check, in which a pull may start only when the content exists
 * and cannot scroll any farther up. Subclasses supply the rest of the handler.
 */
package com.dorvono.rxlibui.component.pullrefresh;

import android.view.View;
import android.widget.AbsListView;

/**
 * A pull may start when the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * An AbsListView counts as scrolled when it has children and either its first visible item is
     * past 0 or the first child's top sits above the top padding (top −20 < padding 0). An empty
     * list gives false. Any other view asks canScrollVertically(-1).
     */
    public static boolean canChildScrollUp(View view) {
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            return listView.getChildCount() > 0 && (listView.getFirstVisiblePosition() > 0
                    || listView.getChildAt(0).getTop() < listView.getPaddingTop());
        }
        return view.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
