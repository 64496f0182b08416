/*
 * Declares a public class with no fields or methods.
 */
package com.kakao.common.xRecycleView;

public class DefaultViewHelper {
}
