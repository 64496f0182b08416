// Stand-in for the Easemob IM SDK (com.easemob.chat.ImageMessageBody): an image; its thumbnail is
// the image itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File file) {
        super(file);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
