/*
 * Holds two String entries nested inside an HttpAddress, with getters only, filled by
 * deserialization along with its parent.
 */
package com.common.support.httpconfigue.hostconfigure;

import java.io.Serializable;

public class PointAddress implements Serializable {
    private static final long serialVersionUID = -123940141358574977L;
    private String PointLogin;
    private String PointUrl;

    public String getPointLogin() { return PointLogin; }

    public String getPointUrl() { return PointUrl; }
}
