/*
 * Turns strings or bytes into lowercase hexadecimal MD5 digests, with variants that encode a
 * string with the platform default charset, UTF-8 or GBK before hashing. Three ways of formatting
 * hex are used: toHex splits each byte into two nibbles with masks, bytesToHex goes through
 * byteToHex with division by 16, and md5OfBytes pads Integer.toHexString output. The variants
 * differ on failure: md5Hex returns an empty string, md5HexUtf8 returns its input, and md5HexGbk
 * returns null.
 */
package com.jalnoren.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类: 使用哈希算法(md5)加密
 *
 */
public class HashUtils {

    /**
     * Indexed by a nibble value from 0 to 15, giving lowercase hex digits.
     */
    private static final char HEXDIGITS[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 十六进制下数字到字符的映射数组
     */
    private final static String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String toHex(byte[] data) {
        // Sized for two characters per byte, so a 16-byte MD5 digest gives 32 characters.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking before the unsigned shift drops sign extension: byte 0xAB gives 0xA0 >>> 4 =
            // 10, 'a', and the low mask gives 11, 'b', so the pair is "ab".
            sb.append(HEXDIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEXDIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5Hex(String string) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, so non-ASCII text can hash
            // differently where that default differs.
            messagedigest.update(string.getBytes());
            return toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 以UTF-8编码计算MD5，失败时返回原字符串
     */
    public static String md5HexUtf8(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password.getBytes("UTF-8"));
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    /**
     * 二进制转十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成md5字符串
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    /**
     * 将一个字节转为两位十六进制字符串（负数先加256转为0-255）
     */
    private static String byteToHex(byte b) {
        // Widening keeps the sign, so byte 0xFF becomes -1; adding 256 maps it to 255, giving d1 =
        // 15 and d2 = 15, that is "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String md5HexGbk(String src) {
        // Null input skips hashing and returns null.
        if (src != null) {
            try {
                return md5OfBytes(src.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * static synchronized serializes every call on the class lock, although each call builds its
     * own MessageDigest.
     */
    private synchronized static String md5OfBytes(byte[] src) {

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(src);

            byte[] byteDigest = messageDigest.digest();// 16 bytes => 128 bits

            StringBuilder md5StrBuff = new StringBuilder();

            for (int i = 0; i < byteDigest.length; i++) {

                // & binds tighter than |, so byte 0x05 gives 0x05 | 0xFFFFFF00 = 0xFFFFFF05,
                // printed as "ffffff05"; substring(6) leaves "05" and keeps the leading zero.
                md5StrBuff.append(Integer.toHexString(0xFF & byteDigest[i] | 0xFFFFFF00).substring(6));

            }

            return md5StrBuff.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

            return null;

        }

    }

}
