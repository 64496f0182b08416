package com.dorvono.dorvono.config;

import android.app.Application;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

/**
 * Settings of the base library, set once by the application at start (init) and read everywhere.
 * The application context stands here under several names (context, appContext, application,
 * getContext(), getAppContext()): all of them hold the same object, set by init.
 */
public class BaseLibConfig {

    /**
     * Supplies the per-request values the signing interceptor puts into the headers.
     */
    public interface RequestInfoProvider {
        String getToken();

        String getGeolocation();
    }

    public static Context context;
    public static Context appContext;
    public static Application application;

    public static boolean isDebug = false;
    /**
     * "release", "debug" or another build type name of the app.
     */
    public static String buildType = "release";
    public static String versionName = "";
    public static int screenWidth;
    public static RequestInfoProvider requestInfoProvider;

    /**
     * Per-app settings (database name); never null.
     */
    public static BaseLibConfig config = new BaseLibConfig();

    /**
     * Memory cache shared by the app (decoded bitmaps and the like), an eighth of the heap.
     */
    private static LruCache<String, Object> memoryCache;

    private String dbName = "";

    public static void init(Application app) {
        application = app;
        setContext(app);
    }

    public static void setContext(Context ctx) {
        Context appCtx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = appCtx;
        appContext = appCtx;
        if (application == null && appCtx instanceof Application) {
            application = (Application) appCtx;
        }
        DisplayMetrics dm = appCtx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        try {
            versionName = appCtx.getPackageManager().getPackageInfo(appCtx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }

    public static void init(Application app, boolean debug, String type) {
        isDebug = debug;
        buildType = type;
        init(app);
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static synchronized LruCache<String, Object> getMemoryCache() {
        if (memoryCache == null) {
            int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            memoryCache = new LruCache<String, Object>(maxKb) {
                @Override
                protected int sizeOf(String key, Object value) {
                    if (value instanceof android.graphics.Bitmap) {
                        return Math.max(1, ((android.graphics.Bitmap) value).getByteCount() / 1024);
                    }
                    return 1;
                }
            };
        }
        return memoryCache;
    }

    public static LruCache<String, Object> getCache() {
        return getMemoryCache();
    }

    public static void setRequestInfoProvider(RequestInfoProvider provider) {
        requestInfoProvider = provider;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
}
