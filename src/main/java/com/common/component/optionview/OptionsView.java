/*
 * A RelativeLayout row that inflates option_view and then, driven by XML attributes, inflates only
 * the parts it is asked for: left image, left top and bottom texts, right edit text, right-most
 * text, right arrow, right image and right toggle, each behind a ViewStub. initAttributes reads
 * every attribute first, then calls one init method for each enabled part. The right arrow stub is
 * inflated on every construction, so rightArrowImg is set after any constructor, while the other
 * part fields stay null unless their show flag was true. The public setters and getters then work
 * on those fields. interceptTouch, kept in step with the right text's editability, makes the row
 * take touches away from its children.
 */
package com.common.component.optionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;

public class OptionsView extends RelativeLayout {
    /**
     * Holds what inflate returns when given this view as root, which is this view itself, so every
     * findViewById through it searches this row's own tree.
     */
    private View rootView;
    /**
     * Set by whichever left text init method runs first, so the shared left text container is
     * inflated once and the second method skips it.
     */
    private ViewStub leftTxtStub;
    private ImageView leftImg, rightImg, rightArrowImg;
    private TextView leftBottomTxt, leftTopTxt, rightMostTxt;
    private EditText rightTxt;
    private ToggleButton rightToggle;

    /**
     * Must be read before initRightArrow runs, because that method's switch depends on it; stays
     * -1 when the attribute is absent.
     */
    private int arrowMode;
    /**
     * Both right text init methods look this up from the same id; initRightMostTxt runs after
     * initRightTxt in initAttributes, so its lookup is the one that stays.
     */
    private View rightTxtParent;
    /**
     * True while the right text is not editable; read by onInterceptTouchEvent.
     */
    private boolean interceptTouch = false;

    /**
     * Passes null attributes, so this path goes through the same initAttributes as the other
     * constructors.
     */
    public OptionsView(Context context) {
        this(context, null);
    }
    
