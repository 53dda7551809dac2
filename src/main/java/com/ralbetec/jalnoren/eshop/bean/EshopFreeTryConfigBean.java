/*
 * Carries two try-play launch settings, an unlock type code and a maximum try-play count, each
 * exposed through a plain getter and setter.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 试玩的启动配置信息
 */

public class EshopFreeTryConfigBean {
    //试玩解锁类型
    private int unlockType;
    //最多试玩次数
    private int maxFreePlay;

    /**
     * 获取试玩解锁类型
     */
    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    /**
     * 获取最多试玩次数
     */
    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public void setMaxFreePlay(int maxFreePlay) {
        this.maxFreePlay = maxFreePlay;
    }
}
