/*
 * Parses a version response, stores its UpgradeType on the linked AppUpdate and reports
 * VersionNumber to the callback only for type 1 or 9. Parse errors and request failures are
 * ignored, so the callback is simply not called.
 */
package com.xg.appupdate.main;

import com.xg.appupdate.callback.CheckNewVersion;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;

import org.json.JSONObject;

class CheckVersionListener implements HttpUtils.OnRequestListener {

    AppUpdate appUpdate;
    CheckNewVersion callback;

    @Override
    public void onSuccess(String response) {
        try {
            LogUtil.error("UpdateService", response);
            JSONObject data = new JSONObject(response).getJSONObject("data");
            appUpdate.upgradeType = data.getInt("UpgradeType");
            String newVersion = data.getString("VersionNumber");
            if ((appUpdate.upgradeType == 9 || appUpdate.upgradeType == 1) && callback != null) {
                callback.onNewVersion(newVersion);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
