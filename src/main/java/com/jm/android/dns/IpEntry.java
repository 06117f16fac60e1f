/*
 * Mutable holder for one address string of a DnsEntry.
 */
package com.jm.android.dns;

public class IpEntry {

    //the ip address
    private String ip;

    public String getIp() {
        return this.ip;
    }

    public void setIp(String val) {
        this.ip = val;
    }
}
