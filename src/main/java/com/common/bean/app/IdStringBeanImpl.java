/*
 * Serializable base for items that expose a key and a value of any two types.
 */
package com.common.bean.app;

import java.io.Serializable;

public abstract class IdStringBeanImpl<K, V> implements Serializable {

    public abstract K getKey();

    public abstract V getValue();

}
