/*
 * Small blocking file helpers shared by the download and cache code: writing and reading text,
 * copying a stream to a file, and deleting a file tree. The reading and writing methods print IO
 * errors and return a fallback instead of throwing.
 */
package com.alvevan.webviewcache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void writeText(String path, String content) {

        try {
            File file = new File(path);
            // Parent directories are created only for a missing file; an existing file is
            // truncated by the stream opened next.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Encodes with the platform default charset, the same one readStream decodes with.
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in into the file at path in 1024-byte chunks and leaves in open for the caller to
     * close. It returns true on success and also when in is null, in which case no file is
     * touched. It returns false after any IO error.
     */
    public static boolean saveStream(String path, InputStream in) {

        try {
            FileOutputStream os = null;
            if (in != null) {
                File file = new File(path);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                os = new FileOutputStream(file);
                int len = -1;
                byte[] buf = new byte[1024];
                try {
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    // Closes the output before rethrowing, so the outer catch can report false
                    // without leaving the file handle open.
                    os.close();
                    throw e;
                }
            }
            if (os != null) {
                os.flush();
                os.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readText(String filePath) {
        String fileContent = null;
        try {
            File file = new File(filePath);
            // A missing file gives null, the same as a read error, so callers treat both as no
            // content.
            if (!file.exists()) {
                return null;
            }
            InputStream is = new FileInputStream(file);
            try {
                fileContent = readStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    /**
     * Reads is to its end into memory and decodes it with the platform default charset; it does
     * not close is, and an IO error gives null.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream bos = null;
        String str = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            str = bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Deletes {@code file}; a directory is deleted together with all of its contents.
     */
    public static void deleteRecursively(File file) {
        // Children are removed first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

}
