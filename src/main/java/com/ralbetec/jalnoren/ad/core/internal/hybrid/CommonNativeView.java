package com.ralbetec.jalnoren.ad.core.internal.hybrid;

import com.ralbetec.jalnoren.ad.core.BaseNativeView;

/**
 * 通用原生模板：由接入方继承，提供布局和各元素的View
 */
public class CommonNativeView extends BaseNativeView {
}
