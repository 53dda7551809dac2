package com.jalnoren.plugin.ninelogo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.ninelogo.PluginNineLogo;
import com.jalnoren.plugin.ninelogo.view.NineLogoLandscapeMainView;
import com.jalnoren.plugin.ninelogo.view.NineLogoVerticalMainView;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * Splash screen shown at start-up unless the user has paid or the plugin is blocked; either path
 * reports "NineLogo" done to StartProcessManager once its view finishes.
 */
public class NineLogoActivity extends BaseAppActivity {

    /**
     * With a preloaded engine the view is overlaid on the caller's activity, so finishing marks
     * the step done for the caller instead of closing anything.
     */
    private static void addMainView(Activity activity, Bundle bundle) {
        Runnable onFinished = new Runnable() {
            @Override
            public void run() {
                StartProcessManager.getInstance().markDone("NineLogo", activity, bundle);
            }
        };
        View view;
        if (App.get().isScreenVertical) {
            view = new NineLogoVerticalMainView(activity, onFinished);
        } else {
            view = new NineLogoLandscapeMainView(activity, onFinished);
        }
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Returns false when nothing is shown, so the caller must continue start-up itself; true means
     * markDone will come later.
     */
    public static boolean launch(Activity activity, Bundle bundle) {
        if (BBPayHelper.INSTANCE.isPaid()) {
            // 已付费
            return false;
        }

        if (PluginNineLogo.instance.isBlocked()) {
            return false;
        }

        if (AppGlobal.preLoadEngine) {
            addMainView(activity, bundle);
        } else {
            Intent intent = new Intent(activity, NineLogoActivity.class);
            // Extras are forwarded so finish() can hand the same bundle to markDone.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }

        return true;
    }

    @Override
    protected View initContentView() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入9Logo");
        View view;
        if (App.get().isScreenVertical) {
            // The view's finish callback closes this activity, and finish() in turn reports the
            // step done.
            view = new NineLogoVerticalMainView(this, this::finish);
        } else {
            view = new NineLogoLandscapeMainView(this, this::finish);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartProcessManager.getInstance().markStart("NineLogo");
    }

    @Override
    public void finish() {
        // Every way this activity closes passes through here, so the done mark is tied to finish()
        // rather than to a view callback.
        StartProcessManager.getInstance().markDone("NineLogo", this, getIntent().getExtras());
        super.finish();
    }
}
