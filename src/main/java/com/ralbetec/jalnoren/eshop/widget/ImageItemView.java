package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;

/**
 * 详情页的图片项
 */
public class ImageItemView extends BaseItemView {

    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_image;
    }

    @Override
    protected void refreshUi() {
        String imagePath = TextUtils.isEmpty(data.getImage()) ? "" : data.getImage();
        EshopImageLoadManager.loadImage((ImageView) findViewById(R.id.ivImage), imagePath, R.drawable.eshop_ic_default);
    }
}
