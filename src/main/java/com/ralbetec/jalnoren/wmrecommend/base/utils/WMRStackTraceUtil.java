/*
 * Turns a Throwable's stack trace into a String and logs the current call stack through
 * WMRLog.stack.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * StackTrace工具
 */
public class WMRStackTraceUtil {

    /**
     * Writes the full printed trace, causes included, into a StringWriter; returns an empty string
     * for null or if printing throws.
     */
    public static String ex2String(Throwable e) {
        if (e == null) {
            return "";
        }
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer, true);
            e.printStackTrace(printWriter);
            StringBuffer buffer = ((StringWriter) writer).getBuffer();
            String s = buffer.toString();
            return s;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "";
    }

    public static void printStack() {
        printStack("");
    }

    public static void printStack(final String prefix) {
        try {
            // The stack is captured inside getMessage, so the trace reflects the moment the
            // provider is called rather than when printStack runs.
            WMRLog.stack("WMR_STACK", new WMRLog.StackMessageProvider() {
                @Override
                public String getMessage() {
                    StackTraceElement[] elements = new Throwable().getStackTrace();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("\n");
                    // Starts at index 1 to skip element 0, which is getMessage itself; each line
                    // holds only the class and method name, with no line numbers.
                    for (int i = 1; i <= elements.length - 1; i++) {
                        buffer.append("at ");
                        buffer.append(elements[i].getClassName());
                        buffer.append(" ");
                        buffer.append(elements[i].getMethodName());
                        buffer.append("\n");
                    }
                    return "Stack:" + buffer.toString();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
