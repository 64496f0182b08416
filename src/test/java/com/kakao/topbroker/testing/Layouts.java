package com.kakao.topbroker.testing;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The size and place of each view that shows in a window, and the faults a user meets there: a control or text of
 * 0 px, one cut by the edge of the screen or of its parent (not in a scrolling view), and a control that no touch on
 * it reaches (a view in front takes each).
 */
public class Layouts {

    /** One line a view that shows: its class, id, place and size on the screen, its text, and its faults. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, root, "", out);
        return out.toString();
    }

    /** The faults of the views that show under {@code root}, one line each. */
    public static List<String> faults(View root) {
        List<String> found = new ArrayList<>();
        faults(root, root, found);
        return found;
    }

    private static void dump(View root, View v, String indent, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        out.append(indent).append(describe(v)).append(" [").append(at[0]).append(',').append(at[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        String fault = fault(root, v);
        out.append(fault == null ? "" : "  <- " + fault).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(root, ((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }

    private static void faults(View root, View v, List<String> found) {
        if (!v.isShown()) {
            return;
        }
        String fault = fault(root, v);
        if (fault != null) {
            found.add(describe(v) + ": " + fault);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            faults(root, ((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The fault of a view that shows, or null. */
    private static String fault(View root, View v) {
        // a text or picture that code has not filled yet is no control to check
        boolean filled = v instanceof TextView ? ((TextView) v).getText().length() > 0
                : !(v instanceof ImageView) || ((ImageView) v).getDrawable() != null || v.getBackground() != null;
        boolean control = v.isClickable() && v.isEnabled() && filled;
        if (!control && !(filled && (v instanceof TextView || v instanceof ImageView))) {
            return null;
        }
        // a part off the edge of a scrolling view (a page beside the one shown) is reached by scrolling
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        Rect seen = new Rect();
        boolean inside = at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight();
        boolean scrolled = scrolled(root, v);
        if (!inside && scrolled) {
            return null;
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "0 px";
        }
        if (!v.getGlobalVisibleRect(seen)) {
            return scrolled ? null : "off the screen";
        }
        if ((seen.width() < v.getWidth() || seen.height() < v.getHeight()) && !scrolled) {
            return "cut to " + seen.width() + 'x' + seen.height();
        }
        if (!control) {
            return null;
        }
        // a control is reached where a touch on some part of it gets to it: its middle (the fifth of its nine parts, in
        // three rows of three) first, then the middle of each other part but the top-left one
        View taker = null;
        for (int i : new int[] {4, 1, 2, 3, 5, 6, 7, 8}) {
            float x = seen.left + seen.width() * (i % 3 * 2 + 1) / 6f, y = seen.top + seen.height() * (i / 3 * 2 + 1) / 6f;
            View found = target(root, x, y);
            if (found == null || inside(found, v)) {
                return null;
            }
            taker = taker == null ? found : taker;
        }
        return "a touch reaches " + taker.getClass().getSimpleName() + name(taker);
    }

    /**
     * The view that takes a touch at the point (on the screen), as a window hands it on: the front child that holds
     * the point first, the view itself where no child takes it and it takes touches.
     */
    public static View target(View v, float x, float y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = target(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return v.isClickable() || v.isLongClickable() || scrolls(v) ? v : null;
    }

    /** Whether the view is the ancestor or lies inside it. */
    public static boolean inside(View v, View ancestor) {
        while (v != null && v != ancestor) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null;
    }

    /** Whether a view between the root and this one scrolls (a part off its edge is reached by scrolling). */
    private static boolean scrolled(View root, View v) {
        for (View p = v.getParent() instanceof View ? (View) v.getParent() : null; p != null && p != root;
             p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (scrolls(p)) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View v) {
        return v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof android.support.v4.widget.NestedScrollView || v instanceof android.widget.AbsListView
                || v instanceof android.support.v7.widget.RecyclerView || v instanceof android.support.v4.view.ViewPager
                || v instanceof android.webkit.WebView;
    }

    /** The view's class, id and text, as the faults and the dump name it. */
    private static String describe(View v) {
        return v.getClass().getSimpleName() + name(v) + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }

    private static String name(View v) {
        try {
            return v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
