package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.plugin.agreement.PluginAgreement;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * 启动入口：执行各模块注册的启动流程
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartProcessManager.getInstance().startProcess(this, getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginAgreement.onLauncherResult(this, requestCode, resultCode);
    }
}
