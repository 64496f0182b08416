/*
 * Read-only pair of integer ids, cid and uid, each 0 when unset.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class KberDealQRCode implements Serializable {
    private int cid;
    private int uid;

    public int getCid() {
        return cid;
    }

    public int getUid() {
        return uid;
    }
}
