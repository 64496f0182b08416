/*
 * Narrows CBViewHolderCreator to Object holders so an implementer writes only create, which the
 * default createHolder forwards to.
 */
package com.kakao.common.banner.holder;

/**
 * 为轮播图的每一页建出 Holder（实现 create 即可）
 */
public interface HolderCreator extends CBViewHolderCreator<Object> {

    Object create();

    @Override
    default Object createHolder() {
        return create();
    }
}
