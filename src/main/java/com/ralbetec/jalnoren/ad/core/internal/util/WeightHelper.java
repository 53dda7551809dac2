package com.ralbetec.jalnoren.ad.core.internal.util;

public class WeightHelper {
    /**
     * 按权重选取的对象
     */
    public interface IWeight {
        int getWeight();
    }
}
