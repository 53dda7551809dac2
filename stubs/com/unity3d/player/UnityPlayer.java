// Stand-in for Unity's player (the game engine, a host that is not rebuilt): a view with a plain
// coloured surface in place of the game, and UnitySendMessage keeping what the app sends to the game.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /**
     * Every message sent to the game: object name, method name, message.
     */
    public static final List<String[]> sentMessages = new CopyOnWriteArrayList<>();
    /**
     * The activity hosting the player.
     */
    public static Activity currentActivity;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(0, 105, 92));
        addView(new SurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        sentMessages.add(new String[]{gameObject, method, message});
    }

    public void resume() {
    }

    public void pause() {
    }

    public void lowMemory() {
    }

    public void newIntent(Intent intent) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public void destroy() {
    }
}
