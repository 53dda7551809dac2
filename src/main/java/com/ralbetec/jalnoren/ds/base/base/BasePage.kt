/*
 * Abstract base for debug pages, carrying a name, an optional description and an unfold flag.
 */
package com.ralbetec.jalnoren.ds.base.base

abstract class BasePage (
    var name: String,
    var describe: String?
): IDebugAdapter {
    /**
     * 当前Page是否展开
     */
    var isUnfold = false
}
