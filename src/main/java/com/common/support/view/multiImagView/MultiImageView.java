/*
 * Lays out a list of images as a horizontal row of equal square image views inside a
 * RelativeLayout, placing each one by its margin rather than by chained layout rules. Size,
 * spacing, corner radius, stroke and side come from XML attributes read once at construction. Each
 * setImageUrl call then rebuilds all children from the given list.
 */
package com.common.support.view.multiImagView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.List;

public class MultiImageView extends RelativeLayout {

    private float cornerRadius = 0;
    // 图片描边的颜色
    private int strokeColor = Color.WHITE;
    // 每个条目的宽度，因为我们的条目是正方形，所以这里也是宽高
    private int itemWidth = 0;
    // 图片描边的宽度
    private float strokeWidth = 0;
    // 图片排列的顺序
    private boolean rightAligned = false;

    private int itemSpacing = 0;
    private Context context;

    public MultiImageView(Context context) {
        // Views built from code skip readAttributes, so they keep the field defaults, including an
        // item width of 0 that gives every image a zero-size square.
        super(context);
        this.context = context;
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MultiImageView);

        cornerRadius = ta.getDimension(R.styleable.MultiImageView_miv_cornerRadius, 0);
        strokeWidth = ta.getDimension(R.styleable.MultiImageView_miv_strokeWidth,
                0);
        strokeColor = ta.getColor(R.styleable.MultiImageView_miv_strokeColor,
                Color.WHITE);
        // Pixel offsets are used for width and spacing because they feed integer LayoutParams
        // sizes and margins.
        itemWidth = ta.getDimensionPixelOffset(R.styleable.MultiImageView_miv_itemWidth, 0);
        itemSpacing = ta.getDimensionPixelOffset(R.styleable.MultiImageView_miv_itemSpacing, 0);
        rightAligned = ta.getBoolean(R.styleable.MultiImageView_miv_rightAligned, false);
        ta.recycle();
    }

    public void setImageUrl(List<MultiImage> _multiImages) {
        // Old children are dropped first, so a null or empty list leaves the view blank.
        removeAllViews();
        if (_multiImages != null && _multiImages.size() > 0) {
            for (int i = 0, l = _multiImages.size(); i < l; i++) {
                RoundStrokeImageView iv = new RoundStrokeImageView(context);
                LayoutParams params = new LayoutParams(itemWidth, itemWidth);
                iv.setRealStrokeColor(strokeColor);
                iv.setRealRadius(cornerRadius);
                iv.setRealStrokeWidth(strokeWidth);
                if (rightAligned) {
                    params.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    // Right-aligned items are anchored to the right edge and pushed left by the
                    // same step, so the first image in the list sits rightmost.
                    params.setMargins(0, 0, (itemWidth + itemSpacing) * i, 0);
                } else {
                    // Each item is shifted by its index times width plus spacing. With width 40
                    // and spacing 8, the third item (index 2) starts at 96 px.
                    params.setMargins((itemWidth + itemSpacing) * i, 0, 0, 0);
                }
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.addView(iv);
                MultiImage multiImage = _multiImages.get(i);

                // A positive resource id wins and is set as the background. Otherwise the item's
                // URL is loaded into the view.
                if (multiImage.getResId() > 0) {
                    iv.setBackgroundResource(multiImage.getResId());
                } else {
                    AbImageDisplay.displayImage(multiImage.getUrl(), iv);
                }
            }

        }
        this.invalidate();
    }


}
