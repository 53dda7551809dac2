/*
 * Computes, once per process, the sizes the detail list uses: item width, item height, video
 * height and side bar width, in AutoLayout design units. The first get() builds the singleton, and
 * init() reads the phone height, the unit size and a resource integer, so the BBHelper app context
 * and AutoLayout must be ready before that call. When the height-to-standard ratio exceeds 1.05,
 * widths come from fixed fractions of the height. Otherwise the item is widened to absorb leftover
 * space beyond a margin that grows with any notch. In both cases heights are rescaled from the
 * 1200-unit base width.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.content.Context;
import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * description: 控制item 的视频宽度
 */
public class ItemSizeManager {
    private static final String TAG = "ItemSizeManager";
    //当设备高度/设计稿标准宽度>1.05时，需要处理宽度
    private static final double THRESHOLD_SCALE = 1.05;

    /**
     * volatile lets the double-checked locking in get() publish a fully built instance.
     */
    private static volatile ItemSizeManager instance;
    //视频宽度
    private float itemWidth = 1200;
    //视频高度
    private float itemHeight = 570;
    private float videoHeight = 675;
    //sideBarWidth宽度
    private float sideBarWidth = 600f;
    //sideBar占屏幕宽度比例
    private final double sideBarPer = 0.315;
    //item 宽度占屏幕比例
    private final double itemPer = 0.59;
    //标记是否需要处理比例，在判断过程中需要计算后赋值
    private boolean needResize = false;

    private final double standerItemPer = 750f / 1200f;
    private int maxRemainWidth = 30;

    private ItemSizeManager() {
        init();
    }

    public static ItemSizeManager get() {
        if (instance == null) {
            synchronized (ItemSizeManager.class) {
                if (instance == null) {
                    instance = new ItemSizeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 1、判断为窄屏
     * 2、调整宽度，保证item视频获取够显示
     */
    private void init() {
        float autoUnitSize = AutoLayout.getUnitSize();
        int screenHeight = AutoLayout.getPhoneHeight();
        needResize = screenHeight / (float) getInteger(R.integer.eshop_width_stander) > THRESHOLD_SCALE;
        // Example with height 2000 and unit size 2: itemWidth 590, itemHeight 570 × 590/1200 ≈
        // 280.3, sideBarWidth 315, videoHeight 590 × 675/1200 ≈ 331.9.
        if (needResize) {
            //宽度 = 屏幕高度 * itemPer，再换算为设计单位
            itemWidth = (float) (screenHeight * itemPer) / autoUnitSize;
            //高度也需要等比例缩放
            float scale = itemWidth / 1200f;
            itemHeight = scale * itemHeight;
            //sideBarWidth宽度
            sideBarWidth = (float) (screenHeight * sideBarPer) / autoUnitSize;
            videoHeight = itemWidth * videoHeight / 1200f;
        }
        if (!needResize) {
            int notchSize = 0;
            //刘海屏需要综合考虑
            if (NotchScreenUtil.hasNotch(BBHelper.getAppContext())) {
                //刘海高度进行补偿
                notchSize = (int) (NotchScreenUtil.getNotchSize(BBHelper.getAppContext()) / autoUnitSize);
                maxRemainWidth = notchSize + 50;
            } else {
                maxRemainWidth = 50;
            }
            // notchSize stays 0 without a notch, so the side bar keeps its 600 base.
            sideBarWidth = sideBarWidth + notchSize;
            //剩余view宽度 = 屏幕高度 - sideBar宽度 - item宽度
            int remainWidth = screenHeight - (int) ((sideBarWidth + itemWidth) * autoUnitSize);
            // Example with unit size 1, no notch and height 1900: remainWidth = 1900 − 1800 = 100,
            // which is above 50, so itemWidth becomes 1250, itemHeight ≈ 593.8 and videoHeight ≈
            // 703.1.
            if (remainWidth > maxRemainWidth) {
                //修正宽度，补足超出的剩余宽度
                needResize = true;
                itemWidth = itemWidth + (remainWidth - maxRemainWidth);
                //高度也需要等比例缩放
                float scale = itemWidth / 1200f;
                itemHeight = scale * itemHeight;
                videoHeight = itemWidth * videoHeight / 1200f;
            }
            EshopLogUtil.e(TAG, "itemWidth=" + itemWidth);
            EshopLogUtil.e(TAG, "videoHeight=" + videoHeight);
        }
    }

    private int getInteger(int id) {
        Context context = BBHelper.getAppContext();
        Resources resources = context.getResources();
        return resources.getInteger(id);
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public float getSideBarWidth() {
        return sideBarWidth;
    }
}
