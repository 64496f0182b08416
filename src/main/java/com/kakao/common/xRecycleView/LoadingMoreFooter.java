/*
 * Builds a load-more footer row in code: a progress indicator inside a SimpleViewSwithcer,
 * followed by a text label, centered horizontally. setState switches between the loading, complete
 * and no-more-data looks, and setProgressStyle swaps the indicator that is shown.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.common.xRecycleView.progressindicator.AVLoadingIndicatorView;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

public class LoadingMoreFooter extends LinearLayout {
    

    private SimpleViewSwithcer switcher;
    private Context context;
    //loading more
    private TextView loadingText;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        switcher = new SimpleViewSwithcer(context);
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switcher.setLayoutParams(layoutParams2);
        AVLoadingIndicatorView progressPullUp = new AVLoadingIndicatorView(getContext());
        progressPullUp.setIndicatorColor(0xffB5B5B5);
        // default indicator style
        progressPullUp.setIndicatorId(22);
        switcher.setView(progressPullUp);
        addView(switcher);

        loadingText = new TextView(context);
        loadingText.setText(BaseLibConfig.getString(R.string.pull_loadmore_loading_tip));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Offsets the label from the indicator by the textandiconmargin dimension, on its left
        // side only.
        params.setMargins((int)getResources().getDimension(R.dimen.textandiconmargin), 0, 0, 0);
        loadingText.setLayoutParams(params);
        addView(loadingText);
        

    }

    /**
     * SysProgress (-1) selects the platform spinner; any other value goes to the custom indicator
     * as its id, the same rule the refresh header uses.
     */
    public void setProgressStyle(int style) {
        if (style == ProgressStyle.SysProgress) {
            switcher.setView(new ProgressBar(context, null, android.R.attr.progressBarStyle));
        } else {
            AVLoadingIndicatorView progressPullUp = new AVLoadingIndicatorView(getContext());
            progressPullUp.setIndicatorColor(0xffB5B5B5);
            progressPullUp.setIndicatorId(style);
            switcher.setView(progressPullUp);
        }
    }

    /**
     * State 0 shows the footer with the indicator and turns the indicator back on in case state 2
     * hid it. State 1 hides the whole footer with GONE so it takes no space, and resets the label
     * for the next load. State 2 keeps the footer but removes the indicator and shows the nots
     * text. Any other value changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 0: // loading
            	switcher.setVisibility(View.VISIBLE);
                loadingText.setText(context.getText(R.string.text_loading));
                setVisibility(View.VISIBLE);
                break;
            case 1: // complete
                loadingText.setText(context.getText(R.string.text_loading));
                setVisibility(View.GONE);
                break;
            case 2: // no more data
            	switcher.setVisibility(View.GONE);
                loadingText.setText(context.getText(R.string.nots));
                setVisibility(View.VISIBLE);
                break;
        }
    }
}
