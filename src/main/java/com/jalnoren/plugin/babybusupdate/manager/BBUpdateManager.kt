package com.jalnoren.plugin.babybusupdate.manager

import com.jalnoren.download.RetrofitHolder

/**
 * service is shared by get() and getStringInstance(), so whichever is called first decides which
 * Retrofit backs the cached instance for both.
 */
object BBUpdateManager {

    private var service: BBUpdateService? = null

    fun get(): BBUpdateService? {
        // Double-checked lock: the outer check skips locking once the service exists, and the
        // inner check stops two threads both creating it.
        if (service == null) {
            synchronized(BBUpdateManager::class.java) {
                if (service == null) {
                    service = RetrofitHolder.getScalarRetrofit().create(BBUpdateService::class.java)
                }
            }
        }
        return service
    }

    fun getStringInstance(): BBUpdateService? {
        if (service == null) {
            synchronized(BBUpdateManager::class.java) {
                if (service == null) {
                    service = RetrofitHolder.getRetrofit().create(BBUpdateService::class.java)
                }
            }
        }
        return service
    }
}
