/*
 * One cached DNS record: a host, its IP addresses and an expiry date, converted from and to JSON.
 * toJson writes host, ips and expiry millis but no ttl, so fromJson reading that output takes its
 * expires branch.
 */
package com.jm.android.dns;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsEntry {

    public boolean isExpired(Date dt) {

        if (null == dt)
            throw new IllegalArgumentException("别逗我好吗");

        // Expired only when dt is strictly later than expires; equal dates still count as valid.
        return dt.compareTo(expires) > 0;
    }

    static public DnsEntry fromJson(JSONObject json, Date readTime) throws JSONException {

        DnsEntry entry = new DnsEntry();

        // The domain key wins and host is the fallback; when neither is present the host becomes
        // an empty string.
        entry.setHost(json.optString("domain", json.optString("host")));
        entry.port   = json.optString("port");
        entry.sport  = json.optString("sport");
        entry.eport  = json.optString("eport");

        if (json.has("ttl")) {
            long timeToLive = json.optLong("ttl", 0);

            // ttl is in seconds after readTime: readTime 1,000,000 ms with ttl 60 gives expires
            // 1,060,000; a zero or negative ttl sets expires to the current clock time.
            if (timeToLive > 0)
                entry.expires = new Date(readTime.getTime() + timeToLive*1000);
            else
                entry.expires = new Date();

        } else {
            // Without ttl, expires is absolute epoch millis, and a missing value yields 0, the
            // epoch itself.
            long expires = json.optLong("expires", 0);

            if (expires >= 0)
                entry.expires = new Date(expires);
            else
                entry.expires = new Date();
        }

        JSONArray ar = json.optJSONArray("ips");
        if (ar != null && ar.length() > 0) {
            for (int n = 0; n < ar.length(); n++) {
                IpEntry ie = new IpEntry();
                ie.setIp(ar.get(n).toString());

                // The list is created on the first address, so a missing or empty ips array leaves
                // ips null.
                if (entry.getIps() == null)
                    entry.setIps(new ArrayList<IpEntry>());

                entry.getIps().add(ie);
            }
        }

        return entry;
    }

    public JSONObject toJson() throws JSONException {

        JSONObject result = new JSONObject();
        JSONArray arr = null;

        if (getIps() != null) for (IpEntry ip : getIps()) {
            if (arr == null) {
                arr = new JSONArray();
            }

            arr.put(ip.getIp());
        }

        result.put("ips", arr);

        result.put("host", getHost());
        result.put("expires", String.valueOf(expires.getTime()));

        return result;
    }

    //the actual host name to resolve
    private String host = "";

    public String getHost() {
        return this.host;
    }

    public void setHost(String val) {
        this.host = val;
    }

    private String port;
    private String sport;
    private String eport;
    //the date at which the entry expires, and must be refreshed
    private Date expires = new Date();

    /**
     * @return the ips
     */
    public List<IpEntry> getIps() {
        return ips;
    }

    /**
     * @param ips the ips to set
     */
    public void setIps(List<IpEntry> ips) {
        this.ips = ips;
    }
    //the ips represented by this dns entry
    private List<IpEntry> ips = null;
}
