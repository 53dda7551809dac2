package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK (not in the registry): its log switch.
 */
public class Log {
    public static boolean LOG;
}
