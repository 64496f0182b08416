/*
 * Writes a throwable's stack trace to a text file in the log storage area, doing nothing when
 * there is no external storage. The traces of the throwable and of each cause below it are
 * collected in a StringWriter, and the file is named after the current local time.
 * StorageUtil.getWritePath builds the full path and AttachmentStore.save writes the text to it.
 */
package com.telnono.main.baseplatform.crash;

import com.telnono.main.baseplatform.util.file.AttachmentStore;
import com.telnono.main.baseplatform.util.storage.StorageType;
import com.telnono.main.baseplatform.util.storage.StorageUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashSaver {

    public static final void save(Throwable ex) {

        // This check runs first, so no trace text is built at all when there is nowhere to write
        // it.
        if (!StorageUtil.isExternalStorageExist()) {
            return;
        }

        // If building the trace throws, this stays empty and an empty file is still saved below.
        String stacktrace = "";
        StringWriter result = null;
        PrintWriter printWriter = null;
        try {
            result = new StringWriter();
            printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);

            // 获取到最底层的exception
            Throwable cause = ex.getCause();
            // Throwable.printStackTrace already prints the "Caused by" chain, so this loop writes
            // each cause again as its own full trace.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            stacktrace = result.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (result != null) {
                try {
                    result.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }

        // The time part uses hyphens rather than colons, and two crashes within the same second
        // produce the same filename.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        Date curDate = new Date();
        String timestamp = formatter.format(curDate);
        String filename = timestamp + ".txt";

        String path = StorageUtil.getWritePath(
                filename, StorageType.TYPE_LOG);

        AttachmentStore.save(path, stacktrace);
    }

}
