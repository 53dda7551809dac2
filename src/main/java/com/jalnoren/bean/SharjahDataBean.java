/*
 * Holds one tracking record: three location codes, an event name, a custom string map and two
 * millisecond values. The getters for the codes and the event name turn null into an empty string.
 * setSourceData fills the codes from a JSON list in reverse order, and the two checks tell callers
 * whether the location is blank and whether the event name is missing.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:页面id与商业化埋点，一对多
 * pageCode|areaCode|sectionCode
 */
public class SharjahDataBean {


    private String pageCode;    //pageId
    private String areaCode;    //viewId
    private String sectionCode; //itemId
    private String eventName;   //businessId
    private Map<String, String> customMap = new HashMap<>();
    private long playTime = 0;// 此条数据的playTime(播放的毫秒数)
    private long createTime;// 此条数据的毫秒时间戳
    private String[] source;

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageCode() {
        return pageCode == null ? "" : pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getAreaCode() {
        return areaCode == null ? "" : areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSectionCode() {
        return sectionCode == null ? "" : sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public Map<String, String> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(Map<String, String> customMap) {
        this.customMap = customMap;
    }

    public void setSourceData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // TypeToken keeps the List<String> element type, so the JSON array is read as strings.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> listSource = (List<String>) JsonUtil.fromJson(data, listType);
        if (listSource == null || listSource.isEmpty()) {
            return;
        }
        // Index 0 is the section, 1 the page and 2 the area, so ["s","p","a"] gives sectionCode s,
        // pageCode p and areaCode a. A shorter list leaves the missing codes at their previous
        // values, and entries past index 2 are ignored.
        if (listSource.size() >= 3) {
            areaCode = listSource.get(2);
        }

        if (listSource.size() >= 2) {
            pageCode = listSource.get(1);
        }

        sectionCode = listSource.get(0);
    }

    public boolean isEmptyPagePathData() {
        return TextUtils.isEmpty(pageCode) && TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(sectionCode);
    }

    /**
     * Only the event name is checked; blank location codes do not make the record an error.
     */
    public boolean isErrorParam() {
        if (TextUtils.isEmpty(eventName)) {
            return true;
        }

        return false;
    }
}
