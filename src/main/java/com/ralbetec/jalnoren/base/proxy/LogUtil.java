package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.impl.LogInterceptor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基础库日志，先交给已启用的拦截器，只在需要打印日志时输出；replacePlatformLog 后改由平台日志 L 输出
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    private static final Border BORDER = new Border();
    private static final LogUtil INSTANCE = new LogUtil();
    static boolean platformLog = false;
    private static final List<LogInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    /**
     * 以多个标签输出日志
     */
    public static Tags addTags(String... tags) {
        return new Tags(tags);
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

    public static void addInterceptor(LogInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    private static void print(int priority, String tag, Object... msgs) {
        print(false, priority, tag, null, msgs);
    }

    /**
     * 拦截器只收到 getTags() 中的 tag（为空时全部）；有拦截器返回 true 时不再输出
     */
    private static void print(boolean border, int priority, String tag, List<String> subTags, Object... msgs) {
        for (LogInterceptor interceptor : INTERCEPTORS) {
            String[] tags = interceptor.getTags();
            if (interceptor.isEnable() && (tags == null || tags.length == 0 || Arrays.asList(tags).contains(tag))
                    && interceptor.log(border, priority, tag, subTags, msgs)) {
                return;
            }
        }
        if (!BBHelper.printLog()) {
            return;
        }
        if (subTags != null && !subTags.isEmpty()) {
            tag = tag + "|" + String.join("|", subTags);
        }
        if (border) {
            msgs = new Object[]{Border.box(msgs)};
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
        private final String[] tags;

        Tags(String[] tags) {
            this.tags = tags;
        }

        /**
         * 第一个标签为 tag，其余为子标签
         */
        public void log(String msg) {
            print(false, Log.INFO, tags[0], Arrays.asList(tags).subList(1, tags.length), msg);
        }
    }

    public static class Border {
        private static final String LINE = "════════════════════════════════════════";

        public void d(String tag, String... msgs) {
            print(true, Log.DEBUG, tag, null, (Object[]) msgs);
        }

        public void e(String tag, Object... msgs) {
            print(true, Log.ERROR, tag, null, msgs);
        }

        public void log(String tag, Object... msgs) {
            print(true, Log.INFO, tag, null, msgs);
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
