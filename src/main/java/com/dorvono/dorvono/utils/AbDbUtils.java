/*
 * Returns one shared LiteOrm handle for the database name from BaseLibConfig, or the default name
 * when that is empty, building a new handle whenever the configured name differs from the current
 * one; debug output is switched on at each call.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 数据库操作工具类
 */
public class AbDbUtils {
    private static String defaultDbName = "xutils";

    static LiteOrm liteOrm;

    public static LiteOrm getLiteOrm() {
        String dbName = BaseLibConfig.config.getDbName();
        if (TextUtils.isEmpty(dbName)) {
            dbName = defaultDbName;
        }

        if (liteOrm == null || !TextUtils.equals(liteOrm.getDataBaseConfig().dbName, dbName)) {

            liteOrm = LiteOrm.newSingleInstance(BaseLibConfig.getContext(), dbName);
        }
        liteOrm.setDebugged(true);
        return liteOrm;
    }

}
