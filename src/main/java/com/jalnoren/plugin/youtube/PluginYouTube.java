/*
 * Opens YouTube content from the host app's main activity, choosing between the installed YouTube
 * app and in-app web screens. playYouTuBeList, also reached through showHint, starts
 * YouTubePlayAct when canUseYouTube passes and WebPlayAct otherwise. Both are started for result
 * under request code 8408, and onActivityResult matches that code to forward the result through
 * CallbackUtil. jumpYouTubeChannel picks a channel id from LanguageUtil.getLanguage() and opens it
 * either in the YouTube app or in WebChannelAct. All launch paths share lastClickTime, so a launch
 * within 1000 ms of any earlier accepted launch is dropped.
 */
package com.jalnoren.plugin.youtube;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.contract.ShowHintController;
import com.jalnoren.interfaces.plugin.IYouTube;
import com.jalnoren.utils.CallbackUtil;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.google.android.youtube.player.YouTubeIntents;

/**
 * 描述：YouTube 插件
 */
public class PluginYouTube extends BasePlugin implements IYouTube, ShowHintController {
    /**
     * Time in ms of the last accepted launch, shared by every launch path; the start value -1
     * makes now minus lastClickTime far above 1000, so the first call always passes.
     */
    private long lastClickTime = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for 8408, the code used by playYouTube and playWebYouTube, are forwarded;
        // the result code is sent as a decimal string, e.g. -1 becomes "-1".
        if (requestCode == 8408) {
            LogUtil.log("PLAY_YOUTUBE resultCode:" + resultCode);
            CallbackUtil.sendCallback("PLAY_YOUTUBE_CALLBACK", "GLOBAL_PLAY_YOUTUBE_OK", "" + resultCode);
        }
    }

    /**
     * YouTubeBridge 以 ShowHintController 调用本插件：showHint 播放列表
     */
    @Override
    public void showHint(String jsonPath) {
        playYouTuBeList(jsonPath);
    }

    @Override
    public boolean isShowing() {
        // The answer comes from whether the YouTube app is installed, not from which activity is
        // current.
        return isYouTubeInstalled();
    }

    /**
     * 关闭打开着的 YouTube 界面
     */
    @Override
    public void dismiss() {
        Activity current = App.get().getCurAct();
        // Only this plugin's three activities are finished; if any other activity is current,
        // nothing happens.
        if (current instanceof WebPlayAct || current instanceof WebChannelAct || current instanceof YouTubePlayAct) {
            current.finish();
        }
    }

    @Override
    public void playYouTuBeList(String jsonPath) {
        LogUtil.log("canUse:" + canUseYouTube());
        // The native player needs both the installed app and a resolvable channel intent; the 1000
        // ms debounce runs inside each branch, so the log line and check run even for dropped
        // taps.
        if (canUseYouTube()) {
            playYouTube(jsonPath);
        } else {
            playWebYouTube();
        }
    }

    private boolean canUseYouTube() {
        return isYouTubeInstalled() && YouTubeIntents.canResolveChannelIntent(App.get());
    }

    @Override
    public boolean isYouTubeInstalled() {
        return YouTubeIntents.isYouTubeInstalled(App.get());
    }

    @Override
    public void jumpYouTubeChannel() {
        long now = System.currentTimeMillis();
        // Example: lastClickTime 5000 and now 5600 give 600 < 1000, so the tap returns before any
        // channel is chosen or opened.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        String channelId;
        // "zh" and "zht" share one channel id; any other value, including null-free unknown codes,
        // falls to the default id.
        switch (LanguageUtil.getLanguage()) {
            case "zh":
            case "zht":
                channelId = "UCttafJi4SCirZhlxsxISbyA";
                break;
            case "ko":
                channelId = "UCscjd-azZ1AqHxxrO6YDIQg";
                break;
            case "ja":
                channelId = "UCwYFFFgr4wl5Oby8gBbAZzg";
                break;
            default:
                channelId = "UCpYye8D5fFMUPf9nSfgd4bA";
                break;
        }
        // When the app path can't be used, the channel page is built from the id and shown inside
        // WebChannelAct instead.
        if (!canUseYouTube()) {
            openWebChannel("https://www.youtube.com/channel/" + channelId);
        } else {
            App.get().mainActivity.startActivity(
                    YouTubeIntents.createChannelIntent(App.get(), channelId));
        }
    }

    private void openWebChannel(String url) {
        Intent intent = new Intent(App.get().mainActivity, WebChannelAct.class);
        // SINGLE_TOP keeps a repeat launch from stacking a second WebChannelAct when one is
        // already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // WebChannelAct reads this "URL" extra once in initData and reloads it on every resume.
        intent.putExtra("URL", url);
        App.get().mainActivity.startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param jsonPath 视频播放器关闭点击返回时跳转到的页面路径
     */
    private void playYouTube(String jsonPath) {
        LogUtil.log("PluginYouTube playYouTuBe");
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        Intent intent = new Intent(App.get(), YouTubePlayAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The player receives jsonPath under "BACK_PATH"; a null jsonPath is passed through as is.
        intent.putExtra("BACK_PATH", jsonPath);
        // Started for result under 8408 so onActivityResult can report back when the player
        // returns.
        App.get().mainActivity.startActivityForResult(intent, 8408);
        // The transition override follows the start call so it applies to this launch.
        App.get().mainActivity.overridePendingTransition(
                R.anim.fade_in, R.anim.slide_null);
    }

    private void playWebYouTube() {
        LogUtil.log("PluginYouTube playWebYouTuBe");
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        // Unlike the native path no BACK_PATH is passed; WebPlayAct obtains its video list itself.
        Intent intent = new Intent(App.get().mainActivity, WebPlayAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        App.get().mainActivity.startActivityForResult(intent, 8408);
        App.get().mainActivity.overridePendingTransition(
                R.anim.fade_in, R.anim.fade_out);
    }
}
