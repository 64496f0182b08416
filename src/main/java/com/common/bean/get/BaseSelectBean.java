/*
 * Abstract base for selectable items that report a name and an integer id.
 */
package com.common.bean.get;

public abstract class BaseSelectBean {

    public abstract String getPalteName();

    public abstract int getPalteId();

}
