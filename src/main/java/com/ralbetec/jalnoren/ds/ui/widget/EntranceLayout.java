/*
 * An overlay layout that shows build information and opens DsHomeActivity through a hidden tap
 * gesture. The information is a debug or release tag, the version name, the channel, the build
 * time and branch, and the screen size. The first tap on the tag strip shows a bottom bar, which
 * hides itself after five seconds. Three more quick taps then launch the activity. The show and
 * hide runnables are posted on the view's own message queue, and showBottomLayout clears both
 * before reposting them. The launch runs through IPCIntercept's around advice, which gets a
 * closure that calls toDsHomeActivity_aroundBody0.
 */
package com.ralbetec.jalnoren.ds.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ds.DebugSystemConfig;
import com.ralbetec.jalnoren.ds.R;
import com.ralbetec.jalnoren.ds.base.BaseLayout;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.utils.DeviceInfoUtils;
import com.ralbetec.jalnoren.ds.utils.SpUtil;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EntranceLayout extends BaseLayout {

    /**
     * Static part of the execution join point for toDsHomeActivity. It is built once in
     * ajc$preClinit and reused to create a JoinPoint on every launch.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private RelativeLayout mRelTag;
    private LinearLayout mLinTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvCenter;
    private RelativeLayout mRlBottom;
    /**
     * Taps still needed in the current burst before the activity opens. It is set to 3 on a
     * burst's first tap and only goes down after that.
     */
    private int count;
    /**
     * Time of the first tap in the current burst. Later taps do not update it, so the whole burst
     * must fit within 1200 ms of that tap.
     */
    private long time = 0;

    /**
     * Slides the bottom bar down by its own height over 300 ms and sets it to GONE when the slide
     * ends. It does nothing unless the bar is visible. It also cancels a pending show, so the bar
     * does not reappear right after hiding.
     */
    private Runnable hideRun = new Runnable() {
        @Override
        public void run() {
            EntranceLayout.this.removeCallbacks(hideRun);
            EntranceLayout.this.removeCallbacks(showRun);
            if (mRlBottom.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mRlBottom, "translationY",
                        0, mRlBottom.getHeight());
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRlBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    };

    /**
     * Makes the bar visible and slides it up from its height to 0. It acts only when the bar is
     * GONE, so a bar that is already showing is not animated again.
     */
    private Runnable showRun = new Runnable() {
        @Override
        public void run() {
            EntranceLayout.this.removeCallbacks(showRun);
            try {
                if (mRlBottom.getVisibility() == View.GONE) {
                    // Pushes the bar far offscreen before making it visible, so it does not appear
                    // at its resting place before the posted animation starts.
                    mRlBottom.setTranslationY(1000);
                    mRlBottom.setVisibility(View.VISIBLE);
                    // The animation is posted so that it reads the height after the newly visible
                    // bar has gone through layout.
                    mRlBottom.post(() -> {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlBottom, "translationY",
                                mRlBottom.getHeight(), 0);
                        animator.setDuration(300);
                        animator.start();
                    });
                }

            } catch (Exception e) {
            }
        }
    };

    static {
        // Builds the join-point static part when the class is initialised, before any call to
        // toDsHomeActivity can need it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EntranceLayout.java", EntranceLayout.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toDsHomeActivity", "com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout", "", "",
                        "", "void"), 191);
    }

    public EntranceLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.ds_layout_entrance;
    }

    /**
     * Binds the child views and fills in the build and device text. It also sets up the tap
     * gesture on the tag strip.
     */
    @Override
    public void initView() {
        mRelTag = (RelativeLayout) findViewById(R.id.rel_tag);
        mLinTag = (LinearLayout) findViewById(R.id.lin_tag);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);
        mTvLeft = (TextView) findViewById(R.id.tvLeft);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvCenter = (TextView) findViewById(R.id.tvCenter);
        mRlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        if (BBHelper.isDebugApp()) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.ds_color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.ds_color_release);
        }
        mTvVersion.setText(packageCode(BBHelper.getAppContext()));
        mTvChannel.setText(DebugSystemConfig.INSTANCE.getChannel());
        mTvLeft.setText("打包时间:" + DebugSystemConfig.INSTANCE.getReleaseTime() + " 打包分支:" + DebugSystemConfig.INSTANCE.getFastBranch());
        mTvRight.setText(DeviceInfoUtils.getDeviceWidth(getContext()) + "*" + DeviceInfoUtils.getDeviceHeight(getContext()));

        mLinTag.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is counted. Returning false leaves the event unconsumed, so the
                // view's own touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: taps at 0, 400, 800 and 1100 ms. The first sets count to 3, and the
                    // next three lower it to 2, 1 and 0, so the activity opens on the fourth tap.
                    // A fifth tap inside the window takes count to -1 and does not relaunch. A tap
                    // after 1200 ms starts a new burst.
                    if (currentTimeMillis - time > 1200) { // 如果第二次点击距离第一次点击时间过长，那么将计数重置
                        count = 3;
                        time = currentTimeMillis;
                        Toast.makeText(getContext(), "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show();
                        showBottomLayout();
                    } else {
                        count--;
                        if (count == 0) {
                            toDsHomeActivity();
                        }
                    }
                }
                return false;
            }
        });
        // Uses alpha rather than visibility, so the tag stays laid out and still receives touches
        // when it is hidden.
        if (SpUtil.isDebugVisibility()) {
            mRelTag.setAlpha(1f);
        } else {
            mRelTag.setAlpha(0f);
        }

    }

    /**
     * Shows the bar after 300 ms and hides it after 5000 ms. Removing both runnables first means
     * each new burst restarts the five-second timer instead of stacking callbacks.
     */
    private void showBottomLayout() {
        removeCallbacks(showRun);
        removeCallbacks(hideRun);
        postDelayed(showRun, 300);
        postDelayed(hideRun, 5000);
    }

    @Override
    public void initData() {

    }

    /**
     * Cancels both pending runnables before detaching, so they do not animate a removed view. A
     * missing parent raises an exception, which is caught and printed.
     */
    public void removeThis() {
        try {
            this.removeCallbacks(showRun);
            this.removeCallbacks(hideRun);
            ((ViewGroup) this.getParent()).removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app's versionName, or "" if the package cannot be found. A null versionName
     * comes out as the text "null" because of the string concatenation.
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // 当前版本的版本号
            code = "" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    // 经 IPCIntercept 切面拦截后再执行 toDsHomeActivity_aroundBody0
    @IPCAnnotation
    public static void toDsHomeActivity() {
        // The method is static, so the join point has no this and no target object.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {point};
        // The around advice gets a join point linked to this closure. When the advice proceeds,
        // the closure's run method calls toDsHomeActivity_aroundBody0.
        intercept.around(new EntranceLayout$AjcClosure1(state).linkClosureAndJoinPoint(65536));
    }

    /**
     * Starts DsHomeActivity from the application context. FLAG_ACTIVITY_NEW_TASK is needed because
     * that context is not an Activity.
     */
    static final void toDsHomeActivity_aroundBody0(JoinPoint point) {
        Intent intent = new Intent(BBHelper.getAppContext(), DsHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BBHelper.getAppContext().startActivity(intent);
    }
}
