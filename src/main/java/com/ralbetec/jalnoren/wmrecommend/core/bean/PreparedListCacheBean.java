package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * 一个广告位（type）准备好的推荐列表
 */
public class PreparedListCacheBean {
    private int type;
    private List<RecommendsBean> preparedList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RecommendsBean> getPreparedList() {
        return preparedList;
    }

    public void setPreparedList(List<RecommendsBean> preparedList) {
        this.preparedList = preparedList;
    }
}
