/*
 * Network helpers for a phone. getApnType reads the preferred APN row from the telephony content
 * provider and maps its name onto one of the carrier constants by prefix. isWifi checks the active
 * connection type. getNetworkProxyUrl uses that check to return the system proxy host only when
 * the device is not on Wi-Fi. The port comes from a separate call that does not check the network
 * type.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;

/** 
 * APNManager
 */
public class APNManager {

    //wifi
    public static final String CONNECT_TYPE_WIFI = "wifi";

    //cell
    public static final String CONNECT_TYPE_CMWAP = "cmwap";
    public static final String CONNECT_TYPE_CMNET = "cmnet";
    public static final String CONNECT_TYPE_CTWAP = "ctwap";
    public static final String CONNECT_TYPE_CTNET = "ctnet";
    public static final String CONNECT_TYPE_UNIWAP = "uniwap";
    public static final String CONNECT_TYPE_UNINET = "uninet";
    public static final String CONNECT_TYPE_UNI3GWAP = "3gwap";
    public static final String CONNECT_TYPE_UNI3GNET = "3gnet";

    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    /**
     * 获取APN类型
     */
    public static String getApnType(Context context) {
        // Returned unchanged when the cursor is null, has no rows, has a null apn or has an
        // unknown prefix.
        String apntype = "nomatch";
        // Asks for the preferred APN row with no projection or filter, so all of its columns come
        // back.
        Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Only the first row is read, and only its apn column.
                String apn = c.getString(c.getColumnIndex("apn"));
                // Matching is by prefix, so "cmwap" followed by any suffix still maps to
                // CONNECT_TYPE_CMWAP.
                if (apn != null && apn.startsWith(CONNECT_TYPE_CTNET)) {
                    apntype = CONNECT_TYPE_CTNET;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_CTWAP)) {
                    apntype = CONNECT_TYPE_CTWAP;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_CMWAP)) {
                    apntype = CONNECT_TYPE_CMWAP;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_CMNET)) {
                    apntype = CONNECT_TYPE_CMNET;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_UNIWAP)) {
                    apntype = CONNECT_TYPE_UNIWAP;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_UNINET)) {
                    apntype = CONNECT_TYPE_UNINET;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_UNI3GWAP)) {
                    apntype = CONNECT_TYPE_UNI3GWAP;
                } else if (apn != null && apn.startsWith(CONNECT_TYPE_UNI3GNET)) {
                    apntype = CONNECT_TYPE_UNI3GNET;
                }
            }
            // The cursor is closed whether or not a row was found.
            c.close();
        }
        return apntype;
    }
    
    public static boolean isWifi(Context mContext) {
		// It starts as true and is cleared only when the active type is not Wi-Fi.
		boolean result = true;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// No active network counts as not Wi-Fi.
			if (info == null) {
				return false;
			}
			// For Wi-Fi the empty branch keeps result true.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Any failure, such as a missing ConnectivityManager, is reported as not Wi-Fi.
			return false;
		}
		return result;
	}
    
    /**
     * Proxy
     */
    public static String getNetworkProxyUrl(Context context) {
        String proxyHost = null;
        
        // On Wi-Fi the method gives null, meaning no proxy host.
        if (isWifi(context)) {
        	proxyHost = null;
		} else{
			 proxyHost = Proxy.getDefaultHost();
			 // The host is logged at error level, and a null host is logged as "null".
			 Log.e("proxyHost", String.valueOf(proxyHost));
		}
        
        return proxyHost;
    }
    
    /**
     * 通过端口
     */
    public static int getNetworkProxyPort() {
        // Unlike the host lookup, no Wi-Fi check is made here.
        int proxyPort = Proxy.getDefaultPort();
        
        return proxyPort;
    }
    

}// APNManager class
