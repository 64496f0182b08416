// Stand-in for the Easemob IM SDK (com.easemob.EMError): error codes (the SDK's values).
package com.easemob;

public class EMError {

    public static final int CONNECTION_CONFLICT = -1014;
    public static final int USER_REMOVED = -1023;
}
