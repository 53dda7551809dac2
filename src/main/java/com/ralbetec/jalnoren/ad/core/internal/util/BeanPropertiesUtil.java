package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

public class BeanPropertiesUtil {
    /**
     * 复制两个对象共有的父类中声明的字段(静态、final字段和排除的字段除外)
     */
    public static void copyPropertiesExclude(Object src, Object dest, String[] excludeFields) {
        List<String> excludes = Arrays.asList(excludeFields != null ? excludeFields : new String[0]);
        for (Class<?> clazz = src.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (!clazz.isInstance(dest)) {
                continue;
            }
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || excludes.contains(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(dest, field.get(src));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
