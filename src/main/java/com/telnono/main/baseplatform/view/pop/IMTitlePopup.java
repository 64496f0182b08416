/*
 * Shows a list of action items below an anchor view in a focusable popup that closes when touched
 * outside. addAction and cleanAction edit the item list and set a dirty flag. show reads the
 * anchor's screen bounds, rebuilds the list adapter only when that flag is set, then places the
 * window. Tapping a row dismisses the popup and then passes the item and its row index to the
 * listener. Style and icon-position settings are read only while rows are being built.
 */
package com.telnono.main.baseplatform.view.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;

/**
 * 类：{@link IMTitlePopup}</br>
 * 描述：聊天界面标题，弹出层</p>
 */
public class IMTitlePopup extends PopupWindow {

    /**
     * 菜单列表点击事件
     */
    private OnPopItemClickListener mItemOnClickListener;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Pixel margin kept from the right screen edge when show computes the x position.
     */
    protected final int LIST_PADDING = 10;

    /**
     * Reused on every show to hold the anchor's bounds in screen coordinates.
     */
    private Rect mRect = new Rect();

    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and y.
     */
    private final int[] mLocation = new int[2];

    /**
     * 弹出层的文字列表视图
     */
    private ListView mListView;

    /**
     * 弹出层标题
     */
    private LinearLayout mTitleLinearLayout;

    /**
     * 弹出位置的Gravity
     */
    private int popupGravity = 0;

    /**
     * 按照屏幕高度计算
     */
    private int mScreenHeight;
    /**
     * 按照屏幕宽度计算
     */
    private int mScreenWidth;

    /**
     * Set when the item list changes and cleared by populateActions. If show runs before any item
     * is added, no adapter is set and the list is empty.
     */
    private boolean mIsDirty;

    /**
     * The row index in the list is the index into this list, and the click handler relies on that.
     */
    private ArrayList<IMActionPopupItem> mActionItems = new ArrayList<IMActionPopupItem>();
    /**
     * 图标位置,默认是左边1,3就是右边
     */
    private int mImagePosition = 1;
    /**
     * 界面风格
     */
    private int mUIStyle = 1;

    /**
     * Defaults the icon position to 1, which draws icons to the left of the text.
     */
    public IMTitlePopup(Context context, int width, int height,
                        OnPopItemClickListener onItemClickListener) {
        this(context, width, height, onItemClickListener, 1);
    }

    public IMTitlePopup(Context context, int width, int height,
                        OnPopItemClickListener onItemClickListener, int imagePosition) {
        // The default layout must contain the title_list and title_popu_linear ids, because initUI
        // looks them up.
        this(context, R.layout.im_title_popup, width, height, onItemClickListener, imagePosition);
    }

    public IMTitlePopup(Context context, int layoutResId, int width, int height,
                        OnPopItemClickListener onItemClickListener, int imagePosition) {
        super(context);

        this.mContext = context;

        this.mImagePosition = imagePosition;

        // 设置可以获得焦点
        setFocusable(true);
        // 设置弹窗内可点击
        setTouchable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);

        // 获得屏幕宽高
        mScreenWidth = AbScreenUtil.getScreenWidth();
        // Screen size is read once here and never again, and show uses these stored values.
        mScreenHeight = AbScreenUtil.getScreenHeight();

        mItemOnClickListener = onItemClickListener;

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置popupwindow的背景
        setBackgroundDrawable(new BitmapDrawable());

        // 设置PopupWindow的View
        setWidth(width);
        setHeight(height);
        View contentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        // The layout is inflated without a parent, so the window's size comes only from the width
        // and height set above.
        setContentView(contentView);

