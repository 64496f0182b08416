/*
 * Request and result codes used when one activity starts another for a result.
 */
package com.telnono.main.baseplatform.util;

public class ActivityCode {
    public static final int REQUEST_TIME = 0;
    /**
     * The result code is distinct from the request codes listed below.
     */
    public static final int RESULT_TIME = 0x1000;

    public static final int REQUEST_BUYER_ADD = 10001;
    public static final int REQUEST_BUYER_EDIT = 10002;
    public static final int REQUEST_GET_ROOM = 10003;
    public static final int REQUEST_REFUSE_REASON=10004;
    public static final int REQUEST_AUDIT_REFUSE=10005;


}
