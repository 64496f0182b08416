// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.FileAttachment): the file
// of an image, audio or video message. The stand-in server keeps the sender's file, so its address
// is that file's.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    private final String path;
    private final String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return "file://" + path;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
