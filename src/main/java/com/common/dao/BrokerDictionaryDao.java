/*
 * Reads and writes BrokerDictionaryDean rows through the shared DBHelperUtils instance, keyed by
 * the type column. save keeps a single row per type by deleting any stored row of the same type
 * before inserting the new one.
 */
package com.common.dao;

import com.common.bean.app.BrokerDictionaryDean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

/**
 * 经纪人字典表DAO
 */

public class BrokerDictionaryDao {

    /**
     * 获取字典
     */
    public static BrokerDictionaryDean getByType(int type) {
        WhereBuilder builder = WhereBuilder.b("type", "=", type);
        return DBHelperUtils.getInstance().getFirstByQuery(BrokerDictionaryDean.class, builder);
    }

    /**
     * 获取全部字典
     */
    public static List<BrokerDictionaryDean> getAll() {
        return DBHelperUtils.getInstance().getAllEntity(BrokerDictionaryDean.class);
    }

    /**
     * 保存字典
     *
     * @return 0: 保存失败 1: 保存成功 2: 覆盖保存
     */
    public static int save(BrokerDictionaryDean brokerDictionaryDean) {
        BrokerDictionaryDean mBrokerDictionaryDean = getByType(brokerDictionaryDean.getType());

        if (mBrokerDictionaryDean == null) {
            if (DBHelperUtils.getInstance().save(brokerDictionaryDean))
                return 1;
        } else {
            // The overwrite is a delete followed by a save, and 2 is returned whatever either call
            // reports.
            DBHelperUtils.getInstance().delete(mBrokerDictionaryDean);
            DBHelperUtils.getInstance().save(brokerDictionaryDean);
            return 2;
        }
        return 0;
    }

}
