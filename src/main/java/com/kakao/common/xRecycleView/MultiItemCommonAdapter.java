package com.kakao.common.xRecycleView;

import android.content.Context;

public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

    /**
     * Subclasses pass the context to inflate with, and get layoutId 0 from this constructor.
     */
    protected MultiItemCommonAdapter(Context context) {
        super(context, 0);
    }
}
