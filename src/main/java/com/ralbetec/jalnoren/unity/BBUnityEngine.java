/*
 * Forwards native messages into Unity by calling UnityPlayer.UnitySendMessage on the
 * NativePluginEventHandler object, with the key as the method name and msg as its argument.
 * createEngineView builds the UnityContentView and keeps a weak reference to it. After each send,
 * extraEventPatch uses that reference to pause and then resume the view when the key is
 * END_SPLASH.
 */
package com.ralbetec.jalnoren.unity;

import android.content.Context;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class BBUnityEngine implements IEngine {
    /**
     * Eager singleton, also returned by BBUnityModule.getIModuleImpl.
     */
    static BBUnityEngine engine = new BBUnityEngine();
    private WeakReference<BaseEngineView> viewReference = null;

    public static BBUnityEngine getInstance() {
        return engine;
    }

    @Override
    public BaseEngineView createEngineView(Context context) {

        UnityContentView view = new UnityContentView(context);
        // The reference is weak, so the engine singleton does not keep the view alive. Only the
        // most recently created view is remembered.
        viewReference = new WeakReference<BaseEngineView>(view);
        return view;
    }

    @Override
    public void gameCallback(String key) {
        L.d("EngineMessageManager"," 给游戏层发送消息  key:"+key);
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, "");
        // This overload sends an empty string as the argument and passes the same empty msg on to
        // the patch.
        extraEventPatch(key,"");

    }

    @Override
    public void gameCallback(String key, String msg) {
        L.d("EngineMessageManager"," 给游戏层发送消息  key:"+key+" msg:"+msg);
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, msg);
        extraEventPatch(key,msg);

    }

    @Override
    public void gameCallback(String key,String tag,String msg) {
        L.d("EngineMessageManager"," 给游戏层发送消息  key:"+key+" msg:"+msg);
        // The tag argument is neither logged nor forwarded. Only key and msg reach the game.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, msg);
        extraEventPatch(key,msg);

    }

    @Override
    public void commonGameCallback(String msg) {
        // The method name is fixed to U3D_NCI, so the END_SPLASH pause/resume never fires on this
        // path.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", "U3D_NCI", msg);
        extraEventPatch("U3D_NCI",msg);

    }

    /**
     * 额外处理触发事件
     *
     * key ： END_SPLASH , 引擎view暂停后再恢复
     *
     */
    private void extraEventPatch(String key, String msg) {
        if ("END_SPLASH".equals(key)) {
            // If the view was collected or never created, the pause/resume cycle is skipped.
            BaseEngineView view = viewReference == null ? null : viewReference.get();
            if(view != null){
                view.onPause(null);
                view.onResume(null);
            }
        }
    }
}
