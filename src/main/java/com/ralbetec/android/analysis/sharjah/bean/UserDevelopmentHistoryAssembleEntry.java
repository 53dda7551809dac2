/*
 * Summarises plays of one media kind: a MediaType and playType, a long createDate, and total
 * PlayTime and PlayCount. All have plain accessors and zero defaults.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class UserDevelopmentHistoryAssembleEntry {
    private int MediaType;
    private int playType;
    /**
     * createDate is a long here, while UserAudioEntry keeps an int CreateDay, so moving a value
     * between them needs a conversion.
     */
    private long createDate;
    private long PlayTime;
    private int PlayCount;


    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(long playTime) {
        PlayTime = playTime;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
