package com.ralbetec.android.analysis.interfaces;

/**
 * Aiolos 新建会话的回调，由 Aiolos 模块使用
 */
public interface ICreateNewSessionIdCallback {
}
