/*
 * Holds one course group's data as mutable properties with defaults, so the no-argument
 * constructor gives a usable instance that callers fill afterwards. The secondary constructor sets
 * the collection flag, cover, name, age and count fields and leaves the others at their defaults.
 * Parcelable support goes through the companion CREATOR, which builds instances with the Parcel
 * constructor and allocates null-filled arrays.
 */
package com.jalnoren.plugin.parentcenter.bean

import android.os.Parcel
import android.os.Parcelable

class CourseGroupBean() : Parcelable {

    var unitId = ""
    var unitName: String? = null
    var courseAge = "0"
    var courseNum = "0"
    var existingNum = 0
    var color = ""
    var knowledge_info = ""
    var educate_describe: List<String>? = null
    var knowledge_num = ""
    var collection: Boolean = false
    var coverUrl: String? = null
    var courseName: String? = null
    var app: List<AppBean>? = null

    constructor(
        collection: Boolean, coverUrl: String?, courseName: String?,
        introduce: String?, courseAge: String,
        courseNum: String, existingNum: Int,
    ) : this() {
        this.collection = collection
        this.coverUrl = coverUrl
        this.courseName = courseName
        this.courseAge = courseAge
        this.courseNum = courseNum
        this.existingNum = existingNum
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    constructor(source: Parcel) : this() {

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseGroupBean> = object : Parcelable.Creator<CourseGroupBean> {
            override fun createFromParcel(source: Parcel): CourseGroupBean {
                return CourseGroupBean(source)
            }

            override fun newArray(size: Int): Array<CourseGroupBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
