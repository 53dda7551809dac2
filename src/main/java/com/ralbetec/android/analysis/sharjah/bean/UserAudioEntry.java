/*
 * A per-album audio play record extending DBSupport. It holds a day number, an album id, a name, a
 * subtitle and an image string with an ImgType, plus accumulated PlayTime and PlayCount.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class UserAudioEntry extends DBSupport{
    /**
     * The capitalised field names are spelled like the columns of CREATE_USER_AUDIO in
     * SharjahConstants, such as CreateDay, AlbumID and PlayTime.
     */
    private int CreateDay;
    private int AlbumID;
    private String AlbumName;
    private String SubTitle;
    private String Img;
    private int ImgType;
    /**
     * PlayTime is a long while the counters are int. SQLite INTEGER storage holds 64-bit values,
     * so the long fits its column.
     */
    private long PlayTime;
    private int PlayCount;

    public int getCreateDay() {
        return CreateDay;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public int getAlbumID() {
        return AlbumID;
    }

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
