/*
 * Fixed-size container for the credit share picture. The constructor inflates credit_share_pic
 * into the view itself, and onMeasure ignores the parent's constraints, measuring at the
 * credit_share_pic_width by credit_share_pic_height dimensions.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;

public class CreditShareView extends RelativeLayout {
    public CreditShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.credit_share_pic, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are EXACTLY, so wrap_content or match_parent set by the parent does not
        // change the size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.credit_share_pic_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.credit_share_pic_height), MeasureSpec.EXACTLY)
        );
    }
}
