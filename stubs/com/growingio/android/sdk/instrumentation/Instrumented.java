// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk): the marker that its build
// plugin puts on the methods it hooks. It carries no behaviour.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
