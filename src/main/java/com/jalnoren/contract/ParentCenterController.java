/*
 * Parent-center contract covering alarm and sitting reminders, routine resource paths, paired
 * devices, login and user profile, WeChat subscription responses, activity lifecycle hooks and
 * game-exit events.
 */
package com.jalnoren.contract;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

public interface ParentCenterController {
    /**
     * Both reminder toggles report their outcome as a boolean.
     */
    boolean openBabyAlarm();

    boolean openSittingTip();

    int getBabyAge();

    List<DeviceInfoBean> getDevicelist();

    /**
     * The eat, brush, siesta and sitting routines each get their path as a string.
     */
    String getEatPath();

    String getBrushPath();

    String getSiestaPath();

    String getSittingPath();

    String getPersonalizedSchedule();

    /**
     * 更新设置项
     */
    void updateTakeEffect(String from);

    /**
     * Takes the subscribe-message response type from the WeChat open SDK.
     */
    void onWXRespEventListener(SubscribeMessage.Resp data);

    void showParentCenter(String fromType);

    /**
     * 设置应用是否进入后台
     */
    void setApplicationBroughtToBackground(boolean b);

    /**
     * Lifecycle hooks receive the activity being resumed or paused.
     */
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    /**
     * Identifies the device by Bluetooth UUID and device id, together with an action and brand.
     */
    void offDevice(String bluetoothUUID, String deviceId, String action, String brand);

    UserInfoBean getUserInfoBean();

    boolean isLogin();

    void payToLogin(String from);

    void toLogin(String type);

    void updateUser();

    String showUpdateBabyInfoDialog();

    String isShowTreasureChest();

    void exitGameEvents();

    void uploadQuantitativeTable();

    /**
     * 是否需要下载zip
     */
    boolean needDownLoadZip();
}
