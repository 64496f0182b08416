/*
 * Builds the latest-version URL from a host that is read once from assets and cached in a static
 * field. getLatestVersionUrl joins that host with a fixed path. getUpdateHost loads the host
 * lazily under the class lock, and reset clears the cache so the next call reads the file again.
 */
package com.xg.appupdate.bean;

import android.content.Context;

import com.telnono.main.baseplatform.Application.AppProfile;
import com.xg.appupdate.utils.UpdateService;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 更新接口的地址。
 * 服务器地址不写在代码中：取 assets/address.txt 中应用所在环境（AppProfile.mBuildType；没有时取
 * UpdateService.setUpdateEnv 的环境）一项的 "UpdateUrl"，没有配置时为空串，请求随即失败（检查更新失败），不会得到更新信息。
 */
public class Constants {

    private static final String ADDRESS_FILE = "address.txt";
    private static final String LATEST_VERSION_PATH = "/api/appversion/latest";

    private static String updateHost;

    /**
     * 查询最新版本的接口地址
     */
    public static String getLatestVersionUrl() {
        String host = getUpdateHost();
        if (UpdateService.isEmpty(host)) {
            return "";
        }
        // Only one trailing slash is removed, so "a.b/" becomes "a.b/api/appversion/latest"
        // without a doubled slash.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + LATEST_VERSION_PATH;
    }

    /**
     * 当前环境的更新服务器地址，没有配置时为空串
     */
    public static synchronized String getUpdateHost() {
        // A failed read returns "", not null, and that is cached too, so the file is not read
        // again until reset is called.
        if (updateHost == null) {
            updateHost = readUpdateHost(UpdateService.getContext());
        }
        return updateHost;
    }

    /**
     * 切换环境后需要重新读取地址
     */
    public static synchronized void reset() {
        updateHost = null;
    }

    private static String readUpdateHost(Context context) {
        if (context == null) {
            return "";
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(ADDRESS_FILE);
            // The buffer is sized from available() and filled by a single read; Math.max below
            // turns an end-of-stream -1 into an empty string.
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            String envName = UpdateService.isEmpty(AppProfile.mBuildType)
                    ? UpdateService.getUpdateEnv().getValue() : AppProfile.mBuildType;
            JSONObject env = new JSONObject(new String(buffer, 0, Math.max(read, 0), "UTF-8"))
                    .optJSONObject(envName);
            // A missing environment entry or a missing UpdateUrl key both give "".
            return env == null ? "" : env.optString("UpdateUrl", "");
        } catch (Exception e) {
            return "";
        } finally {
            // An error while closing is ignored, so it cannot replace the value already returned.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
