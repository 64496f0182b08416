package com.kakao.finance.dao;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DbHelperUtils
 * @Description: 数据库操作类
 */
public class DBHelperUtils {
    /**
     * Every instance method uses the static dbUtils, which only getInstance assigns.
     */
    private static DBHelperUtils dbHelperUtils;
    private static DbUtils dbUtils;
    private static int dbVersion = 1;

    /**
     * 获得DB工具类单例，保证了dbUtils全局只有唯一实例
     *
     * @param context
     * @return
     */
    public static DBHelperUtils getInstance(Context context) {
        // The context is used only on the first call, and later calls ignore it. The check is not
        // synchronized.
        if (dbHelperUtils == null) {
            // All data lives in the single database file "xnm.db".
            dbUtils = DbUtils.create(context, "xnm.db");
            dbUtils.getDaoConfig().setDbVersion(dbVersion);
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            dbHelperUtils = new DBHelperUtils();
        }
        return dbHelperUtils;
    }

    /**
     * @param bean
     * @return boolean    返回是类型
     * @Description: 保存一个实体类
     */
    public <T> boolean save(T bean) {
        // Failure is reported only as false. The DbException is printed, not rethrown.
        try {
            dbUtils.save(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存List所有数据
     *
     * @param all
     */
    public void saveAll(List<?> all) {
        // Errors are printed and swallowed, so the caller cannot tell whether anything was saved.
        try {
            dbUtils.saveAll(all);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param clazz
     * @return List    返回类型
     * @Description: 查询某个类的所有数据
     */
    public <T> List<? extends Object> getAll(Class<T> clazz) {
        // Only a DbException yields this empty list. A null result from findAll is returned as is,
        // unlike getAllByQuery.
        List<? extends T> list = new ArrayList<T>();
        try {
            list = dbUtils.findAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param bean
     * @return boolean    返回类型
     * @Description: 更新一个实体
     */
    public <T> boolean update(T bean) {
        try {
            // saveOrUpdate, so this may insert the bean when no matching row exists.
            dbUtils.saveOrUpdate(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param selector
     * @return List    返回类型
     * @Description: 构建一个Selector进行查询
     */
    public <T> List<? extends Object> getAllBySelector(Selector selector) {
        // As in getAll, a null from findAll passes through. Only an exception leaves the empty
        // list.
        List<? extends T> list = new ArrayList<T>();
        try {
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param selector
     * @return List    返回类型
     * @Description: 构建一个Selector进行查询
     */
    public <T> List<? extends T> getAllByQuery(Selector selector) {
        // Never returns null. Both a DbException and a null result give an empty list.
        List<? extends T> list = new ArrayList<T>();
        try {
            list = dbUtils.findAll(selector);
            if (list == null) {
                return new ArrayList<T>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param clazz
     * @param build
     * @return List    返回类型
     * @Description: 根据WhereBuilder进行查询
     */
    public <T> List<? extends T> getAllByQuery(Class<T> clazz, WhereBuilder build) {
        // Never returns null. An exception or a null result gives an empty list.
        List<? extends T> list = new ArrayList<T>();
        try {
            list = dbUtils.findAll(clazz, build);
            if (list == null) {
                return new ArrayList<T>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param selector
     * @return List    返回类型
     * @Description: 构建一个Selector进行查询
     */
    public <T> List<? extends T> getAllByQueryBySel(Selector selector) {
        List<? extends T> list = new ArrayList<T>();
        try {
            list = dbUtils.findAll(selector);
            if (list == null) {
                return new ArrayList<T>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据查询条件，查询出第一条数据
     *
     * @param clazz
     * @param build
     * @return
     */
    public <T> T getFirstByQuery(Class<T> clazz, WhereBuilder build) {
        // Returns null both when nothing matches and on error. The exception is printed.
        T item = null;
        try {
            item = dbUtils.findFirst(clazz, build);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 根据查询条件，查询出第一条数据
     *
     * @param selector
     * @return
     */
    public <T> T getFirstByQuery(Selector selector) {
        // Same as above: no match and failure both return null, and the exception is printed.
        T item = null;
        try {
            item = dbUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * @param sel
     * @return List<DbModel>    返回类型
     * @Description: 执行查询功能, 返回多个列的数据
     */
    public List<DbModel> queryDbModelAll(DbModelSelector sel) {
        List<DbModel> list = new ArrayList<DbModel>();
        try {
            list = dbUtils.findDbModelAll(sel);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param sel
     * @return DbModel    返回类型
     * @Description: 只返回第一条结果
     */
    public DbModel queryDbModelFrist(DbModelSelector sel) {
        // On DbException this returns an empty DbModel rather than null. The String overload
        // returns null instead.
        DbModel model = new DbModel();
        try {
            model = dbUtils.findDbModelFirst(sel);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * @param sql
     * @return DbModel    返回类型
     * @Description: 执行SQL查询, 只返回第一条结果
     */
    public DbModel queryDbModelFrist(String sql) {
        // The SQL text runs as given, with no bind arguments.
        SqlInfo info = new SqlInfo(sql);
        DbModel model = null;
        try {
            model = dbUtils.findDbModelFirst(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * @param info
     * @return List<DbModel>    返回类型
     * @Description: 执行查询功能, 返回多个列的数据
     */
    public List<DbModel> querDbModelsAll(SqlInfo info) {
        List<DbModel> list = new ArrayList<DbModel>();
        try {
            list = dbUtils.findDbModelAll(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param bean  删除的对象
     * @return boolean    返回类型
     * @Description: 删除一个对象
     */
    public <T> boolean delete(T bean) {
        try {
            dbUtils.delete(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param clazz
     * @return boolean    返回类型
     * @Description: 删除某个类的所有数据
     */
    public <T> boolean deleteAll(Class<T> clazz) {
        // Removes every row of the table for this class. Returns false only on DbException.
        try {
            dbUtils.deleteAll(clazz);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param clazz
     * @param whereBuilder
     * @return boolean    返回类型
     * @Description: 删除符合条件的所有数据
     */
    public <T> boolean delAllByWb(Class<T> clazz, WhereBuilder whereBuilder) {
        // Same call as delete(Class, WhereBuilder), but this one reports success or failure.
        try {
            dbUtils.delete(clazz, whereBuilder);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param clazz
     * @param whereBuilder
     * @Description: 删除符合条件的所有数据
     */
    public <T> void delete(Class<T> clazz, WhereBuilder whereBuilder) {
        try {
            dbUtils.delete(clazz, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sql
     * @return Cursor    返回类型
     * @Description: 执行查询语句，直接返回Cursor
     */
    public Cursor execQuery(String sql) {
        // Null on failure. A returned cursor belongs to the caller, who must close it.
        Cursor cursor = null;
        try {
            cursor = dbUtils.execQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param sql
     * @Description: 执行非查询语句
     */
    public void execNonQuery(String sql) {
        // A DbException is printed and swallowed. Runtime exceptions and errors propagate.
        try {
            dbUtils.execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entity
     * @param whereBuilder
     * @param updateColumnNames 更新的字段
     * @Description: 更新指定字段的数据
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) {
        try {
            // Only the named columns are written. With none named, the behaviour is whatever
            // DbUtils.update does.
            dbUtils.update(entity, whereBuilder, updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
