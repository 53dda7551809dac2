/*
 * Registers the main-interface module and adds two start processes to StartProcessManager during
 * initSDK. One is tagged MainActivity and launches the Main activity. It forwards the incoming
 * extras and adds the screen notch height. The other is tagged Main and, only when the engine is
 * preloaded, shows the splash loading screen and starts the game 500 ms later. When the home page
 * is created, the module marks the MainActivity process as started and done back to back, then
 * requests runtime permissions. It forwards permission results to RequestPermissionManager.
 */
package com.jalnoren.plugin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * Main Module: 主界面模块
 * 主界面展示
 */
public class PluginMain extends AppModule {

    /**
     * TAG为Main的启动流程，这个流程是为了执行引擎开始游戏。
     */
    public static final String TAG = "Main";

    /**
     * Tag of the process that opens the Main activity; onHomePageCreate marks this same tag as
     * started and done.
     */
    public static final String TAG_MAIN_ACTIVITY = "MainActivity";

    public PluginMain(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "主界面";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    protected boolean autoRegister() {
        return true;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Main;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // Process that opens the game activity, passing along launch extras.
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // While preloading, the process takes the named MainActivity priority; otherwise
                // it takes the fixed value 1.
                return AppGlobal.preLoadEngine ? StartProcessPriority.MainActivity : 1;
            }

            @Override
            public String getTag() {
                return TAG_MAIN_ACTIVITY;
            }

            @Override
            public void stopProcess() {

            }

            @Override
            public boolean startProcess(final Activity activity, Bundle data) {
                // Reset on every launch: false when data is null or lacks the key, so an earlier
                // launch's value does not carry over.
                App.get().isFromWonderland = data != null && data.getBoolean("IS_FROM_WONDERLAND", false);
                final Intent intent = new Intent(BBHelper.getAppContext(), Main.class);
                if (data != null) {
                    // Copies every extra from data into the intent before the notch height is
                    // added.
                    intent.putExtras(data);
                }
                // Added after putExtras, so any notchHeight already in data is overwritten by the
                // measured value.
                intent.putExtra("notchHeight", NotchScreenUtil.getNotchSize(BBHelper.getAppContext()));
                // With the characters loading plugin, the start is posted and uses only an exit
                // animation. That branch never sets IS_JUMP_ROTOR_PACKAGE and has no try/catch
                // around startActivity.
                if (CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(0, R.anim.slide_null);
                        }
                    });
                } else {
                    // A non-empty LAUNCH_APP_PARAMS marks the launch. FrameworkActivity reads this
                    // extra as fromJumpRotor, which lets the back key pass even when back press is
                    // locked.
                    if (data != null && !TextUtils.isEmpty(data.getString("LAUNCH_APP_PARAMS"))) {
                        intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                    }
                    try {
                        // A failed start is printed and dropped; the process still reports success
                        // below.
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        // 先启动引擎游戏
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return TAG;
            }

            @Override
            public void stopProcess() {

            }

            @Override
            public boolean startProcess(Activity activity, Bundle data) {
                // Without preloading this step finishes at once, and FrameworkActivity.onCreate
                // shows the loading screen and starts the game itself after 100 ms.
                if (!AppGlobal.preLoadEngine) {
                    return true;
                }
                GoogleSplashGameLoadingManager.INSTANCE.showLoading();
                // The game starts 500 ms after the loading screen is shown.
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        EngineManager.startGame();
                    }
                }, 500);
                return true;
            }

            @Override
            public int getPriority() {
                return 0;
            }
        });
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle data) {
        super.onHomePageCreate(activity, data);
        // Start and done are marked in one go with the home page activity and its data, completing
        // the MainActivity process.
        StartProcessManager.getInstance().markStart(TAG_MAIN_ACTIVITY);
        StartProcessManager.getInstance().markDone(TAG_MAIN_ACTIVITY, activity, data);
        // Permissions are requested each time the home page is created, and the results come back
        // through onRequestPermissionsResult below.
        RequestPermissionManager.requestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
