/*
 * Contract for classes that add their route keys and target activity classes to a shared map.
 */
package com.common.component.router;

import android.app.Activity;

import java.util.Map;

public interface RouterCall {
    void registerRoutes(Map<String, Class<? extends Activity>> activityMap);
}
