/*
 * Footer for a load-more list that switches between an empty, a loading and a finished state. The
 * loading icon is inflated in the constructor. The footer, tip text and progress switcher exist
 * only after init adds the footer layout, so init must run before any show method. showLoading
 * starts the icon's frame animation and shows it with a loading tip. showComplete and showNormal
 * hide the icon, the first with a finished message and the second with empty text.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.ILoadMoreViewFactory;
import com.dorvono.rxlibui.component.pullrefresh.utils.SimpleViewSwithcer;
import com.telnono.main.baseplatform.R;

public class KKLoadMoreHelper implements ILoadMoreViewFactory.ILoadMoreView {

    protected View footerView;
    private ImageView loadingIcon;
    private Context context;
    private SimpleViewSwithcer progressSwitcher;
    private TextView tipText;


    public KKLoadMoreHelper(Context context) {
        this.context = context;
        loadingIcon = (ImageView) View.inflate(this.context, R.layout.common_tips_loading, null);
    }

    @Override
    public void init(ILoadMoreViewFactory.FootViewAdder footViewAdder, View.OnClickListener onClickListener) {
        footerView = footViewAdder.addFootView(R.layout.common_kk_loadmore_layout);
        tipText = (TextView) footerView.findViewById(R.id.tv_loadmore_tip);
        progressSwitcher = (SimpleViewSwithcer) footerView.findViewById(R.id.svs_loadmore_progress);
        // The switcher hosts the icon inflated in the constructor, one instance for the life of
        // this helper.
        progressSwitcher.setView(loadingIcon);
        progressSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void showComplete() {
        progressSwitcher.setVisibility(View.GONE);
        tipText.setText(BaseLibConfig.getContext().getText(R.string.pull_loadmore_compile));
    }

    @Override
    public void showNormal() {
        tipText.setText("");
        progressSwitcher.setVisibility(View.GONE);

    }

    @Override
    public void showLoading() {
        // The cast needs the loading layout's image drawable to be a frame animation, otherwise it
        // throws ClassCastException.
        AnimationDrawable loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnimation.start();
        progressSwitcher.setVisibility(View.VISIBLE);
        tipText.setText(BaseLibConfig.getContext().getText(R.string.pull_loadmore_loading_tip));
    }
}
