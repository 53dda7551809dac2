/*
 * Plugin that initializes the BaiduWallet SDK singleton with the application context when the
 * plugin is created.
 */
package com.jalnoren.plugin.baiduwallet;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.baidu.wallet.api.BaiduWallet;

/**
 * 介绍：百度钱包
 */
public class PluginBaiduwallet extends BasePlugin {

    @Override
    public void onCreate() {
        // Base plugin setup runs before the wallet is initialized.
        super.onCreate();
        //  初始化百度钱包
        BaiduWallet.getInstance().initWallet(App.get().getApplicationContext());
    }

}
