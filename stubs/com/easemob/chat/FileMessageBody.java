// Stand-in for the Easemob IM SDK (com.easemob.chat.FileMessageBody): a message content kept in a
// file. The stand-in server keeps the sender's file where it is, so the local and the remote
// address are the same file.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;
    String fileName;
    EMCallBack downloadCallback;

    FileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        remoteUrl = localUrl;
        fileName = file.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }
}
