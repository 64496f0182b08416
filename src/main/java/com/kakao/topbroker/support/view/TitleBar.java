package com.kakao.topbroker.support.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

/**
 * The title bar of the credit screens: a back arrow that closes the activity, the title and a
 * text entry on the right that stays hidden until setRightFirstTxt gives it a text.
 */
public class TitleBar extends RelativeLayout {

    private ImageView backView;
    private TextView titleView;
    private TextView rightFirstTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tb_title_bar, this, true);
        backView = (ImageView) findViewById(R.id.iv_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        rightFirstTextView = (TextView) findViewById(R.id.tv_title_bar_right_first);
        rightFirstTextView.setVisibility(GONE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * Shows the right text entry with the text.
     */
    public void setRightFirstTxt(@StringRes int resId) {
        rightFirstTextView.setText(resId);
        rightFirstTextView.setVisibility(VISIBLE);
    }

    public TextView getRightFirstTextView() {
        return rightFirstTextView;
    }
}
