package com.ralbetec.jalnoren.android.header;

import org.aspectj.lang.JoinPoint;

/**
 * 请求头切面：BaseHeader 合并默认请求头后调用；只给本模块的 BusinessXXTeaHeader 添加字段，
 * 该请求头不在本构建中，其它请求头不受影响
 */
public class BusinessXXTeaHeaderAspect {
    private static final BusinessXXTeaHeaderAspect INSTANCE = new BusinessXXTeaHeaderAspect();

    public static BusinessXXTeaHeaderAspect aspectOf() {
        return INSTANCE;
    }

    public void afterMethodCall(JoinPoint joinPoint) {
    }
}
