package com.jm.android.jumei.handler;

import java.io.Serializable;

  /**
   * Extension info built from "ext_info". All text fields start empty, so keys that are not read
   * stay "". owner is the handler that created it.
   */
  public  class ActiveListHandler$ExtInfo implements Serializable {
		final ActiveListHandler owner;
		public String brandId;
		public String brandLogo;
		public String description;
		public String mainPush;
		public String showColumns;
		public ActiveListHandler$ExtInfo(ActiveListHandler handler) {
			owner = handler;
			brandId = "";
			brandLogo = "";
			description = "";
			mainPush = ""; 
			showColumns = "";
		}
	}
