package com.jalnoren.plugin.umengshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.ad.AppKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.ShareController;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugin.umengshare.a.ShareHelper;
import com.jalnoren.util.ServiceRegistry;

/**
 * 分享模块：以 "UmengShare" 注册为 UmengShareBridge 的服务，由 ShareHelper 分享；启动时取分享 key 后配置
 */
public class PluginUmengShare extends AppModule<ShareController> implements ShareController {

    public PluginUmengShare(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.UmengShare;
    }

    @Override
    public String desc() {
        return "分享";
    }

    @Override
    protected ShareController getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ShareHelper.getInstance().init();
        ServiceRegistry.instance.register(AppModuleName.UmengShare, this);
        AppKeyManager.getInstance().fetchAppKeys();
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        ShareHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configShareKey() {
        ShareHelper.getInstance().configure();
    }

    @Override
    public void directShare(String target, String title, String content, String imagePath, int shareType, ShareListener onOpenShareListener) {
        ShareHelper.getInstance().shareToPlatform(content, imagePath, title, null, Integer.parseInt(target), onOpenShareListener);
    }

    @Override
    public void openShareWithImagePath(int[] shareType, String shareTitle, String shareMessage, String shareImagePath, String url, ShareListener onOpenShareListener) {
        ShareHelper.getInstance().shareBoard(shareType, shareMessage, shareImagePath, shareTitle, url, onOpenShareListener);
    }

    @Override
    public boolean dataComplete(int shareType) {
        return ShareHelper.getInstance().isConfigured(shareType);
    }

    @Override
    public void shareOne(int SHARE_FLAG, String title, String text, String url, String imgUrl) {
        ShareHelper.getInstance().share2(App.get().getCurAct(), SHARE_FLAG, title, text, imgUrl, url);
    }
}