    public OptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }
    
    public OptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }
    
    /**
     * Runs once from each constructor after super. All attributes are read into locals before any
     * part is inflated, and the TypedArray is recycled only after the last read, since it must not
     * be touched once recycled.
     */
    private void initAttributes(AttributeSet attrs) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.option_view, this);
        // With null attrs (one-argument constructor), every read yields its default and only the
        // arrow stub is inflated.
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsView);
        //获取xml中属性集合
        String leftTopText = typeArray.getString(R.styleable.OptionsView_ov_leftTopText);
        String leftBottomText = typeArray.getString(R.styleable.OptionsView_ov_leftBottomText);
        String rightText = typeArray.getString(R.styleable.OptionsView_ov_rightText);
        String rightMostText = typeArray.getString(R.styleable.OptionsView_ov_rightMostText);

        String leftTopHint = typeArray.getString(R.styleable.OptionsView_ov_leftTopHint);
        String leftBottomHint = typeArray.getString(R.styleable.OptionsView_ov_leftBottomHint);
        String rightHint = typeArray.getString(R.styleable.OptionsView_ov_rightHint);
        String rightMostHint = typeArray.getString(R.styleable.OptionsView_ov_rightMostHint);

        int leftTopTextColor = typeArray.getColor(R.styleable.OptionsView_ov_leftTopTextColor, Color.BLACK);
        int leftBottomTextColor = typeArray.getColor(R.styleable.OptionsView_ov_leftBottomTextColor, Color.BLACK);
        int rightTextColor = typeArray.getColor(R.styleable.OptionsView_ov_rightTextColor, Color.BLACK);
        int rightMostTextColor = typeArray.getColor(R.styleable.OptionsView_ov_rightMostTextColor, Color.BLACK);

        // -1 means no hint color was given; the init methods skip setHintTextColor for that value
        // and leave the layout's hint color.
        int leftTopHintColor = typeArray.getColor(R.styleable.OptionsView_ov_leftTopHintColor, -1);
        int leftBottomHintColor = typeArray.getColor(R.styleable.OptionsView_ov_leftBottomHintColor, -1);
        int rightHintColor = typeArray.getColor(R.styleable.OptionsView_ov_rightHintColor, -1);
        int rightMostHintColor = typeArray.getColor(R.styleable.OptionsView_ov_rightMostHintColor, -1);

        // getDimension returns pixels; -1 marks an unset size, and only positive sizes are later
        // converted with px2sp because setTextSize takes scaled pixels.
        float leftTopTextSize = typeArray.getDimension(R.styleable.OptionsView_ov_leftTopTextSize, -1);
        float leftBottomTextSize = typeArray.getDimension(R.styleable.OptionsView_ov_leftBottomTextSize, -1);
        float rightTextSize = typeArray.getDimension(R.styleable.OptionsView_ov_rightTextSize, -1);
        float rightMostTextSize = typeArray.getDimension(R.styleable.OptionsView_ov_rightMostTextSize, -1);

        // Resource ids default to -1, and the init methods only apply ids greater than 0, so an
        // absent source keeps what the layout defines.
        int rightImgSrc = typeArray.getResourceId(R.styleable.OptionsView_ov_rightImgSrc, -1);
        int leftImgSrc = typeArray.getResourceId(R.styleable.OptionsView_ov_leftImgSrc, -1);

        int rightTbSrc = typeArray.getResourceId(R.styleable.OptionsView_ov_rightToggleSrc, -1);
        int rightArrowSrc = typeArray.getResourceId(R.styleable.OptionsView_ov_rightArrowSrc, -1);

        float rightImgSize = typeArray.getDimension(R.styleable.OptionsView_ov_rightImgSize, -1);
        float leftImgSize = typeArray.getDimension(R.styleable.OptionsView_ov_leftImgSize, -1);

        boolean isEditable = typeArray.getBoolean(R.styleable.OptionsView_ov_rightEditable, false);
        // 0 leaves the layout's input type; initRightTxt maps 1 to 4 to keyboard classes.
        int inputType = typeArray.getInt(R.styleable.OptionsView_ov_rightInputType, 0);

        // Each part is inflated only when its show flag is true; otherwise its field stays null
        // and its getter returns null.
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showRightText, false)) {
            initRightTxt(isEditable, rightTextSize, rightTextColor, rightHintColor, 
                    rightText, rightHint, inputType);
        }
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showRightMostText, false)) {
            initRightMostTxt(rightMostTextSize, rightMostTextColor, rightMostHintColor, 
                    rightMostText, rightMostHint);
        }
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showLeftBottomText, false)) {
            initLeftBottomTxt(leftBottomTextSize, leftBottomTextColor, leftBottomHintColor, 
                    leftBottomText, leftBottomHint);
        }
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showLeftImg, false)) {
            initLeftImg(leftImgSrc, leftImgSize);
        }
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showLeftTopText, false)) {
            initLeftTopTxt(leftTopTextSize, leftTopTextColor, leftTopHintColor, 
                    leftTopText, leftTopHint);
        }
        arrowMode = typeArray.getInt(R.styleable.OptionsView_ov_arrowMode, -1);
        // Inflated whatever showRightArrow says; the flag only chooses the starting visibility.
        initRightArrow(typeArray.getBoolean(R.styleable.OptionsView_ov_showRightArrow, false), rightArrowSrc);
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showRightImg, false)) {
            initRightImg(rightImgSrc, rightImgSize);
        }
        if (typeArray.getBoolean(R.styleable.OptionsView_ov_showRightToggle, false)) {
            initRightToggle(rightTbSrc);
        }
        // Returns the TypedArray to the system; every value needed later has already been copied
        // into locals or arrowMode.
        typeArray.recycle();
    }
    
    /**
     * A positive size is written to both width and height of the existing layout params, truncated
     * to whole pixels, so 48.6 px gives a 48 by 48 image.
     */
    private void initLeftImg(int imgResId, float size) {
        inflateStub(R.id.option_left_img_vs);
        leftImg = (ImageView)rootView.findViewById(R.id.left_img);
        if(imgResId > 0) {
            leftImg.setImageResource(imgResId);
        }
        if(size > 0) {
            leftImg.getLayoutParams().width = leftImg.getLayoutParams().height = (int) size;
        }
    }
    
    private void initLeftTopTxt(float textSize, int textColor, int hintColor,
                                String leftTopText, String leftTopHint) {
        // The left top and left bottom texts sit inside one shared container stub, so it must be
        // inflated before either nested stub can be found.
        if (leftTxtStub == null) {
            leftTxtStub = inflateStub(R.id.option_left_txt_vs);
        }
        // This nested stub lives inside the container inflated above, so the lookup would fail if
        // the container were still a stub.
        inflateStub(R.id.left_top_txt_vs);
        leftTopTxt = (TextView)rootView.findViewById(R.id.left_top_txt);
        if (textSize > 0) {
            leftTopTxt.setTextSize(AbScreenUtil.px2sp(getContext(), textSize));
        }
        // Always applied, because the color read already defaults to black when the attribute is
        // missing.
        leftTopTxt.setTextColor(textColor);
        if (hintColor != -1) {
            leftTopTxt.setHintTextColor(hintColor);
        }
        // A null text or hint leaves whatever the layout defines.
        if (leftTopText != null) {
            leftTopTxt.setText(leftTopText);
        }
        if (leftTopHint != null) {
            leftTopTxt.setHint(leftTopHint);
        }
    }
    
    private void initLeftBottomTxt(float textSize, int textColor, int hintColor,
                                   String leftBottomText, String leftBottomHint) {
        if (leftTxtStub == null) {
            leftTxtStub = inflateStub(R.id.option_left_txt_vs);
        }
        // Same pattern as the left top text: the shared container first, then its own nested stub.
        inflateStub(R.id.left_bottom_txt_vs);
        leftBottomTxt = (TextView)rootView.findViewById(R.id.left_bottom_txt);
        if (textSize > 0) {
            leftBottomTxt.setTextSize(AbScreenUtil.px2sp(getContext(), textSize));
        }
        leftBottomTxt.setTextColor(textColor);
        if (hintColor != -1) {
            leftBottomTxt.setHintTextColor(hintColor);
        }
        if (leftBottomText != null) {
            leftBottomTxt.setText(leftBottomText);
        }
        if (leftBottomHint != null) {
            leftBottomTxt.setHint(leftBottomHint);
        }
    }
    
    /**
     * Applies size, color, text and hint only when they were given, then sets focusability and
     * touch interception from isEditable, then the input type.
     */
    private void initRightTxt(boolean isEditable,
                              float textSize, int textColor, int hintColor,
                              String rightText, String rightHint, int inputType) {
        inflateStub(R.id.option_right_txt_vs);
        rightTxt = (EditText) rootView.findViewById(R.id.right_txt);
        rightTxtParent = rootView.findViewById(R.id.right_txt_parent);
        if (textSize > 0) {
            rightTxt.setTextSize(AbScreenUtil.px2sp(getContext(), textSize));
        }
        rightTxt.setTextColor(textColor);
        if(hintColor != -1) {
            rightTxt.setHintTextColor(hintColor);
        }
        if(rightText != null) {
            rightTxt.setText(rightText);
        }
        if(rightHint != null) {
            rightTxt.setHint(rightHint);
        }
        // Both flags follow isEditable, so a non-editable field can neither take focus by key nor
        // by touch.
        rightTxt.setFocusable(isEditable);
        rightTxt.setFocusableInTouchMode(isEditable);
        interceptTouch = !isEditable;//不可编辑时，该View要消耗掉点击事件
        
        // Maps the attribute to an input type, e.g. 3 gives TYPE_CLASS_NUMBER with
        // TYPE_NUMBER_FLAG_DECIMAL, digits and a decimal point; 0 and any value outside 1 to 4
        // keep the layout's input type.
        switch (inputType) {
            case 0://默认
                break;
            case 1://键盘输入类型，默认字母
                rightTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2://键盘输入类型，默认数字
                rightTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3://键盘输入类型，数字和小数点
                rightTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 4://数字密码
                rightTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
    }
    
    /**
     * Configured like the right text, but as a plain TextView with no editability or input type
     * handling.
     */
    private void initRightMostTxt(float textSize, int textColor, int hintColor,
                                  String rightMostText, String rightMostHint) {
        inflateStub(R.id.option_right_most_vs);
        rightMostTxt = (TextView) rootView.findViewById(R.id.right_most_txt);
        rightTxtParent = rootView.findViewById(R.id.right_txt_parent);
        if (textSize > 0) {
            rightMostTxt.setTextSize(AbScreenUtil.px2sp(getContext(), textSize));
        }
        rightMostTxt.setTextColor(textColor);
        if(hintColor != -1) {
            rightMostTxt.setHintTextColor(hintColor);
        }
        if(rightMostText != null) {
            rightMostTxt.setText(rightMostText);
        }
        if(rightMostHint != null) {
            rightMostTxt.setHint(rightMostHint);
        }
    }
    
    private void initRightToggle(int rightTbSrc) {
        inflateStub(R.id.option_right_togglebutton_vs);
        rightToggle = (ToggleButton) rootView.findViewById(R.id.right_tb);
        // The source is set as the toggle's background, not its image, and only when an id above 0
        // was given.
        if (rightTbSrc > 0) {
            rightToggle.setBackgroundResource(rightTbSrc);
        }
    }

    private void initRightImg(int rightImgSrc, float size) {
        inflateStub(R.id.option_right_img_vs);
        rightImg = (ImageView) rootView.findViewById(R.id.right_img);
        if (rightImgSrc > 0) {
            rightImg.setImageResource(rightImgSrc);
        }
        if(size > 0) {
            rightImg.getLayoutParams().width = rightImg.getLayoutParams().height = (int) size;
        }
    }
    
    /**
     * Visibility is first set from isVisive, then a mode other than -1 overrides it: 0 visible, 1
     * invisible, 2 or any other value gone. For example, showRightArrow true with arrowMode 1 ends
     * INVISIBLE.
     */
    private void initRightArrow(boolean isVisive, int rightArrowSrc) {
        inflateStub(R.id.option_right_arrow_vs);
        rightArrowImg = (ImageView) rootView.findViewById(R.id.right_arrow_img);
        if (rightArrowSrc > 0) {
            rightArrowImg.setImageResource(rightArrowSrc);
        }
        if (isVisive) {
            rightArrowImg.setVisibility(View.VISIBLE);
        } else {
            rightArrowImg.setVisibility(View.GONE);
        }
        switch (arrowMode) {
            case -1:
                break;
            case 0:
                rightArrowImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightArrowImg.setVisibility(View.INVISIBLE);
                break;
            case 2:
            default:
                rightArrowImg.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Works on any instance, because the arrow is inflated during every construction.
     */
    public void setRightArrowVisibility(int visibility) {
        rightArrowImg.setVisibility(visibility);
    }

    /**
     * 设置右侧输入框长度
     * @param length
     */
    public void setRightTextLength(int length) {
        // Replaces every filter on the field, including ones set by the other setRightText
        // methods; all of these setters need showRightText so that rightTxt exists.
        rightTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    
    /**
     * 设置右侧输入框小数位
     * @param demicalNum
     */
    public void setRightTextDemicalNum(int demicalNum) {
        // Replaces all filters with one that limits digits after the decimal point.
        rightTxt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion, which is always allowed.
                if("".equals(source.toString())) {
                    return null;
                }
                // Splitting drops a trailing empty part, so "12." gives one part and the first
                // fractional digit is accepted; an insertion at position 2 of "12.34", at or
                // before the dot, also passes because dstart must exceed the integer part's
                // length.
                String[] split = dest.toString().split("\\.");
                if (split.length > 1) {
                    // Example: with demicalNum 2 and text "12.34", the split gives "12" and "34"
                    // and dValue is 2 - 2 + 1 = 1. An insertion at position 3, 4 or 5 then returns ""
                    // and is dropped.
                    int dValue = split[1].length() - demicalNum + 1;
                    if (dValue > 0 && dstart > split[0].length()) {//小数位已满，拒绝在小数部分继续输入
                        return "";
                    }
                }
                return null;
            }
        }});
    }
    
    /**
     * 设置右侧输入框整数部分和小数部分位数
     * @param integerLength
     * @param decimalLength
     */
    public void setRightTextIntegerNumDemicalNum(int integerLength, int decimalLength) {
        // Replaces all filters, so any length or decimal limit set earlier is dropped.
        rightTxt.setFilters(new InputFilter[]{new PriceFormatLimitFilter(integerLength, decimalLength)});
    }

    /**
     * 设置右侧输入框长度和小数位数
     * @param length
     * @param demicalNum
     */
    public void setRightTextLengthAndDecimalNum(final int length, final int demicalNum) {
        // Same decimal rule as setRightTextDemicalNum, followed by a LengthFilter; Android applies
        // the filters in array order, each getting the previous one's output, so both limits hold
        // at once.
        rightTxt.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if("".equals(source.toString())) {
                    return null;
                }
                String[] split = dest.toString().split("\\.");
                if (split.length > 1) {
                    int dValue = split[1].length() - demicalNum + 1;
                    if (dValue > 0 && dstart > split[0].length()) {//小数位已满，拒绝在小数部分继续输入
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(length)});
    }
    
    /**
     * 动态设置输入框是否能编辑
     * @param editable
     */
    public void setRightTextEdit(boolean editable) {
        // Keeps focusability and touch interception in step, the same way initRightTxt does at
        // construction.
        rightTxt.setFocusable(editable);
        rightTxt.setFocusableInTouchMode(editable);
        interceptTouch = !editable;
    }

    /**
     * An inflated ViewStub removes itself from the tree, so a second call with the same id finds
     * null and fails; each part can be inflated once. The returned stub is no longer in the
     * layout.
     */
    private ViewStub inflateStub(int id) {
        ViewStub stub = (ViewStub) rootView.findViewById(id);
        stub.inflate();
        return stub;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the whole gesture from the children, so a non-editable right text
        // gets no taps and the row itself handles them.
        if(interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    public ImageView getLeftImgView() {
        return leftImg;
    }
    
    public ImageView getRightImgView() {
        return rightImg;
    }
    
    public TextView getLeftBottomTv() {
        return leftBottomTxt;
    }
    
    public EditText getRightTv() {
        return rightTxt;
    }

    /**
     * Needs showRightText, as rightTxt is otherwise null.
     */
    public void setRightText(String rightText) {
        rightTxt.setText(rightText);
    }
    /**
     * 获取右侧文本去除首尾空格之后的文本
     * @return
     */
    public String getRightText() {
        // Surrounding whitespace is removed, so "  12 " returns "12".
        return rightTxt.getText().toString().trim();
    }
    
    public TextView getLeftTopTv() {
        return leftTopTxt;
    }
    
    public TextView getRightMostTv() {
        return rightMostTxt;
    }
 
    public ToggleButton getRightTb() {
        return rightToggle;
    }
    
    public ImageView getRightArrow() {
        return rightArrowImg;
    }

    /**
     * 方便扩大点击区域
     * @param onClickListener
     */
    public void setRightTextLis(OnClickListener onClickListener) {
        // The listener goes on the whole row, since getRightTvParent returns this, so a tap
        // anywhere on the row counts as a tap on the right text.
        AbViewUtil.setThrottledClickListener(getRightTvParent(), onClickListener);
    }
    
    /**
     * Returns this row, not the rightTxtParent looked up during construction.
     */
    public View getRightTvParent() {
        return this;
    }
    
}
