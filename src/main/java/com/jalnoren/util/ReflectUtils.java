package com.jalnoren.util;

/**
 * 反射创建对象
 */
public class ReflectUtils {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
