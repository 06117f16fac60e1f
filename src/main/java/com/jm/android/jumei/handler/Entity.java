/*
 * Holds two string lists, items and tags, each starting empty and never null.
 */
package com.jm.android.jumei.handler;

import java.util.ArrayList;

public class Entity {

    public ArrayList<String> items = new ArrayList<String>();

    public ArrayList<String> tags = new ArrayList<String>();
}
