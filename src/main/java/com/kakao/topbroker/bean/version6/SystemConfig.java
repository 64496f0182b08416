/*
 * A read-only name/value pair for a configuration parameter; with no setter or constructor, the
 * fields can only be filled by writing them directly.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class SystemConfig implements Serializable {
    private String paramValue;
    private String paramName;

    public String getParamValue() {
        return paramValue;
    }

    public String getParamName() {
        return paramName;
    }
}
