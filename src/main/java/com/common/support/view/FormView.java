/*
 * A form row view that inflates its layout straight into itself. The layout holds a title, a tips
 * label, a required-field icon, an edit field, a trailing "other" text and a divider line. When
 * XML attributes are present, applyAttributes reads them at construction to set each part's text,
 * size, colour and visibility. Without attributes the layout's own defaults stay in place. After
 * construction, callers read and write the edit text, switch editing on or off and attach click
 * listeners to the edit field and the trailing text.
 */
package com.common.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

public class FormView extends RelativeLayout {

    private View contentView;
    private TextView tvOther;
    private EditText edtContent;

    private Context context;

    /**
     * Delegates with null attrs, so applyAttributes still inflates and looks up the child views
     * but applies no styling.
     */
    public FormView(Context context) {
        this(context, null);
        this.context = context;
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context field must be assigned before applyAttributes runs, because the colour
        // lookups and dpToPx, through getDensity, read it.
        this.context = context;
        applyAttributes(attrs);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
    }

    @SuppressWarnings("deprecation")
    private void applyAttributes(AttributeSet attrs) {

        // Inflating with this as root and attaching attaches the layout to this view and returns
        // this view, so contentView is the FormView itself.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.form_view, this);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        ImageView imgMust = (ImageView) contentView.findViewById(R.id.img_must);
        edtContent = (EditText) contentView.findViewById(R.id.edt_content);
        tvOther = (TextView) contentView.findViewById(R.id.tv_other);
        // The divider id comes from a different R class than the other children.
        View line = contentView.findViewById(com.obratro.uikit.R.id.line);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FormView);
            // 获取标题设置的值
            String title = typedArray.getString(R.styleable.FormView_fv_title);
            String tips = typedArray.getString(R.styleable.FormView_fv_tips);
            // 标题字体大小
            float titleSize = typedArray.getDimension(R.styleable.FormView_fv_titleSize, dpToPx(14));
            // 标题字体颜色
            int titleColor = typedArray.getColor(R.styleable.FormView_fv_titleColor,
                    context.getResources().getColor(R.color.sys_grey_1));
            // 显示必输
            boolean imgMustShow = typedArray.getBoolean(R.styleable.FormView_fv_mustShow, false);

            // 是否显示编辑
            boolean edtShow = typedArray.getBoolean(R.styleable.FormView_fv_editShow, true);
            // 编辑是否可点击
            boolean isEditable = typedArray.getBoolean(R.styleable.FormView_fv_editable, true);
            // 编辑HINT的值
            String editHint = typedArray.getString(R.styleable.FormView_fv_editHint);
            // 编辑字体大小
            float editSize = typedArray.getDimension(R.styleable.FormView_fv_editSize, dpToPx(16));
            // 编辑字体颜色
            int editColor = typedArray.getColor(R.styleable.FormView_fv_editColor,
                    context.getResources().getColor(R.color.sys_grey));
            // 行数
            int lines = typedArray.getInteger(R.styleable.FormView_fv_editLines, -1);

            // 是否显示其他
            boolean otherShow = typedArray.getBoolean(R.styleable.FormView_fv_otherShow, true);
            // 其他字体的值
            String otherText = typedArray.getString(R.styleable.FormView_fv_otherText);
            // 其他字体大小
            float otherSize = typedArray.getDimension(R.styleable.FormView_fv_otherSize, dpToPx(14));
            // 其他字体颜色
            int otherColor = typedArray.getColor(R.styleable.FormView_fv_otherColor,
                    context.getResources().getColor(R.color.sys_blue));

            // 是否显示线
            boolean lineShow = typedArray.getBoolean(R.styleable.FormView_fv_lineShow, true);

            // 标题
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tvTitle.setTextColor(titleColor);
            // A null or empty title collapses the title label so it takes no space.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }

            // 标题备注
            if (!TextUtils.isEmpty(tips)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                tvTips.setTextColor(titleColor);
            } else {
                tvTips.setVisibility(View.GONE);
            }

            // 中间编辑框
            if (edtShow) {
                edtContent.setVisibility(View.VISIBLE);
                edtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, editSize);
                edtContent.setTextColor(editColor);
                edtContent.setHint(editHint);
                edtContent.setEnabled(isEditable);
                // The line count defaults to -1 when the attribute is absent, which leaves the
                // layout's settings untouched. A value of 1 also forces single-line mode, and any
                // value above 1 only fixes the height in lines. Zero and other negatives are
                // ignored.
                if (lines == 1) {
                    edtContent.setLines(lines);
                    edtContent.setSingleLine(true);
                    edtContent.setMaxLines(lines);
                } else if (lines > 1) {
                    edtContent.setLines(lines);
                }
            } else {
                edtContent.setVisibility(View.GONE);
            }

            // 其他
            if (otherShow) {
                tvOther.setVisibility(View.VISIBLE);
                tvOther.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherSize);
                tvOther.setTextColor(otherColor);
                tvOther.setText(otherText);
            } else {
                tvOther.setVisibility(View.GONE);
            }

            // 横线
            line.setVisibility(lineShow ? View.VISIBLE : View.GONE);

            // 是否必输
            imgMust.setVisibility(imgMustShow ? View.VISIBLE : View.GONE);
            // The TypedArray must not be read after recycle, so this comes after every attribute
            // read.
            typedArray.recycle();
        }
    }

    // 获取内容
    public String getContent() {
        // Returns the field's current text even when the field is hidden or disabled.
        return edtContent.getText().toString();
    }

    // 设置内容
    public void setContent(String content) {
        edtContent.setText(content);
    }

    // 设置编辑内容的点击
    public void setContentClick(OnClickListener listener) {
        edtContent.setOnClickListener(listener);
    }

    // 设置后面其他的点击
    public void setOtherClick(OnClickListener listener) {
        tvOther.setOnClickListener(listener);
    }

    // 设置是否可以编辑
    public void setCanEdit(boolean canEdit) {
        // Overrides at runtime whatever the fv_editable attribute set.
        edtContent.setEnabled(canEdit);
    }

    public EditText getEdtContent() {
        return edtContent;
    }

    /**
     * Queries the default display's metrics on every call; each dpToPx conversion calls it again.
     */
    public float getDensity() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive results to nearest. For example, 14dp at
        // density 2.75 gives 38.5 + 0.5 = 39 px.
        return (int) (dp * getDensity() + 0.5f);
    }
}
