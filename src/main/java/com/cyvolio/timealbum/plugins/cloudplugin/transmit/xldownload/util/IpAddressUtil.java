/*
 * Converts an IP string into a big-endian packed int and renders byte arrays as lowercase hex.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.util;

import java.net.InetAddress;

/**
 * IP地址转换
 */
public class IpAddressUtil {

    public static int ipToInt(String ip) {
        try {
            return bytesToInt(resolveHost(ip));
        } catch (Exception e) {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }
    }

    private static byte[] resolveHost(String host) {
        try {
            return InetAddress.getByName(host).getAddress();
        } catch (Exception e) {
            throw new IllegalArgumentException(host + " is invalid IP");
        }
    }

    private static int bytesToInt(byte[] b) {
        return b[3] & 0xFF | (b[2] << 8) & 0xFF00 | (b[1] << 16) & 0xFF0000 | (b[0] << 24) & 0xFF000000;
    }

    /**
     * Each byte gives two lowercase digits, padded with 0 when single; {0x0A, 0xFF} gives "0aff",
     * and an empty array gives "".
     */
    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xff;
            String s = Integer.toHexString(v);
            if (s.length() == 1) {
                sb.append("0").append(s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
