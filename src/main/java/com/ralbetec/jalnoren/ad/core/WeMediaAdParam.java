/*
 * Mutable parameter holder for a self-media ad request, filled through setters before use.
 * getPageCodeStr and getDefaultDataPath return "" instead of null. The other reference getters
 * return the stored value as it is, so they can return null. The nested interfaces define the UTM
 * key names, the UI data callback, and int constants for imageType and audioMode.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.List;
import java.util.Map;

/**
 * 描述：自媒体的广告对象
 */
public class WeMediaAdParam {
    /**
     * Defaults to 1. The setter stores any int without a range check.
     */
    private int processNumber = 1;  //处理要几条数据，默认1条
    /**
     * Null until set, but the getter reports "" in that case, so callers cannot tell an unset
     * value from an empty one.
     */
    private String pageCodeStr;     //pageCode默认是空，如果设置那么加载回来的广告都是pageCode对应的策略下的广告
    private IPlaceUiCallback IPlaceUiCallback;  //UI数据回调
    private String defaultDataPath;     //默认数据路径
    private boolean isAdvancePlace;     //是否是预加载所需要的数据广告
    private Map<String, String> utmData;
    private boolean isDoNotProcessBlackListLogic;           //是否不进行黑名单的拦截逻辑
    private boolean isDoNotProcessInstalledLogic;           //是否不进行已安装的拦截逻辑
    private List<Integer> imageTypeList;    //选择图片的类型
    /**
     * Defaults to 0, which matches none of the ImageType constants (1 to 4).
     */
    private int imageType;  //选择图片的单一类型
    private boolean isSingle; //是否只加载一个广告
    /**
     * Public, so it can be written without calling setAudioMode. Its default of 0 equals
     * AudioPlayMode.NO_AUDIO.
     */
    public int audioMode;  //频道页视频音频方向处理

    public int getAudioMode() {
        return audioMode;
    }

    /**
     * Replaces null with "", so callers can use the result without a null check.
     */
    public String getDefaultDataPath() {
        if(defaultDataPath == null) return "";
        return defaultDataPath;
    }

    public IPlaceUiCallback getIPlaceUiCallback() {
        return IPlaceUiCallback;
    }

    public int getImageType() {
        return imageType;
    }

    public List<Integer> getImageTypeList() {
        return imageTypeList;
    }

    public String getPageCodeStr() {
        if(pageCodeStr == null) return "";
        return pageCodeStr;
    }

    public int getPlaceId() {
        return placeId;
    }

    /**
     * Declared below its getter, which Java allows. Like the other int fields without an
     * initializer, it defaults to 0.
     */
    private int placeId;            //ImportPreLoad进行预加载的时候也需要

    public int getProcessNumber() {
        return processNumber;
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    public boolean isAdvancePlace() {
        return isAdvancePlace;
    }

    public boolean isDoNotProcessBlackListLogic() {
        return isDoNotProcessBlackListLogic;
    }

    public boolean isDoNotProcessInstalledLogic() {
        return isDoNotProcessInstalledLogic;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setAdvancePlace(boolean advancePlace) {
        isAdvancePlace = advancePlace;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public void setDefaultDataPath(String defaultDataPath) {
        this.defaultDataPath = defaultDataPath;
    }

    public void setDoNotProcessBlackListLogic(boolean doNotProcessBlackListLogic) {
        isDoNotProcessBlackListLogic = doNotProcessBlackListLogic;
    }

    public void setDoNotProcessInstalledLogic(boolean doNotProcessInstalledLogic) {
        isDoNotProcessInstalledLogic = doNotProcessInstalledLogic;
    }

    public void setIPlaceUiCallback(WeMediaAdParam.IPlaceUiCallback IPlaceUiCallback) {
        this.IPlaceUiCallback = IPlaceUiCallback;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageTypeList(List<Integer> imageTypeList) {
        this.imageTypeList = imageTypeList;
    }

    public void setPageCodeStr(String pageCodeStr) {
        this.pageCodeStr = pageCodeStr;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setProcessNumber(int processNumber) {
        this.processNumber = processNumber;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    /**
     * Standard UTM campaign query parameter names, available as ready-made map keys.
     */
    public interface GoogleUTMKey {
        String SOURCE = "utm_source";
        String MEDIUM = "utm_medium";
        String TERM = "utm_term";
        String CAMPAIGN = "utm_campaign";
    }

    public interface IPlaceUiCallback {
        void updateUiData(Map<String, String> uiData);  //回调UI数据
    }


    /**
     * Values for imageType and for the entries of imageTypeList.
     */
    public interface ImageType {
        int LANDSCAPE_PIC = 1;
        int VERTICAL_PIC = 2;
        int LOGO = 3;
        int LANDSCAPE_MIN_PIC = 4;
    }

    /**
     * Values for audioMode.
     */
    public interface AudioPlayMode{
        int NO_AUDIO = 0;   //不播放音频
        int NORMAL = 1;     //正常播放
        int ONLY_PLAY_WITH_PLACE_INFO = 2;  //只按广告位信息播放
    }
}
