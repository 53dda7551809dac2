/*
 * One recorded user event and a DBSupport subclass. It holds a session id and event code; nested
 * argument, data, read and path objects; a creation time, app version and id; a checkCode; a JSON
 * string; and two code numbers. checkCode is marked non-null and unique, matching the behaviour
 * table's SQL. clone() produces a copy whose read object is cloned separately rather than shared.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class UserBehaviorEntry extends DBSupport implements Cloneable {

    private String sessionID;
    private String eventCode;
    private EventArgsEntry eventArg;
    private UserDataEntry dataArgs;
    private UserReadEntry read;
    private UserPathDataEntry pathData;
    private long createDate;
    private String appVersion;
    private String sharjahId;
    /**
     * nullable = false and unique = true mirror checkCode VARCHAR NOT NULL UNIQUE in
     * CREATE_USER_BEHAVIOR_TABLE, so every stored entry needs its own non-null checkCode.
     */
    @Column(nullable = false, unique = true)
    private String checkCode;
    private String jsonData;
    /**
     * Starts as the empty string rather than null, so toString prints '' until setServerTime runs.
     */
    private String serverTime = "";
    private int baseCodeNumber;
    /**
     * baseCodeNumber starts at 0, while this starts at DEFAULT_EVENT_CODE_VALUE (-999), so the two
     * unset defaults differ.
     */
    private int eventCodeNumber = SharjahConstants.DEFAULT_EVENT_CODE_VALUE;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public EventArgsEntry getEventArg() {
        return eventArg;
    }

    public void setEventArg(EventArgsEntry eventArg) {
        this.eventArg = eventArg;
    }

    public UserDataEntry getDataArgs() {
        return dataArgs;
    }

    public void setDataArgs(UserDataEntry dataArgs) {
        this.dataArgs = dataArgs;
    }

    public UserReadEntry getRead() {
        return read;
    }

    public void setRead(UserReadEntry read) {
        this.read = read;
    }

    public UserPathDataEntry getPathData() {
        return pathData;
    }

    public void setPathData(UserPathDataEntry pathData) {
        this.pathData = pathData;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSharjahId() {
        return sharjahId;
    }

    public void setSharjahId(String sharjahId) {
        this.sharjahId = sharjahId;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }


    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Always returns the empty string. The value given to setServerTime is kept in the field and
     * only shows up in toString.
     */
    public String getServerTime() {
        return "";
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getBaseCodeNumber() {
        return baseCodeNumber;
    }

    public void setBaseCodeNumber(int baseCodeNumber) {
        this.baseCodeNumber = baseCodeNumber;
    }

    public int getEventCodeNumber() {
        return eventCodeNumber;
    }

    public void setEventCodeNumber(int eventCodeNumber) {
        this.eventCodeNumber = eventCodeNumber;
    }

    @Override
    public String toString() {
        return "UserBehaviorEntry{" +
                "sessionID='" + sessionID + '\'' +
                ", eventCode='" + eventCode + '\'' +
                ", eventArg=" + eventArg +
                ", dataArgs=" + dataArgs +
                ", read=" + read +
                ", pathData=" + pathData +
                ", createDate=" + createDate +
                ", appVersion='" + appVersion + '\'' +
                ", sharjahId='" + sharjahId + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", jsonData='" + jsonData + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", baseCodeNumber=" + baseCodeNumber +
                ", eventCodeNumber=" + eventCodeNumber +
                '}';
    }

    /**
     * super.clone() makes the copy, and then only read is replaced by its own clone. eventArg,
     * dataArgs, pathData and the strings stay as super.clone() left them. If super.clone() throws
     * CloneNotSupportedException, the stack trace is printed and null is returned, so callers must
     * allow for null. If read.clone() throws it instead, the copy is returned still holding the
     * original read.
     */
    @Override
    public Object clone() {
        UserBehaviorEntry userBehaviorEntry=null;
        try {
            userBehaviorEntry= (UserBehaviorEntry) super.clone();
            UserReadEntry read = userBehaviorEntry.getRead();
            if (read != null) {
                userBehaviorEntry.setRead((UserReadEntry) read.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return userBehaviorEntry;
    }
}
