/*
 * Converts text between printable ASCII and its fullwidth Unicode block by adding or subtracting
 * one fixed offset per char. The ASCII space is mapped on its own to the ideographic space. Both
 * directions return null for null, build a string of the same length, and copy every other char
 * unchanged.
 */
package com.jalnoren.plugin.parentcenter.util;

/**
 * Description : 半角全角转换
 */
public class FullWidthConverter {

    static final char SPACE = ' '; //半角空格:32
    static final char HALF_FIRST = '!'; //半角字符起始范围:33
    static final char FULL_FIRST = '\uff01'; //全角字符起始范围:65281
    static final char HALF_LAST = '~'; //半角字符结束范围:126
    static final char FULL_LAST = '\uff5e'; //全角字符结束范围:65374
    /**
     * Each char in '!'..'~' maps to the char exactly this far above it. For example, 'A' (65) +
     * 65248 = 65345, which is U+FF21.
     */
    static final int WIDTH_OFFSET = FULL_FIRST - HALF_FIRST; //半角和全角的距离:65281 - 33 = 65248
    static final char FULL_SPACE = '\u3000'; //全角空格:12288

    /**
     * 半角转全角
     */
    public static String toFullWidth(String input) {
        if (null == input)
            return input;

        StringBuilder sb = new StringBuilder(input.length());
        char[] c = input.toCharArray();
        //全角空格为12288，半角空格为32  
        //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248  
        for (int i = 0; i < c.length; i++) {  //特殊处理空格
            // Space is tested first because 32 lies below HALF_FIRST, and its fullwidth form
            // U+3000 is not at the offset.
            if (c[i] == SPACE) {
                sb.append(FULL_SPACE);
            } else if (c[i] >= HALF_FIRST && c[i] <= HALF_LAST) { //处理非空格符，只转化半角的符号
                sb.append((char) (c[i] + WIDTH_OFFSET));
            } else { //original complete char for this position
                sb.append(c[i]);
            }
        }

        return sb.toString();
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String input) {
        if (null == input)
            return input;

        StringBuilder sb = new StringBuilder(input.length());
        char[] c = input.toCharArray();   
        for (int i = 0; i < input.length(); i++) {
            // U+3000 lies outside U+FF01..U+FF5E, so the range test never catches it and the order
            // of these two tests does not matter.
            if (c[i] >= FULL_FIRST && c[i] <= FULL_LAST)
                sb.append((char) (c[i] - WIDTH_OFFSET));
            else if (c[i] == FULL_SPACE)
                sb.append(SPACE);
            else
                sb.append(c[i]);
        }

        return sb.toString();
    }

}
