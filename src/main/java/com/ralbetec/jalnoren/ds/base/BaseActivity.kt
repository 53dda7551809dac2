package com.ralbetec.jalnoren.ds.base

import androidx.appcompat.app.AppCompatActivity

/**
 * 调试系统页面的基类
 */
abstract class BaseActivity : AppCompatActivity()
