/*
 * Produces a signature string by hashing the input, appending SALT to that hash, and hashing the
 * result again through DigestUtil.
 */
package com.jalnoren.plugin.pay.sign;

public class SignUtil {
	//盐值
	private static final String SALT = "";

	/**
	* @description 两次加密
	*/
	public static String doubleDigest(String nameAndId) {
		String tempDigest = "";
		try {
			tempDigest = DigestUtil.digest(DigestUtil.digest(nameAndId) + SALT);
			//加密后的字符串
		} catch (Exception e) {
			// Any failure, such as NoSuchAlgorithmException from DigestUtil, is only printed, and
			// tempDigest keeps its initial value.
			e.printStackTrace();
		}
		return tempDigest;
	}
}
