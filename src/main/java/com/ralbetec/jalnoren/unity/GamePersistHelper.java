/*
 * Static typed get/set wrappers over GameSpUtil that let the game layer persist key-value
 * settings. Each getter catches any exception and returns the caller's default instead. Setters
 * have no catch, so their exceptions reach the caller. Doubles are stored and read back as floats.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.jalnoren.engine.GameSpUtil;

public class GamePersistHelper {
    public static boolean getBoolForKey(String key,boolean defaultValue){
        try {
            // A wrong stored type or any other exception from GameSpUtil also yields defaultValue,
            // so callers cannot tell a failure from a missing key.
            return GameSpUtil.getInstance().get(key,defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }

    }
    public static int getIntegerForKey(String key,int defaultValue){
        try {
            return GameSpUtil.getInstance().get(key,defaultValue);
        } catch (Exception e) {
            return defaultValue;

        }
    }
    public static float getFloatForKey(String key,float defaultValue){
        try {
            return GameSpUtil.getInstance().get(key,defaultValue);
        } catch (Exception e) {
            return defaultValue;

        }
    }
    public static double getDoubleForKey(String key,double defaultValue){
        try {
            // The value is read as a float, so a double stored through setDoubleForKey comes back
            // at float precision. For example, 0.1 returns 0.10000000149011612.
            return  (double) GameSpUtil.getInstance().get(key,(float)defaultValue);
        } catch (Exception e) {
            return defaultValue;

        }
    }
    public static String getStringForKey(String key,String defaultValue){
        try {
            return GameSpUtil.getInstance().get(key,defaultValue);
        } catch (Exception e) {
            return defaultValue;

        }
    }
    public static void setBoolForKey(String key,boolean value){
        GameSpUtil.getInstance().set(key,value);
    }
    public static void setIntegerForKey(String key, int value){
        GameSpUtil.getInstance().set(key,value);

    }
    public static void setFloatForKey(String key, float value){
        GameSpUtil.getInstance().set(key,value);

    }
    public static void setDoubleForKey(String key, double value){
        // Narrowing to float loses precision and turns values beyond float range into infinity.
        // For example, 1e40 is stored as Infinity.
        GameSpUtil.getInstance().set(key,(float)value);

    }
    public static void setStringForKey(String key, String value){
        GameSpUtil.getInstance().set(key,value);

    }
}
