package com.ralbetec.jalnoren.ad.core.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {
    /**
     * 调试模式下打印当前调用栈
     */
    public static void printStack(String placementId) {
        if (LogUtil.isDebug()) {
            Throwable stack = new Throwable("stack");
            LogUtil.eP(placementId, () -> getString(stack));
        }
    }

    public static String getString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
