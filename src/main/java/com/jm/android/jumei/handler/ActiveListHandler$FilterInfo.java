package com.jm.android.jumei.handler;

import java.io.Serializable;

/**
 * One filter option. value and name start as empty strings until parsed.
 */
public class ActiveListHandler$FilterInfo implements Serializable {
	final ActiveListHandler owner;
	public String  value;
	public String  name;
	public ActiveListHandler$FilterInfo(ActiveListHandler handler){
		super();
		owner = handler;
		value="";
		name= "";
	}
}
