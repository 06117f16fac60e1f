package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * The state kept in a product image's tag: whether the product is checked, visible, selected or
 * already in the cart, and the screen position its fly-to-cart animation starts from.
 */
public class SelectionState implements Serializable {
    public boolean checked;
    public boolean visible;
    public boolean selected;
    public boolean inCart;
    public Integer[] position;
}
