/*
 * Generic interface that declares no methods, only the type parameter T.
 */
package com.kakao.common.xRecycleView;

public interface MultiItemTypeSupport<T> {
}
