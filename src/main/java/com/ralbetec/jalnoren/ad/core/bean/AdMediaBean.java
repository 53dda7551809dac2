/*
 * Holds the redirect target of a media ad: a type flag plus album and single-item IDs and names.
 * All of these are set through the constructor and can be changed through plain setters, and
 * getTypeString turns the int type into its text label.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 描述：媒介重定向 Bean
 *
 */
public class AdMediaBean {

    /**
     * 类型:Video:优视频,Audio:优听
     */
    private int type = TYPE_VIDEO;
    public static final String TYPE_VIDEO_STRING = "video";
    /**
     * Int codes for the type field, and getTypeString pairs each with the string constant just
     * above it. The field defaults to TYPE_VIDEO, but the constructor always overwrites it.
     */
    public static final int TYPE_VIDEO = 0;
    public static final String TYPE_AUDIO_STRING = "audio";
    public static final int TYPE_AUDIO = 1;

    /**
     * 专辑ID
     */
    private String albumId;
    /**
     * 专辑名字
     */
    private String albumName;
    /**
     * 单视频ID
     */
    private String singleId;
    /**
     * 单视频名字
     */
    private String singleName;

    public AdMediaBean(int type, String albumId, String albumName, String singleId, String singleName) {
        this.type = type;
        this.albumId = albumId;
        this.albumName = albumName;
        this.singleId = singleId;
        this.singleName = singleName;
    }


    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingleId() {
        return singleId;
    }

    public String getSingleName() {
        return singleName;
    }

    public int getType() {
        return type;
    }

    /**
     * Only TYPE_VIDEO is tested, so every other value falls through to the audio label: type 1
     * gives "audio", and an unlisted value such as 7 also gives "audio" rather than an error.
     */
    public String getTypeString() {
        if (type == TYPE_VIDEO) {
            return TYPE_VIDEO_STRING;
        } else {
            return TYPE_AUDIO_STRING;
        }
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSingleId(String singleId) {
        this.singleId = singleId;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }

    /**
     * There is no range check, so any int is stored, and getTypeString later reads it as audio
     * unless it is 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdMediaBean{" +
                "type=" + type +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", singleId='" + singleId + '\'' +
                ", singleName='" + singleName + '\'' +
                '}';
    }
}
