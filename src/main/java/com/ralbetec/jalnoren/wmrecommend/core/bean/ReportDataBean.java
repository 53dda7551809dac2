package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 上报的一条统计：推荐项的标识与统计内容
 */
public class ReportDataBean {
    public transient long id;
    private String statsKey;
    private int placeID;
    private int appID;
    private int recommendID;
    private int algorithmID;
    private int materialID;
    private int trafficGroupID;
    private String key;
    private String sessionID;
    private StatsBean stats;
    private long time;

    public ReportDataBean(RecommendsBean bean, StatsBean stats, String sessionID) {
        statsKey = bean.getStatsKey();
        placeID = bean.getPlaces();
        appID = bean.getAppID();
        recommendID = bean.getRecommendID();
        algorithmID = bean.getAlgorithmID();
        materialID = bean.getMaterialID();
        trafficGroupID = bean.getTrafficGroupID();
        key = bean.getKey();
        this.sessionID = sessionID;
        this.stats = stats;
        time = System.currentTimeMillis();
    }

    public String getStatsKey() {
        return statsKey;
    }

    public long getTime() {
        return time;
    }
}
