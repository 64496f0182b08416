/*
 * Builds a custom-styled AlertDialog from the dialog_default_material layout with a title, a
 * message, optional content and up to two text buttons. The fluent setters record values in
 * fields. The first show() creates the inner Builder, which creates and shows the AlertDialog and
 * applies each recorded value, while later show() calls only re-show that same dialog. Once the
 * Builder exists, the title, message, content view, button visibility and cancelable setters also
 * update the live views. Button text, button listeners and the dismiss listener are read only when
 * the Builder is built. BuilderFocusListener reads this class's context and the Builder's window.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.telnono.main.baseplatform.R;

public class MaterialDialog {

    /**
     * Package-visible; BuilderFocusListener reads it to get the input method service.
     */
    Context context;

    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    private Builder builder;
    /**
     * Null until the first show(), and dismiss() uses it, so calling dismiss() before show()
     * throws NullPointerException.
     */
    private AlertDialog dialog;

    /**
     * Defaults to false, so unless setCancelable(true) is called the dialog is cancelled neither
     * by back presses nor by touches outside.
     */
    private boolean cancelable;
    private CharSequence title;
    private CharSequence message;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * -1 marks "unset" for the background and button text ids; 0 marks "unset" for the title,
     * message and content ids.
     */
    private int backgroundResId = -1;
    private Drawable background;
    private int titleResId;
    private int messageResId;
    private View customView;
    private View contentView;
    private int contentResId;
    private int positiveTextResId = -1;
    private int negativeTextResId = -1;
    private String positiveText;
    private String negativeText;
    private boolean buttonsVisible = true;

    /**
     * Separates the first show(), which builds everything, from later ones, which only re-show.
     */
    private boolean shown = false;
    /**
     * Both buttons are assigned inside the Builder constructor.
     */
    private TextView positiveButton;
    private TextView negativeButton;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void show() {
        if (!shown) {
            builder = new Builder();
        } else {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
        shown = true;
    }

    public MaterialDialog setContentView(View view) {
        contentView = view;
        // Clearing contentResId makes this view win over any layout id when the Builder is built.
        contentResId = 0;
        if (builder != null) builder.setContentView(contentView);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public MaterialDialog setTitleResId(int resId) {
        titleResId = resId;
        if (builder != null) builder.setTitle(resId);
        return this;
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        if (builder != null) builder.setTitle(title);
        return this;
    }

    public MaterialDialog setMessageResId(int resId) {
        messageResId = resId;
        if (builder != null) builder.setMessage(resId);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        if (builder != null) builder.setMessage(message);
        return this;
    }


    /**
     * The value is only recorded, so a button set after the first show() does not reach the live
     * dialog. If a resource id and a String are both set, the String text wins, and the last
     * listener given serves both.
     */
    public MaterialDialog setPositiveButton(int textResId, View.OnClickListener onClickListener) {
        positiveTextResId = textResId;
        positiveListener = onClickListener;
        return this;
    }

    public MaterialDialog setPositiveButton(String btnText, View.OnClickListener onClickListener) {
        positiveText = btnText;
        positiveListener = onClickListener;
        return this;
    }

    public MaterialDialog setNegativeButton(int textResId, View.OnClickListener onClickListener) {
        negativeTextResId = textResId;
        negativeListener = onClickListener;
        return this;
    }

    public MaterialDialog setButtonsVisible(boolean buttonsVisible) {
        this.buttonsVisible = buttonsVisible;
        if (builder != null) builder.setButtonsVisible(buttonsVisible);
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (builder != null) builder.setCancelable(cancelable);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener l) {
        dismissListener = l;
        return this;
    }

    public TextView getMessageView() {
        // Returns null before the first show(), because the view exists only after the Builder has
        // inflated the layout.
        if (builder != null) return builder.messageView;
        return null;
    }

    private boolean isEmptyText(String text) {
        return text == null || text.isEmpty();
    }

    private void setListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each item is measured at its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // E.g. 3 items of 40px with a 1px divider give 120 + 2 = 122; Math.max keeps the divider
        // term at 0 for an empty adapter.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * As an inner class it reads and writes the outer dialog's fields directly; one instance is
     * made per MaterialDialog, on the first show().
     */
    class Builder {
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private ViewGroup messageContentRoot;

        Window window;

        private Builder() {
            dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own layout when first shown and would overwrite an earlier
            // setContentView on the window.
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field;
            // clearing it lets text fields in the custom content bring up the soft keyboard.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

            window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_default_material, null);

            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);

            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(layout);
            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            positiveButton = (TextView) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (TextView) buttonLayout.findViewById(R.id.btn_n);
            messageContentRoot = (ViewGroup) window.findViewById(
                    R.id.message_content_root);

            if (customView != null) {
                LinearLayout contentLayout = (LinearLayout) window.findViewById(R.id.contentView);
                contentLayout.removeAllViews();
                contentLayout.addView(customView);
            }

            // The resource title is set first and a text title then overrides it; the title view
            // is hidden only when neither is set. Messages follow the same order.
            if (titleResId != 0) setTitle(titleResId);
            if (title != null) setTitle(title);
            if (title == null && titleResId == 0) titleView.setVisibility(View.GONE);
            if (messageResId != 0) setMessage(messageResId);
            if (message != null) setMessage(message);

            // Resource-id text goes first, and a non-empty String text further down overrides it.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
                // setElevation exists only from API 21, hence the version check.
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }

            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }

            // Shows or hides the whole button row, whichever buttons have text.
            setButtonsVisible(buttonsVisible);

            if (!isEmptyText(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }

            if (!isEmptyText(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }

            // A button with neither a String nor a resource id is hidden, so a dialog with no
            // buttons set shows none even while the row is visible.
            if (isEmptyText(positiveText) && positiveTextResId == -1)
                positiveButton.setVisibility(View.GONE);

            if (isEmptyText(negativeText) && negativeTextResId == -1)
                negativeButton.setVisibility(View.GONE);

            // A background drawable, when one is set, overrides this resource background.
            if (backgroundResId != -1) {
                ((LinearLayout) window.findViewById(R.id.material_background))
                        .setBackgroundResource(backgroundResId);
            }

            if (background != null) {
                ((LinearLayout) window.findViewById(R.id.material_background))
                        .setBackgroundDrawable(background);
            }

            // A content view takes precedence over a content layout id; the two go into different
            // containers, message_content_view and message_content_root.
            if (contentView != null) {
                setContentView(contentView);
            } else if (contentResId != 0) {
                setContentLayout(contentResId);
            }

            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // This is the only place the listener is attached, so one set after the first show()
            // never reaches the dialog.
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
        }

        public void setTitle(int resId) {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setTitle(CharSequence text) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setMessage(int resId) {
            if (messageView != null) messageView.setText(resId);
        }

        public void setButtonsVisible(boolean visible) {
            if (buttonLayout != null) buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setMessage(CharSequence text) {
            if (messageView != null) messageView.setText(text);
        }

        /**
         * The view is first given MATCH_PARENT params; for a ListView, setListHeight then replaces
         * the height with the summed item heights.
         */
        public void setContentView(View view) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            if (view instanceof ListView) {
                setListHeight((ListView) view);
            }

            LinearLayout root = (LinearLayout) window.findViewById(R.id.message_content_view);
            // Without a message_content_view in the layout, the view is not attached at all.
            if (root != null) root.removeAllViews();
            if (root != null) root.addView(view);

            // Right after removeAllViews and addView the root holds only the given view, so focus
            // is requested only when that view is itself an AutoCompleteTextView, not for one
            // nested inside it.
            for (int i = 0; i < (root != null ? root.getChildCount() : 0); i++) {
                if (root.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView editText = (AutoCompleteTextView) root.getChildAt(i);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    editText.setFocusableInTouchMode(true);
                }
            }
        }

        public void setContentLayout(int resLayoutResId) {
            // Unlike setContentView, this clears and fills message_content_root, and the inflated
            // layout is attached directly to it.
            messageContentRoot.removeAllViews();
            LayoutInflater.from(messageContentRoot.getContext())
                    .inflate(resLayoutResId, messageContentRoot);
        }

        public void setCancelable(boolean cancelable) {
            // Outside-touch cancelling and back-press cancelling are set together, as in the
            // Builder constructor.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
    }

}
