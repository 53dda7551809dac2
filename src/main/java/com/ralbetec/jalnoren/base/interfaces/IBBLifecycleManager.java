package com.ralbetec.jalnoren.base.interfaces;

/**
 * 生命周期分发管理器：订阅者的增删
 */
public interface IBBLifecycleManager<T> {
    void addListener(T t);

    void removeListener(T t);
}
