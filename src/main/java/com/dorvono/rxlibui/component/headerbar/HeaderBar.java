package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.dorvono.R;

/**
 * The title bar of a screen: a back button on the left, a centred title, a right text button
 * and right image, an optional menu, and a line below. It puts itself above the activity's
 * content (made after setContentView); an activity has one bar, so a second HeaderBar on the same
 * activity takes the bar over again with its default state.
 * <p>
 * The setters return the bar, so calls chain. Many stand under several names, each doing what its
 * first name here does. The back button finishes the activity unless a listener is set.
 */
public class HeaderBar {

    private static final String TAG = "rxlib_header_bar";
    private static final int DEFAULT_BACKGROUND = Color.WHITE;
    private static final int DEFAULT_TITLE_COLOR = 0xFF333333;

    private final Activity activity;
    private LinearLayout rootLayout;
    private Toolbar toolbar;
    private FrameLayout barLayout;
    private ImageView backView;
    private TextView leftTextView;
    private TextView titleView;
    private LinearLayout rightLayout;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View lineView;
    private int menuRes = 0;
    private int backIcon = R.drawable.common_back_btn_blue;
    private View.OnClickListener backListener;
    private int backgroundColor = DEFAULT_BACKGROUND;

    public HeaderBar(Activity activity) {
        this(activity, true);
    }

    /**
     * @param showBack taken from callers; the back button shows either way (a screen hides it with
     *                 setBackVisibility), as the screens that pass false and set a back or close icon need
     */
    public HeaderBar(Activity activity, boolean showBack) {
        this.activity = activity;
        View old = activity.getWindow().getDecorView().findViewWithTag(TAG);
        if (old instanceof LinearLayout) {
            rootLayout = (LinearLayout) old;
            rootLayout.removeAllViews();
        } else {
            rootLayout = new LinearLayout(activity);
            rootLayout.setTag(TAG);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            attach();
        }
        build(true);
    }

