/*
 * Reads debug settings from Android system properties on a worker thread and publishes them in
 * public static fields. It also copies the log, HTTP and ignore-clearing switches into LogUtil.
 * getProp shells out to getprop and returns the first line of output. init parses those strings so
 * that only "1", or "2" for logging, turns a switch on. Until the posted task has run, every field
 * keeps its declared default, so earlier readers see false, 0 or empty strings.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DebugUtil {
    public static boolean clearIgnore;

    public static boolean enableDemoId;
    public static boolean enableHttp;
    public static int enableLog;
    public static String gaid = "";
    public static String admobTestId = "";
    public static String selftAdGaid = "";
    public static boolean appLovinDebug;
    public static int delayBidding;

    /**
     * Returns the first output line of the getprop command, or null when the command prints
     * nothing or an IOException occurs. Any other throwable closes the reader and propagates.
     */
    private static String getProp(String propName) {
        String val;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            val = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException ex) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            val = null;
        }catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        return val;
    }

    public static void init() {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                //初始化enableLog
                String propEnableLog = DebugUtil.getProp("debug.babybusadenablelog");
                String propEnableHttp = DebugUtil.getProp("debug.babybusadenablehttp");
                String propDelayBidding = DebugUtil.getProp("debug.babybusaddelaybidding");
                String propClearIgnore = DebugUtil.getProp("debug.babybusadclearignore");
                String propAppLovinDebug = DebugUtil.getProp("debug.babybusadapplovindebug");
                // These three fields take getProp's result directly, so they can end up null
                // instead of their "" defaults.
                DebugUtil.selftAdGaid = DebugUtil.getProp("debug.babybusadgaid");
                DebugUtil.gaid = DebugUtil.getProp("debug.babybusgaid");
                DebugUtil.admobTestId = DebugUtil.getProp("debug.admobtestid");
                String propDemoId = DebugUtil.getProp("debug.babybusaddemo");
                Log.e("JalnoRenAd", "babybusadenablelog " + propEnableLog + ",babybusadenablehttp " + propEnableHttp + ",babybusaddelaybidding " + propDelayBidding + ",babybusaddemo " + propDemoId + ",admobTestId " + admobTestId + ",selftAdGaid " + DebugUtil.selftAdGaid + ",gaid " + DebugUtil.gaid + ",applovindebug " + propAppLovinDebug);
                // Only "1" and "2" select a log level; anything else, including null, resets
                // enableLog to 0.
                if ("1".equals(propEnableLog)) {
                    enableLog = 1;
                } else if ("2".equals(propEnableLog)) {
                    enableLog = 2;
                } else {
                    enableLog = 0;
                }

                if ("1".equals(propEnableHttp)) {
                    enableHttp = true;
                } else {
                    enableHttp = false;
                }

                // An empty or missing value leaves delayBidding at its previous value. A
                // non-numeric value is caught and logged, which also leaves it unchanged.
                try {
                    if (!TextUtils.isEmpty(propDelayBidding)) {
                        DebugUtil.delayBidding = Integer.parseInt(propDelayBidding);
                    }
                } catch (Exception e) {
                    LogUtil.e(()->"debug.babybusdelaybidding " + e.getMessage());
                }

                if ("1".equals(propDemoId)) {
                    enableDemoId = true;
                } else {
                    enableDemoId = false;
                }

                if ("1".equals(propClearIgnore)) {
                    clearIgnore = true;
                } else {
                    clearIgnore = false;
                }

                // The parsed switches reach LogUtil only here, after every property has been read;
                // the raw summary above is written through Log directly.
                LogUtil.enableLog = enableLog;
                if(enableLog == 1 || enableLog == 2) {
                    Log.e("JalnoRenAd", "enableLog " + enableLog);
                }

                LogUtil.enableHttp = enableHttp;
                if(enableHttp) {
                    Log.e("JalnoRenAd", "enableHttp " + enableHttp);
                }

                if(clearIgnore) {
                    Log.e("JalnoRenAd", "clearIgnore " + clearIgnore);
                }
                // clearIgnoreLog receives the flag whether it is true or false, so a false value
                // is passed on as well.
                LogUtil.clearIgnoreLog(clearIgnore);

                if ("1".equals(propAppLovinDebug)) {
                    appLovinDebug = true;
                } else {
                    appLovinDebug = false;
                }
            }
        });
    }
}
