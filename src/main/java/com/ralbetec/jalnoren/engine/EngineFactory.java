package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * 引擎工厂：引擎类型 0 为默认引擎，即引擎 1（注册为 "SDK_Engine" 的模块）；应用中没有引擎 2
 */
public class EngineFactory {
    private static final String ENGINE_MODULE = "SDK_Engine";

    public static BaseEngineView createEngineView(int engineType, Context context) {
        IEngine engine = getEngine(engineType);
        return engine == null ? null : engine.createEngineView(context);
    }

    public static IEngine getEngine(int engineType) {
        if (engineType > 1) {
            return null;
        }
        IModule module = BBModuleManager.getModule(ENGINE_MODULE);
        return module == null ? null : (IEngine) module.getIModuleImpl();
    }
}
