/*
 * Checks whether a package is installed and, when the fixed package is present, opens its launcher
 * screen from the application context; otherwise it shows a toast asking the user to install that
 * app first.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;

public class PackageUtils
{
    /**
     * 确定是否安装了指定的包.
     *
     * @param context
     * @param packageName
     * @return boolean类型，true如果软件包存在/为真
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            // The returned info is discarded; only whether the lookup throws NameNotFoundException
            // decides the result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

    public static void launchWeChat()
    {
        if (isPackageInstalled(BaseLibConfig.getContext(), "com.tencent.mm"))
        {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseLibConfig.getContext().startActivity(intent);
        } else
            AbToast.show("请先安装微信");
    }

}
