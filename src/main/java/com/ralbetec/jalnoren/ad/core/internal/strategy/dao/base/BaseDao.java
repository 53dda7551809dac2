/*
 * Base for DAOs that open the shared encrypted database through BaseDBHelper with the derived key
 * on each open. It can also build CREATE TABLE text from a class's public fields.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import java.lang.reflect.Field;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库Dao层父类
 */
public class BaseDao {
    /**
     * Set by the subclass constructor. Both open methods dereference it, so it must not be null.
     */
    protected BaseDBHelper mHelper = null;

    protected BaseDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * Synchronized on the DAO instance. Returns null when opening throws, so callers must check
     * the result before use.
     */
    protected synchronized SQLiteDatabase getReadableDatabase() {
        try {
            return mHelper.getReadableDatabase(mHelper.getDbKey());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the readable variant: a null return means the open failed.
     */
    protected synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return mHelper.getWritableDatabase(mHelper.getDbKey());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }


    /***
     * 具体业务Dao类负责创建具体的表
     */
    protected static String createTable(Class t) {
        // Column types map as String to text, int or long to integer, and double or float to real.
        // Fields of any other type get no column.
        StringBuilder sql = new StringBuilder();
        //拼表名
        sql.append("create table if not exists ").append(t.getSimpleName()).append(" (_id integer primary key autoincrement not null,");
        //拼字段
        Field fields[] = t.getFields();
        // getFields returns only public fields, inherited ones included.
        for (Field f : fields) {
            //排除表中一定会存在的字段
            if (!f.getName().equals("_id")) {
                // field进行解析
                String type = f.getType().getSimpleName();
                if (type.equals("String")) {
                    //text类型的
                    sql.append(f.getName()).append(" text,");
                } else if (type.equals("int") || type.equals("long")) {
                    //integer类型的
                    sql.append(f.getName()).append(" integer,");
                } else if (type.equals("double") || type.equals("float")) {
                    //浮点类型
                    sql.append(f.getName()).append(" real,");
                }
            }
        }
        //去掉最后一个逗号
        sql.deleteCharAt(sql.length() - 1);
        // A class Foo with public String name and int age gives "create table if not exists Foo
        // (_id integer primary key autoincrement not null,name text,age integer);". With no mapped
        // fields, the removed comma is the one after "not null".
        return sql.append(");").toString();
    }
}
