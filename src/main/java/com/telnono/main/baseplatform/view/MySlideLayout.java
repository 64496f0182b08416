/*
 * Wraps a list view in a slide-in panel inflated from down_layout. Its look comes from XML
 * attributes applied once in loadAttrs: inner size, arrow, dividers, backdrop and rounded corners.
 * toggle flips the open flag, switches between GONE and VISIBLE with a slide animation, and then
 * reports the new state to an optional ToggleListener. Taps on down_layout also call toggle.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnono.main.baseplatform.R;

public class MySlideLayout extends RelativeLayout {

    public ListView listView;
    public int default_width = LayoutParams.MATCH_PARENT;
    public int listview_width = default_width;
    public int default_height = LayoutParams.WRAP_CONTENT;
    public int listview_height = default_height;
    public LayoutInflater layoutInflater;
    public Context context;
    /**
     * Starts false; toggle reads it to choose a direction, so it has to track the view's
     * visibility.
     */
    public boolean open = false;
    private LayoutAnimationController slideDownAnimation;
    private LayoutAnimationController slideUpAnimation;
    public RelativeLayout innerLayout;
    /**
     * Set only in loadAttrs. The one-argument constructor skips loadAttrs, which leaves these
     * flags false and the inflated XML styling unchanged.
     */
    private boolean showArrow;
    private boolean showBg;
    private boolean showDiver;
    private boolean showRound;
    public RelativeLayout down_layout;
    public ImageView iv_arrow;

    private ToggleListener toggleLisenter;

    public void setToggleLisenter(ToggleListener toggleLisenter) {
        this.toggleLisenter = toggleLisenter;
    }


    public MySlideLayout(Context context) {
        super(context);
        init(context);
    }

    public MySlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttrs(attrs);
    }

    public MySlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttrs(attrs);
    }


    public void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Must run before the lookups below, which search the children that this call adds.
        layoutInflater.inflate(R.layout.down_layout, this);
        listView = (ListView) findViewById(R.id.listView);
        innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
        down_layout = (RelativeLayout) findViewById(R.id.down_layout);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        slideDownAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_down);
        slideUpAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_up);
        // Tapping down_layout toggles the panel.
        down_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });


    }

    public void loadAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
        // Missing size attributes fall back to MATCH_PARENT width and WRAP_CONTENT height. The
        // booleans default to arrow, background and divider on, and rounded corners off.
        listview_width = typedArray.getLayoutDimension(R.styleable.MySlideLayout_listviewWidth, default_width);
        listview_height = typedArray.getLayoutDimension(R.styleable.MySlideLayout_listviewHeight, default_height);
        showArrow = typedArray.getBoolean(R.styleable.MySlideLayout_myShowArrow, true);
        showBg = typedArray.getBoolean(R.styleable.MySlideLayout_mySlideShowBg, true);
        showDiver = typedArray.getBoolean(R.styleable.MySlideLayout_mySlideShowDiver, true);
        showRound = typedArray.getBoolean(R.styleable.MySlideLayout_mySlideShowRound, false);

        typedArray.recycle();
        // The cast requires innerLayout's parent to be a RelativeLayout; writing width and height
        // back into these params sets the size of the inner panel.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) innerLayout.getLayoutParams();
        rlp.width = listview_width;
        rlp.height = listview_height;
        innerLayout.setLayoutParams(rlp);
        if (showArrow) {
            iv_arrow.setVisibility(VISIBLE);
        } else {
            iv_arrow.setVisibility(GONE);
        }
        if (showDiver) {
            // Uses a 1-pixel divider drawn from mainview_line_long. With showDiver false, both the
            // drawable and the height are cleared so that no gap is left between rows.
            listView.setDivider(getResources().getDrawable(R.drawable.mainview_line_long));
            listView.setDividerHeight(1);
        } else {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        if (showBg) {
            down_layout.setBackgroundResource(R.color.alpha_white);
        } else {
            down_layout.setBackgroundResource(R.color.color_transparent);
        }
        if (showRound) {
            innerLayout.setBackgroundResource(R.drawable.background_corners_no_stroke);
        } else {
            innerLayout.setBackgroundResource(R.color.white);
        }

    }

    public ListView getListView() {
        return listView == null ? null : listView;
    }

    /**
     * Opening plays slide_down and closing plays slide_up, the reverse of MyShareGridLayout's
     * bottom animations.
     */
    public void toggle() {
        if (open) {
            setLayoutAnimation(slideUpAnimation);
            setVisibility(View.GONE);
            open = false;
        } else {
            setLayoutAnimation(slideDownAnimation);
            setVisibility(View.VISIBLE);
            open = true;
        }
        startLayoutAnimation();
        // Called after the flag flips, so the listener receives the new state, for example true
        // just after opening.
        if (toggleLisenter != null) {
            toggleLisenter.toggle(open);
        }

    }


    public interface ToggleListener {
        public void toggle(boolean open);
    }

}
