/*
 * Stores and reads cached responses as DBCache rows keyed by urlKey, with a DBCacheConfig deciding
 * which keys are saved and how long entries stay valid. Both setters must be called before either
 * cache method, because check throws otherwise. Saving stamps the current time and then updates
 * the existing row for that urlKey or inserts a new one. Reading can drop entries older than the
 * configured lifetime.
 */
package com.lidroid.xutils.http;

import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.cache.entity.DBCache;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

public class HttpDbCache {

    private DbUtils db;
    private DBCacheConfig dbCacheConfig;

    public DbUtils getDb() {
        return db;
    }

    public void setDb(DbUtils db) {
        this.db = db;
    }

    /**
     * 判断是否有缓存
     *
     * @param urlKey       urlkey;
     * @param isCheckTimer 是否检查缓存过期时间
     * @param Key          用于确定缓存时间的 key
     */
    public DBCache getDbCache(final String urlKey, boolean isCheckTimer, String Key) {
        // check either throws IllegalArgumentException or returns true, so a missing db or config
        // surfaces as an exception, not as a null result.
        if (!check()) {
            return null;
        }

        DBCache dbCache = null;
        // A DbException is logged and treated like a miss, leaving dbCache null.
        try {
            dbCache = db.findFirst(Selector.from(DBCache.class).where("urlKey", "=", urlKey));
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.d("message" + e.getMessage());
        }

        if (dbCache != null && isCheckTimer) {
            // Example with the default config: an entry saved 13 hours ago gives 46,800,000 ms,
            // which is above 43,200,000, so it is treated as absent; the row itself stays in the
            // table.
            long elapsed = System.currentTimeMillis() - dbCache.getInTime();
            if (elapsed > dbCacheConfig.getFrequency(Key)) {
                dbCache = null;
            }
        }

        return dbCache;
    }

    /**
     * 缓存response
     */
    public void saveDbCache(final DBCache dbCache, String key) {
        if (!check()) {
            return;
        }

        if (dbCacheConfig.isCache(key)) {
            DBCache dbCache2 = null;


            try {
                Log.e("cache", "urlkey:" + dbCache.getUrlKey());
                // Looks up an existing row so one urlKey keeps a single row; if the lookup fails,
                // dbCache2 stays null and the entry is inserted as new.
                dbCache2 = db.findFirst(Selector.from(DBCache.class).where("urlKey", "=", dbCache.getUrlKey()));
            } catch (DbException e) {
                e.printStackTrace();
            }

            dbCache.setInTime(System.currentTimeMillis());

            if (dbCache2 != null) {
                // Copying the stored id makes update target that row, and only the value and
                // inTime columns are rewritten.
                dbCache.setId(dbCache2.getId());
                Log.e("cache", "dbCache: not null");
                try {
                    db.update(dbCache, "value", "inTime");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("cache", "dbCache: null");
                try {
                    db.save(dbCache);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public DBCacheConfig getDbCacheConfig() {
        return dbCacheConfig;
    }

    public void setDbCacheConfig(DBCacheConfig dbCacheConfig) {
        this.dbCacheConfig = dbCacheConfig;
    }


    public boolean check() {
        if (db == null || dbCacheConfig == null) {
            throw new IllegalArgumentException("db 不能为空");
        }
        return true;
    }
}
