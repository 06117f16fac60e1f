/*
 * Opens alarms.db through SQLiteOpenHelper, which calls onCreate the first time the file is made
 * and onUpgrade when the stored version is older than DATABASE_VERSION.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the alarms table that AlarmProvider reads and writes.
 */
class AlarmDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "alarms.db";
    /**
     * Raising this number makes the helper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    AlarmDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarms ("
                + "_id INTEGER PRIMARY KEY, "
                + "hour INTEGER, "
                + "minutes INTEGER, "
                + "daysofweek INTEGER, "
                + "alarmtime INTEGER, "
                + "enabled INTEGER, "
                + "vibrate INTEGER, "
                + "message TEXT, "
                + "alert TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: the table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS alarms");
        onCreate(db);
    }
}
