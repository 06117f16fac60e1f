/*
 * Opens jumeiyoupinhistory.db at version 8 through one shared instance and defines its single
 * History table. When the stored version is lower, onUpgrade drops History and a table named
 * product and then recreates History, so existing rows are lost. Closing the helper also clears
 * the shared instance, so the next getInstance builds a new helper.
 */
package com.jm.android.jumei.address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description : 浏览历史 记录SQLiteOpenHelper
 */
public class HistoryDbHelper extends SQLiteOpenHelper {
    private static volatile HistoryDbHelper instance = null;

    public HistoryDbHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Uses double-checked locking on the volatile field. Only the context passed by the first
     * caller is used to build the helper; contexts passed later are ignored.
     */
    public static HistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDbHelper.class) {
                if (instance == null) {
                    instance = new HistoryDbHelper(context, "jumeiyoupinhistory.db", null, 8);
                }
            }
        }
        return instance;
    }

    /**
     * This callback is called when the database has been opened and can now be
     * read or written.
     *
     * @param db The database.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is NOT NULL, so an insert that omits one of them or puts null in
        // it fails. HistoryManager replaces most null strings with empty ones before inserting.
        db.execSQL("create table if not exists History (_id INTEGER NOT NULL" +
                " PRIMARY KEY," + "itemId TEXT NOT NULL," + "productName " +
                "TEXT NOT NULL," + "price REAL NOT NULL," + "hangtaPrice REAL NOT NULL," +
                "imgUrl TEXT NOT NULL," + "star REAL NOT NULL," + "ishashid TEXT NOT NULL," +
                "time TIMESTAMP NOT NULL," + "discount REAL NOT NULL," + "buyerNumber INTEGER" +
                " NOT NULL," + "foreignPrice REAL NOT NULL," + "foreignSymbol TEXT NOT NULL," +
                "flagurl TEXT NOT NULL," + "type REAL NOT NULL,"
                + "more TEXT NOT NULL" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists History");
        db.execSQL("drop table if exists product");
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        super.close();
        instance = null;
    }
}
