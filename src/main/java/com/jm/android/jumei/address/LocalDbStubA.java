/*
 * Declares an empty public class with no fields or methods.
 */
package com.jm.android.jumei.address;

public class LocalDbStubA {
}
