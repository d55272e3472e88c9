/*
 * Signs a string by taking its SHA-1 digest, XOR-ing it byte by byte with the key's bytes, and
 * returning the result as lowercase hex; null data yields null.
 */
package com.alberio.library.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class SignUtils {
    public static String encode(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(data.getBytes("UTF-8"));
            byte[] bytes1 = messageDigest.digest();
            byte[] bytes2 = Arrays.copyOf(bytes1, 20);
            // The key is cut or zero-padded to 20 bytes, matching the digest length.
            byte[] bytes3 = Arrays.copyOf(key.getBytes(), 20);

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes2.length; i++) {
                int b = bytes2[i] & 0xFF;
                int c = bytes3[i] & 0xFF;
                int x = b ^ c;
                // Values 0 to 15 get a leading zero, so each byte gives two hex digits and the
                // result is always 40 characters.
                if (x <= 0xf || x < 0xf) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(x));

            }
            return stringBuffer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
