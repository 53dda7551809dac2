package com.jalnoren.utils;

/**
 * com.jalnoren.util.NetworkUtil 的另一名称
 */
public class NetworkUtil extends com.jalnoren.util.NetworkUtil {
}
