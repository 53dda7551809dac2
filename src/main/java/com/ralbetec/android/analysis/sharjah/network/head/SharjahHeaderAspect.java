package com.ralbetec.android.analysis.sharjah.network.head;

import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

/**
 * 请求头切面：BaseHeader 合并默认请求头后调用，给本模块的 SharjahHeader 加入项目 id（ProjectID），其它请求头不受影响
 */
public class SharjahHeaderAspect {
    private static final SharjahHeaderAspect INSTANCE = new SharjahHeaderAspect();

    public static SharjahHeaderAspect aspectOf() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void afterMethodCall(JoinPoint joinPoint) {
        if (joinPoint.getThis() != null && joinPoint.getThis().getClass() == SharjahHeader.class) {
            ((Map<String, String>) joinPoint.getArgs()[0]).put("ProjectID", String.valueOf(SharjahProjectHelper.getProjectID()));
        }
    }
}
