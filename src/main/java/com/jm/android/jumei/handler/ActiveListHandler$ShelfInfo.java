package com.jm.android.jumei.handler;

import java.io.Serializable;

/**
 * One shelf entry. shelfId and name default to empty strings.
 */
public class ActiveListHandler$ShelfInfo implements Serializable{
	final ActiveListHandler owner;
	public String shelfId;
	public String name;
	public ActiveListHandler$ShelfInfo(ActiveListHandler handler){
		super();
		owner = handler;
		shelfId = "";
		name = "";
	}
}
