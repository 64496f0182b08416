/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils) as this project extended it, which no registry
 * serves here: a small ORM over android.database.sqlite. One instance per database file; entities are
 * mapped by db.table.TableUtils (@Table, @Column, @Id); a table is made when first used. Every value
 * goes to SQLite as a bound parameter; only execQuery/execNonQuery run the caller's own SQL text.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig;
    private final Set<String> tables = new HashSet<String>();
    private boolean debug = false;
    private boolean allowTransaction = false;

    private DbUtils(DaoConfig config) {
        this.daoConfig = config;
        this.database = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    public static DbUtils create(Context context, String dbName) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        return create(config);
    }

    public static synchronized DbUtils create(DaoConfig daoConfig) {
        DbUtils dao = daoMap.get(daoConfig.getDbName());
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(daoConfig);
            daoMap.put(daoConfig.getDbName(), dao);
        }
        return dao;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---------------------------------------------------------------- writing

    public synchronized void save(Object entity) throws DbException {
        try {
            // Through insert, a null auto-increment key gets the new row id written back into the
            // entity. In xUtils only saveBindingId does that, and its save leaves the entity's key
            // unset.
            insert(entity, false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, false);
            }
            setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Updates the row of the entity's key, or inserts it when the key is unset or has no row. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            TableUtils.TableInfo info = table(entity.getClass());
            Object id = info.idValue(entity);
            if (id != null && info.autoIncrement) {
                int n = database.update(q(info.tableName), info.values(entity, false),
                        "\"" + info.id.name + "\" = ?", new String[]{String.valueOf(id)});
                // When no row has that key, the entity is inserted. xUtils runs only the UPDATE
                // for an auto-increment key that is set, so there nothing is written when the row
                // is missing.
                if (n == 0) {
                    insert(entity, false);
                }
            } else {
                insert(entity, true);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all when none are named) to the row of the entity's key. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            TableUtils.TableInfo info = table(entity.getClass());
            Object id = info.idValue(entity);
            if (id == null) {
                throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
            }
            ContentValues values = info.values(entity, false, updateColumnNames);
            debugSql("UPDATE " + info.tableName + " " + values);
            database.update(q(info.tableName), values, "\"" + info.id.name + "\" = ?",
                    new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all when none are named) to every row that the builder picks. */
    public synchronized void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        try {
            TableUtils.TableInfo info = table(entity.getClass());
            ContentValues values = info.values(entity, false, updateColumnNames);
            List<Object> args = new ArrayList<Object>();
            String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toSql(args);
            debugSql("UPDATE " + info.tableName + " " + values + " WHERE " + where);
            database.update(q(info.tableName), values, where, strings(args));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            TableUtils.TableInfo info = table(entity.getClass());
            Object id = info.idValue(entity);
            if (id == null) {
                throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
            }
            database.delete(q(info.tableName), "\"" + info.id.name + "\" = ?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            TableUtils.TableInfo info = table(entityType);
            List<Object> args = new ArrayList<Object>();
            String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toSql(args);
            debugSql("DELETE FROM " + info.tableName + " WHERE " + where);
            database.delete(q(info.tableName), where, strings(args));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---------------------------------------------------------------- reading

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> T findFirst(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        return findFirst(Selector.from(entityType).where(whereBuilder));
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public synchronized <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        return findAll(Selector.from(entityType).where(whereBuilder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // A table that has not been made yet is created here, so an entity with no table gives
            // an empty list. xUtils returns null from findAll when the entity's table does not
            // exist.
            TableUtils.TableInfo info = table(type);
            SqlInfo sqlInfo = selector.toSqlInfo();
            debugSql(sqlInfo.getSql());
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            while (cursor.moveToNext()) {
                result.add(info.fromCursor(type, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        List<DbModel> list = dbModels(sqlInfo, true);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
        table(selector.getEntityType());
        return findDbModelFirst(selector.toSqlInfo());
    }

    public synchronized List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        return dbModels(sqlInfo, false);
    }

    public synchronized List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        table(selector.getEntityType());
        return dbModels(selector.toSqlInfo(), false);
    }

    // ---------------------------------------------------------------- the caller's SQL

    public synchronized void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void execNonQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.getSql());
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The caller closes the Cursor. */
    public synchronized Cursor execQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- inside

    private List<DbModel> dbModels(SqlInfo sqlInfo, boolean first) throws DbException {
        List<DbModel> result = new ArrayList<DbModel>();
        Cursor cursor = null;
        debugSql(sqlInfo.getSql());
        try {
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A BLOB column gives null here. xUtils reads each column with getString, and
                    // Android's cursor throws an SQLiteException for a blob.
                    model.add(cursor.getColumnName(i),
                            cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? null : cursor.getString(i));
                }
                result.add(model);
                if (first) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void insert(Object entity, boolean replace) {
        TableUtils.TableInfo info = table(entity.getClass());
        ContentValues values = info.values(entity, true);
        debugSql((replace ? "REPLACE INTO " : "INSERT INTO ") + info.tableName + " " + values);
        long rowId = replace
                ? database.replaceOrThrow(q(info.tableName), null, values)
                : database.insertOrThrow(q(info.tableName), null, values);
        if (info.autoIncrement && info.idValue(entity) == null) {
            Class<?> t = info.id.field.getType();
            info.id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    private TableUtils.TableInfo table(Class<?> entityType) {
        TableUtils.TableInfo info = TableUtils.get(entityType);
        if (!tables.contains(info.tableName)) {
            String sql = info.createTableSql();
            debugSql(sql);
            database.execSQL(sql);
            tables.add(info.tableName);
        }
        return info;
    }

    private static String q(String tableName) {
        return "\"" + tableName + "\"";
    }

    private static String[] strings(List<Object> args) {
        if (args.isEmpty()) {
            return null;
        }
        String[] s = new String[args.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return s;
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    /** Where the database lives and what it is called. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        /**
         * Kept but never read by DbUtils here, so no version check or upgrade runs. xUtils
         * compares it with the database's version on create and, when they differ, calls the
         * upgrade listener or drops the tables.
         */
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            if (dbName != null && !dbName.trim().isEmpty()) {
                this.dbName = dbName;
            }
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
