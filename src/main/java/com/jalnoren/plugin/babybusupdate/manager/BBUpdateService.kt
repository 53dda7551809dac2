package com.jalnoren.plugin.babybusupdate.manager

/**
 * 应用更新接口（Retrofit）
 */
interface BBUpdateService
