package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * 一个广告位的配置：图片类型（1 横图，2 竖图，3 图标，4 小横图）、最多几条、音频方式、默认数据在 assets 中的目录
 */
public class PlaceConfig {
    private int placeId;
    private List<Integer> imageTypeList;
    private int processNumber;
    private int audioMode;
    private String defaultDataPath;

    public PlaceConfig(int placeId, List<Integer> imageTypeList, int processNumber, int audioMode, String defaultDataPath) {
        this.placeId = placeId;
        this.imageTypeList = imageTypeList;
        this.processNumber = processNumber;
        this.audioMode = audioMode;
        this.defaultDataPath = defaultDataPath;
    }

    public int getPlaceId() {
        return placeId;
    }

    public List<Integer> getImageTypeList() {
        return imageTypeList;
    }

    public int getProcessNumber() {
        return processNumber;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public String getDefaultDataPath() {
        return defaultDataPath == null ? "" : defaultDataPath;
    }
}
