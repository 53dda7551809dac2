/*
 * Debug logging front end for the SDK. The public e, eP, i, iP and i_debug methods take a
 * LogRunnable, so a message is only built when isDebug() is true. They turn a key and an optional
 * placement id into a tag, drop keys listed in ignoreList, and pass the text to the *_split
 * methods. Those cut the text into chunks and hand each chunk to e_ or i_. These send it either to
 * a proxy LogUtil class found by reflection when the class loads or to android.util.Log, and they
 * also queue it to FileLogUtil when logInFile is set.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {
    private final static String TAG = "JalnoRenAd";
    private final static int DEFAULT_INVOKE_LEVEL = 6;
    /**
     * Proxy class and its i and e methods, filled by getProxyLogClass when LogUtil is first
     * initialized; they stay null if the lookup fails.
     */
    private static Class logUtilClazz;
    private static Method iMethod;
    private static Method eMethod;
    private static ExecutorService mTask = Executors.newSingleThreadExecutor(new DefaultThreadFactory("JalnorenAd_LogSingleThread"));//单线程化的线程池

    /**
     * Runs on the first use of LogUtil, so UIUtil.getCurApplication() must already return the
     * application by then; any failure is swallowed and leaves proxy logging off.
     */
    static
    {
        getProxyLogClass();
    }
    /**
     * Each chunk holds LIMIT_LENGTH minus the tag length characters, e.g. 2001 - 20 = 1981 for the
     * tag "JalnoRenAd_Send______".
     */
    private static int LIMIT_LENGTH = 2001;

    private static boolean debug = false;
    public static boolean isDebug()
    {
        // enableLog overrides debug: 1 forces logging on, 0 defers to debug, and any other value
        // (for example 2) forces it off.
        return enableLog==0?debug:enableLog==1;
    }

    /**
     * 是否记录http日志
     */
    public static boolean isEnableHttp() {
        return enableHttp;
    }

    public static int enableLog = 0; //此Flag主要用于打印调试信息，等同于debug，但是此标识更高的优先级
    /**
     * Read only through isEnableHttp; nothing in LogUtil gates its own output on it.
     */
    public static boolean enableHttp = false; //此Flag主要用于打印http信息

    /**
     * When true, every emitted chunk is also appended to the daily file through FileLogUtil's
     * background thread.
     */
    private static boolean logInFile = false;
    // 不带初始值，避免覆盖静态块中getProxyLogClass()设置的结果
    private static boolean userProxyLog;
    /**
     * Demo mode sends output to android.util.Log even when a proxy class was found.
     */
    private static boolean isDemoMode = false;

    /**
     * Keys whose messages are dropped; the list starts empty, so nothing is filtered until
     * clearIgnoreLog is called.
     */
    private static List<String> ignoreList = new ArrayList<>();

    /**
     * 设置是否同时把日志写入文件
     */
    public static void setLogInFile(boolean logInFile) {
        LogUtil.logInFile = logInFile;
    }

    /**
     * Takes effect only while enableLog is 0.
     */
    public static void setDebug(boolean isDebug)
    {
        LogUtil.debug = isDebug;
    }

    /**
     * 设置是否是demo模式
     */
    public static void setIsDemoMode(boolean isDemoMode) {
        LogUtil.isDemoMode = isDemoMode;
    }

    /**
     * Deferred message source: getMessage runs only after the debug check passes, so costly string
     * building is skipped when logging is off.
     */
    public interface LogRunnable {
        String getMessage();
    }

    /**
     * Prepends ch until src reaches len characters; for example padLeft("7", 3, '0') gives "007".
     * Longer strings come back unchanged.
     */
    public static String padLeft(String src, int len, char ch) {
        int diff = len - src.length();
        while (diff > 0) {
            src = ch + src;
            diff--;
        }
        return src;
    }

    /**
     * Appends ch on the right in the same way; for example padRight("Send", 10, '_') gives
     * "Send______".
     */
    public static String padRight(String src, int len, char ch) {
        int diff = len - src.length();
        while (diff > 0) {
            src = src + ch;
            diff--;
        }
        return src;
    }

    /**
     * A non-empty tag always comes out 21 characters long: 10 for TAG, one underscore and a
     * 10-character suffix.
     */
    private static String getTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // The suffix is cut or padded to exactly 10 characters, e.g. "Send" becomes
            // "JalnoRenAd_Send______".
            tag = TAG+"_"+(tag.length() > 10 ? tag.substring(0, 10) : padRight(tag,10,'_'));
        } else {
            tag = TAG;
        }
        return tag;
    }

    /**
     * Returns the placement id unchanged in both branches.
     */
    private static String getFormatPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return placementId;
        }
        return placementId;
    }

    /**
     * Builds the "PlacementId:<id> <desc>," prefix placed in front of placement-scoped messages;
     * an empty id adds nothing.
     */
    private static String getPlacementIdMessage(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            // Calls into JalnoRenAd, so this only works once the SDK instance and its config exist.
            return "PlacementId:"+placementId+" "+JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId) + ",";
        } else {
            return "";
        }
    }

    /**
     * Adds "Send", "Debug" and "Track", then empties the whole list when isClearCustomIgnore is
     * true. With false, repeated calls append the same keys again, which contains() still matches.
     */
    public static void clearIgnoreLog(boolean isClearCustomIgnore) {
        ignoreList.add("Send");
        ignoreList.add("Debug");
        ignoreList.add("Track");
        if (isClearCustomIgnore) {
            ignoreList.clear();
        }
    }

    /**
     * Keyed variants go through eForIgnore, so the key is both checked against ignoreList and used
     * as the tag suffix.
     */
    public static void e(String key, LogRunnable m) {
        if (isDebug() && m != null) {
            eForIgnore(key,"",m.getMessage(),0);
        }
    }
    public static void e(String key, LogRunnable m, int level) {
        if (isDebug() && m != null) {
            eForIgnore(key,"",m.getMessage(),level);
        }
    }
    public static void eP(String placementId, String key, LogRunnable m) {
        if (isDebug() && m != null) {
            eForIgnore(key, placementId,getPlacementIdMessage(placementId) + m.getMessage(),0);
        }
    }
    public static void eP(String placementId, String key, LogRunnable m, int level) {
        if (isDebug() && m != null) {
            eForIgnore(key,placementId,getPlacementIdMessage(placementId) + m.getMessage(),level);
        }
    }

    public static void eP(String placementId, String key, LogRunnable m, Throwable e) {
        if (isDebug() && m != null) {
            eForIgnore(key,placementId,getPlacementIdMessage(placementId) + m.getMessage(), e, 0);
        }
    }

    /**
     * Keyless variants skip the ignore list and log under the bare TAG.
     */
    public static void e(LogRunnable m) {
        if (isDebug() && m != null) {
            e(m.getMessage(), 0);
        }
    }

    public static void e(LogRunnable m, Throwable e) {
        if (isDebug() && m != null) {
            e(m.getMessage(),e, 0);
        }
    }
    public static void eP(String placementId, LogRunnable m) {
        if (isDebug() && m != null) {
            e(getPlacementIdMessage(placementId) + m.getMessage(),0);
        }
    }
    public static void eP(String placementId, LogRunnable m, Throwable e) {
        if (isDebug() && m != null) {
            e(getPlacementIdMessage(placementId) + m.getMessage(),e, 0);
        }
    }

    /**
     * The level is accepted but ignored; the message passes through unchanged.
     */
    private static String formatLog(String log, int level) {
        return log;
    }

    private static void e(String message, int level) {
        e_split(TAG, formatLog(message,level));
    }
    private static void e(String message, Throwable e, int level) {
        e_split(TAG, e,formatLog(message,level));
    }
    /**
     * Console output needs isDebug(), while the file write depends only on logInFile; every public
     * entry point already checks isDebug(), so in practice both must hold.
     */
    private static void e_(final String tag, final String message) {
        if (isDebug()) {
            if (userProxyLog && !isDemoMode) {
                try {
                    // The proxy's e method gets the whole chunk as the single element of its
                    // Object[] argument.
                    eMethod.invoke(logUtilClazz, tag, new Object[]{message});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Log.e(tag,message);
            }
        }
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag,message);
        }
    }

    private static void e_(final String tag, final Throwable throwable,final String message) {
        if (isDebug()) {
            if (userProxyLog && !isDemoMode) {
                try {
                    // The proxy receives the stack trace flattened into the message text, while
                    // Log.e gets the Throwable as a separate argument.
                    eMethod.invoke(logUtilClazz, tag, new Object[]{message+" "+getStackTraceString(throwable)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Log.e(tag,message,throwable);
            }
        }
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag,message+" "+getStackTraceString(throwable));
        }
    }
    /**
     * Cuts the message into pieces of LIMIT_LENGTH - tag.length() characters, each logged as its
     * own entry, in order. For example, a 5000-character message under a 21-character tag gives
     * chunks of 1980, 1980 and 1040. A message of exactly that length stays whole, and an empty
     * message still logs one empty entry.
     */
    private static void e_split(final String tag, final String message) {
        int lenDiff = LIMIT_LENGTH - tag.length();
        String sub = message;
        int subLength = sub.length();
        while (subLength > lenDiff) {
            e_(tag, sub.substring(0, lenDiff));
            sub = sub.substring(lenDiff);
            subLength = sub.length();
        }
        e_(tag, sub);
    }
    /**
     * The same throwable goes with every chunk, so a message split into three prints its stack
     * trace three times.
     */
    private static void e_split(final String tag,Throwable throwable, final String message) {
        int lenDiff = LIMIT_LENGTH - tag.length();
        String sub = message;
        int subLength = sub.length();
        while (subLength > lenDiff) {
            e_(tag, throwable,sub.substring(0, lenDiff));
            sub = sub.substring(lenDiff);
            subLength = sub.length();
        }
        e_(tag, throwable,sub);
    }

    /**
     * Logs under the bare TAG, with no getTag formatting and no ignore check.
     */
    private static void i(String message, int level) {
        i_split(TAG,formatLog(message,level));
    }

    /**
     * Filters on the action alone, then builds the suffix "<placementId>_<action>". getTag keeps
     * only its first 10 characters, so a long id can push the action out, for example
     * "1234567890_Send" becomes "JalnoRenAd_1234567890".
     */
    private static void eForIgnore(String action,String placementId,String message,Throwable e, int level) {
        if (ignoreList.contains(action)) return;
        e_split(getTag(!TextUtils.isEmpty(placementId) ? getFormatPlacement(placementId)+"_"+action:action),e,formatLog(message,level));
    }

    private static void eForIgnore(String action,String placementId,String message, int level) {
        if (ignoreList.contains(action)) return;
        e_split(getTag(!TextUtils.isEmpty(placementId) ? getFormatPlacement(placementId)+"_"+action:action),formatLog(message,level));
    }

    /**
     * Same filtering for info logs; the tag is formatted later in i(String, String, int).
     */
    private static void iForIgnore(String action,String placementId,String message) {
        if (ignoreList.contains(action)) return;
        i(!TextUtils.isEmpty(placementId) ? getFormatPlacement(placementId)+"_"+action:action,message,0);
    }

    /**
     * Always tagged "Debug" and dropped when "Debug" is in the ignore list, whatever the
     * placement.
     */
    public static void iP_debug(String placementId, LogRunnable m) {
        if (isDebug() && m != null) {
            i_debug(getPlacementIdMessage(placementId) + m.getMessage());
        }
    }

    public static void iP(String placementId, String key, LogRunnable m) {
        if (isDebug() && m != null) {
            iForIgnore(key, placementId,getPlacementIdMessage(placementId) + m.getMessage());
        }
    }

    /**
     * The leveled variant builds the same tag but skips the ignore list.
     */
    public static void iP(String placementId, String key, LogRunnable m, int level) {
        if (isDebug() && m != null) {
            i(TextUtils.isEmpty(placementId) ? key : getFormatPlacement(placementId)+"_"+key, getPlacementIdMessage(placementId) + m.getMessage(),level);
        }
    }

    /**
     * The placement id itself serves as the key, so it is what ignoreList is checked against.
     */
    public static void iP(String placementId, LogRunnable m) {
        if (isDebug() && m != null) {
            iForIgnore(placementId, placementId,getPlacementIdMessage(placementId) + m.getMessage());
        }
    }

    private static void i_debug(String message) {
        if (ignoreList.contains("Debug")) return;
        i("Debug",message,0);
    }

    public static void i_debug(LogRunnable m) {
        if (isDebug() && m != null) {
            i_debug(m.getMessage());
        }
    }


    public static void i(String key, LogRunnable m) {
        if (isDebug() && m != null) {
            iForIgnore(key,"",m.getMessage());
        }
    }

    /**
     * The leveled keyed variant skips the ignore list.
     */
    public static void i(String key, LogRunnable m, int level) {
        if (isDebug() && m != null) {
            i(key,m.getMessage(),level);
        }
    }

    public static void i(LogRunnable m) {
        if (isDebug() && m != null) {
            i(m.getMessage(), 0);
        }
    }

    private static void i(String tag,String message, int level) {
        i_split(getTag(tag),formatLog(message,level));
    }

    private static void i_(final String tag, final String message) {
        if (isDebug()) {
            if (userProxyLog && !isDemoMode) {
                try {
                    iMethod.invoke(logUtilClazz, tag, new Object[]{message});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Log.i(tag,message);
            }
        }
        if (logInFile) {
            FileLogUtil.writeLogToFile(tag,message);
        }
    }

    /**
     * Chunks the message exactly as e_split does, sized by the tag's length.
     */
    private static void i_split(final String tag, final String message) {
        int lenDiff = LIMIT_LENGTH - tag.length();
        String sub = message;
        int subLength = sub.length();
        while (subLength > lenDiff) {
            i_(tag, sub.substring(0, lenDiff));
            sub = sub.substring(lenDiff);
            subLength = sub.length();
        }
        i_(tag, sub);
    }

    /**
     * Returns "" for null; otherwise it walks getCause until null and, if no UnknownHostException
     * turns up, returns the full printed trace including its causes.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // 原因链中含有UnknownHostException时不输出堆栈
        Throwable tmp = tr;
        while (tmp != null) {
            if (tmp instanceof UnknownHostException) {
                return "";
            }
            tmp = tmp.getCause();
        }
        try {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Loads com.ralbetec.jalnoren.base.proxy.LogUtil through the application's class loader and
     * looks up its public i and e methods taking (String, Object[]). getMethod throws instead of
     * returning null, so a missing method lands in the catch and userProxyLog stays false.
     */
    private static void getProxyLogClass() {
        try {
            ClassLoader classLoader = UIUtil.getCurApplication().getClassLoader();
            logUtilClazz = classLoader.loadClass("com.ralbetec.jalnoren.base.proxy.LogUtil");
            if (logUtilClazz != null) {
                iMethod = logUtilClazz.getMethod("i", new Class[]{String.class,Object[].class});
                eMethod = logUtilClazz.getMethod("e", new Class[]{String.class,Object[].class});

                if (iMethod != null && eMethod != null) {
                    userProxyLog = true;
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * 格式化字符串
     */
    public static String formatStr(String info, int minWidth, int maxWidth) {
        // Sizes info by its byte length in the default charset. Below minWidth it is right-padded
        // with spaces to minWidth; above minWidth but below maxWidth it is padded to maxWidth;
        // above maxWidth it is cut. For example "abcdef" with min 4 and max 8 becomes "abcdef"
        // plus two spaces, and null counts as "".
        int len = 0;
        String str = "";
        if (info == null) {
            info = "";

        }
        len = info.getBytes().length;

        if (len == minWidth) {
            str = info;
        } else if (len < minWidth) {
            for (int i = 0, margin = minWidth - len; i < margin; ++i) {
                str += " ";
            }
            str = info + str;
        } else {
            if(len == maxWidth){
                str = info;
            }else if (len >= maxWidth) {
                // substring counts characters, so the cut is capped at the character count when
                // the byte length is over maxWidth but the character count is below it.
                str = info.substring(0, Math.min(maxWidth, info.length()));
            } else {
                for (int i = 0, margin = maxWidth - len; i < margin; ++i) {
                    str += " ";
                }
                str = (info + str);
            }

        }
        return str;
    }

    /**
     * 文件操作新建文件，并写入文件的内容
     */
    public static void writeOrderId(String orderIdInfo) {
        // Writes orderIdInfo as UTF-8 to <filesDir>/pay/order.txt, replacing any earlier contents;
        // the directory is created if missing, and I/O failures are only printed.
        File path = new File(UIUtil.getCurApplication().getFilesDir().getAbsolutePath() + File.separator + "pay");
        File orderFileName = new File(path,"order.txt");
        try {
            if (!orderFileName.getParentFile().exists()) {
                orderFileName.getParentFile().mkdirs();
            }

            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(orderFileName, false),"UTF-8"));//覆盖模式
            bw.write(orderIdInfo);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
