/*
 * Declares a deprecated multi-type adapter over ArticleItem whose protected constructor passes a
 * null context and registers no delegates.
 */
package com.kakao.topbroker.control.article.adapter;

import com.kakao.topbroker.bean.article.ArticleItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

@Deprecated
public class HomeNewProductAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem> {
    protected HomeNewProductAdapter() {
        super(null);
    }
}
