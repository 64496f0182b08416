// Stand-in for the Umeng update SDK (com.umeng.update.UmengDownloadListener). The stand-in agent
// never downloads, so it is never called.
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String filePath);
}
