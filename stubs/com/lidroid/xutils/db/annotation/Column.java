/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Column): names the column of a field for
 * DbUtils (default: the field name) and its SQL default value.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column() default "";

    String defaultValue() default "";
}
