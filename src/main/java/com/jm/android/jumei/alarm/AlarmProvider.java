/*
 * Serves the SQLite "alarms" table through a content provider under the authority com.jumei.alarm.
 * Code 1 matches the whole table ("alarm"), and code 2 matches one row ("alarm/#"), whose id is
 * path segment 1. query and delete accept both codes, update accepts only single rows, and insert
 * accepts only the table; any other URI throws. Query cursors register the request URI for change
 * notification, and every write calls notifyChange, so observing lists refresh after edits.
 */
package com.jm.android.jumei.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Alarm clock database.
 */
public class AlarmProvider extends ContentProvider {
	private SQLiteOpenHelper dbHelper;
	
	 /**
	  * The # wildcard matches only a numeric segment, so a code 2 match guarantees that segment 1
	  * is a number.
	  */
	 private static final UriMatcher uriMatcher;
	  
	    static {
	        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	        uriMatcher.addURI("com.jumei.alarm", "alarm", 1);
	        uriMatcher.addURI("com.jumei.alarm", "alarm/#", 2);
	    }

	    @Override
	    public boolean onCreate() {
	        dbHelper = new AlarmDbHelper(getContext());
	       return true;
	    }

	    @Override
	    public Cursor query(Uri uri, String[] projectionIn, String selection,
	            String[] selectionArgs, String sortOrder) {
	    
	        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

	        switch (uriMatcher.match(uri)) {
	        case 1:
	        	qb.setTables("alarms");
	        	break;
	        case 2:
	        	qb.setTables("alarms");
	            qb.appendWhere("_id=");
	            qb.appendWhere(uri.getPathSegments().get(1));
	            break;
	        default:
	            throw new IllegalArgumentException("Unknown URL " + uri);
	        }

	        Cursor ret = qb.query(dbHelper.getReadableDatabase(), projectionIn, selection,
	                selectionArgs, null, null, sortOrder);
	        // Registering the request URI lets this cursor learn of the notifyChange calls made by
	        // update, insert and delete.
	        if (ret != null) ret.setNotificationUri(getContext().getContentResolver(), uri);
	        return ret;
	    }

	    @Override
	    public String getType(Uri uri) {
	        String ret;
	        switch (uriMatcher.match(uri)) {
	        case 1:
	        	ret = "vnd.android.cursor.dir/alarms";
	        	break;
	        case 2:
	        	ret = "vnd.android.cursor.item/alarms";
	        	break;
	        default:
	        	throw new IllegalArgumentException("Unknown URL");
	        }
	        return ret;
	    }

	    @Override
	    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	        final int match = uriMatcher.match(uri);
	        int result;
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        switch (match) {
	            case 2:
	                // Only the id from the URI filters the update; selection and selectionArgs are
	                // not used. For alarm/3 the where clause is "_id=3".
	                result = db.update("alarms", values,
	                    "_id=" + Long.parseLong(uri.getPathSegments().get(1)), null);
	                getContext().getContentResolver().notifyChange(uri, null);
	                break;
	            default:
	                throw new UnsupportedOperationException(
	                    "Cannot update URL: " + uri);
	        }
	        return result;
	    }

	    @Override
	    public Uri insert(Uri uri, ContentValues initialValues) {
	        if (uriMatcher.match(uri) != 1) {
	            throw new IllegalArgumentException("Cannot insert into URL: " + uri);
	        }

	        ContentValues values = new ContentValues(initialValues);

	        final SQLiteDatabase db = dbHelper.getWritableDatabase();
	        // "message" is the null-column hack: if values is empty, SQLite inserts a row with
	        // that column set to NULL. A negative row id means the insert failed.
	        final long rowId = db.insert("alarms", "message", values);

	        if (rowId < 0) {
	            throw new SQLException("Failed to insert row into " + uri);
	        }

	        // The returned URI is the contract's CONTENT_URI with the new row id appended, which
	        // is the single-row form matched as code 2.
	        Uri newUri = ContentUris.withAppendedId(AlarmProviderContract.CONTENT_URI, rowId);
	        getContext().getContentResolver().notifyChange(newUri, null);
	        return newUri;
	    }

	    @Override
	    public int delete(Uri uri, String selection, String[] selectionArgs) {
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        int count;
	        switch (uriMatcher.match(uri)) {
	            case 1:
	                count = db.delete("alarms", selection, selectionArgs);
	                break;
	            case 2:
	                String segment = uri.getPathSegments().get(1);
	                // Rejects a non-numeric id.
	                Long.parseLong(segment);
	                if (TextUtils.isEmpty(selection)) {
	                    selection = "_id=" + segment;
	                } else {
	                    // For alarm/4 with the selection "enabled=1", the delete runs with "_id=4
	                    // AND (enabled=1)". The parentheses keep an OR in the caller's selection
	                    // from escaping the id check.
	                    selection = "_id=" + segment + " AND (" + selection + ")";
	                }
	                count = db.delete("alarms", selection, selectionArgs);
	                break;
	            default:
	                throw new IllegalArgumentException("Cannot delete from URL: " + uri);
	        }

	        // Observers are notified even when no row was deleted.
	        getContext().getContentResolver().notifyChange(uri, null);
	        return count;
	    }
}
