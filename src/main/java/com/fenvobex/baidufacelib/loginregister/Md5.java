/*
 * Encodes the text, digests the bytes, then writes each of the 16 digest bytes as two digits.
 */
package com.fenvobex.baidufacelib.loginregister;

import java.security.MessageDigest;

/**
 * MD5 of a text in the given charset, as lower-case hex.
 */
public class Md5 {

    public static String MD5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte such as -1 into 255, so it prints as ff instead
                // of a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An unknown charset yields null, not an exception, so callers must check for it.
            return null;
        }
    }
}
