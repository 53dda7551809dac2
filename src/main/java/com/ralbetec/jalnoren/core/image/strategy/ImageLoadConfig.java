package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 一次图片加载的设置：占位图、失败图，以动图或静态图加载
 */
public class ImageLoadConfig {
    final int placeHolderResId;
    final int errorResId;
    final boolean asGif;
    final boolean asBitmap;

    private ImageLoadConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        asGif = builder.asGif;
        asBitmap = builder.asBitmap;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public static class Builder {
        private int placeHolderResId;
        private int errorResId;
        private boolean asGif;
        private boolean asBitmap;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
