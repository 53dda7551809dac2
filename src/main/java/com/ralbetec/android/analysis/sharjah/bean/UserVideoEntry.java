/*
 * Persistent play record for one album on one day, stored through DBSupport. It keeps the album's
 * display data plus the accumulated play time and count. Unlike the usage and distance entries,
 * CreateDay has no Column annotation, so nothing here limits the table to one row per day.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * UserVideoEntry
 */
public class UserVideoEntry extends DBSupport {
    /**
     * 日期
     */
    private int CreateDay;
    /**
     * 专辑ID
     */
    private int AlbumID;
    /**
     * 专辑名称
     */
    private String AlbumName;
    /**
     * 子标题
     */
    private String SubTitle;
    /**
     * 专辑图片
     */
    private String Img;
    /**
     * 图片类型
     */
    private int ImgType;
    /**
     * 播放时长
     */
    private long PlayTime;
    /**
     * 播放次数
     */
    private int PlayCount;
    /**
     * 播放类型 1  视频 2 音频
     */
    private int PlayType;

    public int getPlayType() {
        return PlayType;
    }

    /**
     * The field note gives PlayType 1 for video and 2 for audio, so this bean can describe either
     * kind. No check rejects other values.
     */
    public void setPlayType(int playType) {
        PlayType = playType;
    }

    public int getCreateDay() {
        return CreateDay;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public int getAlbumID() {
        return AlbumID;
    }

    /**
     * AlbumID is a plain int with no uniqueness declared, so the same album can appear on rows for
     * different days.
     */
    public void setAlbumID(int albumID) {
        AlbumID = albumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getImgType() {
        return ImgType;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public long getPlayTime() {
        return PlayTime;
    }

    /**
     * PlayTime is a long, and this class fixes no unit for it.
     */
    public void setPlayTime(long playTime) {
        PlayTime = playTime;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }
}
