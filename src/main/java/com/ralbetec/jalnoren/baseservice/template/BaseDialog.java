/*
 * Dialog base that gives its window a transparent background and the fullscreen and
 * translucent-navigation flags, lets it extend into the display cutout, and keeps the system bars
 * hidden while it shows. onCreate sets the window flags. Each setContentView overload then
 * stretches the window to the full screen when isFullScreen() is true. show() and each regain of
 * window focus reapply the immersive hide flags when autoHideSystemUi() is true. Subclasses turn
 * either behaviour off by overriding those two methods.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralbetec.jalnoren.utils.NotchScreenUtil;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //允许在刘海区域使用
        NotchScreenUtil.openNotchSupport(getWindow());

        //导航栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // FLAG_FULLSCREEN is added on every API level, unlike the translucent navigation flag
        // above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //禁止强制深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().setForceDarkAllowed(false);
        }

        //透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(View view) {
        // Each of the three overloads applies the full-screen layout right after the content is
        // set, so it holds whichever overload a subclass uses.
        super.setContentView(view);
        if(isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if(isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if(isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void show() {
        // Flags are applied after super.show(), so the window that was just shown gets them.
        super.show();
        //show之后隐藏导航栏
        if(autoHideSystemUi()) {
            hideNavigation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after another window closes, reapplies the hide flags.
        if (hasFocus && autoHideSystemUi()) {
            hideNavigation();
        }
    }

    /**
     * 窗口铺满屏幕
     */
    protected void setFullScreen() {
        // MATCH_PARENT in both directions plus zero decor padding removes the dialog's inset, so
        // content reaches the screen edges.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * 隐藏底部虚拟键和状态栏
     */
    protected void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiInVisibilityHide();
        }
    }

    protected void setSystemUiInVisibilityHide() {
        // Same flag set as BaseActivity: the bars stay hidden, and IMMERSIVE_STICKY brings them
        // back only briefly after a swipe.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    protected boolean autoHideSystemUi(){
        return true;
    }

    /**
     * 是否需要全屏，默认需要
     */
    protected boolean isFullScreen(){
        return true;
    }
}
