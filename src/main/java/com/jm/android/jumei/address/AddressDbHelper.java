/*
 * SQLiteOpenHelper for jumei_address.db at schema version 2. When the file has no schema it
 * creates five empty tables. Its public table and column constants are the names AddressDatabase
 * uses in its queries. onUpgrade is empty, so a version change leaves an existing file's tables as
 * they are.
 */
package com.jm.android.jumei.address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AddressDbHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "jumei_address.db";
	/**
	 * Recorded in the file by SQLiteOpenHelper; since onUpgrade does nothing, a file at a lower
	 * version is only marked with this number.
	 */
	private static final int DATABASE_VERSION = 2;

	public static final String PROVINCE_TABLE = "province";
	public static final String CITY_TABLE = "city";
	public static final String COUNTY_TABLE = "county";
	public static final String STREET_TABLE = "street";

	public static final String PROVINCE_COLUMN_ID = "province_id";
	public static final String PROVINCE_COLUMN_NAME = "province_name";
	public static final String PROVINCE_FIRST_LETTER = "first_letter";
	public static final String CITY_COLUMN_ID = "city_id";
	public static final String CITY_COLUMN_NAME = "city_name";
	/**
	 * CITY_PARENT_ID, COUNTY_PARENT_ID and STREET_PARENT_ID all name the same column "parent_id",
	 * each in its own table.
	 */
	public static final String CITY_PARENT_ID = "parent_id";
	public static final String COUNTY_COLUMN_ID = "county_id";
	public static final String COUNTY_COLUMN_NAME = "county_name";
	public static final String COUNTY_PARENT_ID = "parent_id";
	public static final String STREET_COLUMN_ID = "street_id";
	public static final String STREET_COLUMN_NAME = "street_name";
	public static final String STREET_PARENT_ID = "parent_id";

	/**
	 * The columns of this table are written as literals in onCreate, not as constants.
	 */
	public static final String CITY_SELECTOR_TABLE = "city_selector";
	
	final AddressDatabase owner;
	
	public AddressDbHelper(AddressDatabase owner, Context ctx) {
		// A null cursor factory makes queries return the default cursor type.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.owner = owner;
	}

	/**
	 * Runs only when the file has no schema yet, e.g. through the getReadableDatabase call in
	 * AddressDatabase.openDatabase. Identifiers are double-quoted, and each INTEGER PRIMARY KEY id
	 * becomes the row's rowid.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE \"" + PROVINCE_TABLE + "\" (" +
				"\"" + PROVINCE_COLUMN_ID + "\" INTEGER PRIMARY KEY  NOT NULL ," +
				"\"" + PROVINCE_COLUMN_NAME + "\" VARCHAR NOT NULL," + 
				"\"" + PROVINCE_FIRST_LETTER + "\" VARCHAR NOT NULL );");
		
		db.execSQL("CREATE TABLE \"" + CITY_TABLE + "\" (" + 
				"\"" + CITY_COLUMN_ID + "\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
				"\"" + CITY_COLUMN_NAME + "\" VARCHAR NOT NULL , " +
				"\"" + CITY_PARENT_ID + "\" INTEGER);");
		
		db.execSQL("CREATE TABLE \"" + COUNTY_TABLE + "\" (" + 
				"\"" + COUNTY_COLUMN_ID + "\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
				"\"" + COUNTY_COLUMN_NAME + "\" VARCHAR NOT NULL , " +
				"\"" + COUNTY_PARENT_ID + "\" INTEGER);");
		
		db.execSQL("CREATE TABLE \"" + STREET_TABLE + "\" (" + 
				"\"" + STREET_COLUMN_ID + "\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
				"\"" + STREET_COLUMN_NAME + "\" VARCHAR NOT NULL , " +
				"\"" + STREET_PARENT_ID + "\" INTEGER);");

		db.execSQL("CREATE TABLE \"" + CITY_SELECTOR_TABLE + "\" (" + 
				"\"" + "postcode" + "\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
				"\"" + "city_name" + "\" VARCHAR NOT NULL , " +
				"\"" + "first_letter" + "\" VARCHAR" + ");");
		
	}

	/**
	 * Empty, so moving DATABASE_VERSION neither alters nor recreates existing tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
