package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 一个应用在一个广告位上的展示次数；达到 showTimes（不大于 0 时为 1）后不再返回
 */
public class BlackListBean {
    private int appID;
    private int showCount;
    private int showTimes;

    public BlackListBean(int appID, int showTimes) {
        this.appID = appID;
        this.showTimes = showTimes;
    }

    public int getAppID() {
        return appID;
    }

    public void addShowCount() {
        showCount++;
    }

    public boolean isBlack() {
        return showCount >= Math.max(showTimes, 1);
    }
}
