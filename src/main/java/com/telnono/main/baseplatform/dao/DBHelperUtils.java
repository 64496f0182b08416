/*
 * Wraps one shared xUtils DbUtils connection, with one database file per user token. getInstance
 * takes the database name from the user token in preferences, or from an argument, and uses
 * "xutils" when that name is empty. It appends ".db" and rebuilds the shared DbUtils and the
 * singleton wrapper when neither exists or when the open database has a different name. Every
 * instance method delegates to the static dbUtils field, prints and swallows DbException, and
 * reports failure by false, an empty or unchanged list, or null. clear drops both references, so
 * the next getInstance opens the database again.
 */
package com.telnono.main.baseplatform.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DBHelperUtils {
    /**
     * Applied to the DaoConfig of every DbUtils that getInstance creates.
     */
    private static  int dbVersion = 1;
    private static  String suffix = ".db";
    private static String prefix = "db";
    private static String dbName = "xutils";
    /**
     * Fallback name used when the token or argument is empty, which gives the file "xutils.db".
     */
    private static String defaultDbName = "xutils";

    /**
     * Static and shared, so the most recent getInstance call decides which database every wrapper
     * instance works on, including wrappers obtained earlier.
     */
    private static DbUtils dbUtils;
    private static DBHelperUtils dbHelperUtils ;

    /**
     * Resets the wrapper, so the next getInstance call reopens the database for whatever token or
     * name it resolves.
     */
    public static void init(String db) {
        dbName = db;
        init();
    }

    /**
     * Only the wrapper is nulled; getInstance tests it first and then replaces dbUtils as well.
     */
    public static void init() {
        dbHelperUtils = null;
    }

    public static DBHelperUtils getInstance() {

        String db = PreferencesUtil.getInstance().getKeyUserToken();
        if (db.equals("")) {
            db = defaultDbName;
        }
        // The null check short-circuits, so dbUtils is not read before one exists. Example: for
        // token "abc" the open name is compared with "abc.db"; if "xutils.db" is open, a new
        // DbUtils is created.
        if (dbHelperUtils == null
                || !dbUtils.getDaoConfig().getDbName().equals(getDB(db))
                ) {
            dbUtils = DbUtils.create(AppProfile.getContext(), DBHelperUtils.getDB(db));

            dbUtils.getDaoConfig().setDbVersion(dbVersion);
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            dbHelperUtils = new DBHelperUtils();
        }
        return dbHelperUtils;
    }

    /**
     * Same as getInstance() but uses the given name instead of reading the user token from
     * preferences.
     */
    public static DBHelperUtils getInstance(String db) {
        if (db.equals("")) {
            db = defaultDbName;
        }
        if (dbHelperUtils == null
                || !dbUtils.getDaoConfig().getDbName().equals(getDB(db))
                ) {
            dbUtils = DbUtils.create(AppProfile.getContext(), getDB(db));

            dbUtils.getDaoConfig().setDbVersion(dbVersion);
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            dbHelperUtils = new DBHelperUtils();
        }
        return dbHelperUtils;
    }

    /**
     * Example: "abc" becomes "abc.db"; no prefix is added.
     */
    private static String getDB(String db) {
        db = db + suffix;
        return db;
    }



    /**
     * Returns false only when DbException is thrown.
     */
    public <T> boolean save(T entity) {
        boolean success = true;
        try {
            dbUtils.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }


    /**
     * Failures are only printed, so the caller cannot tell whether anything was saved.
     */
    public void saveAll(List<?> entitys) {
        try {
            dbUtils.saveAll(entitys);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取db所有对象实体
     * @param <T>
     * @param c      实体类对象
     * @return
     */
    public <T> List<?> getAll(Class<T> c) {
        // The empty list is replaced by whatever findAll returns; unlike getAllByQuery, a null
        // result is passed through unchanged.
        List<?> entitys = new ArrayList<T>();
        try {
            entitys = dbUtils.findAll(c);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

      /**
     * 获取db所有对象实体
     * @param <T>
     * @param c      实体类对象
     * @return
     */
    public <T> List<T> getAllEntity(Class<T> c) {
        List<T> entitys = new ArrayList<T>();
        try {

         entitys = dbUtils.findAll(c);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

    /**
     * 更新对象
     * @param entity
     * @return
     */
    public <T> boolean  update(T entity) {

        boolean success = true;
        try {
            // Uses saveOrUpdate, so an entity that is not yet stored is inserted rather than
            // treated as a failure.
            dbUtils.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }


    public <T> List<?> getAllBySelector(Selector selector){
        List<?> entitys = new ArrayList<T>();
        try {
            entitys =  dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

    /**
     * Runs the same query as getAllBySelector but turns a null result into an empty list, so
     * callers can iterate without a null check.
     */
    public <T> List<? extends T> getAllByQuery(Selector selector){
        List<? extends T> entitys = new ArrayList<T>();
        try {
            entitys =  dbUtils.findAll(selector);
            if(entitys == null){
                entitys = new ArrayList<T>();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
         return entitys;
    }


    public <T> List<T> getAll(Selector selector){
        List<T> entitys = new ArrayList<T>();
        try {
            entitys =  dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

    public <T> List<T> getAll(Class<T> clazz,WhereBuilder wb){
        List<T> entitys = new ArrayList<T>();
        try {
            entitys =  dbUtils.findAll(clazz,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

    public <T> List<? extends T> getAllByQuery(Class<T> clazz,WhereBuilder wb){
        List<? extends T> entitys = new ArrayList<T>();
        try {
            entitys =  dbUtils.findAll(clazz,wb);
            if(entitys == null){
                entitys = new ArrayList<T>();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return  entitys;
    }


    /**
     * Behaves exactly like getAllByQuery(Selector).
     */
    public <T> List<? extends T> getAllByQueryBySel(Selector selector){
        List<? extends T> entitys = new ArrayList<T>();

        try {
            entitys =  dbUtils.findAll(selector);

            if(entitys == null){
               entitys = new ArrayList<T>();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return   entitys ;
    }

    /**
     * Exceptions are printed and swallowed; null means no match or failure.
     */
    public <T> T getFirstByQuery(Class<T> clazz,WhereBuilder wb){
        T entity = null;
        try {
            entity =  dbUtils.findFirst(clazz,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  entity;
    }

    public <T> T getFirstByQuery(Selector selector){
        T entity = null;
        try {
            entity =  dbUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  entity;
    }

    public List<DbModel> queryDbModelAll(DbModelSelector selector){

        List<DbModel> entitys = new ArrayList<DbModel>();
        try {
            entitys =  dbUtils.findDbModelAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return   entitys;


    }

    public DbModel queryDbModelFrist(DbModelSelector selector){

        // The new DbModel is returned only if DbException is thrown; otherwise the result of
        // findDbModelFirst replaces it. The SQL-string overload returns null on failure instead.
        DbModel entitys = new DbModel();
        try {
            entitys =  dbUtils.findDbModelFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return   entitys;


    }

    /**
     * Wraps raw SQL in a SqlInfo with no bind arguments.
     */
    public DbModel queryDbModelFrist(String sql) {
        SqlInfo sqlinfo = new SqlInfo(sql);
        DbModel dbModelFirst = null;
        try {
            dbModelFirst = dbUtils.findDbModelFirst(sqlinfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dbModelFirst;
    }

    public List<DbModel> querDbModelsAll(SqlInfo sqlInfo) {

        List<DbModel> entitys = new ArrayList<DbModel>();
        try {
            entitys = dbUtils.findDbModelAll(sqlInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;

    }


    public <T> boolean delete(T entity){
        boolean success = true;

        try {
                dbUtils.delete(entity);
         } catch (DbException e) {
            e.printStackTrace();
            success = false;
         }
        return  success;
    }

    /**
     *  根据表实体类删除表中所有数据
     *  @param c：表实体类class
     * */
    public <T> boolean  deleteAll(Class<T> c){
        boolean success = true;
        try {
            dbUtils.deleteAll(c);
        } catch (DbException e) {
            e.printStackTrace();
            success = false;
         }
        return  success;
    }


    /**
     * Does the same delete as delete(Class, WhereBuilder) but reports a DbException as false.
     */
    public <T> boolean delAllByWb(Class<T> clazz,WhereBuilder wb){
        boolean success = true;

        try {
            dbUtils.delete(clazz,wb);
        } catch (DbException e) {
            e.printStackTrace();
            success = false;
        }

        return  success;

     }

    public <T> void delete(Class<T> clazz,WhereBuilder wb) {
        try {
             dbUtils.delete(clazz,wb);
        } catch (DbException e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns null on DbException; the Cursor is not closed here, so the caller must close it.
     */
    public Cursor execQuery(String sql) {
        Cursor cursor = null;
        try {
            cursor = dbUtils.execQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * A DbException is printed and swallowed. Runtime exceptions and errors propagate.
     */
    public void execNonQuery(String sql) {
        try {
            dbUtils.execNonQuery(sql);

        } catch (DbException t) {
            t.printStackTrace();
        }
    }

    public void update(Object entity,WhereBuilder whereBuilder,String... updateColumnNames ){
        try {
            dbUtils.update(entity, whereBuilder, updateColumnNames);
        } catch (DbException e) {
                    e.printStackTrace();
        }
    }

    /**
     * After this, instance methods on wrappers obtained earlier would dereference a null dbUtils
     * until getInstance is called again.
     */
    public static void clear() {
        dbUtils = null;
        dbHelperUtils = null;
    }
}
