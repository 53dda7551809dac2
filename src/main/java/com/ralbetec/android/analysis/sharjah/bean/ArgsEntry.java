/*
 * Wraps one string-to-string argument map that setArgs refills and getArgs hands out directly.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.HashMap;
import java.util.Map;

public class ArgsEntry {
    private Map<String, String> args = new HashMap<>();

    /**
     * The map is cleared before copying. Passing null empties the map and then throws from
     * HashMap.putAll. Passing getArgs() itself leaves the map empty. Later changes to the caller's
     * map don't reach this one.
     */
    public void setArgs(Map<String, String> args) {
        this.args.clear();
        this.args.putAll(args);
    }

    /**
     * Returns the live internal map, so edits made through it change this entry.
     */
    public Map<String, String> getArgs() {
        return args;
    }


    @Override
    public String toString() {
        return "ArgsEntry{" +
                "args=" + args +
                '}';
    }

}
