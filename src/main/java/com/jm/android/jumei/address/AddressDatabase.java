/*
 * Keeps one shared handle on the jumei_address.db SQLite file that holds the province, city,
 * county and street tables. It can replace that file with bytes from a raw resource or a file, and
 * it looks up names in those tables. getInstance must run first, because it stores the static
 * Context that openDatabase and getDatabasePath rely on. openDatabase returns the handle that
 * callers then pass to the query methods. The "addressversion" preference in "jumei_address" is
 * set to "2" when the opened file has no usable provinces, and to the caller's version after a
 * successful importDatabase.
 */
package com.jm.android.jumei.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;

import com.jm.android.jumei.pojo.SortableItem;
import com.jm.android.net.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressDatabase {

	/**
	 * Last handle opened by openDatabase; each later call closes it and opens a new one.
	 */
	private SQLiteDatabase database;
	private static AddressDatabase instance = null;
	/**
	 * Static and overwritten by every getInstance call, so all later opens and path lookups use
	 * the most recent caller's Context.
	 */
	private static Context context = null;
	/**
	 * Counts importDatabase attempts across calls; it is reset to 0 only after a successful copy.
	 */
	private int retryCount = 0;

	private AddressDatabase() {
		
	}

	
	/**
	 * Returns null when getInstance has not yet set a Context. On the first call the helper step
	 * runs onCreate if the file has no schema. Every call then reopens the file read/write through
	 * openOrCreateDatabase.
	 */
	public synchronized SQLiteDatabase openDatabase(){
		
		if(context != null){
			// Let the helper create the database file and schema before it is opened directly
			if (database == null){
			try{
			 database = new AddressDbHelper(this, context).getReadableDatabase();
			}
			catch(SQLiteDiskIOException e){
				// A disk I/O failure in the helper step is only printed; the direct open below
				// still runs.
				e.printStackTrace();
			}
			}else{
				// Closing here makes any handle returned by an earlier call unusable.
				database.close();
			}
		database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(),null);
		// An empty list can also mean the query threw, because queryProvinces swallows errors.
		List<SortableItem> provinces = queryProvinces(database);
		// No province data: store address version "2"
		if(provinces.size() <= 0){
			if(context == null)
				return null;
			try{
				SharedPreferences preferences = context.getSharedPreferences(
						"jumei_address", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("addressversion", "2");
				editor.commit();
			}catch(Exception e){
				
				// If the preference write throws, null is returned even though the database field
				// is already open.
				return null;
			}
		}
		boolean isCopySuccess = database == null ? false : true;
		if(!isCopySuccess)
			return null;
		else
			return database;
		}else{
			return null;
		}
		
	}
	
	/**
	 * The Context is replaced on every call, even when the singleton already exists.
	 */
	public synchronized static AddressDatabase getInstance(Context _context){
		context = _context;
		if(instance == null){
			instance = new AddressDatabase();
		}
		return instance;
	}
	
	private String getDatabasePath() {
		// The file the helper creates: on a phone /data/data/<package>/databases/jumei_address.db.
		return context.getDatabasePath("jumei_address.db").getPath();
	}
	
	/**
	 * Removes any existing file, then streams the source into the database path in chunks of up to
	 * 10000 bytes. For example, a 25000-byte source is written as 10000, 10000 and 5000 bytes, and
	 * the next read returns -1, which ends the loop. Returns false after logging on a file or I/O
	 * error.
	 */
	private boolean copyDatabase(Context context, InputStream sourceFile){
		String destDBPath = getDatabasePath();
		// Cuts the path at its last '/' to get the folder, e.g. ".../databases/jumei_address.db"
		// gives ".../databases".
		String dbDirPath = destDBPath.substring(0, destDBPath.lastIndexOf('/'));
		
		try {
			File dbDir = new File(dbDirPath);
			if (!dbDir.exists()){
				dbDir.mkdirs();
			}
			File mydb = new File(destDBPath);
			if (mydb.exists()){
				mydb.delete();
			}
			FileOutputStream myOutput = new FileOutputStream(destDBPath);
			byte[] buffer = new byte[10000];
			int length;
			while((length = sourceFile.read(buffer)) > 0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.close();
			sourceFile.close();
			
		} catch (FileNotFoundException e) {
			LogManager.getInstance().logError("Database", "File not found");
			e.printStackTrace();
			return false;
		} catch (IOException e){
			LogManager.getInstance().logError("Database", "IO exception");
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Opens the raw resource with the given id and copies it over the database file, returning
	 * copyDatabase's result.
	 */
	public boolean importFromResource(Context context, int sourceFileId){
		InputStream sourceFile = context.getResources().openRawResource(sourceFileId);
		
		return copyDatabase(context, sourceFile);
	}
	
	/**
	 * Reads the id and name of every province row and skips rows whose name is null or contains
	 * any of the three listed region names. On an exception it returns the rows gathered so far,
	 * which may be none. The cursor is closed in every case.
	 */
	public List<SortableItem> queryProvinces(SQLiteDatabase db) {
		List<SortableItem> ret = new ArrayList<SortableItem>();
		SQLiteDatabase local = db;
		String columns[] = {AddressDbHelper.PROVINCE_COLUMN_ID, AddressDbHelper.PROVINCE_COLUMN_NAME};
		Cursor c = null;
		try {
			c = local.query(AddressDbHelper.PROVINCE_TABLE, columns, null, null, null, null, null);
			while (c.moveToNext()) {
				SortableItem item = new SortableItem();
				// Indexes 0 and 1 follow the order of the columns array.
				item.id = c.getLong(0);
				item.name = c.getString(1);
				if (item.name == null){
				}else if(item.name.contains("台湾")|| item.name.contains("香港")|| item.name.contains("澳门")){
					
				}else{
					ret.add(item);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (c != null)
				c.close();
		}
		return ret;
	}
	
	/**
	 * A null id returns null without querying. The id is bound as a selection argument, the last
	 * matching row wins, and no match or an error also returns null.
	 */
	public String queryProvinceName(SQLiteDatabase db, String provinceId){
		String ret = null;
		if (provinceId != null) {
			String columns[] = {AddressDbHelper.PROVINCE_COLUMN_NAME};
			String prms[] = {provinceId};
			Cursor c = null;
			try {
				c = db.query(AddressDbHelper.PROVINCE_TABLE, columns,AddressDbHelper.PROVINCE_COLUMN_ID + " = ?",prms, null, null, null);
				while (c.moveToNext()) {
					ret = c.getString(c.getColumnIndex(AddressDbHelper.PROVINCE_COLUMN_NAME));
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (c != null)
					c.close();
			}
		}
		return ret;	 
	}
	
	/**
	 * Same lookup pattern as queryProvinceName, run against the city table.
	 */
	public String queryCityName(SQLiteDatabase db, String cityId){
		String ret = null;
		if (cityId != null) {
			String columns[] = {AddressDbHelper.CITY_COLUMN_NAME};
			String prms[] = {cityId};
			Cursor c = null;
			try {
				c = db.query(AddressDbHelper.CITY_TABLE, columns,AddressDbHelper.CITY_COLUMN_ID + " = ?",prms, null, null, null);

				while (c.moveToNext()) {
					ret = c.getString(c.getColumnIndex(AddressDbHelper.CITY_COLUMN_NAME));
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (null != c)
					c.close();
			}
		}
		return ret;	 
	}
	
	/**
	 * Same lookup pattern, run against the county table.
	 */
	public  String queryCountyName(SQLiteDatabase db, String countyId){
		String ret = null;
		if (countyId != null) {
			String columns[] = {AddressDbHelper.COUNTY_COLUMN_NAME};
			String prms[] = {countyId};
			Cursor c = null;
			try {
				c = db.query(AddressDbHelper.COUNTY_TABLE, columns,AddressDbHelper.COUNTY_COLUMN_ID + " = ?",prms, null, null, null);
				while (c.moveToNext()) {
					ret = c.getString(c.getColumnIndex(AddressDbHelper.COUNTY_COLUMN_NAME));
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (c != null)
					c.close();
			}
		}
		return ret;	
	}
	
	/**
	 * Same lookup pattern, run against the street table.
	 */
	public String queryStreetName(SQLiteDatabase db, String streetId) {
		String ret = null;
		if (streetId != null) {
			String columns[] = {AddressDbHelper.STREET_COLUMN_NAME};
			String prms[] = {streetId};
			Cursor c = null;
			try {
				c = db.query(AddressDbHelper.STREET_TABLE, columns,AddressDbHelper.STREET_COLUMN_ID + " = ?",prms, null, null, null);
				while (c.moveToNext()) {
					ret = c.getString(c.getColumnIndex(AddressDbHelper.STREET_COLUMN_NAME));
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (c != null)
				c.close();
			}

		}
		return ret;

	}
	

    /**
     * Copies the given database file into place, retrying up to three times,
     * and stores the address version on success.
     */
    public void importDatabase(Context context, File file, String version) throws FileNotFoundException {
    	// Because the count rises before each attempt, three failures in a row stop the recursion.
    	// Attempts run at counts 1, 2 and 3, and after the third, 3 < 3 is false.
    	retryCount++;
        // A FileNotFoundException from opening the file leaves this method at once, with no retry.
        boolean success = copyDatabase(context, new FileInputStream(file));
        SharedPreferences address = context.getSharedPreferences(
                "jumei_address", Context.MODE_PRIVATE);
        if (success){
            // A null or empty version leaves the stored address version unchanged.
            if(version != null && !version.equals("")){
            	SharedPreferences.Editor editor = address.edit();
            	editor.putString("addressversion", version);
            	editor.commit();
            }
            retryCount = 0;
        }else if (retryCount < 3) {
        	importDatabase(context, file, version);
    	}
    }
	
}
