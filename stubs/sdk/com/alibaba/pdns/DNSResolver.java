package com.alibaba.pdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for Alibaba Cloud public DNS's DNSResolver: resolves through the platform's resolver
 * (java.net.InetAddress) instead of Alibaba's DNS-over-HTTPS service.
 */
public class DNSResolver {
    private static final DNSResolver INSTANCE = new DNSResolver();

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    /** The first IPv4 address of the host, or null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            // Not resolvable: no address.
        }
        return null;
    }
}
