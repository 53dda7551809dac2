/*
 * Extends the framework activity with media player lifecycle calls, key chain loading on each
 * resume, and activity-result handling. Every result goes first to PluginManager. Request code
 * 8402 reports whether an uninstall succeeded to the engine as a callback, and 8420 records a
 * cancelled install. Media playback is resumed, paused and released before the matching super
 * call.
 */
package com.jalnoren.plugin.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnoren.ad.PluginManager;
import com.jalnoren.app.App;
import com.jalnoren.util.KeyChain;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * PluginActivity: 主界面Activity
 */
public class PluginActivity extends FrameworkActivity {

    @Override
    protected void onResume() {
        // The key chain loads on a worker thread at every resume, before super.onResume, and load
        // failures are printed.
        initKeyChainAsync();
        // The media player is resumed before the framework hides navigation in super.onResume.
        MediaPlayerUtil.getInstance().onResume();
        super.onResume();
    }

    private void initKeyChainAsync() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyChain.getInstance().load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PluginManager before local handling, whatever the request code.
        PluginManager.getInstance().dispatchActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // 卸载返回
                case 8402:
                    // Runs only when an uninstall target was recorded. Example: if the package is
                    // still installed, the callback sends "0"; if it is gone, it sends "1".
                    if (!TextUtils.isEmpty(App.get().uninstallApk)) {
                        if (ApkUtil.isInstalled(App.get().uninstallApk)) {
                            //未卸载
                            EngineCallbackManager.gameCallback( "UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                        } else {
                            //卸载
                            EngineCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                        }
                    }
                    break;
                case 8420:
                    // Request code 8420 only records a cancelled install in analytics.
                    InstallUtil.get().analytics4InstallCancel();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, which then releases the installer and
        // cancels the rubbish task.
        MediaPlayerUtil.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Playback is paused before super.onPause runs the framework's pause handling.
        MediaPlayerUtil.getInstance().onPause();
        super.onPause();
    }
}