    /**
     * Puts the bar above the activity's content.
     */
    private void attach() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) return;
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        View child = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (child != null) {
            content.removeView(child);
        }
        wrapper.addView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (child != null) {
            wrapper.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void build(boolean showBack) {
        rootLayout.setBackgroundColor(backgroundColor);
        toolbar = new Toolbar(activity);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setMinimumHeight(dp(48));
        barLayout = new FrameLayout(activity);
        toolbar.addView(barLayout, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout leftLayout = new LinearLayout(activity);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(activity);
        backView.setId(R.id.iv_header_back);
        backView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backView.setPadding(dp(14), dp(14), dp(14), dp(14));
        backView.setImageResource(backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v);
                } else {
                    activity.onBackPressed();
                }
            }
        });
        leftLayout.addView(backView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        leftTextView = new TextView(activity);
        leftTextView.setTextColor(DEFAULT_TITLE_COLOR);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftTextView.setPadding(dp(15), 0, dp(15), 0);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setVisibility(View.GONE);
        leftLayout.addView(leftTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        barLayout.addView(leftLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(activity);
        titleView.setId(R.id.tv_header_title);
        titleView.setTextColor(DEFAULT_TITLE_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleLp.leftMargin = dp(60);
        titleLp.rightMargin = dp(60);
        barLayout.addView(titleView, titleLp);

        rightLayout = new LinearLayout(activity);
        rightLayout.setId(R.id.rl_header_right);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightImageView = new ImageView(activity);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        rightImageView.setVisibility(View.GONE);
        rightLayout.addView(rightImageView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        rightTextView = new TextView(activity);
        rightTextView.setId(R.id.tv_header_right);
        rightTextView.setTextColor(DEFAULT_TITLE_COLOR);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(dp(15), 0, dp(15), 0);
        rightTextView.setVisibility(View.GONE);
        rightLayout.addView(rightTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        barLayout.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        rootLayout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (activity instanceof AppCompatActivity) {
            // the bar is the activity's action bar: its options menu (BaseKkActivity.onCreateOptionsMenu,
            // onPrepareOptionsMenu, invalidateOptionsMenu) shows on the bar
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lineView = new View(activity);
        lineView.setBackgroundColor(0xFFE5E5E5);
        rootLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public HeaderBar build() {
        return this;
    }

    //region views
    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The whole bar: status bar padding, toolbar and line. */
    public View getRootLayout() {
        return rootLayout;
    }

    public View getHeaderView() {
        return rootLayout;
    }

    public View getHeaderLayout() {
        return rootLayout;
    }

    /** The toolbar row alone. */
    public View getBarView() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBackView() {
        return backView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getRightView() {
        return rightTextView;
    }

    public TextView getRightButton() {
        return rightTextView;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /** The toolbar's menu row. */
    public View getMenuView() {
        return toolbar;
    }
    //endregion

    //region title
    public HeaderBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public HeaderBar setTitle(@StringRes int title) {
        titleView.setText(title);
        return this;
    }

    public HeaderBar setTitleRes(@StringRes int title) {
        return setTitle(title);
    }

    public HeaderBar setTitleResId(@StringRes int title) {
        return setTitle(title);
    }

    public HeaderBar setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public HeaderBar setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        return this;
    }

    public HeaderBar setShowTitle(boolean show) {
        return setTitleVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The title in a colour resource at an alpha of 0 to 255.
     */
    public HeaderBar setTitleColor(int colorRes, int alpha) {
        int color = activity.getResources().getColor(colorRes);
        titleView.setTextColor(Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color)));
        return this;
    }
    //endregion

    //region background
    public HeaderBar setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        rootLayout.setBackgroundColor(color);
        return this;
    }

    public HeaderBar setBgColor(@ColorInt int color) {
        return setBackgroundColor(color);
    }

    public HeaderBar setBarBackgroundColor(@ColorInt int color) {
        return setBackgroundColor(color);
    }

    public HeaderBar setHeaderBackgroundColor(@ColorInt int color) {
        return setBackgroundColor(color);
    }

    public HeaderBar setBackgroundColorRes(int colorRes) {
        return setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    /**
     * The background in the colour rgbHex ("ffffff") at an alpha of 0 to 255.
     */
    public HeaderBar setBackgroundAlpha(int alpha, String rgbHex) {
        int rgb;
        try {
            rgb = (int) Long.parseLong(rgbHex, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            rgb = backgroundColor & 0xFFFFFF;
        }
        int a = Math.max(0, Math.min(255, alpha));
        return setBackgroundColor((a << 24) | rgb);
    }

    public HeaderBar setBackgroundColor(int alpha, String rgbHex) {
        return setBackgroundAlpha(alpha, rgbHex);
    }

    public HeaderBar setHeaderColor(int alpha, String rgbHex) {
        return setBackgroundAlpha(alpha, rgbHex);
    }

    public HeaderBar setTitleStyle(int alpha, String rgbHex) {
        return setBackgroundAlpha(alpha, rgbHex);
    }

    /**
     * The background's alpha (0 to 255), the line's with it; withContent lays the bar over the top of
     * the content, so a clear bar shows the picture under it (and its white back icon on it).
     */
    public HeaderBar setHeaderAlpha(int alpha, boolean withContent) {
        int a = Math.max(0, Math.min(255, alpha));
        setBackgroundColor((a << 24) | (backgroundColor & 0xFFFFFF));
        lineView.setAlpha(a / 255f);
        return withContent ? setOverlayMode(true) : this;
    }

    public HeaderBar setHeaderBackground(int alpha, boolean withContent) {
        return setHeaderAlpha(alpha, withContent);
    }

    /**
     * A shadow of elevation (dp) below the bar; show false takes line and shadow away.
     */
    public HeaderBar setShadow(int elevation, boolean show) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rootLayout.setElevation(show ? dp(elevation) : 0);
        }
        lineView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Style 0: white bar, dark title, blue back arrow, line below.
     */
    public HeaderBar setStyle(int style) {
        setBackgroundColor(DEFAULT_BACKGROUND);
        titleView.setTextColor(DEFAULT_TITLE_COLOR);
        rightTextView.setTextColor(DEFAULT_TITLE_COLOR);
        setBackIcon(R.drawable.common_back_btn_blue);
        lineView.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderBar setHeaderStyle(int style) {
        return setStyle(style);
    }

    public HeaderBar setMode(int style) {
        return setStyle(style);
    }

    public HeaderBar setDefaultStyle() {
        return setStyle(0);
    }

    public HeaderBar applyDefaultStyle() {
        return setStyle(0);
    }

    public HeaderBar setStatusBarColor(@ColorInt int color) {
        StatusBarCompat.setStatusBarColor(activity, color);
        if (Color.alpha(backgroundColor) == 0) {
            // a clear bar shows the status bar's colour below it, so its white title reads
            rootLayout.setBackgroundColor(color);
        }
        return this;
    }

    public HeaderBar setStatusBarTint(boolean tint, @ColorInt int color) {
        if (tint) {
            setStatusBarColor(color);
        }
        return this;
    }

    public HeaderBar setStatusBar(boolean tint, @ColorInt int color) {
        return setStatusBarTint(tint, color);
    }

    /**
     * The bar reaches under a translucent status bar, padded by its height.
     */
    public HeaderBar setImmersive(boolean immersive) {
        if (immersive) {
            StatusBarUtil.setTranslucent(activity);
            rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
        return this;
    }

    public HeaderBar setTranslucent(boolean translucent) {
        return setImmersive(translucent);
    }

    /**
     * Immersive and with a transparent background.
     */
    public HeaderBar setTransparent(boolean transparent) {
        setImmersive(transparent);
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
            lineView.setVisibility(View.GONE);
        }
        return this;
    }

    public HeaderBar setHeaderVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
        return this;
    }

    public HeaderBar setBarVisibility(int visibility) {
        return setHeaderVisibility(visibility);
    }

    /**
     * Overlay true lays the bar over the top of the content (the content then starts at the top of
     * the screen, under the bar); false puts it back above the content.
     */
    public HeaderBar setOverlayMode(boolean overlay) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) rootLayout.getParent();
        if (content == null || parent == null) return this;
        if (overlay && parent != content) {
            parent.removeView(rootLayout);
            content.addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else if (!overlay && parent == content && content.getChildCount() > 0
                && content.getChildAt(0) instanceof LinearLayout) {
            content.removeView(rootLayout);
            ((LinearLayout) content.getChildAt(0)).addView(rootLayout, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /**
     * The bar shows.
     */
    public HeaderBar show() {
        return setHeaderVisibility(View.VISIBLE);
    }
    //endregion

    //region line
    public HeaderBar setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
        return this;
    }

    public HeaderBar setDividerVisibility(int visibility) {
        return setLineVisibility(visibility);
    }

    public HeaderBar setBottomLineVisibility(int visibility) {
        return setLineVisibility(visibility);
    }

    public HeaderBar showDivider(boolean show) {
        return setLineVisibility(show ? View.VISIBLE : View.GONE);
    }
    //endregion

    //region left
    public HeaderBar setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
        return this;
    }

    public HeaderBar setLeftVisibility(int visibility) {
        return setBackVisibility(visibility);
    }

    public HeaderBar setBackVisible(boolean visible) {
        return setBackVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public HeaderBar setShowBack(boolean visible) {
        return setBackVisible(visible);
    }

    public HeaderBar showBack(boolean visible) {
        return setBackVisible(visible);
    }

    public HeaderBar showBack() {
        return setBackVisible(true);
    }

    public HeaderBar setBackEnabled(boolean visible) {
        return setBackVisible(visible);
    }

    public HeaderBar setLeftVisible(boolean visible) {
        return setBackVisible(visible);
    }

    /**
     * The back button's image (0: none).
     */
    public HeaderBar setBackIcon(@DrawableRes int icon) {
        if (icon == 0) {
            backView.setImageDrawable(null);
        } else {
            backIcon = icon;
            backView.setImageResource(icon);
        }
        return this;
    }

    public HeaderBar setBackImage(@DrawableRes int icon) {
        return setBackIcon(icon);
    }

    public HeaderBar setNavigationIcon(@DrawableRes int icon) {
        return setBackIcon(icon);
    }

    public HeaderBar setLeftIcon(@DrawableRes int icon) {
        return setBackIcon(icon);
    }

    public HeaderBar setLeftIcon(@DrawableRes int icon, View.OnClickListener listener) {
        return setLeftImage(icon, listener);
    }

    public HeaderBar setCloseIcon(@DrawableRes int icon) {
        return setBackIcon(icon);
    }

    public HeaderBar setBackClickListener(View.OnClickListener listener) {
        backListener = listener;
        return this;
    }

    /**
     * The back button with this image and listener.
     */
    public HeaderBar setLeftImage(@DrawableRes int icon, View.OnClickListener listener) {
        setBackIcon(icon);
        backView.setVisibility(View.VISIBLE);
        return setBackClickListener(listener);
    }

    public HeaderBar setLeftImage(@DrawableRes int icon) {
        setBackIcon(icon);
        return setBackVisible(true);
    }

    public HeaderBar setBackButton(@DrawableRes int icon, View.OnClickListener listener) {
        return setLeftImage(icon, listener);
    }

    /**
     * A text button in place of the back button; null text hides the left side.
     */
    public HeaderBar setLeftButton(CharSequence text, View.OnClickListener listener) {
        backView.setVisibility(View.GONE);
        if (text == null) {
            leftTextView.setVisibility(View.GONE);
        } else {
            leftTextView.setText(text);
            leftTextView.setVisibility(View.VISIBLE);
        }
        leftTextView.setOnClickListener(listener);
        return this;
    }

    public HeaderBar setLeftViewContent(CharSequence text, View.OnClickListener listener) {
        return setLeftButton(text, listener);
    }

    public HeaderBar setLeftText(@StringRes int text, View.OnClickListener listener) {
        return setLeftButton(activity.getString(text), listener);
    }

    /**
     * The back button as it is by default: its own image, closing the screen.
     */
    public HeaderBar setDefaultBack() {
        backListener = null;
        backIcon = R.drawable.common_back_btn_blue;
        return resetLeftButton();
    }

    /**
     * The back button as it was made.
     */
    public HeaderBar resetLeftButton() {
        leftTextView.setVisibility(View.GONE);
        leftTextView.setOnClickListener(null);
        backView.setImageResource(backIcon);
        backView.setVisibility(View.VISIBLE);
        return this;
    }
    //endregion

    //region right
    public HeaderBar setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderBar setRightText(@StringRes int text) {
        return setRightText(activity.getString(text));
    }

    public HeaderBar setRightClickListener(final View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener instanceof Activity ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // an activity tells its views by id: a tap on the text is one on the right side (rl_header_right) too
                listener.onClick(v);
                listener.onClick(rightLayout);
            }
        } : listener);
        rightImageView.setOnClickListener(listener instanceof Activity ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the image has no id of its own: a tap on it is one on the right side (rl_header_right)
                listener.onClick(rightLayout);
            }
        } : listener);
        return this;
    }

    public HeaderBar setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
        return this;
    }

    public HeaderBar setRightVisible(boolean visible) {
        return setRightVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public HeaderBar setRightShown(boolean visible) {
        return setRightVisible(visible);
    }

    public HeaderBar showRightButton(boolean visible) {
        return setRightVisible(visible);
    }

    public HeaderBar showRightView() {
        return setRightVisible(true);
    }

    /**
     * The right text button: its text (null keeps the text it has) and listener; it shows.
     */
    public HeaderBar setRightButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            rightTextView.setText(text);
        }
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(listener);
        return this;
    }

    public HeaderBar setRightTextVisible(boolean visible) {
        rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public HeaderBar setRightImage(@DrawableRes int icon) {
        rightImageView.setImageResource(icon);
        rightImageView.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderBar setRightImageVisible(boolean visible) {
        rightImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public HeaderBar setRightEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
        rightImageView.setEnabled(enabled);
        rightTextView.setAlpha(enabled ? 1f : 0.5f);
        return this;
    }
    //endregion

    //region menu
    /**
     * Puts the menu on the bar: as the activity's options menu where the bar is its action bar.
     */
    public HeaderBar setMenu(@MenuRes int menu) {
        menuRes = menu;
        if (activity instanceof AppCompatActivity) {
            activity.invalidateOptionsMenu();
            return this;
        }
        toolbar.getMenu().clear();
        if (menu != 0) {
            toolbar.inflateMenu(menu);
        }
        return this;
    }

    public HeaderBar setMenuResId(@MenuRes int menu) {
        return setMenu(menu);
    }

    public HeaderBar inflateMenu(@MenuRes int menu) {
        return setMenu(menu);
    }

    public boolean hasMenu() {
        return menuRes != 0;
    }

    public int getMenuRes() {
        return menuRes;
    }

    public HeaderBar setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
        return this;
    }
    //endregion
}
