/*
 * Read-only holder of one integer id, 0 when never assigned.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class TopCircleQRCode implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
