// Stand-in for the Easemob IM SDK (com.easemob.util.PathUtil): the folders where the SDK keeps
// chat files, under the external storage.
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File path = new File(Environment.getExternalStorageDirectory(), "easemob/image");
        path.mkdirs();
        return path;
    }
}
