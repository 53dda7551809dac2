/*
 * Renders a native ad into a host container by template method. Subclasses supply a layout, either
 * a ready ViewGroup or a layout resource, and the title, description, icon, image, creative and
 * source views through getters that return null or 0 here. showNative resolves a Context, attaches
 * the root view invisibly, calls onRootViewCreate and binds the bean's content; only after that is
 * the root made visible. Images are loaded with Glide through the application context, and a
 * failed load of the first image is reported to the listener. When mIndex is not -1, getRootView
 * and getClickViewList delegate to their index overloads.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeView {
    protected AdPlacement.AdUnit adUnit;
    protected ViewGroup rootView;
    /**
     * -1 means no index has been set.
     */
    protected int mIndex = -1;

    /**
     * Returns the view at index already hidden (GONE), so it only reappears once an image is bound
     * to it. Returns null for a null list, an out-of-range index or a null slot.
     */
    private ImageView getImageView(List<ImageView> imageViewList, int index) {
        if (imageViewList == null || imageViewList.size() <= index || imageViewList.get(index) == null) {
            return null;
        }

        ImageView imageView = imageViewList.get(index);
        imageView.setVisibility(View.GONE);
        return imageView;
    }

    /**
     * Clears the container, then attaches either the subclass's ready-made layout or a freshly
     * inflated getLayoutRes, and leaves rootView INVISIBLE until setViews finishes. A null
     * container returns early without touching rootView, so the following onRootViewCreate and
     * setViews see whatever rootView held before.
     */
    private void getRootView(Context context, ViewGroup view, AdParam.Native params) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams;

        // Format 2 wraps both dimensions. Any other format, or null params, uses addView's default
        // layout params.
        if (params != null && params.getAdFormat() == 2) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = null;
        }

        try {
            view.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup parentView;
        if (getLayout() != null) {
            rootView = getLayout();
            // A reused layout may still sit in an earlier container, and addView throws
            // IllegalStateException for a child that already has a parent, so the old parent is
            // emptied first.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                parentView = (ViewGroup) rootView.getParent();
                try {
                    parentView.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (layoutParams == null) {
                view.addView(rootView);
            } else {
                view.addView(rootView, layoutParams);
            }
        } else {
            // Inflated with a null parent, so the layout root's own layout_ attributes are not
            // applied; its sizing comes from the params given to addView.
            rootView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
            if (layoutParams == null) {
                view.addView(rootView);
            } else {
                view.addView(rootView, layoutParams);
            }
        }
        rootView.setVisibility(View.INVISIBLE);
    }

    private void setAdSourceView(TextView sourceView, String source, AdParam.Native params) {
        if (sourceView == null) {
            return;
        }

        // Requires non-null params. The source is shown only when logos are enabled and the text
        // is 1 to 9 characters long; for example, a 12-character source hides the view.
        if (params.isShowLogo() && !TextUtils.isEmpty(source) && source.length() < 10) {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(source);
        } else {
            sourceView.setVisibility(View.GONE);
        }
    }

    private void setCreativeImage(ImageView creativeImageView, String btnPic) {
        // The view is made visible even when the context check below returns without loading
        // anything.
        creativeImageView.setVisibility(View.VISIBLE);

        if (creativeImageView.getContext() == null || creativeImageView.getContext().getApplicationContext() == null) {
            return;
        }
        Glide.with(creativeImageView.getContext().getApplicationContext()).load(btnPic).into(creativeImageView);
    }

    private void setCreativeView(View creativeView, String btnText) {
        if (creativeView == null) return;

        if (!TextUtils.isEmpty(btnText)) {
            // Button is tested first although it is a TextView subclass; both take the same
            // setText. Any other view type returns early, keeping its current visibility and
            // receiving no text.
            if (creativeView instanceof Button) {
                ((Button) creativeView).setText(btnText);
            } else if (creativeView instanceof TextView) {
                ((TextView) creativeView).setText(btnText);
            } else {
                return;
            }
            creativeView.setVisibility(View.VISIBLE);
        } else {
            creativeView.setVisibility(View.GONE);
        }
    }

    private void setDescView(TextView descView, String desc) {
        if (descView != null) {

            descView.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(desc)) {
                descView.setText(desc);
            }
        }
    }

    private void setIconView(Context context, ImageView iconView, String icon, AdParam.Native params) {
        // With self-loaded images the icon view is left untouched, neither shown nor hidden.
        if (params.isSelfLoadImage()) {
            return;
        }
        if (iconView != null) {
            if (!TextUtils.isEmpty(icon) && context.getApplicationContext() != null) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(icon).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds up to three image views to imgList by position. Null views are dropped before pairing:
     * if the view in slot 1 is null, the view in slot 2 receives imgList[1]. URLs beyond the
     * available views are ignored. Views paired with an empty URL, or with no URL at all, stay
     * hidden because getImageView set them to GONE.
     */
    private void setImageView(int placeHolderRes, List<ImageView> imageViewList, List<String> imgList, AdParam.Native params, IBaseNativeViewListener listener) {
        if (params.isSelfLoadImage()) {
            return;
        }
        ImageView img1 = null;
        ImageView img2 = null;
        ImageView img3 = null;
        if (imageViewList != null && !imageViewList.isEmpty()) {
            img1 = getImageView(imageViewList, 0);
            img2 = getImageView(imageViewList, 1);
            img3 = getImageView(imageViewList, 2);
        }
        ArrayList<ImageView> childImageViewList = new ArrayList<>();
        if (img1 != null) {
            childImageViewList.add(img1);
        }

        if (img2 != null) {
            childImageViewList.add(img2);
        }
        if (img3 != null) {
            childImageViewList.add(img3);
        }

        if (imgList != null && !imgList.isEmpty()) {
            for (int i = 0; i < imgList.size(); i++) {
                if (i >= childImageViewList.size()) {
                    break;
                }
                if (TextUtils.isEmpty(imgList.get(i)) || childImageViewList.get(i) == null) {
                    continue;
                }

                // i is the position in the compacted list, so index 0 is the first non-null view,
                // and only that view's failure is reported.
                setImageView(childImageViewList.get(i), imgList.get(i), placeHolderRes, i, listener);
            }
        }
    }

    private void setImageView(ImageView imgView, String imgSrc, int placeHolderResId, int index, IBaseNativeViewListener nativeViewCallback) {
        if (imgView != null && imgView.getContext() != null && imgView.getContext().getApplicationContext() != null) {

            // A "res/" source is decoded from the app's assets and set as the background rather
            // than as the image drawable. Neither the placeholder nor the listener applies to it.
            if (imgSrc != null && imgSrc.startsWith("res/")) {
                Bitmap bitmapFromAssets = BitmapUtil.getBitmapFromAssets(imgView.getContext(), imgSrc);
                Drawable drawable = new BitmapDrawable(imgView.getContext().getResources(), bitmapFromAssets);
                imgView.setBackground(drawable);
                imgView.setVisibility(View.VISIBLE);

            } else {
                DrawableRequestBuilder<String> builder = Glide.with(imgView.getContext().getApplicationContext())
                        .load(imgSrc)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception throwable, String imageUrl, Target<GlideDrawable> target, boolean b) {
                                // only the first image reports a render failure
                                if (index == 0) {
                                    if (nativeViewCallback != null) {
                                        nativeViewCallback.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(throwable)));
                                    }
                                }

                                // Returning false lets Glide continue with its default failure
                                // handling, such as showing an error drawable if one was set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable drawable, String imageUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean b) {
                                if (imgView != null) {
                                    imgView.setVisibility(View.VISIBLE);
                                }
                                // Returning false lets Glide put the drawable into the target
                                // itself.
                                return false;
                            }
                        });
                // 0 means no placeholder is set.
                if (placeHolderResId != 0) {
                    builder.placeholder(placeHolderResId);
                }
                // Made visible before loading so the placeholder can show; onResourceReady sets
                // visibility again once the image arrives.
                imgView.setVisibility(View.VISIBLE);
                builder.into(imgView);
            }
        }
    }

    private void setTitleView(TextView titleView, String title, String desc) {
        // With format text enabled, the title view is always shown, falling back from the title to
        // the description and then to a fixed default string. Otherwise an empty title hides the
        // view.
        if (ExtraConfig.Native.enableFormatText) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    if (!TextUtils.isEmpty(desc)) {
                        titleView.setText(desc);
                    } else {
                        titleView.setText("今日热门");
                    }
                }
            }
        } else {
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 销毁广告，移除根视图中所有的View
     */
    public void destroyNative() {
        // Only ad units whose provider type is neither OWN nor WEMEDIA have their root cleared.
        // For those two types, or when no ad unit is set, the views stay in place.
        if (adUnit != null && !AdProviderType.OWN.equals(adUnit.getAdProviderType()) && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType())) {
            try {
                if (rootView != null) {
                    rootView.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public List<View> getClickViewList() {
        // The index overload returns null here, so an index yields click views only when a
        // subclass overrides it.
        if (mIndex == -1) {
            return null;
        }
        return getClickViewList(mIndex);
    }

    public List<View> getClickViewList(int index) {
        return null;
    }

    public List<View> getCloseViewList() {
        return null;
    }

    public ViewGroup getContentArea() {
        return null;
    }

    public View getCreativeView() {
        return null;
    }

    public boolean getCustomSplashAction() {
        return true;
    }

    public TextView getDescView() {
        return null;
    }

    public ImageView getDislikeView() {
        return null;
    }

    public ViewGroup getIconArea() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public int getImagePlaceHolderRes() {
        return 0;
    }

    public List<ImageView> getImageViewList() {
        return null;
    }

    public int getIndex() {
        return mIndex;
    }

    public ViewGroup getLayout() {
        return null;
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getLogoRes() {
        return 0;
    }

    public ImageView getLogoView() {
        return null;
    }

    public int getNativeRenderCount() {
        return 0;
    }

    public List<View> getPlayAudioViewList() {
        return null;
    }

    public ViewGroup getRootView() {
        // The index overload here also returns rootView, so only subclasses give a different root
        // per index.
        if (mIndex == -1) {
            return rootView;
        }
        return getRootView(mIndex);
    }

    public ViewGroup getRootView(int index) {
        return rootView;
    }

    /**
     * 创建根视图，但不添加到容器中
     *
     * @param context
     */
    public void getRootViewWithoutAttach(Context context) {
        // Same layout choice as getRootView, but the view is not added to any container, and a
        // reused getLayout view keeps its current parent.
        if (getLayout() != null) {
            rootView = getLayout();
        } else {
            rootView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
        }
        rootView.setVisibility(View.INVISIBLE);
    }

    public TextView getSourceView() {
        return null;
    }

    public ViewGroup getSplashActionContainer() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public ViewGroup getVideoLayout() {
        return null;
    }

    public boolean isMultiRenderMode() {
        return false;
    }

    public void onRootViewCreate(ViewGroup viewGroup) {

    }

    public void pause() {

    }

    public void resume() {

    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setMute(boolean mute) {

    }

    /**
     * Requires rootView to be set already by getRootView or getRootViewWithoutAttach, params to be
     * non-null and the bean's content to be non-null. Each view is filled from the content bean,
     * or hidden or left alone when its field is empty. The root is made visible last, after every
     * field has been set or its image load has started.
     */
    protected void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native params, IBaseNativeViewListener listener) {
        ImageView icon = getIconView();
        TextView desc = getDescView();
        TextView title = getTitleView();
        View creativeView = getCreativeView();
        TextView sourceView = getSourceView();

        int imagePlaceHolderRes = getImagePlaceHolderRes();
        List<ImageView> imageViewList = getImageViewList();
        AdNativeContentBean contentBean = adNativeBean.getContent();

        String contentTitle = contentBean.getTitle();
        String contentIcon = contentBean.getIcon();
        String contentBtnText = contentBean.getBtnText();
        String contentBtnPic = contentBean.getBtnPic();
        List<String> imgList = contentBean.getImgList();
        String contentDesc = contentBean.getDescription();
        String contentSource = contentBean.getSource();
        setIconView(context, icon, contentIcon, params);
        setImageView(imagePlaceHolderRes, imageViewList, imgList, params, listener);

        setTitleView(title, contentTitle, contentDesc);

        setDescView(desc, contentDesc);
        setAdSourceView(sourceView, contentSource, params);

        // A button picture takes priority over button text only when the creative view is an
        // ImageView. With self-loaded images that view is then left untouched, and the text is not
        // used as a fallback.
        if (!TextUtils.isEmpty(contentBtnPic) && creativeView instanceof ImageView) {
            if (!params.isSelfLoadImage()) {
                setCreativeImage(((ImageView) creativeView), contentBtnPic);
            }
        } else {
            setCreativeView(creativeView, contentBtnText);
        }

        rootView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示视频尾帧
     */
    public void showEndCard() {

    }

    /**
     * The SDK-wide context is preferred over the container's, so adContainer must be non-null
     * whenever the SDK context is null. getRootView sets rootView, onRootViewCreate receives the
     * new root before any field is bound, and setViews depends on that root.
     */
    public void showNative(AdParam.Native params, AdNativeBean adNativeBean, ViewGroup adContainer, IBaseNativeViewListener listener) {
        Context context;
        if (JalnoRenAd.getInstance().getContext() != null) {
            context = JalnoRenAd.getInstance().getContext();
        } else {
            context = adContainer.getContext();
        }

        if (adNativeBean == null || context == null) {
            return;
        }

        getRootView(context, adContainer, params);
        onRootViewCreate(rootView);
        setViews(context, adNativeBean, params, listener);
    }

    @Deprecated
    public void showNative(AdParam.Native params, List<AdNativeBean> adNativeBeanList, ViewGroup adContainer, IBaseNativeViewListener listener) {
        Context context;
        if (JalnoRenAd.getInstance().getContext() != null) {
            context = JalnoRenAd.getInstance().getContext();
        } else {
            context = adContainer.getContext();
        }
        if (adNativeBeanList == null || adNativeBeanList.isEmpty() || context == null) {
            return;
        }

        getRootView(context, adContainer, params);
        onRootViewCreate(rootView);
        rootView.setVisibility(View.VISIBLE);

    }
}
