/*
 * Turns any string into a 32-character lowercase hex MD5 digest, falling back to the decimal
 * hashCode if MD5 is unavailable.
 */
package com.ps.app.main.lib.download;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存用的文件名：字符串的 MD5（十六进制）
 */
public class MD5Tools {

    public static String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] bytes = digest.digest(key.getBytes());
            // Signum 1 makes the bytes an unsigned value, and %032x restores the leading zeros
            // that BigInteger drops.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
