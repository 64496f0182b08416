package com.kakao.common.xRecycleView;

public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

    /**
     * Subclasses get a null context and layoutId 0 from this constructor.
     */
    protected MultiItemCommonAdapter() {
        super(null, 0);
    }
}
