/*
 * Shows a panel holding a multi-select list with confirm and cancel buttons, inflated into this
 * layout and slid in or out by toggle. Tapping a row flips that item's selected flag and refreshes
 * the list. Confirm collects every selected item's kid and real name into two comma-separated
 * strings and passes them to the ClickCallBack. Both buttons, and a tap on the surrounding layer,
 * end by calling toggle. setAdapter must supply a list of SaleManager items before any row or
 * confirm click, because both handlers cast the adapter's entries to SaleManager.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.SaleManager;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class MyPopupUpLayout extends RelativeLayout implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Receives the selected IDs and names, each joined with commas in list order, and is called
     * only when at least one item is selected.
     */
    public interface ClickCallBack {
        public void onMyClick(String saleManagerIDs, String saleManagerNames);
    }

    private ClickCallBack clickCallBack;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ListView listView;
    private AbstractAdapter adapter;

    /**
     * The field is kept as well as handed to the ListView, because onClick reads the item list
     * from it and onItemClick calls notifyDataSetChanged on it.
     */
    public void setAdapter(AbstractAdapter adapter){
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public static int CLICK_CANCEL = 0x01;
    public static int CLICK_CONFIRM = 0x02;

    // default dimension
    public int default_width = ViewGroup.LayoutParams.MATCH_PARENT;

    // attribute
    public int listview_width = default_width;
    public Context context;
    public LayoutInflater layoutInflater; // create view dynamically

    private LayoutAnimationController slideDownAnimation;
    private LayoutAnimationController slideUpAnimation;

    private String multiSaleManager;
    private String saleManagerName;

    /**
     * Tracks whether the panel was last shown or hidden by toggle, not the actual visibility. It
     * starts false, so the first toggle slides the panel up and makes it visible.
     */
    public boolean open = false; // open or close


    /**
     * This constructor has no AttributeSet and skips loadAttrs, so listview_width keeps the
     * MATCH_PARENT default.
     */
    public MyPopupUpLayout(Context context) {
        super(context);

        init(context);
    }

    public MyPopupUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init has to run before loadAttrs, because loadAttrs reads attributes through the context
        // field that init assigns.
        init(context);
        loadAttrs(attrs);
    }

    public MyPopupUpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
        loadAttrs(attrs);
    }


    public void init( Context context ){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.popu_consultant_salemanager_choose, this);
        listView = (ListView) findViewById(R.id.lv);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        listView.setOnItemClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        slideDownAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_down);
        slideUpAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_up);
        // A tap on the layer around the list also flips the panel, so it can be dismissed without
        // choosing a button.
        findViewById(R.id.layer_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * getLayoutDimension accepts either a size or a layout constant such as MATCH_PARENT for the
     * attribute.
     */
    public void loadAttrs( AttributeSet attrs ){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);

        // Falls back to MATCH_PARENT when the attribute is absent.
        listview_width = typedArray.getLayoutDimension(R.styleable.MySlideLayout_listviewWidth, default_width);

        // Recycling returns the TypedArray to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
    }
    
    
    /**
     * Picks the animation for the new direction, sets the visibility, flips open, and then runs
     * the chosen layout animation on the children.
     */
    public void toggle(){
    	if( open ){
            setLayoutAnimation(slideDownAnimation);
            setVisibility(GONE);
            open = false;
        }else{
            setLayoutAnimation(slideUpAnimation);
            setVisibility(VISIBLE);
            open = true;
        }
        startLayoutAnimation();
    }

    @Override
    public void onClick(View v) {
        // Cancel hands nothing to the callback and only closes the panel through the toggle at the
        // end of the method.
        if (v.getId() == R.id.tv_cancel) {
            if (clickCallBack != null) {
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (clickCallBack != null) {
                // The fields are cleared first so a second confirm does not append to the previous
                // result.
                multiSaleManager="";
                saleManagerName="";
                // Example: if items with kids 3 and 7 are selected, the loop builds "3,7,", and
                // the trailing comma is cut off below to give "3,7".
                for (int i = 0; i < adapter.getList().size(); i++) {
                    SaleManager saleManager = (SaleManager) adapter.getList().get(i);
                    if(saleManager.isListSelected()){
                        multiSaleManager+=saleManager.getKid()+ ",";
                        saleManagerName+=saleManager.getF_RealName()+",";
                    }
                }
                // When nothing is selected, the callback is skipped but the panel still closes.
                if(!StringUtil.isNull(multiSaleManager) && !StringUtil.isNull(saleManagerName)){
                    multiSaleManager=multiSaleManager.substring(0, multiSaleManager.length() - 1);
                    saleManagerName=saleManagerName.substring(0,saleManagerName.length() - 1);
                    clickCallBack.onMyClick(multiSaleManager,saleManagerName);
                }
            }
        }
        // This runs for both buttons, and it runs even when no callback is set.
        toggle();
    }

    /**
     * 设置点击回调接口
     *
     * @param clickCallBack
     */
    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's own adapter, which is the one passed to setAdapter.
        SaleManager saleManager = (SaleManager) parent.getAdapter().getItem(position);
        if(saleManager.isListSelected()){
            saleManager.setListSelected(false);
        }else {
            saleManager.setListSelected(true);
        }
        // The refresh lets the row views redraw the changed selected state.
        adapter.notifyDataSetChanged();
    }
}
