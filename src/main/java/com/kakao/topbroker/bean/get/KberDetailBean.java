/*
 * Read-only pair of an authority flag and an integer countdown, with no setters.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class KberDetailBean implements Serializable {
    private boolean isKberAuthority;
    private int countdown;

    public boolean isKberAuthority() {
        return isKberAuthority;
    }

    public int getCountdown() {
        return countdown;
    }
}
