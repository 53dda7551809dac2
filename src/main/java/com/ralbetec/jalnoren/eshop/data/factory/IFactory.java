package com.ralbetec.jalnoren.eshop.data.factory;

/**
 * 工厂基类
 * @param <T>
 */
public interface IFactory<T> {
    /**
     * 创建具体的实例对象
     * @return
     */
    T create();

    /**
     * 注册具体的实例对象，并传入
     * @param dataSource
     */
    void register(T dataSource);
}
