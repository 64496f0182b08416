/*
 * Builds a horizontal bar of equal-width tabs from CustomTabEntity items, each tab a FrameLayout
 * with an icon over a title and a hidden badge. notifyDataSetChanged rebuilds every tab view from
 * tabEntities, then updateTabs restyles each one against currentTab, finding its children by the
 * string tags set while building. Tab clicks change currentTab and inform the OnTabSelectListener;
 * the badge methods reach a tab's badge by index and leave its look to MsgBadge.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, each an icon over a title (a bottom navigation bar); the selected tab
 * shows its selected icon and the title in the selected colour. A tab may carry a red dot or a
 * count.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF0091E8;
    private static final int COLOR_UNSELECTED = 0xFF666666;

    /**
     * tabEntities and tabs run in parallel: the view at index i of tabs is built from the entry at
     * index i of tabEntities.
     */
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float v) {
        // Converts dp to pixels, rounded to the nearest pixel: 2dp at density 1.75 gives 3.5 + 0.5
        // = 4 pixels, where truncation would give 3.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        // The entries are copied into tabEntities, so later changes to the caller's list do not
        // show until setTabData runs again.
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tab is thrown away and rebuilt, so badges shown before are lost and start hidden
        // again.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // The tags icon, title and badge are how updateTabs and badgeAt find these children
            // later, so the strings must match.
            icon.setTag("icon");
            content.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTag("title");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(tabEntities.get(i).getTabTitle());
            content.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = MsgBadge.create(getContext());
            badge.setTag("badge");
            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Under CENTER_HORIZONTAL, the left margin shifts the badge right of the tab centre,
            // toward the upper right of the 24dp icon.
            badgeLp.leftMargin = dp(18);
            badgeLp.topMargin = dp(2);
            tab.addView(badge, badgeLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current tab reports a reselect instead; otherwise the tabs are
                    // restyled before onTabSelect runs, so the listener already sees the new
                    // current tab.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == currentTab;
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            TextView title = (TextView) tab.findViewWithTag("title");
            CustomTabEntity entity = tabEntities.get(i);
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon resource of 0 leaves the icon's image as it was.
            if (res != 0) {
                icon.setImageResource(res);
            }
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    public void setCurrentTab(int currentTab) {
        // Unlike a click, setting the selection from code does not call the OnTabSelectListener.
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private TextView badgeAt(int position) {
        // A position outside the built tabs gives null, which the badge methods treat as nothing
        // to do.
        if (position < 0 || position >= tabs.size()) return null;
        return (TextView) tabs.get(position).findViewWithTag("badge");
    }

    /**
     * A count on the tab (a dot when num is 0 or less).
     */
    public void showMsg(int position, int num) {
        TextView badge = badgeAt(position);
        if (badge == null) return;
        if (num <= 0) {
            MsgBadge.showDot(badge);
        } else {
            MsgBadge.showMsg(badge, num);
        }
    }

    public void showDot(int position) {
        TextView badge = badgeAt(position);
        if (badge != null) MsgBadge.showDot(badge);
    }

    /**
     * Takes the dot or count away.
     */
    public void hideMsg(int position) {
        TextView badge = badgeAt(position);
        if (badge != null) badge.setVisibility(GONE);
    }
}
