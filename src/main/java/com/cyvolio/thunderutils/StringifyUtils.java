/*
 * Turns a byte array into lower-case hex, two characters per byte in byte order; null gives "".
 */
package com.cyvolio.thunderutils;

/**
 * Bytes as text.
 */
public final class StringifyUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringifyUtils() {
    }

    /** Two lower-case hex digits per byte. */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits Java fills in for negative bytes, so
            // byte -1 gives "ff".
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
