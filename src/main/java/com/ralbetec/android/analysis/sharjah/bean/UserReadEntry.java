/*
 * Mutable, cloneable record of the reading activity on one sub-page, mixing time, count and state
 * values. A caller can use clone to keep a separate copy while the original goes on changing.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * UserReadEntry 用户阅读信息，记录每个子页面产生的阅读信息
 */
public class UserReadEntry implements Cloneable {
    /**
     * 页面内阅读时长, 精确到0.5秒
     */
    private String ReadSecond;
    /**
     * 滑动屏幕次数
     */
    private int ScrollCount;
    /**
     * 在同一个地址上的PageNo，从1开始
     */
    private int PageNo;
    /**
     * 状态 enter进入、exit退出
     */
    private String State;
    /**
     * 页面总时长 ，单位秒
     */
    private int PageSecond;
    /**
     * 退出次数
     */
    private int ExitSecond;

    public String getReadSecond() {
        return ReadSecond;
    }

    /**
     * ReadSecond is kept as text, so a half-second value such as 12.5 arrives as a string and this
     * class does no rounding or parsing.
     */
    public void setReadSecond(String readSecond) {
        ReadSecond = readSecond;
    }

    public int getScrollCount() {
        return ScrollCount;
    }

    public void setScrollCount(int scrollCount) {
        ScrollCount = scrollCount;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getPageSecond() {
        return PageSecond;
    }

    public void setPageSecond(int pageSecond) {
        PageSecond = pageSecond;
    }

    public int getExitSecond() {
        return ExitSecond;
    }

    public void setExitSecond(int exitSecond) {
        ExitSecond = exitSecond;
    }

    @Override
    public String toString() {
        // Only the two String fields are wrapped in quotes, so a null state prints as 'null'
        // inside the quotes.
        return "UserReadEntry{" +
                "ReadSecond='" + ReadSecond + '\'' +
                ", ScrollCount=" + ScrollCount +
                ", PageNo=" + PageNo +
                ", State='" + State + '\'' +
                ", PageSecond=" + PageSecond +
                ", ExitSecond=" + ExitSecond +
                '}';
    }

    @Override
    public Object clone() {
        // Object.clone copies field by field. Every field is an int or an immutable String, so
        // changing the copy never changes the original. The class implements Cloneable, which
        // keeps the catch branch from firing; if it ever did, the stack trace would be printed and
        // null returned.
        UserReadEntry o = null;
        try {
            o = (UserReadEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
