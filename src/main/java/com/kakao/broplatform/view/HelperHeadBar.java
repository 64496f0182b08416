/*
 * Title bar built like HeadBar, but it inflates head_view_helper, uses the topbar drawable as its
 * background, and has no close area or left text. The two-argument constructor, which layout
 * inflation calls for XML declarations, stores the context and inflates the layout. The back area
 * finishes the host Activity, and the other setters toggle visibility, text, backgrounds and
 * listeners on the inflated views.
 */
package com.kakao.broplatform.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;

public class HelperHeadBar extends RelativeLayout {

    private Context context;
    private RelativeLayout rvBack;
    private Button tbRightBtn;
    private Button tbRightBtnTwo;
    private TextView tvTitle;
    private ImageView arrowImage;
    private ImageView img_search;
    private ImageView ivRightRedpoint;

    public HelperHeadBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and inflates the layout, so the view setters rely
     * on the bar being built through it.
     */
    public HelperHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        intiSelf();
    }

    public HelperHeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflation attaches head_view_helper's views to this bar so the lookups below can find them.
     * The arrow and red-dot lookups come after setBackBtnBg, which uses only the back area.
     */
    private void intiSelf() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_view_helper, this);
        rvBack = (RelativeLayout) findViewById(R.id.rvBack);
        tbRightBtn = (Button) findViewById(R.id.tbRightBtn);
        img_search = (ImageView) findViewById(R.id.img_search);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        tvTitle = (TextView) findViewById(R.id.tbTitleTv);
        setBackgroundResource(R.drawable.topbar);
        rvBack.setVisibility(View.VISIBLE);
        // Resource id 0 clears the second right button's background.
        tbRightBtnTwo.setBackgroundResource(0);
        setBackBtnBg();
        arrowImage = (ImageView) findViewById(R.id.arrow_club);
        ivRightRedpoint=(ImageView) findViewById(R.id.ivRightRedpoint);
    }

    /**
     * Shows the back area and attaches a listener that finishes the host; the cast to Activity
     * throws if the context is not an Activity.
     */
    public void setBackBtnBg() {
        rvBack.setVisibility(View.VISIBLE);
        rvBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
    }


    public void setImgView(boolean Show){
        if(Show) {
            arrowImage.setVisibility(VISIBLE);
        }else{
            arrowImage.setVisibility(GONE);
        }
    }

    public void setRightRedpoint(boolean Show){
        if(Show) {
            ivRightRedpoint.setVisibility(VISIBLE);
        }else{
            ivRightRedpoint.setVisibility(GONE);
        }
    }

    /**
     * Sets the arrow view's background and leaves its image source untouched.
     */
    public void setArrowBg(int resid) {
        arrowImage.setBackgroundResource(resid);
    }


    public void setTitleTvBg(int resid) {
        tvTitle.setBackgroundResource(resid);
    }

    public void setTitleTvString(String text){
        tvTitle.setText(text);
    }

    public String getTitleTvString(){
        return tvTitle.getText().toString();
    }

    /**
     * setText(int) resolves a string resource id, so the argument must be a valid resource.
     */
    public void setTitleTvString(int text){
        tvTitle.setText(text);
    }

    public void setRightBtn(boolean Show){
        if(Show) {
            tbRightBtn.setVisibility(VISIBLE);
        }else{
            tbRightBtn.setVisibility(GONE);
        }
    }

    public void setSearchImg(boolean Show){
        if(Show) {
            img_search.setVisibility(VISIBLE);
        }else{
            img_search.setVisibility(GONE);
        }
    }

    public void setRightBtnString(String text){
        tbRightBtn.setText(text);
    }

    public void setSearchImgBg(int resid){
        img_search.setBackgroundResource(resid);
    }

    public void setRightBtnBg(int resid){
        tbRightBtn.setBackgroundResource(resid);
    }

    public void setRightBtnTwo(boolean Show){
        if(Show) {
            tbRightBtnTwo.setVisibility(VISIBLE);
        }else{
            tbRightBtnTwo.setVisibility(GONE);
        }
    }

    public void setRightBtnTwoString(String text){
        tbRightBtnTwo.setText(text);
    }

    // A faded button is not clickable
    public void setRightBtnTwoAlpha(float al){
        tbRightBtnTwo.setAlpha(al);
        // Reads the alpha back from the view. For example, 0.3 leaves the button unclickable and
        // 1.0 restores clicks; any value other than exactly 1 counts as faded.
        if(tbRightBtnTwo.getAlpha()!=1) {
    		tbRightBtnTwo.setClickable(false);
    	}else{
    		tbRightBtnTwo.setClickable(true);
    	}
    }

    /**
     * Hides the back area, search icon and both right buttons. The title, arrow and red dot keep
     * their state.
     */
    public void cleanBtn(){
        rvBack.setVisibility(GONE);
        tbRightBtn.setVisibility(GONE);
        tbRightBtnTwo.setVisibility(GONE);
        img_search.setVisibility(GONE);
    }

    public void setBtnAction(OnClickListener listener){
        tbRightBtn.setOnClickListener(listener);
    }

    public void setSearchImgAction(OnClickListener listener){
        img_search.setOnClickListener(listener);
    }

    public void setBtnTwoAction(OnClickListener listener){
        tbRightBtnTwo.setOnClickListener(listener);
    }

    public RelativeLayout getBtnBack() {
        return rvBack;
    }

    /**
     * Swaps only the stored reference. The new view is not placed in the bar, and getBtnBack and
     * cleanBtn then act on it.
     */
    public void setBtnBack(RelativeLayout rvBack) {
        this.rvBack = rvBack;
    }

}
