/*
 * Declares a single-method contract that turns one code string into another string.
 */
package com.jalnoren.plugin.umengshare.a;

public interface Converter {

    public String convert(String code);
}
