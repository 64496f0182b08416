/*
 * Package-private subscriber for Boolean responses whose onResult ignores the result entirely.
 */
package com.kakao.topbroker.control.article.utils;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.NetSubscriber;

final class EmptyBooleanSubscriber extends NetSubscriber<Boolean> {
    @Override
    public void onResult(KKHttpResult<Boolean> kkHttpResult) {
    }
}
