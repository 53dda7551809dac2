/*
 * Lazily creates two BBUpdateService instances from RetrofitHolder and caches them in this object.
 * Each accessor checks for null, then locks and checks again before creating. Later calls return
 * the cached instance.
 */
package com.jalnoren.plugin.babybusupdate.manager

import com.jalnoren.download.RetrofitHolder

/**
 * get() backs its service with the Gson Retrofit and getStringInstance() with the scalar one; each
 * keeps its own instance.
 */
object BBUpdateManager {

    private var service: BBUpdateService? = null
    private var stringService: BBUpdateService? = null

    fun get(): BBUpdateService? {
        if (service == null) {
            // Both accessors lock the same class object, so their first creations run one at a
            // time.
            synchronized(BBUpdateManager::class.java) {
                if (service == null) {
                    service = RetrofitHolder.getRetrofit().create(BBUpdateService::class.java)
                }
            }
        }
        return service
    }

    fun getStringInstance(): BBUpdateService? {
        if (stringService == null) {
            synchronized(BBUpdateManager::class.java) {
                if (stringService == null) {
                    stringService = RetrofitHolder.getScalarRetrofit().create(BBUpdateService::class.java)
                }
            }
        }
        return stringService
    }
}
