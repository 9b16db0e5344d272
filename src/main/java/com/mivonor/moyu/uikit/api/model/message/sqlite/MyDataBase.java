/*
 * Shares one SQLiteOpenHelper for moyu.db through a reference count: open returns the single
 * instance and counts the call, and close decrements and, at zero, closes the helper and drops the
 * instance so a later open builds a fresh one. Any version change, up or down, drops the chat
 * table and recreates it, discarding stored messages.
 */
package com.mivonor.moyu.uikit.api.model.message.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBase {
    public static final String TAG = MyDataBase.class.getSimpleName();
    private static final String DB_NAME = "moyu.db";

    /**
     * Raising or lowering this makes SQLiteOpenHelper call onUpgrade or onDowngrade, which wipe
     * and rebuild the table.
     */
    private static final int DB_VERSION = 10;

    // single instance
    private static MyDataBase sInstance = null;
    /**
     * Counts open() calls, and the helper is closed when close() brings it back to 0. close holds
     * the same class lock as open.
     */
    private static int current = 0;

    private SQLiteOpenHelper mOpenHelper = null;

    private MyDataBase(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * The Context is used only while no instance exists; later calls reuse the same helper.
     */
    public synchronized static MyDataBase open(Context context) {
        if (sInstance == null) {
            sInstance = new MyDataBase(context);
        }
        current++;
        return sInstance;
    }

    public void close() {
        synchronized (MyDataBase.class) {
            // The finally resets the count to zero, so surplus close calls cannot push it
            // negative.
            if (--current <= 0) {
                try {
                    if (sInstance != null) {
                        mOpenHelper.close();
                        sInstance = null;
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                } finally {
                    current = 0;
                }
            }
        }
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return mOpenHelper;
    }

    /**
     * The helper opens the database lazily on the first call, running onCreate or onUpgrade at
     * that point.
     */
    public SQLiteDatabase getDb(boolean writable) {
        return writable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            //数据库名称和版本
            super(context, MyDataBase.DB_NAME, null, MyDataBase.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, oldVersion, newVersion);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, oldVersion, newVersion);
            onCreate(db);
        }
    }

    /**
     * 创建数据库表结构
     */
    public static void createAllTables(SQLiteDatabase db) {
        Log.d(TAG, "新建数据库表结构.");
        //数据库中创建表
        db.execSQL(ChatHistoryTable.DB_CREATE);
    }

    /**
     * 删除数据库表结构
     */
    public static void dropAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ChatHistoryTable.TABLE_NAME);
    }
}
