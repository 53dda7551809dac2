package com.jalnoren.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 键值开关（存于 SharedPrefs）；observe 得到某个键此后每次写入的值，unobserve 结束它
 */
public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();
    private final Map<String, List<PublishSubject<Object>>> observers = new HashMap<>();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public static PreferenceUtil get() {
        return INSTANCE;
    }

    /**
     * 没有时为 false
     */
    public boolean getBoolean(String key) {
        return SharedPrefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean(key, value);
        List<PublishSubject<Object>> subjects = observers.get(key);
        if (subjects != null) {
            for (PublishSubject<Object> subject : new ArrayList<>(subjects)) {
                subject.onNext(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> observe(String key, Class<T> cls) {
        PublishSubject<Object> subject = PublishSubject.create();
        List<PublishSubject<Object>> subjects = observers.get(key);
        if (subjects == null) {
            subjects = new ArrayList<>();
            observers.put(key, subjects);
        }
        subjects.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unobserve(String key, Observable<Boolean> observable) {
        List<PublishSubject<Object>> subjects = observers.get(key);
        if (subjects != null && observable != null && subjects.remove(observable)) {
            ((PublishSubject<?>) (Observable<?>) observable).onCompleted();
        }
    }
}
