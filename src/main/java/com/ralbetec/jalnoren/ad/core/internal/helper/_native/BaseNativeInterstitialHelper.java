/*
 * Makes a native-ad helper behave as an interstitial. load builds a fresh native helper through
 * the subclass, tightens the caller's element limit, and turns native load results into
 * interstitial request, load and fail callbacks. show inflates a full-screen layout and asks the
 * native helper to render into its content container. It then attaches the layout to the activity,
 * may add a countdown skip view, hides the provider's close views, and posts a show timeout. Two
 * volatile flags make show or render-fail report once per show and allow a close report only after
 * a show; view removal is always posted to the UI thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {
  /**
   * Created by addSkipView, which destroys any earlier instance first. It is paused and resumed
   * with the host and destroyed whenever a close is reported.
   */
  private CountDownManager mCountDownManager;
  /**
   * Replaced on every load and set to null by destroyAd, so isLoaded is false after destruction.
   */
  protected BaseNativeHelper mHelper;
  /**
   * Converted from the interstitial param in load; addInterstitialView does nothing while this is
   * still null.
   */
  private AdParam.Native mNativeParam;
  /**
   * Root of the layout inflated by the latest show; the posted removal task clears it only if it
   * still points at the view that task removed.
   */
  private ViewGroup mInterstitialView;
  /**
   * Pending task from postShowTimeout, cancelled on the UI thread by both destroy paths.
   */
  private Runnable mShowTimeoutRunnable;
  /**
   * 展示或渲染失败回调是否已触发
   */
  private volatile boolean mShowOrRenderFailInvokedCallback = false;
  /**
   * Set when the rendered native view reports a show; closeInterstitialAndReset reports close only
   * when this is true.
   */
  private volatile boolean mShowInvokedCallback = false;

  public BaseNativeInterstitialHelper(Context context) {
    super(context);
  }

  @Override
  public void pause() {
    super.pause();
    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
    try {
      if (mCountDownManager != null) {
        mCountDownManager.pause();
      }
      if (mHelper != null) {
        mHelper.pause();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void pauseNoDelivery() {
    super.pause();
    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
    if (mCountDownManager != null) {
      mCountDownManager.pause();
    }
  }

  @Override
  public void resume() {
    super.resume();
    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
    try {
      if (mCountDownManager != null) {
        mCountDownManager.resume();
      }
      if (mHelper != null) {
        mHelper.resume();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void resumeNoDelivery() {
    super.resume();
    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
    if (mCountDownManager != null) {
      mCountDownManager.resume();
    }
  }

  @Override
  public boolean isLoaded() {
    return mHelper != null && mHelper.isLoaded();
  }

  @Override
  public void load(Context context, AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
    super.load(context, param, listener);
    // Both flags are cleared so a new load can report show and render failure again.
    mShowOrRenderFailInvokedCallback = false;
    mShowInvokedCallback = false;
    // A null ad unit id fails at once with code 50001, leaving any previous helper untouched.
    if (param.getAdUnitId() == null) {
      //广告位ID为空，创建错误
      callbackRequestFail(param, listener, 50001);
      return;
    }
    // The old helper is destroyed before the subclass supplies a new one, which is linked back to
    // this parent and shares placement and ad unit.
    if (mHelper != null) {
      mHelper.destroy();
    }
    mHelper = getNativeHelper(context);
    mHelper.setParentHelper(this);
    mHelper.setPlacementId(getPlacementId());
    mHelper.setAdUnit(getAdUnit());
    //广告单元ID不为空，创建插屏
    mNativeParam = AdParam.convertBaseToNative(param);
    // The caller's limit is captured before being replaced, so the wrapper can still consult it.
    final INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
    // An element list passes only if the caller's limit (when given) accepts it, it is non-null,
    // and it contains 3 or 4. For example, with no caller limit, [1, 3] passes and [1, 2] fails.
    mNativeParam.setNativeElementLimit(new INativeElementLimit() {
      @Override
      public boolean isAvailable(List<Integer> elementList) {
        //先满足外部传入的限制，再要求包含元素 3 或 4
        if (iNativeElementLimit != null) {
          if (!iNativeElementLimit.isAvailable(elementList)) {
            return false;
          }
        }
        if (elementList == null) {
          return false;
        }
        return elementList.contains(3) || elementList.contains(4);
      }

      @Override
      public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean contentBean) {
        // Custom checks go straight to the caller's limit, or give null when there is none.
        return iNativeElementLimit != null ? iNativeElementLimit.isAvailableCustom(contentBean) : null;
      }
    });
    mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
      @Override
      public void onRequest(AdProviderType providerType) {

        callbackRequest(param, listener);
      }

      @Override
      public void onRequestFail(
        AdProviderType providerType,
        int errorCode,
        String msg
      ) {
        callbackRequestFail(param, listener, errorCode, msg);
      }

      // Per-provider failures are swallowed; only onFailAll reaches the interstitial listener.
      @Override
      public void onFail(
        AdProviderType providerType,
        int errorCode,
        String msg
      ) {
      }

      @Override
      public void onFailAll(
        int errorCode,
        String msg
      ) {
        if (listener != null) {
          listener.onFailAll(errorCode, msg);
        }
      }

      @Override
      public void onLoad(
        AdProviderType providerType,
        BAdInfo adInfo
      ) {
        // A load that yields a null or empty bean list is reported as request failure 50005
        // instead of a load.
        List<AdNativeBean> nativeBeans = adInfo.getAdNativeBeanListForLoad();
        if (nativeBeans == null || nativeBeans.size() == 0) {
          callbackRequestFail(param, listener, 50005);
        } else {
          callbackInterstitialLoad(param, listener, nativeBeans);
        }
      }

      @Override
      public void onRenderFail(
        AdProviderType providerType,
        BAdInfo adInfo,
        int errorCode,
        String msg
      ) {
        // A render failure during load removes any shown layout and reports with the bean from
        // adInfo.
        removeAllViews();
        callbackRenderFail(param, listener, errorCode, msg, adInfo.getAdNativeBean());
      }

      // Show, click and close from this listener are ignored. The interstitial reports them from
      // the view listener passed to mHelper.show in addInterstitialView.
      @Override
      public void onShow(
        AdProviderType providerType,
        BAdInfo adInfo
      ) {

      }

      @Override
      public void onClick(
        AdProviderType providerType,
        BAdInfo adInfo
      ) {
      }

      @Override
      public void onClose(
        AdProviderType providerType,
        BAdInfo adInfo
      ) {
      }
    });
  }

  @Override
  public void setBiddingResult(AdBiddingResult p) {
    // Bidding data is dropped when no helper exists yet, for example before the first load.
    if(mHelper != null) {
      mHelper.setBiddingResult(p);
    }
  }

  @Override
  public void setBiddingPrice(float p) {
    if(mHelper != null) {
      mHelper.setBiddingPrice(p);
    }
  }

  @Override
  public boolean show(Activity activity, AdNativeBean adNativeBean) {
    //检查条件
    if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
      return false;
    }
    //没有指定展示的view，则展示第一个
    if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
      // With no bean given, the first loaded bean is shown.
      adNativeBean = mHelper.getAdNativeBeanList().get(0);
    }
    mCloseInvokedCallback = false;
    this.addInterstitialView(activity, adNativeBean);
    return true;
  }

  @Override
  protected void destroyAd() {
    if (mCountDownManager != null) {
      mCountDownManager.destroy();
      mCountDownManager = null;
    }
    if (mHelper != null) {
      mHelper.destroy();
    }
    mHelper = null;
    if (mShowTimeoutRunnable != null) {
      ThreadHelper.removeUiThread(mShowTimeoutRunnable);
    }
    removeAllViews();
    if (!mCloseInvokedCallback) {
      runWhenCloseNotInvokedCallback(() -> closeInterstitialAndReset());
    }
    mListener = null;
  }

  @Override
  protected void destroyAdBeforeLoad() {
    if (mShowTimeoutRunnable != null) {
      ThreadHelper.removeUiThread(mShowTimeoutRunnable);
    }
  }

  //子类实现
  public abstract BaseNativeHelper getNativeHelper(Context context);

  //插屏中关闭操作
  private void closeInterstitialAndReset() {
    // Without a reported show, no close is reported and only the listener is dropped.
    if (mParam != null && mShowInvokedCallback) {
      callbackInterstitialClose(mParam, mListener, false);
      if (mCountDownManager != null) {
        mCountDownManager.destroy();
      }
      mParam.setSkipView(null);
    }
    mListener = null;
  }

  /**
   * 添加插屏广告视图
   */
  private void addInterstitialView(
    final Activity activity,
    final AdNativeBean adNativeBean
  ) {
    //逻辑校验
    if (mHelper == null || mNativeParam == null) {
      return;
    }
    // Any earlier layout is queued for removal before the new one is inflated.
    removeAllViews();
    LayoutInflater from = LayoutInflater.from(JalnoRenAd.getInstance().getContext());
    // The layout is chosen by an ExtraConfig flag. It is inflated with no parent, so showView
    // supplies its layout params.
    int layoutResId = ExtraConfig.Interstitial.disableInterstitialMargin ?
      R.layout.ad_core_view_interstitial_overseas : R.layout.ad_core_view_interstitial;
    //通过配置控制是否有间隙
    mInterstitialView = (ViewGroup) from.inflate(layoutResId, null);
    ViewGroup container = mInterstitialView.findViewById(R.id.ad_core_interstitial_content);
    //阻止继续向下分发点击事件
    container.setClickable(true);
    //容器视图不为空，可以加载广告控件
    mShowOrRenderFailInvokedCallback = false;
    // The delayed skip-view task holds the container only softly; if it has been cleared, the task
    // logs and adds nothing.
    final SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(container);
    mHelper.show(
      activity,
      mNativeParam,
      container,
      adNativeBean,
      mHelper.getAdNativeBeanList(),
      new IBaseNativeViewListener() {
        @Override
        public void onAdShow() {
          //上报展示曝光
          runWhenShowOrRenderFailNotInvokedCallback(() -> callbackInterstitialShow(mParam, mListener, adNativeBean));
          // The show report is skipped after a render failure or timeout, but this flag is still
          // set, so a later close can be reported.
          mShowInvokedCallback = true;
        }

        @Override
        public void onAdClick() {
          callbackInterstitialClick(mParam, mListener);
        }

        @Override
        public void onAdClose() {
          // The layout is removed at once; close is reported at most once and the countdown
          // destroyed.
          removeAllViews();
          runWhenCloseNotInvokedCallback(() -> {
            //上报广告关闭
            callbackInterstitialClose(mParam, mListener);
            if (mCountDownManager != null) {
              mCountDownManager.destroy();
            }
          });
        }

        @Override
        public void onAdRenderFail(
          final int errorCode,
          final String errorMsg
        ) {
          // Code 50006 goes through the once-only guard. Any other code sets the flag and reports
          // unconditionally, even after a show or earlier failure.
          if (errorCode == 50006) {
            runWhenShowOrRenderFailNotInvokedCallback(() -> {
              LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
              removeAllViews();
              callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
            });
          } else {
            mShowOrRenderFailInvokedCallback = true;
            LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
            removeAllViews();
            callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
          }
          //渲染失败，不会走点击、关闭，要在这里校验下
          mCloseInvokedCallback = true;
        }

        @Override
        public void onEventCallBack(int event) {
          //图片加载完成，开始展示倒计时
          if (event == 1 && mParam != null && mParam.isAutoClose() && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
            // The skip view waits for event 1 only when auto close, self image loading and
            // show-on-ready are all on. This is the exact complement of the immediate case below.
            ThreadHelper.postUiThread(new Runnable() {
              @Override
              public void run() {
                if (containerSoftReference == null || containerSoftReference.get() == null) {
                  LogUtil.eP(
                    getPlacementId(),
                    () -> "BaseNativeInterstitialHelper onEventCallBack addSkipView"
                      + " containerSoftReference is null"
                  );
                  return;
                }
                addSkipView(mParam, containerSoftReference.get(), mListener, new Runnable() {
                  @Override
                  public void run() {
                    removeAllViews();
                  }
                });
              }
            });
          }
        }
      }
    );
    //全屏容器点击，进行关闭
    mInterstitialView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap on the full-screen root outside the content removes the layout and reports close
        // once, with false.
        removeAllViews();
        runWhenCloseNotInvokedCallback(() -> {
          //上报广告关闭
          callbackInterstitialClose(mParam, mListener, false);
          if (mCountDownManager != null) {
            mCountDownManager.destroy();
          }
        });
      }
    }));
    //展示
    showView(activity, mInterstitialView);
    // With auto close on, the provider's own close views are hidden so the countdown skip view
    // becomes the automatic close path.
    if (mParam.isAutoClose()) {
      //添加倒计时
      if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
        addSkipView(mParam, container, mListener, new Runnable() {
          @Override
          public void run() {
            removeAllViews();
          }
        });
      }
      //隐藏广告控件自带的关闭按钮
      BaseNativeView baseNativeView = null;
      // Close views are looked up by the ad unit's provider type; none are hidden when there is no
      // ad unit.
      if (getAdUnit() != null) {
        baseNativeView = mNativeParam.getCurrentBaseNativeView(getAdUnit().getAdProviderType());
      }
      if (baseNativeView != null) {
        setCloseViewGone(baseNativeView);
      }
    }
    //添加展示后的超时，兜底
    postShowTimeout(adNativeBean);
  }

  /**
   * When it fires, a render failure with getShowError and an empty message is reported through the
   * once-only guard. If a show was already reported, nothing happens.
   */
  private void postShowTimeout(final AdNativeBean adNativeBean) {
    mShowTimeoutRunnable = new Runnable() {
      @Override
      public void run() {
        runWhenShowOrRenderFailNotInvokedCallback(() -> {
          LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper ShowTimeout");
          removeAllViews();
          callbackRenderFail(mParam, mListener, getShowError(), "", adNativeBean);
        });
      }
    };
    //超时时间取展示超时和加载超时中的较大值
    ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
  }

  /**
   * Removal is posted to the UI thread, so the view is still attached right after this returns.
   * The view to remove is captured when this is called, so a view inflated later by a new show
   * before the task runs is left in place.
   */
  private void removeAllViews() {
    StackTraceUtil.printStack(getPlacementId());
    // Captured now, so a layout inflated by a later show is not the one removed.
    final ViewGroup interstitialView = mInterstitialView;
    ThreadHelper.postUiThread(new Runnable() {
      @Override
      public void run() {
        if (interstitialView != null) {
          if (interstitialView.getParent() != null &&
            interstitialView.getParent() instanceof ViewGroup) {
            LogUtil.iP(getPlacementId(), () -> "removeAllViews");
            //如果容器获得的父容器对象不为空，且为ViewGroup的实例，移除所有界面元素
            try {
              ((ViewGroup) interstitialView.getParent()).removeView(interstitialView);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        if (mInterstitialView == interstitialView) {
          mInterstitialView = null;
        }
      }
    });
  }

  /**
   * A null view, null list or null entries are skipped; every other listed close view becomes
   * GONE.
   */
  private void setCloseViewGone(BaseNativeView baseNativeView) {
    if (baseNativeView == null) {
      return;
    }
    List<View> closeViewList = baseNativeView.getCloseViewList();
    if (closeViewList == null) {
      return;
    }
    for (View view : closeViewList) {
      if (view == null) {
        continue;
      }
      view.setVisibility(View.GONE);
    }
  }

  /**
   * The layout goes into android.R.id.content, falling back to the window's decor view, at full
   * size and centered. A null container, no parent found or any exception removes the views and
   * reports render failure with Integer.MIN_VALUE and a message.
   */
  private void showView(Activity activity, ViewGroup container) {
    try {
      //添加到当前view,展示
      if (container == null) {
        removeAllViews();
        callbackRenderFail(
          mParam, mListener,
          Integer.MIN_VALUE,
          "BaseNativeInterstitialHelper showView container is null"
        );
        return;
      }
      ViewGroup viewGroup = activity.findViewById(android.R.id.content);
      if (viewGroup == null && activity.getWindow() != null) {
        viewGroup = (ViewGroup) activity.getWindow().getDecorView();
      }
      if (viewGroup != null) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        );
        p.gravity = Gravity.CENTER;
        container.setLayoutParams(p);
        viewGroup.addView(container);
      } else {
        removeAllViews();
        callbackRenderFail(
          mParam, mListener,
          Integer.MIN_VALUE,
          "BaseNativeInterstitialHelper showView viewGroup is null"
        );
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
      removeAllViews();
      callbackRenderFail(
        mParam, mListener,
        Integer.MIN_VALUE,
        "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e)
      );
    }
  }

  /**
   * Any previous countdown is destroyed first so only one runs; its length comes from
   * param.getTimeOut, and closeCallBack runs when it ends.
   */
  protected void addSkipView(
    AdParam.Interstitial param,
    ViewGroup parentView,
    IAdListener.InterstitialListener listener,
    Runnable closeCallBack
  ) {
    //添加倒计时
    if (mCountDownManager != null) {
      mCountDownManager.destroy();
    }
    mCountDownManager = new CountDownManager();
    mCountDownManager.addSkipViewForInterstitial(
      parentView,
      param,
      param.getTimeOut(),
      this,
      listener,
      closeCallBack
    );
  }

  /**
   * All work is posted to the UI thread: the layout is removed and everything paused. A close is
   * reported only when isDestroy is false, then the countdown is destroyed and the skip view
   * cleared.
   */
  @Override
  public void close(
    final Context context,
    final boolean isDestroy
  ) {
    ThreadHelper.postUiThread(new Runnable() {
      @Override
      public void run() {
        removeAllViews();
        //暂停
        pause();
        runWhenCloseNotInvokedCallback(() -> {
          if (!isDestroy) {
            callbackInterstitialClose(mParam, mListener, false);
            if (mCountDownManager != null) {
              mCountDownManager.destroy();
            }
            if (mParam != null) {
              mParam.setSkipView(null);
            }
          }
        });
      }
    });
  }

  /**
   * The first call sets the flag before running, so later calls do nothing until load or
   * addInterstitialView clears it. A null runnable still sets the flag.
   */
  protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
    if (!mShowOrRenderFailInvokedCallback) {
      mShowOrRenderFailInvokedCallback = true;
      if (runnable != null) {
        runnable.run();
      }
    }
  }
}
