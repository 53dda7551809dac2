/*
 * Lazily resolves a module implementation by name from AppModuleManager and caches it, falling
 * back to getDefaultModule() whenever none is registered.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 管理者模板
 */
public abstract class BaseManagerTemplate<T> {
    private T impl;
    private boolean hasInit = false;

    /**
     * 获取实例
     *
     * @return
     */
    protected T getImpl() {
        // The lookup repeats on every call until a module is found or AppModuleManager reports its
        // modules initialized; from then on hasInit skips the lookup, and a null impl means the
        // default is returned each time.
        if (impl != null || hasInit) {
        } else {
            synchronized (this) {
                if (impl != null) {
                    return impl;
                }
                try {
                    impl = (T) AppModuleManager.get().getModule(getModuleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (impl != null || AppModuleManager.get().hasInitModules()) {
                    hasInit = true;
                }
            }
        }

        return impl == null ? getDefaultModule() : impl;
    }

    /**
     * 获取模块名称
     *
     * @return
     */
    protected abstract String getModuleName();

    /**
     * 获取默认realize
     *
     * @return
     */
    protected abstract T getDefaultModule();
}
