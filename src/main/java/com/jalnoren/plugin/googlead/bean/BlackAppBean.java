/*
 * Holds one blacklist entry, an identifier plus an update-time string, and compares entries by
 * both values joined together.
 */
package com.jalnoren.plugin.googlead.bean;

/**
 * Describe:谷歌黑名单BEAN
 */

public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlackAppBean) {
            // A null field joins as the text "null", so two beans with both fields null compare
            // equal.
            String info = ident + updateTime;
            BlackAppBean blackAppBean = (BlackAppBean) obj;
            String info2 = blackAppBean.getIdent() + blackAppBean.getUpdateTime();
            // For example, ("app","5") against ("app","5") gives "app5" on both sides and returns
            // true.
            return info.equals(info2);
        }
        return false;

    }
}
