/*
 * Hashes a string with MessageDigest and renders the digest bytes as text: digest encodes the
 * input with the platform default charset, and bytesToString turns the raw hash bytes into one
 * string.
 */
package com.jalnoren.plugin.pay.sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
	public static String digest(String aValue) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("");
		digest.update(aValue.getBytes());
		return bytesToString(digest.digest());
	}
	/**
	* Converts the given array of bytes to a String.
	*/
	private static String bytesToString(byte[] aByteArray) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < aByteArray.length; i++ ) {
			// Each byte is appended as a signed decimal number with no separator, so the bytes -1
			// and 16 give "-116".
			result.append(aByteArray[i]);
		}
		return result.toString();
	}
}
