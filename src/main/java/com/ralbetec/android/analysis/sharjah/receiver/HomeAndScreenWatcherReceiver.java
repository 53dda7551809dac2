/*
 * Turns close-system-dialogs broadcasts into home-key callbacks. When the reason extra is home
 * key, recent apps or lock, the registered IHomeWatchCallBack receives true plus that reason. The
 * assist reason and the screen on, screen off and user-present actions are only logged. A
 * broadcast that repeats the last accepted reason within 100 ms is dropped, using lastTime and
 * lastReason kept on this instance across calls.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "HomeReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * Millisecond time of the last accepted dialog-close broadcast; starting at zero lets the
     * first broadcast pass the debounce check.
     */
    private long lastTime;
    /**
     * Starts empty rather than null, so a first broadcast with no reason extra does not count as a
     * repeat.
     */
    private String lastReason = "";

    private IHomeWatchCallBack iHomeWatchCallBack;

    /**
     * Optional; while unset, matching reasons are still debounced and logged but nothing is called
     * back.
     */
    public void setiHomeWatchCallBack(IHomeWatchCallBack iHomeWatchCallBack) {
        this.iHomeWatchCallBack = iHomeWatchCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored before any logging.
        if (TextUtils.isEmpty(action)){
            return;
        }
        L.i("bb_sharjah",LOG_TAG + " Context: " + context.getClass().getSimpleName() +
                " onReceive: action: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            L.i("bb_sharjah",LOG_TAG + "reason: " + reason);

            //利用防抖思路进行广播监听校正
            //long是64位存储，不会出现溢出，就不考虑了
            if (System.currentTimeMillis()-lastTime<100 && TextUtils.equals(lastReason, reason)){
                //短时间内重复出现的广播，会被抑制
                return;
            }
            // Only accepted broadcasts reset the window, so timing runs from the last accepted
            // one. Example: home at 0 ms, again at 60 ms is dropped, again at 120 ms passes.
            lastTime = System.currentTimeMillis();
            lastReason = reason;

            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                L.i("bb_sharjah",LOG_TAG + "短按Home键");
                if (iHomeWatchCallBack!=null){
                    iHomeWatchCallBack.clickHomeKeyCallBack(true,SYSTEM_DIALOG_REASON_HOME_KEY);}
            }else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equalsIgnoreCase(reason)) {
                // 长按Home键 或者 activity切换键
                L.i("bb_sharjah",LOG_TAG + "长按Home键 或者 activity切换键");
                // Unlike the other reasons, recent apps is matched case-insensitively.
                if (iHomeWatchCallBack!=null){
                    iHomeWatchCallBack.clickHomeKeyCallBack(true,SYSTEM_DIALOG_REASON_RECENT_APPS);
                }
            }else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                L.i("bb_sharjah",LOG_TAG + "锁屏");
                if (iHomeWatchCallBack!=null){
                    iHomeWatchCallBack.clickHomeKeyCallBack(true,SYSTEM_DIALOG_REASON_LOCK);
                }
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                // 长按Home键
                L.i("bb_sharjah",LOG_TAG + "长按Home键");
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            L.i("bb_sharjah",LOG_TAG + " ACTION_SCREEN_ON");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            L.i("bb_sharjah",LOG_TAG + " ACTION_SCREEN_OFF");
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            L.i("bb_sharjah",LOG_TAG + " ACTION_USER_PRESENT");
        }
    }
}
