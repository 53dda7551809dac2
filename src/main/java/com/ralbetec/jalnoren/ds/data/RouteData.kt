package com.ralbetec.jalnoren.ds.data

/**
 * 模拟路由页中一个模块的路由
 */
class RouteData(val name: String?, val paths: List<String>)
