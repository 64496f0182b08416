/*
 * Bottom popup that inflates a layout holding six wheel pickers, a title, confirm and cancel
 * buttons and left and right arrow areas, and reports button presses to one WheelChooseListener. A
 * constructor runs initView, which collects the wheels in index order into wheelViews. Callers
 * then fill the wheels through setWheelItems or setClubWheelItems and preselect rows with
 * setCurrentNumbers. toggle flips the expanded flag, the visibility and the layout animation
 * together. The listener gets an action code plus the live wheel list, so it can read the chosen
 * rows.
 */
package com.kakao.second.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.adapter.StringWheelAdapter;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PopuWheelClubLayout extends RelativeLayout implements OnClickListener {
    /**
     * Action codes passed as the first argument of onChoose: 1 cancel, 2 confirm, 3 left arrow, 4
     * right arrow.
     */
    public static int actionCancel=1;
    public static int actionConfirm=2;
    public static int actionLeftArrow=3;
    public static int actionRightArrow=4;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;
    private WheelView wheelView4;
    private WheelView wheelView5;
    private WheelView wheelView6;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private RelativeLayout innerLayout;
    private LayoutAnimationController bottomDownAnimation;
    private LayoutAnimationController bottomUpAnimation;
    private WheelChooseListener clickCallBack;
    public LayoutInflater inflater;
    public Context context;
    /**
     * initAttributes falls back to -1 when the attribute is absent, and layoutDimension starts at
     * that same value.
     */
    public int defaultDimension = -1;
    public int layoutDimension = defaultDimension;
    /**
     * Starts false, so the first toggle call shows the view with the bottom-up animation.
     */
    public boolean expanded = false;
    RelativeLayout leftArrowLayout;
    RelativeLayout rightArrowLayout;
    ImageView leftArrowView;
    ImageView rightArrowView;
    /**
     * Every index-based method below relies on wheel_view1 to wheel_view6 sitting at indexes 0 to
     * 5 and on the size being six.
     */
    private List<WheelView> wheelViews=new ArrayList<WheelView>();

    public PopuWheelClubLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * initView must run first because initAttributes reads the context field that initView sets.
     */
    public PopuWheelClubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributes(attrs);
    }

    public PopuWheelClubLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttributes(attrs);
    }

    /**
     * All later methods assume every findViewById here found its view; a missing id leaves a null
     * field, and the setOnClickListener calls below then throw.
     */
    public void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.popu_wheel_choose_club, this);
        wheelView1 = (WheelView) findViewById(R.id.wheel_view1);
        wheelView2 = (WheelView) findViewById(R.id.wheel_view2);
        wheelView3 = (WheelView) findViewById(R.id.wheel_view3);
        wheelView4 = (WheelView) findViewById(R.id.wheel_view4);
        wheelView5 = (WheelView) findViewById(R.id.wheel_view5);
        wheelView6 = (WheelView) findViewById(R.id.wheel_view6);
        titleView = (TextView) findViewById(R.id.tv_title);
        wheelViews.add(wheelView1);
        wheelViews.add(wheelView2);
        wheelViews.add(wheelView3);
        wheelViews.add(wheelView4);
        wheelViews.add(wheelView5);
        wheelViews.add(wheelView6);

        confirmView = (TextView) findViewById(com.kakao.finance.R.id.tv_confirm);
        cancelView = (TextView) findViewById(com.kakao.finance.R.id.tv_cancel);
        leftArrowLayout = (RelativeLayout)findViewById(R.id.rv_left_arrow);
        rightArrowLayout = (RelativeLayout)findViewById(R.id.rv_right_arrow);
        leftArrowView = (ImageView)findViewById(R.id.iv_left_disable);
        rightArrowView = (ImageView)findViewById(R.id.iv_right_disable);
        // This view handles clicks for confirm, cancel and both arrow areas, and onClick tells
        // them apart by id.
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        leftArrowLayout.setOnClickListener(this);
        rightArrowLayout.setOnClickListener(this);
        innerLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.inner_layout);
        bottomDownAnimation = AnimationUtils.loadLayoutAnimation(context, com.kakao.finance.R.anim.layout_animation_bottom_down);
        bottomUpAnimation = AnimationUtils.loadLayoutAnimation(context, com.kakao.finance.R.anim.layout_animation_bottom_up);
        // 点击折叠
        findViewById(com.kakao.finance.R.id.layer_layout).setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggle();
            }
        });
    }

    /**
     * Reads index 0 of the MySlideLayout styleable as a layout dimension and recycles the
     * TypedArray at once.
     */
    public void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
        layoutDimension = ta.getLayoutDimension(0, defaultDimension);
        ta.recycle();
    }

    /**
     * Returns the field itself, so any change to the list alters what the index-based methods
     * address.
     */
    public List<WheelView> getWheelViews() {
        if(wheelViews==null) return null;
        return wheelViews;
    }
    /**
     * Styles only the sixth wheel (index 5) and installs list i on each pass, so after the loop it
     * shows the last entry of items. With fewer than five lists, wheels 0 to 4 are hidden, and an
     * empty items list still hides them.
     */
    public void setClubWheelItems(Context context,int[] pluralNameId,List<List<String>> items){
        for(int i=0;i<items.size();i++){
            wheelViews.get(5).setVisibility(VISIBLE);

            wheelViews.get(5).setSelectBackGround(R.drawable.wheel_val_club);
            // With a scaledDensity of 2.0, TEXT_SIZE becomes 28 px and TEXT_SIZE_VALUE becomes 64
            // px; the int cast drops any fraction.
            wheelViews.get(5).setTEXT_SIZE((int) (14 * context.getResources().getDisplayMetrics().scaledDensity));
            wheelViews.get(5).setTEXT_SIZE_VALUE((int) (32 * context.getResources().getDisplayMetrics().scaledDensity));
            wheelViews.get(5).setVisibleItems(5);
            wheelViews.get(5).setCyclic(true);
            List<String> list=new ArrayList<String>();
            // A non-empty pluralNameId needs an entry for each index of items. An entry of 0 keeps
            // the strings bare; any other entry is read as a string resource and appended to every
            // item.
            if(pluralNameId.length>0){
                for(int j=0;j<items.get(i).size();j++){
                    if(pluralNameId[i]==0){
                        list.add(items.get(i).get(j));
                    }else{
                        list.add(items.get(i).get(j)+context.getString(pluralNameId[i]));
                    }
                }
            }else{
                // The caller's list goes to the adapter directly and is not rebuilt.
                list=items.get(i);
            }
            StringWheelAdapter adapterEnd=new StringWheelAdapter(list);
            wheelViews.get(5).setAdapter(adapterEnd);
            wheelViews.get(5).setCurrentItem(0);
        }
        if(items.size()<5){
            for(int i=0;i<5;i++){
                wheelViews.get(i).setVisibility(GONE);
            }
        }
    }
    /**
     * Fills wheel i from list i, so items can hold at most six lists or get throws. For example,
     * three lists fill wheels 0 to 2, the size check hides wheels 3 and 4, and the sixth wheel
     * keeps its earlier visibility.
     */
    public void setWheelItems(Context context,int[] pluralNameId,List<List<String>> items){
        for(int i=0;i<items.size();i++){
            wheelViews.get(i).setVisibility(VISIBLE);

            wheelViews.get(i).setSelectBackGround(R.drawable.wheel_val_club);
            wheelViews.get(i).setTEXT_SIZE((int) (14 * context.getResources().getDisplayMetrics().scaledDensity));
            wheelViews.get(i).setTEXT_SIZE_VALUE((int) (32 * context.getResources().getDisplayMetrics().scaledDensity));
            wheelViews.get(i).setVisibleItems(5);
            wheelViews.get(i).setCyclic(true);
            List<String> list=new ArrayList<String>();
            if(pluralNameId.length>0){
                for(int j=0;j<items.get(i).size();j++){
                    if(pluralNameId[i]==0){
                        list.add(items.get(i).get(j));
                    }else{
                        list.add(items.get(i).get(j)+context.getString(pluralNameId[i]));
                    }
                }
            }else{
                list=items.get(i);
            }
            StringWheelAdapter adapterEnd=new StringWheelAdapter(list);
            wheelViews.get(i).setAdapter(adapterEnd);
            wheelViews.get(i).setCurrentItem(0);
        }
        if(items.size()<5){
            for(int i=items.size();i<5;i++){
                wheelViews.get(i).setVisibility(GONE);
            }
            for(int i=0;i<items.size();i++){
                wheelViews.get(i).setVisibility(VISIBLE);
            }
        }
    }
    public void setWheelTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Hides cancel and shows both arrow areas. A true flag selects the disabled drawable for that
     * side and false selects the active one, and nothing here brings cancel back.
     */
    public void setArrowImg(boolean leftArrow,boolean rightArrow){
        cancelView.setVisibility(GONE);
        leftArrowLayout.setVisibility(VISIBLE);
        rightArrowLayout.setVisibility(VISIBLE);
        if(leftArrow){
            leftArrowView.setBackgroundResource(R.drawable.zs_btn_left_disable);
        }else{
            leftArrowView.setBackgroundResource(R.drawable.zs_btn_left);
        }
        if(rightArrow){
            rightArrowView.setBackgroundResource(R.drawable.zs_btn_right_disable);
        }else{
            rightArrowView.setBackgroundResource(R.drawable.zs_btn_right);
        }
    }
    /**
     * Entry i moves wheel i, and entries past the sixth are skipped. Values are not checked
     * against a wheel's item count.
     */
    public void setCurrentNumbers(int[] indexs){
        for(int i=0;i<indexs.length;i++) {
            if(i<wheelViews.size()) {
                wheelViews.get(i).setCurrentItem(indexs[i]);
            }
        }
    }

    /**
     * Uses bottom-down while hiding and bottom-up while showing; startLayoutAnimation then runs
     * whichever animation was just set.
     */
    public void toggle() {
        if (expanded) {
            setLayoutAnimation(bottomDownAnimation);
            setVisibility(GONE);
            expanded = false;
        } else {
            setLayoutAnimation(bottomUpAnimation);
            setVisibility(VISIBLE);
            expanded = true;
        }
        startLayoutAnimation();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel and confirm notify and then toggle, so the popup hides if it was expanded, even
        // when no listener is set. The arrows only notify and leave the popup open.
        if(v.getId()==com.kakao.finance.R.id.tv_cancel){
            if (clickCallBack != null) {
                clickCallBack.onChoose(actionCancel,wheelViews);
            }
            toggle();
        }else if(v.getId()==com.kakao.finance.R.id.tv_confirm){
            if (clickCallBack != null) {
                clickCallBack.onChoose(actionConfirm,wheelViews);
            }
            toggle();
        }else if(v.getId()==R.id.rv_left_arrow){
            if (clickCallBack != null) {
                clickCallBack.onChoose(actionLeftArrow,wheelViews);
            }
        }else if(v.getId()==R.id.rv_right_arrow){
            if (clickCallBack != null) {
                clickCallBack.onChoose(actionRightArrow,wheelViews);
            }
        }
    }

    public interface WheelChooseListener {
        public void onChoose(int action,List<WheelView> wheelViews);
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops notifications.
     */
    public void setClickCallBack(WheelChooseListener listener) {
        this.clickCallBack = listener;
    }
}
