package com.jalnoren.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.LinkController;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * WebView 模块：以 "WebView" 注册为 WebViewBridge 的服务。应用内没有浏览器，网址用系统浏览器打开
 */
public class PluginWebView extends BaseAppModule<LinkController> implements LinkController {

    public PluginWebView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.WebView;
    }

    @Override
    public String desc() {
        return "网页链接";
    }

    @Override
    protected LinkController getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ServiceRegistry.instance.register(AppModuleName.WebView, this);
    }

    @Override
    public void openLink(String url, String title, String openPackName, String imgUrl, int openType) {
        open(url);
    }

    @Override
    public void openWebNavigator(String url) {
        open(url);
    }

    /**
     * 按统计方案的序号切换方案
     */
    @Override
    public void openWebNavigator(int type) {
        WebViewRouter.getInstance().setMode(type);
    }

    @Override
    public void giveMePraise(String pkgName) {
        MarketLauncher.openMarketByChannel(pkgName);
    }

    @Override
    public void openOtherMarket(String pkgName) {
        MarketLauncher.openMarketByChannel(pkgName);
    }

    private void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        WebViewRouter.getInstance().sendPageEnter();
    }
}
