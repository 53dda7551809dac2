package com.ralbetec.android.db.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实体与表的对应：表名为类的简单名，列为实体中数字、布尔与字符串类型的字段（小写名），另有自增的 id 列
 */
public class DBUtility {

    public static String getTableNameByClassName(String className) {
        return className == null ? null : className.substring(className.lastIndexOf('.') + 1);
    }

    public static String getTableName(Class<?> modelClass) {
        return Utils.changeCase(getTableNameByClassName(modelClass.getName()));
    }

    /**
     * 实体的列字段，含父类（DBSupport 除外）的字段
     */
    public static List<Field> getColumnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DBSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    /**
     * conditions 的 where 子句，空时为 null（全部行）
     */
    public static String whereClause(String... conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].isEmpty()
                ? null : conditions[0];
    }

    /**
     * conditions 中 where 子句之后的参数
     */
    public static String[] whereArgs(String... conditions) {
        return whereClause(conditions) == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static void createTableIfNotExists(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumnFields(modelClass)) {
            sql.append(", ").append(Utils.changeCase(field.getName())).append(' ').append(columnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null && !column.nullable()) {
                sql.append(" NOT NULL");
            }
            if (column != null && column.unique()) {
                sql.append(" UNIQUE");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    public static ContentValues toContentValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumnFields(model.getClass())) {
                String name = Utils.changeCase(field.getName());
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * 由当前行建实体：只填查询到的列，id 记为已保存
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> modelClass) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : getColumnFields(modelClass)) {
                int index = cursor.getColumnIndex(Utils.changeCase(field.getName()));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else {
                    field.set(model, cursor.getDouble(index));
                }
            }
            int idIndex = cursor.getColumnIndex("id");
            if (model instanceof DBSupport && idIndex >= 0) {
                ((DBSupport) model).setBaseObjId(cursor.getLong(idIndex));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
