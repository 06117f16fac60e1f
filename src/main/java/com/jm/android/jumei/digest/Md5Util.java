/*
 * Computes lowercase hex MD5 digests of a string encoded as GBK, through a local formatter, or of
 * a file's bytes, through commons-codec.
 */
package com.jm.android.jumei.digest;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5Gbk(String content) {
        if (content != null) {
            try {
                return md5Hex(content.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Returns null for null input or when GBK encoding is unavailable.
        return null;
    }

    /**
     * Lowercase hex MD5 of a file's bytes.
     */
    public static String fileMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return DigestUtils.md5Hex(in);
        }
    }

    /**
     * Returns null if the MD5 algorithm is unavailable.
     */
    private static synchronized String md5Hex(byte[] source) {
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte[] digest = md.digest();
            StringBuilder reString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing with -256 sets all high bits so toHexString always yields eight chars;
                // substring(6) keeps the last two. For byte 0x0a: 10 | 0xFFFFFF00 gives
                // "ffffff0a", leaving "0a", so single digits stay zero-padded.
                reString.append(Integer.toHexString((digest[i] & 255) | -256).substring(6));
            }
            hex = reString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }
}
