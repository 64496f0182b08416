/*
 * Receives download results; failure arrives as result false or a null string.
 */
package com.alvevan.webviewcache;

public interface DownLoadCallBack {

    void onFileLoaded(String url, String filePath, boolean result);

    void onStringLoaded(String url, String jsonString);
}
