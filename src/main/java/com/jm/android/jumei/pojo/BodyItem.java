/*
 * Holds a label and value pair, both null until their setters run.
 */
package com.jm.android.jumei.pojo;

public class BodyItem {
    private String label = null;
    private String value = null;

    public void setLabel(String label) { this.label = label; }
    public void setValue(String value) { this.value = value; }
}
