/*
 * Keeps process-wide flags for rest, sleep, sitting, use-time and alarm settings, and works out
 * the child's age from the birthday LoginManager returns. The birthday is multiplied by 1000 to
 * get the milliseconds Date expects, then calculateAge compares the calendar fields of now and the
 * birth date.
 */
package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.bean.BabyInfoBean
import java.util.Calendar
import java.util.Date

object UsageTracker {

    var wakeTime = false

    var sleepTime = false

    var nightRest = false

    var sitting = false

    var everdayResttime = false

    var weekdayResttime = false

    var weekendResttime = false

    var everydayUsetime = false

    var weekdayUsetime = false

    var weekendUsetime = false

    var babyAlarm = false

    var time: Long = 0

    /**
     * Computes the age label and discards it. weekendUsetime and babyAlarm are cleared only while
     * logged in; every other flag is cleared unconditionally.
     */
    fun reset() {
        getAgeStr()
        if (weekendResttime) weekendResttime = false
        if (everdayResttime) everdayResttime = false
        if (everydayUsetime) everydayUsetime = false
        if (nightRest) nightRest = false
        if (sitting) sitting = false
        if (sleepTime) sleepTime = false
        if (wakeTime) wakeTime = false
        if (weekdayResttime) weekdayResttime = false
        if (LoginManager.isLogin()) {
            if (weekendUsetime) weekendUsetime = false
            if (babyAlarm) babyAlarm = false
        }
        if (weekdayUsetime) weekdayUsetime = false
    }


    fun getAge(): Int {
        // -1 means logged out or no baby info; ages above 6 are clamped to 6.
        var ageText = -1
        if (LoginManager.isLogin()) {
            val data = LoginManager.getBabyInfo()
            if (data != null) {
                ageText = calculateAge(1000 * data.birthday)
                if (ageText > 6) {
                    ageText = 6
                }
            }
        }
        return ageText
    }

    fun getAgeStr(): String {
        // Three label shapes: logged out, logged in without baby info, and logged in with the age,
        // where any age above 6 shows as 6+.
        var ageText = "未登录"
        if (LoginManager.isLogin()) {
            val data = LoginManager.getBabyInfo()
            if (data != null) {
                val age = calculateAge(1000 * data.birthday)
                ageText = if (age > 6) {
                    "登录_6+岁"
                } else {
                    "登录_" + age + "岁"
                }
            } else {
                ageText = "登录未填"
            }
        }
        return ageText
    }

    fun calculateAge(birth: Long): Int {
        val birthDate = Date(birth)
        val now = Calendar.getInstance()
        if (now.time.before(birthDate)) {
            return 0
        }

        val yearNow = now.get(Calendar.YEAR)
        val monthNow = now.get(Calendar.MONTH)
        val dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH)
        // Reuses the same Calendar for the birth fields, so the current fields must be read first.
        now.time = birthDate
        val yearBirth = now.get(Calendar.YEAR)
        val monthBirth = now.get(Calendar.MONTH)
        val dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH)

        var age = yearNow - yearBirth

        // Subtracts a year when the birthday hasn't come yet this year: born on the 20th and
        // checked on the 19th of that month six years later gives 6 - 1 = 5.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--
            } else {
                age--
            }
        }

        return age
    }

}
