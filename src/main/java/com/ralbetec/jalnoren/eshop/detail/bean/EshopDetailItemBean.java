/*
 * Holds one entry of the detail list (an image URL, a video URL and a goods id) and works out its
 * display type from whether a video URL is set.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

import android.text.TextUtils;

/**
 * 描述：垂直播放列表Item数据model
 */
public class EshopDetailItemBean {
    /**
     * Type codes; EshopItemAdapter builds an image view for 0 and a video view for any other
     * value.
     */
    public @interface ItemType {
        int TYPE_IMAGE = 0;
        int TYPE_VIDEO = 1;
    }

    //    图片url
    private String image;
    //    视频url
    private String videoPath;

    public EshopDetailItemBean(){

    }

    public EshopDetailItemBean(String image, String videoPath, int itemType, String goodsId) {
        this.image = image;
        this.videoPath = videoPath;
        this.itemType = itemType;
        this.goodsId = goodsId;
    }

    @ItemType
    private int itemType;
    private String goodsId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getGoodsId() {
        return goodsId;
    }

    @ItemType
    public int getItemType() {
        // Derived from videoPath alone: non-empty gives TYPE_VIDEO, while null or empty gives
        // TYPE_IMAGE.
        return !TextUtils.isEmpty(videoPath)? ItemType.TYPE_VIDEO : ItemType.TYPE_IMAGE;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
