/*
 * Loads DNS entries from JSON into the shared resolver, with a TTL or an absolute expiry, and
 * checks which hosts resolve. It also checks how the resolver queues unknown and expired hosts for
 * the next prefetch, and that the list survives a trip through storage. The resolver and the
 * prefetch queue are singletons shared across calls, so the test drains the queue before it
 * asserts on it.
 */
package com.jm.android.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DnsCacheTest {

    @Test
    public void prefetchedAddressesAnswerUntilTheyExpire() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DnsResolver resolver = DnsResolver.getInstance();
        Date now = new Date();
        // The first entry expires 60 s after now through its ttl. The second carries an absolute
        // expiry one second in the past.
        DnsResolver.loadFromJson(context, new JSONObject("{\"dns\":["
                + "{\"domain\":\"api.shop.example\",\"ttl\":60,\"ips\":[\"10.0.0.1\",\"10.0.0.2\"]},"
                + "{\"domain\":\"gone.shop.example\",\"expires\":" + (now.getTime() - 1000) + ",\"ips\":[\"10.0.0.3\"]}]}"),
                now, true);

        // Either of the two listed addresses is an acceptable answer.
        String ip = resolver.resolve("api.shop.example").getHostAddress();
        assertTrue(ip, Arrays.asList("10.0.0.1", "10.0.0.2").contains(ip));
        // An IP literal resolves to itself without needing a cache entry.
        assertEquals("127.0.0.1", resolver.resolve("127.0.0.1").getHostAddress());
        // an entry already expired when read is not kept
        try {
            resolver.resolve("gone.shop.example");
            fail();
        } catch (UnknownHostException expected) {
        }

        // hosts not held, and held ones past their time, are queued for the next prefetch
        DnsPrefetcher.drainHosts();
        // prefetch returns true for a host that has an entry and false for one that has none.
        assertTrue(resolver.prefetch("api.shop.example"));
        assertFalse(resolver.prefetch("img.shop.example"));
        // now + 61 s is past the 60 s ttl, so the api host counts as expired and is queued again.
        assertTrue(resolver.refreshExpired(new Date(now.getTime() + 61 * 1000)));
        String queued = DnsPrefetcher.drainHosts();
        assertTrue(queued, queued.contains("img.shop.example") && queued.contains("api.shop.example"));

        // the list is kept on storage and read back on the next start
        assertTrue(resolver.toString().contains("api.shop.example"));
        // Rebuilds the resolver from what was stored, and the host still answers with one of its
        // two addresses.
        DnsResolver.loadStored(context, now);
        assertTrue(Arrays.asList("10.0.0.1", "10.0.0.2").contains(resolver.resolve("api.shop.example").getHostAddress()));
    }

    @Test
    public void aHostWithoutAddressesIsKeptAndReadBackUnderItsName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Date now = new Date();
        // An entry with a ttl but no ips list is still accepted.
        DnsResolver.loadFromJson(context, new JSONObject("{\"dns\":[{\"domain\":\"noip.shop.example\",\"ttl\":60}]}"), now, true);
        DnsResolver.loadStored(context, now);
        String kept = DnsResolver.getInstance().toString();
        // The stored text keeps the host under its name, with no empty host field.
        assertTrue(kept, kept.contains("noip.shop.example") && !kept.contains("\"host\":\"\""));
    }
}
