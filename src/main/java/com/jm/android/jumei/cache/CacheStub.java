/*
 * Empty package-private class with no members or behavior.
 */
package com.jm.android.jumei.cache;

class CacheStub {
}
