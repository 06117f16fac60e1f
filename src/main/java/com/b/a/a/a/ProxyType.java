package com.b.a.a.a;

/**
 * Carrier WAP access points that reach the network only through their gateway.
 */
public enum ProxyType {
    CMWAP,
    CTWAP
}
