/*
 * Records viewed items in the History table through the shared HistoryDbHelper and keeps it to at
 * most 20 rows. addHistory inserts an item the first time its itemId is seen; for an item already
 * present it only refreshes the time. Either way it then counts all rows and trims the oldest
 * beyond 20. queryHistory returns the rows newest first by the time column.
 */
package com.jm.android.jumei.address;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class HistoryManager {
    private Context context;
    private HistoryDbHelper helper;
    private String tableName = "History";

    public HistoryManager(Context context) {
        this.context = context;
        this.helper = HistoryDbHelper.getInstance(context);
    }

    /**
     * The method is synchronized on this manager, so two calls through the same instance cannot
     * both miss the lookup and insert the same itemId twice. Separate HistoryManager instances do
     * not share this lock.
     */
    public synchronized void addHistory(String itemId, String productName, String star, double price, double hangtaPrice,
                                        String imgUrl, int ishashid, String time, double discount, int buyerNumber,
                                        String foreignSymbol, double foreignPrice, String flagUrl, String type, String more) {
        ContentValues values = new ContentValues();
        Cursor cursor = helper.getReadableDatabase().query(tableName, new String[]{"_id"}, "itemId = ?", new String[]{String.valueOf(itemId)}, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (itemId == null) {
                itemId = "";
            }
            if (productName == null) {
                productName = "";
            }
            if (star == null) {
                star = "";
            }
            if (imgUrl == null) {
                imgUrl = "";
            }
            StringBuilder sb = new StringBuilder();
            // A missing or empty time defaults to the current time in whole seconds as text. For
            // example, 1700000000456 ms gives "1700000000".
            if (time == null || "".equals(time)) {
                time = sb.append(System.currentTimeMillis() / 1000).toString();
            }
            if (TextUtils.isEmpty(foreignSymbol)) {
                foreignSymbol = "";
            }
            if (TextUtils.isEmpty(flagUrl)) {
                flagUrl = "";
            }
            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            values.put("itemId", itemId);
            values.put("productName", productName);
            values.put("star", star);
            values.put("hangtaPrice", Double.valueOf(hangtaPrice));
            values.put("price", Double.valueOf(price));
            values.put("imgUrl", imgUrl);
            values.put("ishashid", "" + ishashid);
            values.put("time", time);
            values.put("discount", Double.valueOf(discount));
            values.put("buyerNumber", Integer.valueOf(buyerNumber));
            values.put("foreignPrice", Double.valueOf(foreignPrice));
            values.put("foreignSymbol", foreignSymbol);
            values.put("flagurl", flagUrl);
            values.put("type", type);
            values.put("more", more);
            helper.getWritableDatabase().insert(tableName, null, values);
        } else {
            // For an item already present, only time is written, so its price, name and other
            // fields keep the values from the first visit.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            StringBuilder sb2 = new StringBuilder();
            if (time == null || "".equals(time)) {
                time = sb2.append(System.currentTimeMillis() / 1000).toString();
            }
            values.put("time", time);
            helper.getWritableDatabase().update(tableName, values, "_id = " + id, null);
            cursor.close();
        }
        // Counts every row through queryHistory. If there are 21 rows after this call, trimHistory
        // deletes exactly one, the row with the oldest time.
        if (queryHistory().getCount() > 20) {
            trimHistory();
        }
    }

    private synchronized void trimHistory() {
        // Keeps the 20 rows with the latest time and deletes the rest. When several rows share the
        // time at the cut-off, which of them are kept is not defined.
        helper.getWritableDatabase().execSQL("DELETE FROM " + tableName + " WHERE _id NOT IN  ( SELECT _id FROM " + tableName + " ORDER BY time DESC LIMIT 20)");
    }

    /**
     * Any failure is swallowed, so the caller cannot tell whether rows were removed.
     */
    public void clearHistory() {
        try {
            helper.getWritableDatabase().execSQL("DELETE FROM " + tableName);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an open cursor that the caller must close. Because it fetches the helper through
     * getInstance, it still works after the helper has been closed and rebuilt.
     */
    public Cursor queryHistory() {
        return HistoryDbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT itemId,productName,price,imgUrl,hangtaPrice,star,ishashid,time,discount,buyerNumber,foreignPrice,foreignSymbol,flagurl,type,more FROM " + tableName + " ORDER BY time DESC", null);
    }
}
