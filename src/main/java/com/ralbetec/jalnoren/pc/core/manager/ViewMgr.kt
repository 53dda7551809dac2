/*
 * Holds eight MenuUnit slots, indexed by getMenuID(), and a list of IViewCreator objects. It also
 * passes app foreground and background changes to every filled slot. The init block registers
 * lifecycle callbacks on the Application the first time this object is used. mIsBackGround starts
 * true, so the first activity resume seen while BBHelper.isProcessOnForeground() returns true
 * sends onAppForeground to each unit.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.MenuUnit
import com.ralbetec.jalnoren.pc.core.interfaces.IViewCreator

object ViewMgr {
    val menuFragmentUnitArray : Array<MenuUnit?> = arrayOfNulls(8)
    val viewCreatorArray = arrayListOf<IViewCreator>()

    /**
     * Set to true only by the stop callback. This keeps resumes that happen while moving between
     * the app's own activities from repeating the foreground notice.
     */
    private var mIsBackGround = true
    init {
        (BBHelper.getAppContext().applicationContext as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                //程序打开或者回到前台时执行,仅统计在前台的activity
                val isOnForeground = BBHelper.isProcessOnForeground()
                // Example: activity A resumes, and the flag goes from true to false with a notice
                // sent. Activity B then resumes while the flag is false, so no second notice is
                // sent.
                if (mIsBackGround && isOnForeground) {
                    mIsBackGround = false;
                    for (menuUnit in menuFragmentUnitArray) {
                        menuUnit?.onAppForeground()
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The flag is not read here. Each stop seen while the process check is false sends
                // onAppBackground to the units.
                if(!BBHelper.isProcessOnForeground()){
                    mIsBackGround = true
                    for (menuUnit in menuFragmentUnitArray) {
                        menuUnit?.onAppBackground()
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

        })
    }

    fun addFragment(unit: MenuUnit) {
        // getMenuID() must be 0 to 7, or the array access throws ArrayIndexOutOfBoundsException. A
        // second unit with the same ID replaces the first.
        menuFragmentUnitArray[unit.getMenuID()] = unit
    }

    fun getFragmentUnit(index : Int): MenuUnit? {
        // Indexes of 8 or more return null instead of throwing.
        if(index>=menuFragmentUnitArray.size)
            return null
        return menuFragmentUnitArray[index]
    }
    fun getFirstFragmentUnit(): MenuUnit? {
        // Returns the filled slot with the lowest index.
        for(unit in menuFragmentUnitArray){
            if(unit != null) return unit
        }
        return null
    }

    fun addViewCreator(iViewCreator: IViewCreator) {
        viewCreatorArray.add(iViewCreator)
    }

    fun isSupport(): Boolean {
        return menuFragmentUnitArray.size != 0
    }
}
