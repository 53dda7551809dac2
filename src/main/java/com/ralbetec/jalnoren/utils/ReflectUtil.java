package com.ralbetec.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射调用
 */
public class ReflectUtil {

    /**
     * 按参数个数找到类的静态方法并调用；类或方法不存在时抛出异常
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
