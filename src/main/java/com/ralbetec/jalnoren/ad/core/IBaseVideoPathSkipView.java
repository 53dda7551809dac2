package com.ralbetec.jalnoren.ad.core;

import android.view.View;

import java.util.List;

/**
 * 贴片跳过按钮：可提供多个可点击跳过的View
 */
public interface IBaseVideoPathSkipView extends IBaseSkipView {
    List<View> getSkipView();
}
