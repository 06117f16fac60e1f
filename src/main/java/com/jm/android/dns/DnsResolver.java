/*
 * Resolves host names for Apache HTTP connections from a shared static table of DnsEntry records
 * filled by a lookup server. resolve parses literal IPv4 strings directly and otherwise picks a
 * random address from the host's entry, failing when none is cached. prefetch and refreshExpired
 * queue missing or expired hosts through DnsPrefetcher. loadFromJson merges a "dns" array into the
 * table and can persist the whole table, serialized by toString, through WebTools, while
 * loadStored reads it back.
 */
package com.jm.android.dns;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.net.LogManager;
import com.jm.android.net.WebTools;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.http.conn.scheme.HostNameResolver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsResolver implements HostNameResolver {

    /**
     * Keyed by DnsEntry host, so a later entry for the same host replaces the earlier one.
     */
    static private final Map<String, DnsEntry> dnsMap = new ConcurrentHashMap<String, DnsEntry>();

    static {
        IP_PATTERN = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
                + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
                + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
                + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    }

    static private final Pattern IP_PATTERN;

    static public boolean isIpAddress(String str) {
        return IP_PATTERN.matcher(str).matches();
    }

    static public DnsResolver getInstance() {
        return INSTANCE;
    }

    static private final DnsResolver INSTANCE = new DnsResolver();

    private DnsResolver() {

    }

    @Override
    public InetAddress resolve(String hostname) throws UnknownHostException {

        InetAddress retVal = null;

        if (IP_PATTERN.matcher(hostname).matches()) {

            retVal = WebTools.parseIpAddress(hostname);
            return retVal;
        }

        DnsEntry dns = dnsMap.get(hostname);
        // Expiry is not checked here, so an entry past its expires date still answers until it is
        // replaced.
        if (null != dns && dns.getIps() != null && dns.getIps().size() != 0) {
            Random rand = new Random();
            // Picks uniformly among the entry's addresses, for example an index from 0 to 2 for
            // three ips, spreading connections across them.
            int offset = rand.nextInt(dns.getIps().size());
            retVal = WebTools.parseIpAddress(dns.getIps().get(offset).getIp());
        } else {
            throw new UnknownHostException(hostname + " cannot be resolved");
        }

        return retVal;
    }

    /**
     * Returns true only when the host is already in the table; otherwise it queues the host for
     * the next lookup and returns false, and a host that cannot form a URL is silently dropped.
     */
    public boolean prefetch(String hostname) {

        boolean retVal = false;

        if (null == dnsMap)
            try {
                DnsPrefetcher.addHost("http://" + hostname);
            } catch (MalformedURLException e) {}
        else if (dnsMap.containsKey(hostname) == false) {
            try {
                DnsPrefetcher.addHost("http://" + hostname);
            } catch (MalformedURLException e) {}
        } else
            retVal = true;

        return retVal;
    }

    public synchronized boolean refreshExpired(Date referenceDate) {
        boolean retVal = false;
        // ConcurrentHashMap's weakly consistent iterator lets loads run during this scan without a
        // ConcurrentModificationException.
        Iterator<String> keys = dnsMap.keySet().iterator();
        DnsEntry dns = null;
        while (keys.hasNext()) {
            String key = keys.next();
            dns = dnsMap.get(key);
            if (null != dns) {
                // Expired entries stay in the table; only their host is queued, and the result is
                // true if any entry was expired.
                if (dns.isExpired(referenceDate)) {
                    try {
                        DnsPrefetcher.addHost("http://" + dns.getHost());
                    } catch (MalformedURLException e) {}

                    retVal = true;
                }
            }
        }
        return retVal;
    }

    static public synchronized void loadFromJson(Context ctx, JSONObject json, Date readTime,
            boolean persit) throws JSONException {

        LogManager.getInstance().logTrace("JMHostNameResolver",
                "读取StrIP列表str ==cx==> " + json.toString());
        LogManager.getInstance().logTrace("JMHostNameResolver",
                "读取StrIP列表dnsMap 前 ==cx==> " + dnsMap.toString());
        if (null != json) {
            DnsEntry entry = null;
            JSONArray jsn = json.optJSONArray("dns");
            if (jsn != null) {
                for (int n = 0; n < jsn.length(); n++) {

                    entry = DnsEntry.fromJson((JSONObject) jsn.get(n), readTime);
                    if (null != entry) {
                        // Entries already expired at readTime are skipped, so they never replace a
                        // live record.
                        if (entry.isExpired(readTime) == false)
                            dnsMap.put(entry.getHost(), entry);
                    }
                }
            }

            // Persisting happens even when nothing was added, rewriting storage with the whole
            // table.
            if (persit == true) {
                DnsResolver.persist(ctx);
            }
            LogManager.getInstance().logTrace("JMHostNameResolver",
                    "读取strIP列表dnsMap 后 ==cx==> " + dnsMap.toString());
        }
    }

    static public synchronized void loadFromString(Context ctx, String json, Date readTime,
            boolean persit) throws JSONException {

        if (!TextUtils.isEmpty(json)) {
            DnsResolver.loadFromJson(ctx, new JSONObject(json), readTime, persit);
        }
    }

    @Override
    public synchronized String toString() {

        JSONArray entries = new JSONArray();
        Iterator<String> keys = dnsMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            if (null != dnsMap.get(key)) {
                JSONObject obj = null;
                try {
                    // An entry whose conversion fails is logged and left out of the output.
                    obj = dnsMap.get(key).toJson();
                } catch (JSONException e) {
                    LogManager.getInstance().logTrace("JMHostNameResolver", e.getMessage());
                }
                if (null != obj)
                    entries.put(obj);
            }
        }

        JSONObject result = new JSONObject();

        try {
            // Wrapping entries under "dns" gives the same shape loadFromJson reads.
            result.put("dns", entries);
        } catch (JSONException e) {
            LogManager.getInstance().logTrace("JMHostNameResolver", e.getMessage());
        }
        LogManager.getInstance().logTrace("JMHostNameResolver",
                "格式化结果 ==cx==> " + result.toString());
        return result.toString();
    }

    static private synchronized void persist(Context ctx) {
        WebTools.saveHostsToSdCard(ctx, DnsResolver.getInstance().toString());
    }

    static public synchronized void loadStored(Context ctx, Date now) throws JSONException {
        // persist is false, so reading storage does not write it back, and stored entries already
        // expired at now are dropped.
        DnsResolver.loadFromString(ctx, WebTools.readHostsFromSdCard(), now, false);

    };
}
