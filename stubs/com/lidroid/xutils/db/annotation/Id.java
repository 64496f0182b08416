/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Id): marks the primary key field of an entity
 * for DbUtils (without it, the field named id or _id). An int or long key is numbered by SQLite.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
