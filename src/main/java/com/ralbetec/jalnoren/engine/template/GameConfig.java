/*
 * Holds the launch settings of one game as a mutable bean with public fields and matching
 * accessors, and prints them all in toString() for logging. Two settings are kept as coded values
 * rather than booleans: needBanner as the string "1"/"0" and first as the int 1/0, with boolean
 * getters and setters converting at the edge.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

public class GameConfig {
    public String ident;         //ident
    public String subpkgPath;  //子包路径
    public String subsoundPath;//音频路径
    public String scene;       //场景
    public String params;      //序列化后的json
    public String language;    //语言
    /**
     * Stored as a string and defaults to "1", so a fresh config needs the banner until
     * setNeedBanner(false) stores "0".
     */
    public String needBanner = "1";    //是否需要强制横幅 0-不需要 1-需要
    public boolean singleLevel; //是否为单关（常规游戏）
    /**
     * Only the value 1 counts as first play in isFirst(); the default 0 and any other number read
     * as false.
     */
    public int first = 0; //是否是首次游戏(0--不是,1--是)

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getSubpkgPath() {
        return subpkgPath;
    }

    public void setSubpkgPath(String subpkgPath) {
        this.subpkgPath = subpkgPath;
    }

    public String getSubsoundPath() {
        return subsoundPath;
    }

    public void setSubsoundPath(String subsoundPath) {
        this.subsoundPath = subsoundPath;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean needBanner() {
        // TextUtils.equals is null-safe, so a null field or any value other than "1", for example
        // "0" or "yes", reads as false.
        return TextUtils.equals("1", needBanner);
    }

    public void setNeedBanner(boolean need) {
        needBanner = need ? "1" : "0";
    }

    public boolean isSingleLevel() {
        return singleLevel;
    }

    public void setSingleLevel(boolean singleLevel) {
        this.singleLevel = singleLevel;
    }

    public boolean isFirst() {
        return first == 1;
    }

    public void setFirst(boolean first) {
        this.first = first ? 1 : 0;
    }

    @Override
    public String toString() {
        return "GameConfig{" +
                "ident='" + ident + '\'' +
                ", subpkgPath='" + subpkgPath + '\'' +
                ", subsoundPath='" + subsoundPath + '\'' +
                ", scene='" + scene + '\'' +
                ", params='" + params + '\'' +
                ", language='" + language + '\'' +
                ", needBanner='" + needBanner + '\'' +
                ", singleLevel=" + singleLevel +
                ", first=" + first +
                '}';
    }
}
