package com.ralbetec.jalnoren.ad.core;

/**
 * 广告错误：错误码和描述；展示阶段的错误标记为渲染错误
 */
public class AdError extends Exception {
    private final String mCode;
    private boolean mRenderError;

    public AdError(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public boolean isRenderError() {
        return mRenderError;
    }

    public void setRenderError(boolean renderError) {
        mRenderError = renderError;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", message=" + getMessage() + ", renderError=" + mRenderError + "}";
    }
}
