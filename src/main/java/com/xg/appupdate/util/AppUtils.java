/*
 * Static facade for the update service. Every method except getInstallMode forwards directly to
 * the matching helper in utils.UpdateService, so fallbacks such as empty strings come from there.
 */
package com.xg.appupdate.util;

import android.content.Context;

import com.xg.appupdate.utils.UpdateService;

import java.io.File;

/**
 * 更新服务（service.UpdateService）使用的工具方法，与 utils.UpdateService 的相同
 */
public class AppUtils {

    /**
     * 安装方式：manifest 中 meta-data "UPDATE_INSTALL_MODE"，1 为静默安装（先弹窗询问是否下载），默认 0
     */
    public static int getInstallMode(Context context) {
        // A failure such as the package not being found returns mode 0, and so does a key that is
        // missing or not an integer.
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData.getInt("UPDATE_INSTALL_MODE", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionNumber(Context context) {
        return UpdateService.getVersionName(context);
    }

    public static String getChannelCode(Context context) {
        return UpdateService.getChannelCode(context);
    }

    public static String getAppKey(Context context) {
        return UpdateService.getAppKey(context);
    }

    /**
     * Delegates to getCacheDirPath, which creates the apk subdirectory if it is missing.
     */
    public static String getDefaultApkPath(Context context) {
        return UpdateService.getCacheDirPath(context);
    }

    public static boolean checkMd5(File file, String md5) {
        return UpdateService.checkFileMd5(file, md5);
    }

    public static void installApk(Context context, File file) {
        UpdateService.installApk(context, file);
    }

    public static boolean isEmpty(String str) {
        return UpdateService.isEmpty(str);
    }
}
