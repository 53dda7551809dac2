package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 基础库日志，只在需要打印日志时输出；replacePlatformLog 后改由平台日志 L 输出
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    private static final Border BORDER = new Border();
    private static final LogUtil INSTANCE = new LogUtil();
    static boolean platformLog = false;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        print(Log.WARN, tag, msgs);
    }

    /**
     * 以多个标签输出日志
     */
    public static Tags addTags(String... tags) {
        return new Tags(String.join("|", tags));
    }

    /**
     * 以边框包围多行消息输出
     */
    public static Border printBorder() {
        return BORDER;
    }

    /**
     * 日志实例
     */
    public static LogUtil initialize() {
        return INSTANCE;
    }

    public static void replacePlatformLog() {
        platformLog = true;
    }

    private static void print(int priority, String tag, Object... msgs) {
        if (!BBHelper.printLog()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object msg : msgs) {
            text.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg)).append(' ');
        }
        if (platformLog) {
            L.e(tag, text.toString().trim());
        } else {
            Log.println(priority, tag, text.toString().trim());
        }
    }

    public static class Tags {
        private final String tag;

        Tags(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            print(Log.INFO, tag, msg);
        }
    }

    public static class Border {
        private static final String LINE = "════════════════════════════════════════";

        public void d(String tag, String... msgs) {
            print(Log.DEBUG, tag, box(msgs));
        }

        public void e(String tag, Object... msgs) {
            print(Log.ERROR, tag, box(msgs));
        }

        public void log(String tag, Object... msgs) {
            print(Log.INFO, tag, box(msgs));
        }

        private static String box(Object... msgs) {
            StringBuilder text = new StringBuilder("\n╔").append(LINE);
            for (Object msg : msgs) {
                text.append("\n║ ").append(msg);
            }
            return text.append("\n╚").append(LINE).toString();
        }
    }
}
