/*
 * Wires a BaseNativeView's child views into a rendered native ad. prepare gathers close and click
 * targets, attaches close behaviour and sets the ad logo. When the view has a splash action
 * container, prepare also installs a shake action bar whose callback wraps the caller's listener,
 * and getNativeViewCallback then hands out that wrapper. The click and close lists are fields kept
 * across calls and emptied by close or destroy. pause and resume forward to the action bar. The
 * protected helpers validate inputs, switch between video and image views, and center or size
 * child views.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.internal.splash.ISplashActionBar;
import com.ralbetec.jalnoren.ad.core.internal.splash.SplashShakeActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseNativeViewRender {

  /**
   * These accumulate across prepare calls because prepare only appends; addActionView is the one
   * place that replaces the click list.
   */
  protected List<View> mCloseViewList = new ArrayList<>();
  protected List<View> mClickViewList = new ArrayList<>();

  private boolean mIsMute = true;

  /**
   * Created only when the view provides an action container; while null, pause, resume, close and
   * destroy skip it.
   */
  private ISplashActionBar splashActionBar;
  private boolean mShowLogo = false;
  protected String mPlacementId;

  /**
   * Set by prepare to the wrapper from addActionView; stays null when there is no action
   * container.
   */
  private IBaseNativeViewListener proxyNativeViewCallback;

  /**
   * A null param keeps the defaults: muted, logo hidden, no placement id.
   */
  public BaseNativeViewRender(AdParam.Native nativeParam) {
    if (null != nativeParam) {
      mIsMute = nativeParam.isMute();
      mShowLogo = nativeParam.isShowLogo();
      mPlacementId = nativeParam.getPlacementId();
    }
  }

  /**
   * Builds a new SplashShakeActionBar and wraps the caller's listener so that clicks also reach
   * the bar, and render failures or closes destroy it. It then swaps the click list for the bar's
   * click views and appends the bar at full width and content height. Returns the wrapper.
   */
  private IBaseNativeViewListener addActionView(Context context, ViewGroup actionContainer,
      final IBaseNativeViewListener nativeViewCallback) {
    splashActionBar = new SplashShakeActionBar();
    IBaseNativeViewListener adapterCallback = new IBaseNativeViewListener() {

      @Override public void onAdClick() {
        if (null != nativeViewCallback) {
          nativeViewCallback.onAdClick();
        }
        if (null != splashActionBar) {
          splashActionBar.onClick(false, null);
        }
      }

      @Override public void onAdShow() {
        if (null != nativeViewCallback) {
          nativeViewCallback.onAdShow();
        }
      }

      @Override public void onAdRenderFail(int code, String msg) {
        if (null != nativeViewCallback) {
          nativeViewCallback.onAdRenderFail(code, msg);
        }
        if (null != splashActionBar) {
          splashActionBar.destroy();
        }
      }

      @Override public void onAdClose() {
        if (null != nativeViewCallback) {
          nativeViewCallback.onAdClose();
        }
        if (null != splashActionBar) {
          splashActionBar.destroy();
        }
      }

      @Override public void onEventCallBack(int type) {
        if (null != nativeViewCallback) {
          nativeViewCallback.onEventCallBack(type);
        }
      }
    };
    splashActionBar.init(context, adapterCallback);
    View actionView = splashActionBar.getRootView();
    List<View> clickViewList = splashActionBar.getClickViewList();
    // Discards any earlier click targets. prepare calls this before adding custom click views, so
    // the default fallback list is skipped whenever the bar supplies click views.
    mClickViewList.clear();
    mClickViewList.addAll(clickViewList);
    actionContainer.addView(actionView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return adapterCallback;
  }

  /**
   * Adds child centered in vg, with MATCH_PARENT or WRAP_CONTENT in both directions. Only
   * RelativeLayout, FrameLayout and LinearLayout parents are handled. Any other parent leaves
   * child unattached, though its gravity is still set to center.
   */
  protected void addLayoutInCenter(ViewGroup vg, LinearLayout child, boolean isFill) {
    int size =
        isFill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    ViewGroup.MarginLayoutParams lp;
    if (vg instanceof RelativeLayout) {
      lp = new RelativeLayout.LayoutParams(size, size);
      ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
      ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_VERTICAL);
      vg.addView(child, lp);
    } else if (vg instanceof FrameLayout) {
      lp = new FrameLayout.LayoutParams(size, size);
      ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
      vg.addView(child, lp);
    } else if (vg instanceof LinearLayout) {
      lp = new LinearLayout.LayoutParams(size, size);
      ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
      vg.addView(child, lp);
    }
    child.setGravity(Gravity.CENTER);
  }

  protected void changeVideoAndImageVisible(List<ImageView> imageViewList,
      ViewGroup videoContainer, List<View> closeViewList, boolean isVideo) {
    if (null != videoContainer) {
      // The video container is shown only in video mode, and gone otherwise.
      videoContainer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }
    if (null != imageViewList && !imageViewList.isEmpty()) {//视频模式下隐藏图片视图
      for (ImageView imageView : imageViewList) {
        // Images are hidden in video mode but never made visible again when isVideo is false.
        if (null != imageView && isVideo) {
          imageView.setVisibility(View.GONE);
        }
      }
    }

    if (null != closeViewList) {//移除没有显示的关闭按钮
      // Views are collected first and removed after the loop, because removing inside the for-each
      // would throw ConcurrentModificationException; null entries stay.
      List<View> tempList = new ArrayList<>();
      for (View view : closeViewList) {
        if (null != view && view.getVisibility() != View.VISIBLE) {
          tempList.add(view);
        }
      }
      closeViewList.removeAll(tempList);
    }
  }

  /**
   * Returns true after reporting error 50004 to the listener when rendering cannot go on. That
   * happens when the view or bean is missing, when there is no container and the provider is not
   * WEMEDIA, or when no context is found.
   */
  protected boolean checkNull(Activity activity, BaseNativeView baseNativeView,
      AdNativeBean adNativeBean, ViewGroup containerView,
      IBaseNativeViewListener nativeViewCallback) {
    if (null == baseNativeView || null == adNativeBean) {
      if (null != nativeViewCallback) {
        nativeViewCallback.onAdRenderFail(50004,
            CoreErrorCode.getErrorMessage(50004,
                "checkNull baseNativeView == null || adNativeBean == null"));
      }
      return true;
    }

    // A WEMEDIA bean passes without a container; every other provider needs one.
    if ((null != adNativeBean && AdProviderType.WEMEDIA == adNativeBean.getAdProviderType())
        || null != containerView) {
      // The SDK-wide context is preferred; the container's context is the fallback.
      Context context = JalnoRenAd.getInstance().getContext() != null
          ? JalnoRenAd.getInstance().getContext() : containerView.getContext();
      if (null == context) {
        if (null != nativeViewCallback) {
          nativeViewCallback.onAdRenderFail(50004,
              CoreErrorCode.getErrorMessage(50004,
                  "checkNull context is null"));
        }
        return true;
      }
    } else {
      if (null != nativeViewCallback) {
        nativeViewCallback.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "checkNull container == null"));
      }
      return true;
    }
    return false;
  }

  /**
   * Destroys the action bar and empties both target lists. proxyNativeViewCallback is not reset,
   * so getNativeViewCallback keeps returning the wrapper.
   */
  public void close() {
    if (null != splashActionBar) {
      splashActionBar.destroy();
    }
    if (null != mCloseViewList) {
      mCloseViewList.clear();
    }
    if (null != mClickViewList) {
      mClickViewList.clear();
    }
  }

  /**
   * Performs the same steps as close.
   */
  public void destroy() {
    if (null != splashActionBar) {
      splashActionBar.destroy();
    }
    if (null != mCloseViewList) {
      mCloseViewList.clear();
    }
    if (null != mClickViewList) {
      mClickViewList.clear();
    }
  }

  /**
   * Zero means no default logo. prepare uses an override's value only when the view's own
   * getLogoRes returns zero.
   */
  public int getLogoRes() {
    return 0;
  }

  public IBaseNativeViewListener getNativeViewCallback(
      IBaseNativeViewListener nativeViewCallback) {
    // Once an action bar is installed, events routed through this result also reach the bar.
    return proxyNativeViewCallback != null ? proxyNativeViewCallback : nativeViewCallback;
  }

  public boolean isMute() {
    return mIsMute;
  }

  public boolean isShowLogo() {
    return mShowLogo;
  }

  /**
   * pause方法调用时将会暂停自定义SplashActionBar
   */
  public void pause() {
    if (null != splashActionBar) {
      splashActionBar.pause();
    }
  }

  /**
   * Order matters. Close targets are gathered first, then the action bar is added, and only then
   * is the click list built, because addActionView clears it. The view, bean and container must be
   * non-null; these are the cases checkNull reports.
   */
  public void prepare(Activity activity, final BaseNativeView baseNativeView,
      AdNativeBean adNativeBean, final ViewGroup container,
      final IBaseNativeViewListener nativeViewCallback) {
    //取关闭按钮
    List<View> customCloseViewList = baseNativeView.getCloseViewList();
    if (null != customCloseViewList && !customCloseViewList.isEmpty()) {
      mCloseViewList.addAll(customCloseViewList);
    }

    // The dislike view becomes the close target only when no close view was gathered.
    if (mCloseViewList.isEmpty()) {
      ImageView dislikeView = baseNativeView.getDislikeView();
      if (null != dislikeView) {
        mCloseViewList.add(dislikeView);
      }
    }
    if (!mCloseViewList.isEmpty()) {
      // The weak reference lets the listener reach the container without keeping it alive.
      final WeakReference<ViewGroup> containerWeakReference = new WeakReference<>(container);
      for (View dislike : mCloseViewList) {
        if (null == dislike) {
          continue;
        }
        // A click empties the container and then reports onAdClose to the caller's listener
        // directly, not through the action-bar wrapper, so the bar is not destroyed by this path.
        dislike.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (null != containerWeakReference && null != containerWeakReference.get()) {
              try {
                containerWeakReference.get().removeAllViews();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            if (nativeViewCallback != null) {
              nativeViewCallback.onAdClose();
            }
          }
        }));
      }
    }

    Context context = JalnoRenAd.getInstance().getContext() != null
        ? JalnoRenAd.getInstance().getContext() : container.getContext();
    ImageView ivLogo = baseNativeView.getLogoView();
    ViewGroup videoContainer = baseNativeView.getVideoLayout();
    TextView descView = baseNativeView.getDescView();
    TextView titleView = baseNativeView.getTitleView();
    List<View> customClickViewList = baseNativeView.getClickViewList();
    List<ImageView> imageViewList = baseNativeView.getImageViewList();
    ViewGroup rootView = baseNativeView.getRootView();
    adNativeBean.getMode();
    adNativeBean.getContent();

    //配置内置互动视图:splashActionContainer
    ViewGroup splashActionContainer = baseNativeView.getSplashActionContainer();
    if (null != splashActionContainer) {
      proxyNativeViewCallback = addActionView(context, splashActionContainer, nativeViewCallback);
    }

    if (null != customClickViewList && !customClickViewList.isEmpty()) {
      mClickViewList.addAll(customClickViewList);
    }
    // Default click targets, in order: root view, images visible at this moment, title,
    // description and video container.
    if (mClickViewList.isEmpty()) {
      if (null != rootView) {
        mClickViewList.add(rootView);
      }

      if (null != imageViewList) {
        for (ImageView imageView : imageViewList) {
          if (null != imageView && imageView.getVisibility() == View.VISIBLE) {
            mClickViewList.add(imageView);
          }
        }
      }

      if (null != titleView) {
        mClickViewList.add(titleView);
      }
      if (null != descView) {
        mClickViewList.add(descView);
      }
      if (null != videoContainer) {
        mClickViewList.add(videoContainer);
      }
    }

    // The view's own logo resource wins, then this renderer's getLogoRes. When both are zero the
    // logo view is left untouched.
    int adLogoResId = 0;
    if (baseNativeView.getLogoRes() != 0) {
      adLogoResId = baseNativeView.getLogoRes();
    } else if (getLogoRes() != 0) {
      adLogoResId = getLogoRes();
    }

    if (adLogoResId != 0) {
      Drawable adLogo = context.getResources().getDrawable(adLogoResId);
      if (null != ivLogo) {
        // The logo is shown only when logo display is enabled and the provider is not WEMEDIA;
        // otherwise it is hidden.
        if (isShowLogo() && AdProviderType.WEMEDIA != adNativeBean.getAdProviderType()) {
          ivLogo.setImageDrawable(adLogo);
          ivLogo.setVisibility(View.VISIBLE);
        } else {
          ivLogo.setVisibility(View.GONE);
        }
      }
    }
  }

  public void resume() {
    if (null != splashActionBar) {
      splashActionBar.resume();
    }
  }

  /**
   * Resizes only when the parent is a FrameLayout, RelativeLayout or LinearLayout; for any other
   * parent it returns without change. Width and height are pixels or the MATCH_PARENT or
   * WRAP_CONTENT constants.
   */
  protected void setViewSize(View view, int width, int height) {
    ViewGroup.MarginLayoutParams layoutParams;
    if (view.getParent() instanceof FrameLayout) {
      layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
    } else if (view.getParent() instanceof RelativeLayout) {
      layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
    } else if (view.getParent() instanceof LinearLayout) {
      layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
    } else {
      return;
    }
    view.setLayoutParams(layoutParams);
    view.requestLayout();
  }
}
