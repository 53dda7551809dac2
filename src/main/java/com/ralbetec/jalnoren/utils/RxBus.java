package com.ralbetec.jalnoren.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 按标签发布事件的总线（RxJava 1）
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(String tag, Object event) {
        bus.onNext(new Object[]{tag, event});
    }

    /**
     * 订阅标签 tag 下类型为 type 的事件
     */
    public <T> Observable<T> register(String tag, Class<T> type) {
        return bus.filter(e -> tag.equals(e[0]) && type.isInstance(e[1])).map(e -> type.cast(e[1]));
    }

    /**
     * register 的另一名称：订阅者在取消订阅时即退出
     */
    public <T> Observable<T> autoUnRegister(String tag, Class<T> type) {
        return register(tag, type);
    }
}
