/*
 * Stand-in for the LazyCache library (com.robin.lazy.cache.CacheLoaderManager), which no registry serves
 * here: keeps text under a key in files of the app's cache folder, each with the time (in seconds)
 * after which it is stale. init sets the folder's size limit (the oldest files go first when it is
 * passed), the default lifetime and the app version: a folder written by another version is emptied.
 */
package com.robin.lazy.cache;

import android.content.Context;

import com.robin.lazy.cache.disk.naming.FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

public final class CacheLoaderManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String VERSION_FILE = ".version";
    private static final CacheLoaderManager INSTANCE = new CacheLoaderManager();

    private File directory;
    private FileNameGenerator fileNameGenerator;
    private long diskCacheSize;
    private int defaultCacheTime;

    private CacheLoaderManager() {
    }

    public static CacheLoaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, FileNameGenerator fileNameGenerator, long diskCacheSize,
                                  int defaultCacheTime, int appVersion) {
        this.directory = new File(context.getCacheDir(), "lazy_cache");
        this.fileNameGenerator = fileNameGenerator;
        this.diskCacheSize = diskCacheSize;
        this.defaultCacheTime = defaultCacheTime;
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        if (!version.equals(read(versionFile))) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            write(versionFile, version);
        }
    }

    /** Stores value under key for maxLimitTime seconds (the default lifetime when not above 0). */
    public synchronized boolean saveString(String key, String value, long maxLimitTime) {
        if (directory == null || key == null || value == null) {
            return false;
        }
        long seconds = maxLimitTime > 0 ? maxLimitTime : defaultCacheTime;
        long expiry = System.currentTimeMillis() + seconds * 1000L;
        boolean ok = write(new File(directory, fileNameGenerator.generate(key)), expiry + "\n" + value);
        trim();
        return ok;
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null || diskCacheSize <= 0) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= diskCacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= diskCacheSize) {
                break;
            }
            if (!VERSION_FILE.equals(f.getName())) {
                total -= f.length();
                f.delete();
            }
        }
    }

    private static boolean write(File file, String text) {
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file), UTF8);
            out.write(text);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // closing failed: nothing more to do
                }
            }
        }
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
            return in.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // closing failed: nothing more to do
                }
            }
        }
    }
}
