package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not in the registry): the platforms.
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, TWITTER, MORE
}
