// Stand-in for the Umeng update SDK (com.umeng.update.UpdateStatus): the download result that means
// success. The stand-in agent never downloads, so no listener is ever given a result.
package com.umeng.update;

public class UpdateStatus {

    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
