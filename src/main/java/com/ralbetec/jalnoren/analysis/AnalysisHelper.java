package com.ralbetec.jalnoren.analysis;

import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 各统计平台的实现：取自同名的应用模块，未注册的平台为 null
 */
public class AnalysisHelper {
    private static final String GROWING_IO = "GrowingIO";

    public static IAiolosAnalysis getAiolosAnalysis() {
        return get(AppModuleName.AIOLOS, IAiolosAnalysis.class);
    }

    public static IUmengAnalysis getUmengAnalysis() {
        return get(AppModuleName.UmAnalysis, IUmengAnalysis.class);
    }

    public static IFirebaseAnalysis getFirebaseAnalysis() {
        return get(AppModuleName.FirebaseAnalytis, IFirebaseAnalysis.class);
    }

    public static IHwAnalysis getHwAnalysis() {
        return get(AppModuleName.HuaweiAnalytics, IHwAnalysis.class);
    }

    public static IGrowingIOAnalysis getGrowingIOAnalysis() {
        return get(GROWING_IO, IGrowingIOAnalysis.class);
    }

    private static <T> T get(String moduleName, Class<T> type) {
        Object module = AppModuleManager.get().getModule(moduleName);
        return type.isInstance(module) ? type.cast(module) : null;
    }
}
