/*
 * Base for table classes: holds the context and, after open(), a MyDataBase handle that the
 * insert, delete, update and query helpers use, with the subclass supplying the table name.
 */
package com.mivonor.moyu.uikit.api.model.message.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

abstract public class TableRoot {
    protected MyDataBase db = null;
    protected Context context;

    /**
     * 初始化表
     */
    public TableRoot(Context context) {
        this.context = context;
    }

    /**
     * 获取表名
     */
    abstract public String getTableName();

    /**
     * Returns -1 unless a subclass overrides it; insertRows calls it once per row.
     */
    public long insertRow(Vector datas) {
        return -1;
    }

    public void insertRows(Vector<Vector> datas) {
        // Batches the inserts in one transaction. An exception in insertRow skips
        // setTransactionSuccessful, so the batch is rolled back.
        SQLiteDatabase db = this.db.getDb(true);
        db.beginTransaction();
        try {
            for (Vector data : datas) {
                insertRow(data);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row; returns false on an already empty table because no row was removed.
     */
    public boolean deleteDatas() {
        SQLiteDatabase db = this.db.getDb(true);
        long rows = db.delete(this.getTableName(), null, null);
        //判定是否删除数据
        return rows > 0;
    }

    /**
     * Each call adds one to MyDataBase's open count, so pair it with close; the db field stays
     * null until this runs, and every helper here dereferences it.
     */
    public void open() throws SQLException {
        db = MyDataBase.open(context);
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * 按条件查询本表的指定列
     */
    public Cursor query(String[] fields, String where) {
        // The where clause takes no bind arguments, so any values must be written into the clause
        // itself.
        SQLiteDatabase db = this.db.getDb(false);
        return db.query(getTableName(), fields, where, null, null, null, null);
    }

    public long insert(String tableName, String nullflag, ContentValues initialValues) {
        SQLiteDatabase db = this.db.getDb(true);
        return db.insert(tableName, nullflag, initialValues);
    }


    public long delete(String tableName, String where) {
        SQLiteDatabase db = this.db.getDb(true);
        return db.delete(tableName, where, null);
    }

    public long update(String tableName, ContentValues values, String whereClause) {
        SQLiteDatabase db = this.db.getDb(true);
        return db.update(tableName, values, whereClause, null);
    }
}
