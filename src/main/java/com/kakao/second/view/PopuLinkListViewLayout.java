/*
 * Shows a two-level picker in which the left list holds tags and the right list holds the pieces
 * of the selected left tag's unit name, split on commas. setLinkViews loads the left data, selects
 * index 0 and builds the matching right list. Tapping a left item moves the check mark and
 * rebuilds the right list. Tapping a right item checks it, reports the pair of positions to the
 * listener and calls toggle. leftTags, rightTags and selectedLeftIndex are shared between these
 * handlers, and the visible flag decides which animation toggle runs next.
 */
package com.kakao.second.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.second.adapter.ClubHouseCellTagAdapter;
import com.kakao.second.vo.ClubHouseCellTag;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

import java.util.ArrayList;
import java.util.List;

public class PopuLinkListViewLayout extends RelativeLayout implements View.OnClickListener {

    private ListView leftListView;
    private ListView rightListView;
    public Context context;
    public LayoutInflater inflater;

    private LayoutAnimationController showAnimation;

    private LayoutAnimationController hideAnimation;

    private List<ListView> listViews = new ArrayList<ListView>();
    private List<ClubHouseCellTag> leftTags = new ArrayList<>();
    /**
     * Cleared and refilled in place on each left selection, so rightAdapter is always handed this
     * same list object.
     */
    private List<ClubHouseCellTag> rightTags = new ArrayList<>();
    ClubHouseCellTagAdapter leftAdapter;

    ClubHouseCellTagAdapter rightAdapter;

    private RelativeLayout innerLayout;
    private TextView titleView;
    private TextView leftButtonView;
    /**
     * Only toggle here flips it, so it must match the real visibility or the next toggle runs the
     * wrong animation and sets the wrong state.
     */
    public boolean visible = false;

    /**
     * Position of the checked left tag; setLinkViews resets it to 0, and it is sent as leftIndex
     * when a right item is picked.
     */
    int selectedLeftIndex = 0;

    /**
     * Passed to the two adapters' constructors to tell the left adapter from the right one.
     */
    public static int TYPE_LEFT = 1;
    public static int TYPE_RIGHT = 2;
    private OnLinkSelectListener clickCallBack;

