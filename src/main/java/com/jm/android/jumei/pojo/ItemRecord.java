/*
 * Serializable bag of five public string fields with no behaviour; all of them start as null.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class ItemRecord implements Serializable {
    public String code, name, unit, value, note;
}
