/*
 * A PopupWindow that inflates a bottom-sheet layout, fills it with one row per added
 * IMActionPopupItem, and shows it at the bottom of a window. mActionItems and the row views are
 * added together. A row's position is its index in the list, not its index among the children,
 * because dividers sit between rows. Clicking a clickable row dismisses the popup and then calls
 * the listener; the cancel button and the root view only dismiss it.
 */
package com.telnono.main.baseplatform.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的操作菜单：一列操作项和一个取消按钮，点背景或取消关闭。
 * 点击可点的项时关闭菜单并回调 OnPopupItemOnClickListener（项与位置）。
 */
public class IMBottomPopup extends PopupWindow {

    public interface OnPopupItemOnClickListener {
        void onPopupItemClick(IMActionPopupItem item, int position);
    }

    protected Context mContext;
    private final List<IMActionPopupItem> mActionItems = new ArrayList<IMActionPopupItem>();
    private OnPopupItemOnClickListener mItemOnClickListener;

    private LinearLayout itemsLayout;
    private TextView cancelView;

    public IMBottomPopup(Activity context, int width, int height, OnPopupItemOnClickListener listener) {
        super(context);
        this.mContext = context;
        this.mItemOnClickListener = listener;
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable, so touches outside the popup window close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.im_bottom_popup, null);
        itemsLayout = (LinearLayout) root.findViewById(R.id.popup_items);
        cancelView = (TextView) root.findViewById(R.id.popup_cancel);
        // Clicks on the root that no row takes close the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    public void setItemOnClickListener(OnPopupItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public void addAction(IMActionPopupItem action) {
        if (action != null) {
            mActionItems.add(action);
            // The position given to the row is the item's index in mActionItems.
            addItemView(action, mActionItems.size() - 1);
        }
    }

    public void cleanAction() {
        mActionItems.clear();
        // Both the list and the rows are cleared, so later positions start again at 0.
        itemsLayout.removeAllViews();
    }

    public IMActionPopupItem getAction(int position) {
        if (position < 0 || position >= mActionItems.size()) {
            return null;
        }
        return mActionItems.get(position);
    }

    public int getActionCount() {
        return mActionItems.size();
    }

    /**
     * 取消按钮的文字
     */
    public void setCancleBtn(CharSequence text) {
        cancelView.setText(text);
    }

    private void addItemView(final IMActionPopupItem item, final int position) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // A divider goes before every row except the first, so rows are separated but not framed.
        if (itemsLayout.getChildCount() > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(0xFFE5E5E5);
            itemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, (int) (0.5f * density))));
        }
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(item.mTitle);
        if (item.mDrawable != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
        }
        // Header items are never clickable, even when isEnable is true.
        boolean clickable = item.isEnable && !item.isTopSpecial;
        textView.setEnabled(clickable);
        if (item.isTopSpecial) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF999999);
        } else if (!item.isEnable) {
            textView.setTextColor(0xFFB3B3B3);
        }
        if (clickable) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so the listener can show it
                    // again or open something else.
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onPopupItemClick(item, position);
                    }
                }
            });
        }
        itemsLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * density)));
    }

    /**
     * 在 parent 所在窗口的底部显示
     */
    public void showPop(View parent) {
        // Nothing is shown if the context is an Activity that is finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showPop(Activity activity) {
        // The decor view is used as the anchor, so the menu sits at the bottom of the activity's
        // window.
        showPop(activity.getWindow().getDecorView());
    }
}
