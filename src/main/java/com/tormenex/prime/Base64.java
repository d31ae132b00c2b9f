package com.tormenex.prime;

import java.io.IOException;

/**
 * Base64 of passwords and doctor information (standard alphabet, padding, no line breaks),
 * handing on to the platform's android.util.Base64.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] source) throws IOException {
		try {
			// Input must be unwrapped as well. Malformed input makes the platform throw
			// IllegalArgumentException, rethrown as a checked IOException.
			return android.util.Base64.decode(source, android.util.Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