    public PopuLinkListViewLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * init must run before initAttributes, because initAttributes reads the context field that
     * init sets.
     */
    public PopuLinkListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(attrs);
    }

    public PopuLinkListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initAttributes(attrs);
    }

    public void init(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        // The layout is inflated with this view as parent, so the findViewById calls below find
        // its children.
        inflater.inflate(R.layout.popu_link_listviews_club, this);

        leftListView = (ListView) findViewById(R.id.left_listview);
        rightListView = (ListView) findViewById(R.id.right_listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButtonView = (TextView) findViewById(R.id.tv_leftButton);
        innerLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.inner_layout);

        hideAnimation = AnimationUtils.loadLayoutAnimation(context,
                com.kakao.finance.R.anim.layout_animation_bottom_down);
        showAnimation = AnimationUtils.loadLayoutAnimation(context,
                com.kakao.finance.R.anim.layout_animation_bottom_up);

        // A tap on layer_layout toggles the popup, which hides it while it is shown.
        findViewById(com.kakao.finance.R.id.layer_layout).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggle();
            }
        });

        // Both adapters share this one handler.
        Handler handler = new Handler() {};

        leftAdapter = new ClubHouseCellTagAdapter(context, handler, TYPE_LEFT);
        rightAdapter = new ClubHouseCellTagAdapter(context, handler, TYPE_RIGHT);

        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        listViews.add(leftListView);
        listViews.add(rightListView);

        // Selecting a left item fills the right list with its comma-separated unit names
        leftAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewID) {
                // Only taps on the tv_tag view change the selection; other views in the row are
                // ignored.
                if (viewID == R.id.tv_tag) {
                    selectedLeftIndex = position;
                    // Leaves exactly one left tag checked: tapping position 2 of four tags checks
                    // index 2 and unchecks 0, 1 and 3.
                    for (int i = 0; i < leftTags.size(); i++) {
                        if (i == selectedLeftIndex) {
                            leftTags.get(selectedLeftIndex).setChecked(true);
                        } else {
                            leftTags.get(i).setChecked(false);
                        }
                    }

                    leftAdapter.setData(leftTags);
                    leftAdapter.notifyDataSetChanged();

                    // With no left tags there is nothing to derive, so the right list keeps its
                    // old contents.
                    if (StringUtil.isNotEmpty(leftTags)) {
                        rightTags.clear();
                        ClubHouseCellTag cellTag = leftTags.get(selectedLeftIndex);
                        if(!StringUtil.isEmpty(cellTag.getUnitName())){
                            // A unit name of "A,B,C" gives three unchecked right tags.
                            // String.split drops trailing empty strings, so "A,B," gives two. An
                            // empty unit name leaves the right list empty.
                            String[] unitArray = cellTag.getUnitName().split(",");
                            for(String unitName : unitArray){
                                ClubHouseCellTag tag = new ClubHouseCellTag();
                                tag.setChecked(false);
                                tag.setUnitName(unitName);
                                rightTags.add(tag);
                            }
                        }
                        rightAdapter.setData(rightTags);
                    }
                }
            }
        });

        rightAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewID) {
                if (viewID == R.id.tv_tag) {
                    // Same single-check rule as the left list, applied to the tapped right
                    // position.
                    for (int i = 0; i < rightTags.size(); i++) {
                        if (i == position) {
                            rightTags.get(position).setChecked(true);
                        } else {
                            rightTags.get(i).setChecked(false);
                        }
                    }

                    rightAdapter.setData(rightTags);
                    // The listener is optional. When set, it gets the last left selection together
                    // with this right position, and toggle then hides the popup if it was shown.
                    if (clickCallBack != null) clickCallBack.onLinkSelected(selectedLeftIndex, position);
                    toggle();
                }
            }
        });
    }

    public void initAttributes(AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MySlideLayout);

        a.recycle();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    public void setLinkViews(Context context, List<ClubHouseCellTag> tags){
        // When a different list is passed in, the previous one is emptied first. leftTags then
        // refers to the caller's list itself, so later taps change the checked flags of the
        // caller's objects.
        if (leftTags != tags) {
            leftTags.clear();
        }
        leftTags = tags;
        // An empty tag list leaves the right list, the adapters and selectedLeftIndex as they
        // were.
        if(StringUtil.isNotEmpty(tags)){
            rightTags.clear();
            selectedLeftIndex = 0;
            // Only the first tag is marked checked here; flags already set on other tags in the
            // passed list are not cleared.
            leftTags.get(0).setChecked(true);
            leftAdapter.setData(leftTags);

            ClubHouseCellTag cellTag = leftTags.get(selectedLeftIndex);
            if(!StringUtil.isEmpty(cellTag.getUnitName())){
                String[] unitArray = cellTag.getUnitName().split(",");
                for(String unitName : unitArray){
                    ClubHouseCellTag tag = new ClubHouseCellTag();
                    tag.setChecked(false);
                    tag.setUnitName(unitName);
                    rightTags.add(tag);
                }
            }
            rightAdapter.setData(rightTags);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    public void setLeftButton(String title) {
        // Setting a title also makes the left button visible, so a caller never has to show it
        // separately.
        leftButtonView.setVisibility(View.VISIBLE);
        leftButtonView.setText(title);
    }

    public void setLeftButtonListener(OnClickListener listener){
        leftButtonView.setOnClickListener(listener);
    }

    /**
     * Chooses the layout animation that matches the new state, sets the visibility, and then
     * starts the animation so the children slide up when shown and down when hidden.
     */
    public void toggle() {

        if (visible) {
            setLayoutAnimation(hideAnimation);
            setVisibility(View.GONE);
            visible = false;
        } else {
            setLayoutAnimation(showAnimation);
            setVisibility(View.VISIBLE);
            visible = true;
        }

        startLayoutAnimation();
    }


    /**
     * Both indices are positions in the lists: leftIndex in the tags given to setLinkViews,
     * rightIndex among the split unit names.
     */
    public interface OnLinkSelectListener{
        void onLinkSelected(int leftIndex,int rightIndex);
    }
    
    public void setClickCallBack(OnLinkSelectListener listener) {
        clickCallBack = listener;
        
    }


}
