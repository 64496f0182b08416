/*
 * Stores the data of HTTP results as JSON strings under a key, through CacheLoaderManager. One
 * shared instance comes from getInstance. initCache sets up that manager with a size of 20 * 1024
 * * 1024, file names from key hash codes, and the given version. putCache writes through the same
 * manager with a time given for each entry. PutCacheRunnable holds the arguments of one put so
 * that it can run as a Runnable.
 */
package com.dorvono.dorvono.component.lazycache;

import android.content.Context;
import android.text.TextUtils;

import com.robin.lazy.cache.CacheLoaderManager;
import com.robin.lazy.cache.disk.naming.HashCodeFileNameGenerator;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;

/**
 * Description: cache use
 * com.robin.lazy.cache.CacheLoaderManager
 */
public class AbCacheutils extends AbCacheTime{
    /**
     * Passed to CacheLoaderManager.init as its default time; putCache callers give their own time
     * for each entry.
     */
    private static int cacheTime = 300;
    /**
     * 静态内部类实现单例
     */
    private static class HelperHolder {
        /**
         * Created once, on the first getInstance call, because the holder class is initialized
         * only then.
         */
        public static final AbCacheutils instance = new AbCacheutils();
    }

    public static AbCacheutils getInstance() {
        return AbCacheutils.HelperHolder.instance;
    }

    public void initCache(Context context,int version){
        CacheLoaderManager.getInstance().init(context, new HashCodeFileNameGenerator(), 20 * 1024 * 1024, cacheTime, version);
    }

    public <T> void putCache(String key, long time, KKHttpResult<T> result)
    {
        // Null results, null data and empty keys are skipped without saving anything.
        if (AbPreconditions.isNotNull(result) &&
                AbPreconditions.isNotNull(result.getData()) &&
                !TextUtils.isEmpty(key))
        {
            try
            {
                // Only the data payload is serialized, not the result wrapper; an empty JSON
                // string is not saved.
                String json = AbJsonParseUtils.toJson(result.getData());
                if (!TextUtils.isEmpty(json))
                {
                    CacheLoaderManager.getInstance().saveString(key, json,time);
                }
            }
            catch (Exception e)
            {
                // Errors from serializing or saving are printed and swallowed, so callers never
                // see a failure.
                e.printStackTrace();
            }

        }
    }

    /**
     * The cache field must be set before run, because run calls putCache on it.
     */
    static class PutCacheRunnable implements Runnable {
        String key;
        long time;
        KKHttpResult result;
        AbCacheutils cache;

        @Override
        public void run() {
           cache.putCache(key, time, result);
        }
    }
}
