/*
 * BaseModel subclass holding a label, a NamedBean target and a note; only the target can be read
 * back through this class.
 */
package com.jm.android.jumei.pojo;

import com.jm.android.jumei.carddata.BaseModel;

public class PageDataResult extends BaseModel {
	private String label;
	private NamedBean target;
	private String note;
	
	public void setLabel(String label) {
		this.label = label;
	}
	public NamedBean getTarget() {
		return target;
	}
	public void setTarget(NamedBean target) {
		this.target = target;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
	
}
