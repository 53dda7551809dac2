package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * 一个广告位（type）的黑名单
 */
public class BlackListCacheBean {
    private int type;
    private List<BlackListBean> blackList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BlackListBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<BlackListBean> blackList) {
        this.blackList = blackList;
    }
}
