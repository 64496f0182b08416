/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.table.TableUtils): how DbUtils maps an entity class to
 * a SQLite table. The table is named by @Table (else the class name with '.' turned into '_'); every
 * non-static field of a storable type (numbers, boolean, char, String, Date, byte[]) of the class and
 * its superclasses is a column, named by @Column (else the field name); a column name met twice (in any
 * case) is kept once, the subclass's first. The key is the field marked @Id, else the one named id or
 * _id (in any case), the subclass's first; an int or long key is numbered by SQLite.
 */
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TableUtils {

    /** One mapped field. */
    public static final class ColumnInfo {
        public final Field field;
        public final String name;
        public final String defaultValue;

        ColumnInfo(Field field, String name, String defaultValue) {
            this.field = field;
            this.name = name;
            this.defaultValue = defaultValue;
            field.setAccessible(true);
        }

        public Object get(Object entity) {
            try {
                Object value = field.get(entity);
                if (value == null && defaultValue != null && !defaultValue.isEmpty()) {
                    value = fromText(field.getType(), defaultValue);
                }
                return value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public void set(Object entity, Object value) {
            try {
                if (value == null && field.getType().isPrimitive()) {
                    return;
                }
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public String sqlType() {
            Class<?> t = field.getType();
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "INTEGER";
        }

        /** Reads this column of the cursor's row into a value of the field's type. */
        public Object read(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            Class<?> t = field.getType();
            if (t == String.class) {
                return cursor.getString(index);
            }
            if (t == int.class || t == Integer.class) {
                return cursor.getInt(index);
            }
            if (t == long.class || t == Long.class) {
                return cursor.getLong(index);
            }
            if (t == boolean.class || t == Boolean.class) {
                return cursor.getInt(index) == 1;
            }
            if (t == short.class || t == Short.class) {
                return cursor.getShort(index);
            }
            if (t == byte.class || t == Byte.class) {
                return (byte) cursor.getInt(index);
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
            if (t == Date.class) {
                return new Date(cursor.getLong(index));
            }
            if (t == java.sql.Date.class) {
                return new java.sql.Date(cursor.getLong(index));
            }
            if (t == byte[].class) {
                return cursor.getBlob(index);
            }
            return null;
        }
    }

    /** The mapping of one entity class. */
    public static final class TableInfo {
        public final String tableName;
        public final ColumnInfo id;
        public final boolean autoIncrement;
        /** The columns other than the key. */
        public final List<ColumnInfo> columns;

        TableInfo(String tableName, ColumnInfo id, List<ColumnInfo> columns) {
            this.tableName = tableName;
            this.id = id;
            this.columns = columns;
            Class<?> t = id == null ? null : id.field.getType();
            this.autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        public ColumnInfo column(String name) {
            if (id != null && id.name.equalsIgnoreCase(name)) {
                return id;
            }
            for (ColumnInfo c : columns) {
                if (c.name.equalsIgnoreCase(name)) {
                    return c;
                }
            }
            return null;
        }

        /** The key value, or null while an auto-numbered key is still 0. */
        public Object idValue(Object entity) {
            if (id == null) {
                return null;
            }
            Object value = id.get(entity);
            if (autoIncrement && value instanceof Number && ((Number) value).longValue() == 0) {
                return null;
            }
            return value;
        }

        public String createTableSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
            boolean first = true;
            if (id != null) {
                sb.append('"').append(id.name).append("\" ")
                        .append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : id.sqlType() + " PRIMARY KEY");
                first = false;
            }
            for (ColumnInfo c : columns) {
                if (!first) {
                    sb.append(", ");
                }
                // Only each column's name and type are written; xUtils also adds UNIQUE, NOT NULL
                // and CHECK for fields marked @Unique, @NotNull and @Check.
                sb.append('"').append(c.name).append("\" ").append(c.sqlType());
                first = false;
            }
            return sb.append(')').toString();
        }

        /** The values of the named columns (all when none are named), with the key when withId. */
        public ContentValues values(Object entity, boolean withId, String... columnNames) {
            ContentValues values = new ContentValues();
            if (withId && id != null) {
                Object idValue = idValue(entity);
                if (idValue != null) {
                    put(values, id.name, idValue);
                }
            }
            for (ColumnInfo c : columns) {
                if (columnNames != null && columnNames.length > 0 && !contains(columnNames, c.name)) {
                    continue;
                }
                put(values, c.name, c.get(entity));
            }
            return values;
        }

        public <T> T fromCursor(Class<T> type, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                T entity = ctor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    ColumnInfo c = column(cursor.getColumnName(i));
                    if (c != null) {
                        c.set(entity, c.read(cursor, i));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can not make " + type.getName(), e);
            }
        }
    }

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private TableUtils() {
    }

    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null || table.name().trim().isEmpty()) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }

    /**
     * One mapping per class for the whole process; xUtils keeps its table map per database, keyed
     * by the database name and the class.
     */
    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo info = TABLES.get(entityType);
        if (info == null) {
            info = build(entityType);
            TABLES.put(entityType, info);
        }
        return info;
    }

    private static TableInfo build(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only the types in isStorable become columns, and @Transient is not checked here;
                // xUtils itself skips @Transient fields and also maps any field type that has a
                // registered column converter.
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && isStorable(f.getType())) {
                    fields.add(f);
                }
            }
        }
        Field idField = null;
        for (Field f : fields) {
            if (f.getAnnotation(Id.class) != null) {
                idField = f;
                break;
            }
        }
        if (idField == null) {
            for (Field f : fields) {
                if ("id".equalsIgnoreCase(f.getName()) || "_id".equalsIgnoreCase(f.getName())) {
                    idField = f;
                    break;
                }
            }
        }
        ColumnInfo id = idField == null ? null : new ColumnInfo(idField, columnName(idField), null);
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        List<String> seen = new ArrayList<String>();
        if (id != null) {
            seen.add(id.name.toLowerCase(Locale.US));
        }
        for (Field f : fields) {
            if (f == idField) {
                continue;
            }
            String name = columnName(f);
            if (seen.contains(name.toLowerCase(Locale.US))) {
                continue;
            }
            seen.add(name.toLowerCase(Locale.US));
            Column column = f.getAnnotation(Column.class);
            columns.add(new ColumnInfo(f, name, column == null ? null : column.defaultValue()));
        }
        return new TableInfo(getTableName(entityType), id, columns);
    }

    private static String columnName(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null && !id.column().trim().isEmpty()) {
            return id.column();
        }
        Column column = f.getAnnotation(Column.class);
        if (column != null && !column.column().trim().isEmpty()) {
            return column.column();
        }
        return f.getName();
    }

    private static boolean isStorable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Boolean.class
                || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                || t == Character.class || t == Date.class || t == java.sql.Date.class || t == byte[].class;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n != null && n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static Object fromText(Class<?> t, String text) {
        try {
            if (t == String.class) {
                return text;
            }
            if (t == Integer.class) {
                return Integer.valueOf(text);
            }
            if (t == Long.class) {
                return Long.valueOf(text);
            }
            if (t == Boolean.class) {
                return "1".equals(text) || Boolean.parseBoolean(text);
            }
            if (t == Float.class) {
                return Float.valueOf(text);
            }
            if (t == Double.class) {
                return Double.valueOf(text);
            }
            if (t == Short.class) {
                return Short.valueOf(text);
            }
            if (t == Byte.class) {
                return Byte.valueOf(text);
            }
            if (t == Character.class) {
                return text.isEmpty() ? null : text.charAt(0);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** The SQLite form of a value: numbers as they are, boolean as 1/0, Date as ms, char as text. */
    public static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static void put(ContentValues values, String name, Object value) {
        value = toSqlValue(value);
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Short) {
            values.put(name, (Short) value);
        } else if (value instanceof Byte) {
            values.put(name, (Byte) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, value.toString());
        }
    }
}
