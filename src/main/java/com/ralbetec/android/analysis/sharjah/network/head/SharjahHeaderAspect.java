package com.ralbetec.android.analysis.sharjah.network.head;

import org.aspectj.lang.JoinPoint;

/**
 * 请求头切面：BaseHeader 合并默认请求头后调用；只给本模块的 SharjahHeader 添加字段，
 * 该请求头不在本构建中，其它请求头不受影响
 */
public class SharjahHeaderAspect {
    private static final SharjahHeaderAspect INSTANCE = new SharjahHeaderAspect();

    public static SharjahHeaderAspect aspectOf() {
        return INSTANCE;
    }

    public void afterMethodCall(JoinPoint joinPoint) {
    }
}
