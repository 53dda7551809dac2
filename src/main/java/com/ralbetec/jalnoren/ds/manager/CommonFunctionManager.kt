/*
 * Sets the isUnfold flag on every BasePage, ControllerMessages and ControllerRadioButton in a
 * list, to true to expand all groups or false to collapse them, and leaves elements of other types
 * untouched.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton

/**
 * description : 通用功能扩展
 */
object CommonFunctionManager {
    /**
     * 展开所有分组
     */
    fun unfoldList(list: List<Any>): List<Any> {
        // The flag is changed on the elements themselves and the same list instance is returned,
        // so callers see the change through any reference they hold; an empty list comes back
        // unchanged.
        list.forEach { it ->
            list.forEach {
                when(it){
                    is BasePage -> {
                        it.isUnfold = true
                    }

                    is ControllerMessages -> {
                        it.isUnfold = true
                    }

                    is ControllerRadioButton -> {
                        it.isUnfold = true
                    }
                }
            }
        }
        return list
    }
    /**
     * 分组收起
     */
    fun packUpList(list: List<Any>): List<Any> {
        // Works the same way as unfoldList but writes false instead of true.
        list.forEach { it ->
            list.forEach {
                when(it){
                    is BasePage -> {
                        it.isUnfold = false
                    }

                    is ControllerMessages -> {
                        it.isUnfold = false
                    }

                    is ControllerRadioButton -> {
                        it.isUnfold = false
                    }
                }
            }
        }
        return list
    }
}
