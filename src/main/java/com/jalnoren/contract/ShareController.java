package com.jalnoren.contract;

import com.jalnoren.listeners.ShareListener;

/**
 * 分享接口
 *
 */
public interface ShareController {
    /**
     * 配置AppKey
     */
    void configShareKey();

    /**
     * 直接分享内容
     *
     * @param target     指定分享目标平台
     * @param title      标题
     * @param content    内容
     * @param imagePath  图片地址
     * @param onOpenShareListener 分享监听
     */
    void directShare(String target, String title, String content,
                            String imagePath, int shareType, ShareListener onOpenShareListener);


    /**
     * shareType is an array, so one call can offer several share targets.
     */
    void openShareWithImagePath(int[] shareType, String shareTitle, String shareMessage, String shareImagePath, String url, ShareListener onOpenShareListener);

    /**
     * 分享数据完整性判断
     */
    boolean dataComplete(int shareType);

    /**
     * 分享到某个平台
     */
    void shareOne(int SHARE_FLAG, String title, String text, String url, String imgUrl);
}
