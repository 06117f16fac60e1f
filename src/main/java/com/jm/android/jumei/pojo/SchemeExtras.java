package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * Extra values handed on with a routed app link. A scanned code routes with an empty one.
 */
public class SchemeExtras extends AdItem implements Serializable {
}
