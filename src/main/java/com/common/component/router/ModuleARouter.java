/*
 * Puts the same three route keys as CommonRouter into the given map. Map.put replaces an existing
 * key, so if both routers fill one map, the later call wins.
 */
package com.common.component.router;

import android.app.Activity;

import com.common.control.activity.WebActivity;
import com.kakao.finance.activity.MyWalletNewActivity;
import com.kakao.topbroker.control.mine.activity.SettingActivity;

import java.util.Map;

public class ModuleARouter implements RouterCall {
    @Override
    public void registerRoutes(Map<String, Class<? extends Activity>> activityMap) {
        activityMap.put("activity://SettingActivity", SettingActivity.class);
        activityMap.put("activity://MyWalletNewActivity", MyWalletNewActivity.class);
        activityMap.put("activity://WebActivity/:s{url}/:s{title}", WebActivity.class);
    }
}
