package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.view.MotionEvent
import android.view.Window
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 窗口回调代理：每次触摸事件记一次操作（ActivityMonitor.update），其余调用原样交给原回调
 */
class WindowCallbackInvocation(private val callback: Window.Callback?) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "dispatchTouchEvent" && args?.firstOrNull() is MotionEvent) {
            ActivityMonitor.get().update()
        }
        return method.invoke(callback, *(args ?: emptyArray()))
    }
}
