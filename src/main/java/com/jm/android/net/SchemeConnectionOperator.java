package com.jm.android.net;

import com.jm.android.dns.DnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

/**
 * Connection operator that resolves host names through the DNS prefetch cache (DnsResolver).
 * A host that the cache does not hold is queued for the next prefetch and resolved by the
 * system.
 */
public class SchemeConnectionOperator extends DefaultClientConnectionOperator {

    public SchemeConnectionOperator(SchemeRegistry schemes) {
        super(schemes);
    }

    @Override
    protected InetAddress[] resolveHostname(String host) throws UnknownHostException {
        try {
            return new InetAddress[]{DnsResolver.getInstance().resolve(host)};
        } catch (UnknownHostException e) {
            DnsResolver.getInstance().prefetch(host);
            return super.resolveHostname(host);
        }
    }
}
