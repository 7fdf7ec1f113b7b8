package com.cyvolio.thunderutils.crypto;

import com.cyvolio.thunderutils.StringifyUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * 对 data 计算 MD5，返回 MD5 字符串的十六进制形式。
     * 
     * 该方法会吞掉关于 MD5 加密的异常。
     * 
     * @param data
     * @return String MD5 字符串的十六进制形式。
     */
    public static String md5String(byte[] data) {
        // Any exception while hashing leaves this empty string as the result; the stack trace is
        // printed, not rethrown.
        String hexString = "";
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            byte[] bytes = digest.digest(data);
            hexString = StringifyUtils.bytes2HexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 对 data 计算 MD5。
     * 
     * @param data
     * @return byte[] MD5 签名，在无法进行 MD5 签名的情况下，返回一个长度为 0 的数组。
     */
    public static byte[] md5(byte[] data) {
        // This zero-length array is returned only when MD5 is unavailable; otherwise the result is
        // the 16-byte MD5 digest.
        byte[] bytes = {};
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            bytes = digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
