package com.jm.android.dns;

import static org.junit.Assert.assertFalse;

import com.jm.android.jumei.TestShop;
import com.jm.android.net.ApiConfig;

import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DNS prefetch asks the shop's name service and resolves through its answer afterwards. */
@RunWith(RobolectricTestRunner.class)
public class DnsPrefetchTest {

    /**
     * A host counts as known only when the resolver answers it with a loopback address; an
     * UnknownHostException means not known.
     */
    private static boolean known(String host) {
        try {
            return DnsResolver.getInstance().resolve(host).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    @Test
    public void prefetchedHostsResolveAndUnknownOnesStayUnknown() throws Exception {
        TestShop.start();
        // With no retries, the failing lookup for the invalid host is tried once and given up.
        ApiConfig.maxRetry = 0;
        DnsPrefetcher.addHost("http://localhost");
        DnsPrefetcher.addHost("http://dns-prefetch.invalid");
        DnsPrefetcher.startPrefetch(RuntimeEnvironment.getApplication());
        // The prefetch runs off the test thread, so the check polls until the answer is in.
        TestShop.waitFor(() -> known("localhost"));
        assertFalse(known("dns-prefetch.invalid"));
    }
}
