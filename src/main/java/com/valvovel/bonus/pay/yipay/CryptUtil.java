/*
 * Computes MD5 digests and renders bytes as uppercase hexadecimal, two characters per byte, so the
 * 16-byte digest of a string becomes a 32-character hex string.
 */
package com.valvovel.bonus.pay.yipay;

import java.security.MessageDigest;

/**
 * Description:type（签名工具类）
 */
public class CryptUtil {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for ( int i = 0; i < b.length; i++ ) {
            resultSb.append( byteToHexString( b[ i ] ) );
        }
        return resultSb.toString();
    }
    
    private static String byteToHexString( byte b ) {
        int n = b;
        // A negative byte is shifted into 0..255; for example, -1 becomes 255, so d1 and d2 are 15
        // and 15 and the result is "FF".
        if ( n < 0 ) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[ d1 ] + hexDigits[ d2 ];
    }
    
    public static byte[] md5Digest( byte[] source ) throws Exception {
        MessageDigest md = MessageDigest.getInstance( "MD5" );
        return md.digest( source );
    }

    public static String md5Digest( String source ) throws Exception {
        // Encodes the string with the platform default charset before hashing.
        return byteArrayToHexString( md5Digest( source.getBytes() ) );
    }
}
