/*
 * Stores the application context rather than the caller's, so no activity is held, and logs the
 * debug flag.
 */
package com.mivaro.sdk.share

import android.content.Context
import android.dreame.module.util.LogUtil

object ShareManager {
    private var context: Context? = null

    fun init(context: Context, debug: Boolean) {
        this.context = context.applicationContext
        LogUtil.log("ShareManager", "init debug=$debug")
    }
}
