/*
 * Links an AppBarLayout's collapse offset to a HeaderBar: the toolbar shrinks, the title text gets
 * smaller and the back icon is hidden as the bar collapses. It also enables pull-to-refresh only
 * while the container's top edge is visible. bindOffsetListener must be called to attach this
 * behaviour.
 */
package com.kakao.topbroker.control.main.utils;

import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.telnono.main.baseplatform.util.ScreenUtil;

/**
 *
 * 类描述：处理顶部大标题相关逻辑
 *
 */
public class HeadTitleUtil {
    AppBarLayout appBarLayout;
    PullRefreshHelper pullRefreshHelper;
    ViewGroup container;
    HeaderBar headerBar;
    /**
     * AppBarLayout offsets are zero or negative, so starting at -1 lets the first zero offset
     * through.
     */
    private int lastOffset =-1 ;//记录上一次offset值

    public HeadTitleUtil(AppBarLayout appBarLayout, ViewGroup container, HeaderBar headerBar,
            PullRefreshHelper prHelper) {
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.headerBar = headerBar;
        this.pullRefreshHelper = prHelper;
    }

    public static boolean isViewTopVisible(View view) {
        boolean topVisible = false;
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        // A visible rect starting at 0 means the view's top edge is not clipped.
        if (r.top == 0) {
            topVisible = true;
        }
        return topVisible;
    }

    /**
     * Each call adds one more listener, so calling it twice does the resizing work twice.
     */
    public void bindOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated offsets are skipped, so the layout is not reapplied for no change.
                if (lastOffset ==verticalOffset) return ;
                lastOffset = verticalOffset ;

                boolean visible = isViewTopVisible(container);
                if (visible) {
                    // Pull-to-refresh works only when the content's top is in view, which keeps it
                    // from fighting the collapse scroll.
                    pullRefreshHelper.setRefreshEnabled(true);
                } else {
                    pullRefreshHelper.setRefreshEnabled(false);
                }

                int offset = Math.abs(verticalOffset);
                int defheadHeight = 20; // 可以变化的高度
                float addHeight = ScreenUtil.dip2px(defheadHeight);
                float btmHeight = ScreenUtil.dip2px(48);
                float totlalHeight = appBarLayout.getTotalScrollRange();
                // A zero scroll range returns before the divisions below, leaving the header
                // unchanged.
                if (totlalHeight == 0) return;
                // The toolbar shrinks linearly from 48dp down to 28dp. For example, with a range
                // of 300px at density 3 and an offset of 150, changHeight is 30 and the toolbar is
                // 144 - 30 = 114px.
                float changHeight = offset * addHeight / totlalHeight;
                if (headerBar == null) return;
                ViewGroup.LayoutParams layoutParams = headerBar.getToolbar().getLayoutParams();
                layoutParams.height = (int) (btmHeight - changHeight);
                headerBar.getToolbar().setLayoutParams(layoutParams);

                int defTxtSize = 18;      //可以变化的文本
                int containSize = 6;   //可以变化的文本比例
                // The title goes from 18sp down to 12sp; the same offset of 150 over 300 gives 18
                // - 3 = 15sp.
                float txt = defTxtSize - (offset*containSize / totlalHeight);
                headerBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, txt);

                // The back icon shows only in the first third of the collapse range; offset is
                // never negative because it comes from abs.
                if(offset>=0 && offset<totlalHeight/3){
                    headerBar.getToolbar().setNavigationIcon(R.drawable.common_back_btn_blue);
                }else{
                    headerBar.getToolbar().setNavigationIcon(null);
                }
            }
        });
    }
}
