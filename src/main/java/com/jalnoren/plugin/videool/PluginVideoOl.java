package com.jalnoren.plugin.videool;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.BoxVideoController;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.jalnoren.util.ServiceRegistry;

/**
 * 视频模块：以 "VideoView" 注册为 VideoViewBridge 的服务，在当前界面上打开全屏播放
 */
public class PluginVideoOl extends AppModule<BoxVideoController> implements BoxVideoController {

    public PluginVideoOl(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.VideoOl;
    }

    @Override
    public String desc() {
        return "全屏视频";
    }

    @Override
    protected BoxVideoController getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ServiceRegistry.instance.register(AppModuleName.VideoView, this);
    }

    @Override
    public void playBoxMovie(String movieUrl) {
        playLocalVideo(movieUrl);
    }

    @Override
    public void playLocalVideo(String moviePath) {
        FullScreenVideoActivity.Companion.start(App.get().getCurAct(), new VideoOlFullScreenViewModel.VideoData(moviePath));
    }
}
