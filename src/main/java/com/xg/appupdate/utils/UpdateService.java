/*
 * Global settings and static helpers for the update library. Three static fields hold the server
 * environment, the debug flag read by LogUtil, and an application Context captured by the first
 * helper call that receives one. The helpers read the version and manifest meta-data, choose the
 * APK cache directory, classify the active network, verify a file's MD5 and launch the system
 * installer; several return an empty string, null or false on failure instead of throwing.
 */
package com.xg.appupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.xg.appupdate.bean.Constants;
import com.xg.appupdate.enums.UpdateEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 更新库的设置与工具方法
 */
public class UpdateService {

    /**
     * 无网络
     */
    public static final int NETWORK_NONE = 0;
    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 1;
    /**
     * WIFI
     */
    public static final int NETWORK_WIFI = 2;
    /**
     * 其他网络
     */
    public static final int NETWORK_OTHER = 3;

    /**
     * RELEASE until setUpdateEnv is called.
     */
    private static UpdateEnv updateEnv = UpdateEnv.RELEASE;
    private static boolean debug = false;
    private static Context appContext;

    /**
     * 设置更新服务器的环境
     */
    public static void setUpdateEnv(UpdateEnv env) {
        // Null falls back to RELEASE; Constants is reset on every call, even when the environment
        // is unchanged.
        updateEnv = env == null ? UpdateEnv.RELEASE : env;
        Constants.reset();
    }

    public static UpdateEnv getUpdateEnv() {
        return updateEnv;
    }

    /**
     * 是否输出调试日志
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 最近一次调用时传入的 Context 对应的 Application Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Keeps only the first non-null Context and never replaces it, so getContext returns null
     * until a helper taking a Context has run. The application context is preferred, and the given
     * context is kept when that is null.
     */
    private static void remember(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        remember(context);
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
            // Empty string, not null, when the package info cannot be read.
            return "";
        }
    }

    /**
     * 渠道号：manifest 中 meta-data "UMENG_CHANNEL" 的值
     */
    public static String getChannelCode(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * 应用在更新服务器上的标识：manifest 中 meta-data "UPDATE_APP_KEY" 的值
     */
    public static String getAppKey(Context context) {
        return getMetaData(context, "UPDATE_APP_KEY");
    }

    private static String getMetaData(Context context, String name) {
        remember(context);
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get is used rather than getString so non-string values convert too, e.g. an integer
            // 123 returns "123"; a missing key gives "".
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
        }
        return "";
    }

    /**
     * 安装包的保存目录
     */
    public static String getCacheDirPath(Context context) {
        remember(context);
        // The external cache is preferred; the internal cache is used when external storage is
        // unavailable and this returns null.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File apkDir = new File(dir, "apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDir.getAbsolutePath();
    }

    /**
     * 当前网络类型：NETWORK_NONE、NETWORK_MOBILE、NETWORK_WIFI、NETWORK_OTHER
     */
    public static int getNetworkType(Context context) {
        remember(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected is reported as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi and mobile get their own codes; ethernet, Bluetooth and other types map to
        // NETWORK_OTHER.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }

    /**
     * 校验文件的md5
     */
    public static boolean checkFileMd5(File file, String md5) {
        // A missing file or a blank expected hash fails the check without hashing.
        if (file == null || !file.exists() || isEmpty(md5)) {
            return false;
        }
        String fileMd5 = getFileMd5(file);
        // The comparison ignores case and trims the expected value, so an uppercase expected hash
        // matches the lowercase digest.
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    /**
     * 文件的md5（小写十六进制），失败时返回null
     */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is hashed in 8 KB chunks, so a large APK is never held in memory at once.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * FileProvider 的 authority
     */
    public static String getFileProviderAuthority(Context context) {
        // Must equal the authority of a FileProvider declared in the app's manifest; otherwise
        // getUriForFile throws.
        return context.getPackageName() + ".appupdate.fileprovider";
    }

    /**
     * 打开安装界面
     */
    public static void installApk(Context context, File file) {
        remember(context);
        // A null or missing file returns silently and opens no installer.
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
