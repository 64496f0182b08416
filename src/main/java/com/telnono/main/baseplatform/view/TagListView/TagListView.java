/*
 * Shows a list of tags as text views that wrap onto new lines when a line is full. Tags and their
 * child views are kept in the same order, one view per tag. A tag view comes either from the
 * layout set with setTagLayoutId or from a default TagView, and its clicks are sent to a single
 * OnTagClickListener. onMeasure and onLayout use the same wrapping rule, so children are placed on
 * exactly the lines that were measured.
 */
package com.telnono.main.baseplatform.view.TagListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表：一行放不下时换行排列。每个标签为一个 TagView（或 setTagLayoutId 给出的布局），
 * 点击时回调 OnTagClickListener。
 */
public class TagListView extends ViewGroup implements View.OnClickListener {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    /**
     * Kept parallel to the child views: index i here is child i, which removeTag depends on.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private OnTagClickListener mOnTagClickListener;
    /**
     * Zero means no custom layout, so createTagView builds a default TagView instead.
     */
    private int tagLayoutId;
    /**
     * Both spacings default to 8dp in init, but setSpacing takes raw pixels.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * 标签视图的布局（根为 TextView 或 TagView），不设时使用默认样式
     */
    public void setTagLayoutId(int layoutId) {
        // Only tags created after this call use the new layout, and it does not relayout.
        this.tagLayoutId = layoutId;
    }

    public void setSpacing(int horizontal, int vertical) {
        this.horizontalSpacing = horizontal;
        this.verticalSpacing = vertical;
        // Changing the spacing changes where lines break, so a new measure pass is requested.
        requestLayout();
    }

    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * 换成这些标签
     */
    public void setTags(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    public void setTags(List<? extends Tag> tags, boolean add) {
        if (!add) {
            // Clearing both the views and the list together keeps their indexes aligned.
            removeAllViews();
            mTags.clear();
        }
        if (tags != null) {
            for (Tag tag : tags) {
                addTag(tag);
            }
        }
    }

    /**
     * 换成这些标签（样式取自 setTagLayoutId 的布局）
     */
    public void setTagsNew(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        View view = createTagView(tag);
        addView(view);
    }

    public void removeTag(Tag tag) {
        int index = mTags.indexOf(tag);
        if (index >= 0) {
            mTags.remove(index);
            // The same index works for the view only because addTag appends to both in step.
            removeViewAt(index);
        }
    }

    /**
     * 标签对应的视图，没有时为 null
     */
    public View getViewByTag(Tag tag) {
        // findViewWithTag compares view tags with equals, and createTagView set each view's tag to
        // its Tag object.
        return findViewWithTag(tag);
    }

    private View createTagView(Tag tag) {
        TextView textView = null;
        if (tagLayoutId != 0) {
            View view = LayoutInflater.from(getContext()).inflate(tagLayoutId, this, false);
            // If the inflated root is not a TextView it is thrown away and the default TagView
            // below is used.
            if (view instanceof TextView) {
                textView = (TextView) view;
            }
        }
        if (textView == null) {
            TagView tagView = new TagView(getContext());
            float density = getResources().getDisplayMetrics().density;
            tagView.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagView.setTextColor(0xFF666666);
            tagView.setGravity(Gravity.CENTER);
            textView = tagView;
        }
        textView.setText(tag.getTitle());
        textView.setTag(tag);
        // A text colour of 0 keeps the default colour; resource ids must be positive to be
        // applied.
        if (tag.getTextColor() != 0) {
            textView.setTextColor(tag.getTextColor());
        }
        if (tag.getBackgroundResId() > 0) {
            textView.setBackgroundResource(tag.getBackgroundResId());
        }
        if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0,
                    tag.getRightDrawableResId(), 0);
        }
        // A TagView shows the checked state; a plain TextView from a custom layout shows it as the
        // selected state instead.
        if (textView instanceof TagView) {
            ((TagView) textView).setChecked(tag.isChecked());
        } else {
            textView.setSelected(tag.isChecked());
        }
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Tag) {
            Tag tag = (Tag) v.getTag();
            if (mOnTagClickListener != null) {
                // A view inflated from a custom layout is not a TagView, so the listener gets null
                // for the view but still gets the tag.
                mOnTagClickListener.onTagClick(v instanceof TagView ? (TagView) v : null, tag);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means no limit, so every child stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The lineWidth > 0 check keeps a child wider than maxWidth on its own line instead of
            // wrapping before it. Example with maxWidth 100, spacing 8 and widths 40, 40, 30: the
            // line grows 40 → 88, then 88+8+30=126 > 100, so 30 starts a second line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + cw > maxWidth) {
                totalHeight += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line never triggers a wrap inside the loop, so it is added here.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);

        // With AT_MOST, the width shrinks to the widest line but never exceeds the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same test as onMeasure: x already includes the trailing spacing, so x + cw >
            // maxRight equals lineWidth + spacing + cw > available width.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
