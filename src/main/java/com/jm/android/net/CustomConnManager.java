/*
 * A thread-safe Apache connection manager whose only change is to open connections through a
 * SchemeConnectionOperator built from the same scheme registry.
 */
package com.jm.android.net;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class CustomConnManager extends ThreadSafeClientConnManager {
    public CustomConnManager(HttpParams params,
                             SchemeRegistry schreg) {
        super(params, schreg);
    }

    @Override
    protected ClientConnectionOperator createConnectionOperator(
            SchemeRegistry sr) {
        return new SchemeConnectionOperator(sr);
    }

}