        // This must run after setContentView, because initUI searches the content view.
        initUI();
    }

    /**
     * 描述：设置弹出层中的文字列表视图的选择器
     *
     * @param drawable 选择器资源ID，若为0则清除选择器
     */
    public void setListViewSelector(int drawable) {
        // Zero means no selector. Any other value is passed as a drawable resource id.
        if (drawable != 0) {
            mListView.setSelector(drawable);
        } else {
            mListView.setSelector(null);
        }
    }

    /**
     * 描述：设置弹出层中的文字列表视图的标题布局背景
     *
     * @param resId 背景资源
     */
    public void setTitleLinearBg(int resId) {
        mTitleLinearLayout.setBackgroundResource(resId);
    }

    private void initUI() {

        mListView = (ListView) getContentView().findViewById(
                R.id.title_list);
        mTitleLinearLayout = (LinearLayout) getContentView().findViewById(
                R.id.title_popu_linear);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The popup is dismissed before the listener runs, so a listener that shows it
                // again gets a fresh show.
                dismiss();

                if (mItemOnClickListener != null) {
                    // position is a valid index here because the adapter's count is taken from the
                    // same list.
                    mItemOnClickListener.onItemClick(mActionItems.get(position),
                            position);
                }

            }
        });
    }

    public void show(View anchor) {

        anchor.getLocationOnScreen(mLocation);

        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                + anchor.getWidth(), mLocation[1] + anchor.getHeight());

        // If the items have not changed since the last show, the existing adapter is kept.
        if (mIsDirty) {
            populateActions();
        }

        int gravity = popupGravity;
        // For example, a screen 1080 wide and a popup 400 wide give 1080 - 10 - 200 = 870. The y
        // position is the anchor's bottom edge.
        int xPos = mScreenWidth - LIST_PADDING
                - (getWidth()/2);
        int yPos = mRect.bottom;
        showAtLocation(anchor, gravity, xPos, yPos);
        // The same placement is reported to the GrowingIO agent after the window is shown.
        VdsAgent.showAtLocation((PopupWindow) this, anchor, gravity, xPos, yPos);
    }

    /**
     * 添加一个动作选项
     *
     * @param action 动作选项，为null时忽略
     */
    public void addAction(IMActionPopupItem action) {
        // A null action is ignored. Duplicates are added again as separate rows.
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    /**
     * 删除弹出菜单列表的所有选项
     */
    public void cleanAction() {
        // Clearing an already empty list leaves the dirty flag unchanged.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    /**
     * 获取某个位置的动作选项，位置越界时返回null
     */
    public IMActionPopupItem getAction(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    /**
     * 功能描述：填充弹出层的菜单列表选项项</br>
     */
    private void populateActions() {
        // The flag is cleared first, and each rebuild installs a new adapter built over the live
        // item list.
        mIsDirty = false;

        mListView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                TextView textView = null;

                // Color, size and padding are applied only when a new TextView is created. A
                // recycled view keeps the styling it got when it was first built.
                if (convertView == null) {
                    textView = new TextView(mContext);

                    if (mUIStyle == 1 || mUIStyle == 3) {
                        textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
                        textView.setGravity(Gravity.CENTER);

                    } else {
                        textView.setTextColor(mContext.getResources().getColor(android.R.color.black));
                        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // This call replaces the gravity chosen just above. Rows with an icon keep it,
                    // and rows without one get their gravity set again below.
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // setPadding takes pixels, so rows get 13 px of padding above and below the
                    // text.
                    int mVMargin = 13;
                    textView.setPadding(0, mVMargin, 0, mVMargin);
                    textView.setSingleLine(true);

                } else {
                    textView = (TextView) convertView;
                }

                IMActionPopupItem item = mActionItems.get(position);
                textView.setText(item.mTitle);
                // 如果有图标
                if (item.mDrawable != null) {
                    // Leaves a 10 px gap between the icon and the text.
                    textView.setCompoundDrawablePadding(10);

                    // 设置图标在右侧
                    if (mImagePosition == 3) {
                        // Only the value 3 puts the icon on the right. Any other value puts it on
                        // the left.
                        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, item.mDrawable, null);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                item.mDrawable, null, null, null);
                    }

                } else {
                    // The drawables are cleared because a recycled view may still show a previous
                    // row's icon. Style 3 then left-aligns the text, and any other style centers
                    // it.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    // 没有图标时文字按界面风格对齐
                    if (mUIStyle == 3) {
                        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

                        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    } else {
                        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        textView.setGravity(Gravity.CENTER);
                    }
                }
                return textView;
            }

            @Override
            public long getItemId(int position) {

                // The row id is simply the position.
                return position;
            }

            @Override
            public Object getItem(int position) {

                return mActionItems.get(position);
            }

            @Override
            public int getCount() {

                // The count is read from the live list, but rows only change after show rebuilds
                // the adapter.
                return mActionItems.size();
            }
        });
    }

    /**
     * 描述：获取界面风格</p>
     *
     * @return mUIStyle
     */
    public int getUIStyle() {
        return mUIStyle;
    }

    /**
     * 描述：设置界面风格</p>
     *
     * @param mUIStyle 界面风格值
     */
    public void setUIStyle(int mUIStyle) {
        // This does not set the dirty flag, so only rows built after the change use the new style.
        this.mUIStyle = mUIStyle;
    }

    public static interface OnPopItemClickListener {

        /**
         * item is the entry of the action list at position, and position is the tapped row's
         * index.
         */
        void onItemClick(IMActionPopupItem item, int position);

    }
}
