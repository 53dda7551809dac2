/*
 * A dialog that shows one banner image described by a ParentBannerBean. The constructor inflates
 * the layout, stores the bean and loads the local image scaled to fit a fixed design box. Tapping
 * the image opens the bean's url in the browser and sets a flag that callers read through
 * isClicked; tapping close dismisses the dialog. Showing the dialog and each tap are recorded with
 * AboutUsAnalysisHelper.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.BitmapHelper;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsDialogBannerBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 家长中心弹窗dialog，也就是弹窗广告位
 */
public class ParentCenterBannerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Design box in AutoLayout units; loadImage multiplies sizes by the unit size to get pixels.
     */
    private static final float WIDTH = 1286f;

    private static final float HEIGHT = 628f;

    private final AboutUsDialogBannerBinding binding;

    private final ParentBannerBean adBean;

    // 是否点击
    private boolean isClicked;

    public ParentCenterBannerDialog(Context context, ParentBannerBean adBean) {
        super(context, R.style.PcBaseDialog);
        binding = AboutUsDialogBannerBinding.inflate(getLayoutInflater());
        // Must be assigned before initView, because loadImage reads the bean's image path.
        this.adBean = adBean;
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.iv.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        loadImage();
    }

    @Override
    public void show() {
        // The banner-show event is recorded only after the dialog is actually shown.
        super.show();
        AboutUsAnalysisHelper.bannerShow();
    }

    @Override
    public void onClick(View view) {
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }
        if (view == binding.iv) {
            // Tapping the image does not dismiss the dialog, and once set the flag stays true for
            // the life of this instance.
            isClicked = true;
            AboutUsAnalysisHelper.bannerClick("点击");
            CommonHelper.INSTANCE.openBrowser(adBean.getUrl());
        } else if (view == binding.ivClose) {
            AboutUsAnalysisHelper.bannerClick("关闭");
            dismiss();
        }
    }

    /**
     * 加载bitmap数据
     */
    protected void loadImage() {
        try {
            Bitmap bitmap = BitmapHelper.INSTANCE.getBitmapFromPath(adBean.getLocalImagePath());
            // Without a bitmap the method returns early, leaving the image view's size unchanged
            // and nothing loaded into it.
            if (bitmap == null) {
                return;
            }
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            float wRatio = WIDTH / srcWidth;
            float hRatio = HEIGHT / srcHeight;
            // 按比例缩放到设计尺寸之内
            float ratio = Math.min(wRatio, hRatio);
            // Both sides are scaled by the smaller ratio to keep the aspect ratio. Example: a
            // 2572x1000 bitmap gives wRatio 0.5 and hRatio 0.628, so ratio is 0.5 and the box is
            // 1286x500 units.
            float width = srcWidth * ratio * AutoLayout.getUnitSize();
            float height = srcHeight * ratio * AutoLayout.getUnitSize();
            // The existing params are changed in place before the dialog is shown.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.iv.getLayoutParams();
            lp.width = (int) width;
            lp.height = (int) height;
            BBImageLoader.loadFile(binding.iv, "file://" + adBean.getLocalImagePath(), 1);
        } catch (Exception e) {
            // Any exception is printed; the dialog still works, just without a sized image.
            e.printStackTrace();
        }
    }

    /**
     * 广告是否被点击
     * @return if true, clicked
     */
    public boolean isClicked(){
        return isClicked;
    }
}
