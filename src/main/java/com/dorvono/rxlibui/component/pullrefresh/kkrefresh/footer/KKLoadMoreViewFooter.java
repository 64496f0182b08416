/*
 * Factory that builds a new load-more footer helper on each call, bound to the context from
 * BaseLibConfig.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh.footer;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.ILoadMoreViewFactory;

public class KKLoadMoreViewFooter implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreView createLoadMoreView() {
        return new KKLoadMoreHelper(BaseLibConfig.getContext());
    }
}
