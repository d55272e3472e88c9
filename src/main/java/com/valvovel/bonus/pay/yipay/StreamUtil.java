/*
 * Reads a stream byte by byte until its end and decodes the bytes with the platform default
 * charset; the stream stays open.
 */
package com.valvovel.bonus.pay.yipay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    public static String stream2String( InputStream is ) throws IOException {
		ByteArrayOutputStream sw = new ByteArrayOutputStream();
		int ch;
		while( ( ch = is.read() ) != -1 ) {
			sw.write( ch );
		}
		return sw.toString();
	}
}
