/*
 * Hosts a game engine view inside an activity. Before the base onCreate runs, it builds a black
 * full-screen RelativeLayout, asks EngineFactory for the view matching getEngineType(), and adds
 * that view either full-screen or letterboxed to the subclass's game ratio. Later lifecycle,
 * activity-result and key callbacks are forwarded to that view when it exists; in debug builds its
 * exceptions are rethrown, otherwise they are printed. isEngineViewResume pairs onResume with
 * onPause so the audio-focus hooks do not resume or pause the engine twice. Two delayed timers
 * watch the activity's destroy and the surface's destroy, and call overridable hooks if either
 * takes too long.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;
import com.ralbetec.jalnoren.utils.ReflectUtil;

/**
 * Game模板
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * 内部
     */
    protected BaseEngineView engineView;
    /**
     * Black full-screen container built in initEngine; it becomes the content view in
     * addEngineView and is emptied in onDestroy.
     */
    protected RelativeLayout rootView;
    /**
     * Pending destroy timer; null when none is armed, which also keeps startDestroyTask from
     * arming a second one.
     */
    private TaskDisposable destroyTask;
    /**
     * Pending surface-destroy timer, armed by the engine's beforeSurfaceDestroyed callback and
     * cleared by afterSurfaceDestroyed.
     */
    private TaskDisposable surfaceViewDestroyTask;
    /**
     * True between a completed engineView.onResume and the next onPause, whether these came from
     * the lifecycle or from the audio-focus hooks.
     */
    private boolean isEngineViewResume;

    /*=========================================== 生命周期集合 ===========================================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化引擎控件
        initEngine();
        // initEngine runs before the base onCreate, so rootView and engineView already exist for
        // anything the base class or beforeSetContentView does.
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        addEngineView();
    }


    /**
     * Subclasses may override this to wrap or replace the content view; by this point rootView
     * already holds the engine view.
     */
    protected void addEngineView() {
        setContentView(rootView);
    }

    /**
     * 初始化引擎控件
     *
     * @throws RuntimeException 引擎控件创建失败时可以抛出异常（Develop环境），方便开发者及时发现问题
     */
    private void initEngine() throws RuntimeException {
        rootView = new RelativeLayout(this);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.BLACK);
        try {
            // A factory failure is only printed; the null check below then handles it the same way
            // as an unknown engine type.
            engineView = EngineFactory.createEngineView(getEngineType(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no engine view, onEngineViewNoFind is called first and, in debug builds, onCreate
        // aborts with an exception; in release the activity keeps an empty black root and every
        // engine call is skipped.
        if (engineView == null) {
            onEngineViewNoFind();
            LogUtil.printBorder()
                    .e("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            if (BBHelper.isDebug()) {
                throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
            }
        } else {
            // Each surface teardown arms the surface timer before it starts and cancels it once it
            // completes.
            engineView.setSurfaceViewDestroyListener(new ISurfaceViewDestroyListener() {
                @Override
                public void beforeSurfaceDestroyed() {
                    startSurfaceViewDestroyTask();
                }

                @Override
                public void afterSurfaceDestroyed() {
                    endSurfaceViewDestroyTask();
                }
            });
            engineView.setScreenOrientation(isScreenVertical());
            engineView.onCreate(this);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            try {
                float realGameRatio = getGameRatio();//不同页面可能比例不同
                // Height over width, e.g. 2340 / 1080 ≈ 2.17 for a tall portrait screen.
                float realScreenRatio = getScreenHeight() * 1f / getScreenWidth();
                if (realGameRatio > 0 && realGameRatio < realScreenRatio) {//如果场景比例不足全屏且比例合法
                    // Added before the engine view, so the engine view is drawn on top of it.
                    rootView.addView(new RatioLinearLayout(this), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));//添加黑色背景进行填充
                    // Portrait example: width 1080 and ratio 16/9 ≈ 1.78 < 2.17 give an engine
                    // view 1080 wide and (int)(1080 × 1.78) = 1920 high, centred; in landscape the
                    // computed size goes to the width and the height stays full.
                    params = new RelativeLayout.LayoutParams(isScreenVertical() ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * realGameRatio),
                            isScreenVertical() ? (int) (getScreenWidth() * realGameRatio) : RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            } catch (Exception e) {
                // If any ratio getter throws, params is still the full-screen one created above.
                e.printStackTrace();
            }
            rootView.addView(engineView, params);
        }
    }

    /**
     * 真正找不到BaseEngineView时会回调
     */
    protected void onEngineViewNoFind() {

    }

    /**
     * 在setContentView前做一些操作
     *
     * @param savedInstanceState
     */
    protected void beforeSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarded callback follows the same pattern: skip when there is no engine view,
        // rethrow in debug, print in release.
        try {
            if (engineView != null) {
                engineView.onStart(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (engineView != null) {
                engineView.onResume(this);
                // The flag is set only after onResume returns, so a throwing resume leaves it
                // unchanged.
                isEngineViewResume = true;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (engineView != null) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (engineView != null) {
                engineView.onStop(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The timer is armed first, then the engine view is detached from rootView, then the
            // engine is destroyed and the timer cancelled; if engineView.onDestroy runs past
            // getDestroyTime(), onDestroyTimeOut fires in the meantime.
            startDestroyTask();
            rootView.removeAllViews();
            if (engineView != null) {
                engineView.onDestroy(this);
            }
            endDestroyTask();
            // Cleared last, so a throw anywhere above keeps the reference and also leaves the
            // timer armed.
            engineView = null;
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        // In release builds this runs even when the teardown above threw.
        super.onDestroy();
    }

    /*=========================================== 系统回调处理 ===========================================*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (engineView != null) {
                engineView.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (engineView != null) {
            // The engine sees each key first; only keys it does not consume reach the activity's
            // default handling.
            if (engineView.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (engineView != null) {
            if (engineView.onKeyDown(keyCode, event)) {
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 返回游戏布局根布局
     *
     * @return 游戏布局根布局View
     */
    protected View getGameRootLayout() {
        return rootView;
    }

    protected BaseEngineView getEngineView() {
        return engineView;
    }


    /*================================================ 音频焦点处理 =================================================*/

    @Override
    protected boolean registerAudioFocusChangeListener() {
        return false;
    }

    /**
     * 是否要保存引擎View
     *
     * @return
     */
    protected boolean saveEngineView() {
        return false;
    }


    @Override
    protected void pauseMusic() {
        super.pauseMusic();
        try {
            // Pausing music also pauses the engine, through audioUnFocus.
            audioUnFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void resumeMusic() {
        super.resumeMusic();
        try {
            audioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得音频焦点 游戏取消暂停
     */
    protected void audioFocus() {
        try {
            // The flag check stops a focus gain from resuming an engine the lifecycle has already
            // resumed; the native call below is made either way.
            if (engineView != null && !isEngineViewResume) {
                engineView.onResume(this);
                isEngineViewResume = true;
            }

            // Reflective static call; if the class or method cannot be found, the exception is
            // printed and ignored.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioFocus", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 失去音频焦点 游戏暂停
     */
    protected void audioUnFocus() {
        try {
            // Mirrors audioFocus in reverse order: the native side is told first, then the engine
            // is paused, but only if it is currently resumed.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioUnFocus", new Object[0]);
            if (engineView != null && isEngineViewResume) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*=============================================== 销毁检测 =================================================*/

    /**
     * 开始销毁计时
     */
    private void startDestroyTask() {
        // A delay of 0 or less disables the timer, and a timer that is already pending is not
        // replaced.
        if (getDestroyTime() > 0 && destroyTask == null) {
            destroyTask = ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    onDestroyTimeOut();
                }
            }, getDestroyTime());
        }
    }

    /**
     * 结束销毁计时
     */
    private void endDestroyTask() {
        try {
            if (destroyTask != null) {
                destroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset even when cancel throws, so the next startDestroyTask can arm a fresh timer.
        destroyTask = null;
    }

    /**
     * 销毁超时
     */
    protected void onDestroyTimeOut() {

    }

    /**
     * page销毁时间，如果onDestroy超过该时间，回调onDestroyTimeOut，大于0才生效
     *
     * @return
     */
    protected int getDestroyTime() {
        // Default delay handed to ThreadManager.delay; override with 0 or less to turn the timer
        // off.
        return 4800;
    }

    /**
     * 开始等待surfaceview销毁计时
     */
    private void startSurfaceViewDestroyTask() {
        // Same arming rules as startDestroyTask, with getSurfaceViewDestroyTime() as the delay.
        if (getSurfaceViewDestroyTime() > 0 && surfaceViewDestroyTask == null) {
            surfaceViewDestroyTask = ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    onSurfaceViewDestroyTimeOut();
                }
            }, getSurfaceViewDestroyTime());
        }
    }

    /**
     * 结束等待Surface销毁计时
     */
    private void endSurfaceViewDestroyTask() {
        try {
            if (surfaceViewDestroyTask != null) {
                surfaceViewDestroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        surfaceViewDestroyTask = null;
    }

    /**
     * 销毁超时
     */
    protected void onSurfaceViewDestroyTimeOut() {

    }

    /**
     * 等待surfaceview销毁时间,超时回调onSurfaceViewDestroyTimeOut
     *
     * @return
     */
    protected int getSurfaceViewDestroyTime() {
        // Default surface-destroy delay; 0 or less disables it.
        return 4000;
    }

    /*================================================ 抽象方法集合 =================================================*/

    /**
     * 返回是否是竖屏，true：竖屏，false：横屏
     */
    protected abstract boolean isScreenVertical();

    /**
     * 返回屏幕宽度
     *
     * @return 返回屏幕宽度(px)
     */
    protected abstract int getScreenWidth();

    /**
     * 返回屏幕高度
     *
     * @return 返回屏幕高度(px)
     */
    protected abstract int getScreenHeight();

    /**
     * 返回游戏宽高比 比如 返回 9/16，返回0表示全屏适配，不进行压缩
     *
     * @return
     */
    protected abstract float getGameRatio();

    /**
     * 返回引擎控件类型
     *
     * @return 引引擎控件类型
     */
    protected abstract int getEngineType();
}
