/*
 * One banner page: createView builds its View, and the three empty default update hooks, each
 * given context, position and that page's data, let an implementer override just the one its
 * caller invokes.
 */
package com.kakao.common.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页：createView 建出页面，再用本页的数据更新它（实现 UpdateUI、updateView、bindData 中的一个）
 */
public interface Holder<T> {

    View createView(Context context);

    default void UpdateUI(Context context, int position, T data) {
    }

    default void updateView(Context context, int position, T data) {
    }

    default void bindData(Context context, int position, T data) {
    }
}
