package com.ralbetec.jalnoren.analysis;

import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.ModuleManager;

/**
 * 各统计平台的实现：取自同名的应用模块，未注册的平台为 null
 */
public class AnalysisHelper {
    private static final String GROWING_IO = "GrowingIO";

    public static IAiolosAnalysis getAiolosAnalysis() {
        return ModuleManager.getModule(AppModuleName.AIOLOS, IAiolosAnalysis.class);
    }

    public static IUmengAnalysis getUmengAnalysis() {
        return ModuleManager.getModule(AppModuleName.UmAnalysis, IUmengAnalysis.class);
    }

    public static IFirebaseAnalysis getFirebaseAnalysis() {
        return ModuleManager.getModule(AppModuleName.FirebaseAnalytis, IFirebaseAnalysis.class);
    }

    public static IHwAnalysis getHwAnalysis() {
        return ModuleManager.getModule(AppModuleName.HuaweiAnalytics, IHwAnalysis.class);
    }

    public static IGrowingIOAnalysis getGrowingIOAnalysis() {
        return ModuleManager.getModule(GROWING_IO, IGrowingIOAnalysis.class);
    }
}
