package com.jalnoren.contract;

public interface LinkController {
    /**
     * 打开链接
     *
     * @param url          跳转链接
     * @param title        内置浏览器显示的标题
     * @param openType     打开的类型
     */
    void openLink(String url, String title, String openPackName, String imgUrl, int openType);

    /**
     * 打开网址
     *
     * @param type "default_open" 外部浏览器,"in_app_open" ' 内置浏览器'
     */
    void openWebNavigator(String type);

    /**
     * Integer overload of the string form that takes "default_open" or "in_app_open".
     */
    void openWebNavigator(int type);

    /**
     * 应用市场评好评
     */
    void giveMePraise(String pkgName);

    /**
     * 应用市场
     */
    void openOtherMarket(String pkgName);

}
