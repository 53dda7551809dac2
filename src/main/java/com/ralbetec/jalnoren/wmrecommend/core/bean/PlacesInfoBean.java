package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * 一个广告位的信息与它的推荐列表；推荐项（RecommendsBean）继承它，合并时取得广告位与应用的字段
 */
public class PlacesInfoBean extends AppInfoBean {
    private String key;
    private int trafficGroupID;
    private String ui;
    private int algorithmID;
    private String abGroupNo;
    private int isContrast;
    /**
     * 一个应用展示这么多次后进入黑名单（不大于 0 时为 1 次）
     */
    private int showTimes;
    private List<RecommendsBean> recommendList;
    /**
     * 广告位的音频
     */
    private RecommendsExtendedData extendedData;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public int getAlgorithmID() {
        return algorithmID;
    }

    public void setAlgorithmID(int algorithmID) {
        this.algorithmID = algorithmID;
    }

    public String getAbGroupNo() {
        return abGroupNo;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public int getIsContrast() {
        return isContrast;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public List<RecommendsBean> getRecommendList() {
        return recommendList;
    }

    public RecommendsExtendedData getExtendedData() {
        return extendedData;
    }
}
