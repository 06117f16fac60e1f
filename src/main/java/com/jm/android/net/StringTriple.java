package com.jm.android.net;

// a convenience class holding three strings
public class StringTriple {

    public String first;
    public String second;
    public String third;
}
