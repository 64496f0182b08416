// Stand-in for the Easemob IM SDK (com.easemob.EMCallBack): the outcome of a call to the server.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
