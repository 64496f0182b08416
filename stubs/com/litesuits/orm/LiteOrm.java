/*
 * Stand-in for LiteOrm (com.litesuits.orm.LiteOrm), which no registry serves here: stores plain objects
 * in SQLite. A class's table is named after the class ('.' turned into '_'); each non-static field of a
 * storable type (numbers, boolean, char, String, byte[]) is a column of its name; the field marked
 * @PrimaryKey is the key (save replaces the row of the same key; AUTO_INCREMENT keys are numbered by
 * SQLite). A table is made when first used. Values go to SQLite as bound parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteDatabase database;
    private final Set<String> tables = new HashSet<String>();

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(new DataBaseConfig(context, dbName));
    }

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    public void setDebugged(boolean debugged) {
        config.debugged = debugged;
    }

    /** Inserts the object, or replaces the row of its key; the row id. */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        Class<?> claxx = entity.getClass();
        List<Field> fields = fields(claxx);
        Field key = key(fields);
        String table = table(claxx, fields, key);
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                if (f == key && key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) {
                    Object v = f.get(entity);
                    if (v == null || (v instanceof Number && ((Number) v).longValue() == 0)) {
                        continue;
                    }
                }
                put(values, f.getName(), f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        debug("save " + table + " " + values);
        // The new row id is only returned here, not written back into an AUTO_INCREMENT key field,
        // which LiteOrm itself does after an insert.
        long rowId = key != null
                ? database.replace(quote(table), null, values)
                : database.insert(quote(table), null, values);
        return rowId;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        List<Field> fields = fields(claxx);
        String table = table(claxx, fields, key(fields));
        // Only the builder's where clause and its arguments are used; any column list, order,
        // grouping or limit that a LiteOrm QueryBuilder carries is not applied here.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table));
        if (builder.getWhere() != null && builder.getWhere().trim().length() > 0) {
            sql.append(" WHERE ").append(builder.getWhere());
        }
        debug(sql.toString());
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = database.rawQuery(sql.toString(), builder.getWhereArgs());
        try {
            Constructor<T> ctor = claxx.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(entity, read(cursor, index, f.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not make " + claxx.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private String table(Class<?> claxx, List<Field> fields, Field key) {
        // The name comes from the class alone; LiteOrm takes the @Table name first when the class
        // has one.
        String name = claxx.getName().replace('.', '_');
        if (!tables.contains(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == key) {
                    sql.append(key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                            && "INTEGER".equals(sqlType(f.getType())) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            debug(sql.toString());
            database.execSQL(sql.toString());
            tables.add(name);
        }
        return name;
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of other types are left out here, while LiteOrm stores Serializable
                // values as serialized blobs; @Ignore and @Column are not read here.
                if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field key(List<Field> fields) {
        for (Field f : fields) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? null : s.charAt(0);
        }
        return cursor.getBlob(index);
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String || value instanceof Character) {
            values.put(name, value.toString());
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(name, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private void debug(String text) {
        if (config.debugged) {
            Log.d(TAG, text);
        }
    }
}
