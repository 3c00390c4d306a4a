/*
 * Logs ad events as one info line under tag CSJAdMangeHolder; AdManagersTest matches that tag and
 * the exact line format, with an absent code or msg printed as null.
 */
package com.quavomex.lib_gromore_ad.config

import com.quavomex.lib_gromore_ad.utils.AndroidAdLog

object CSJAdMangeHolder {
    private const val TAG = "CSJAdMangeHolder"

    /**
     * Reports an ad event. With no analytics service here, it goes to the log in one line.
     */
    fun reportAdEvent(adType: String, event: String, code: Int? = null, msg: String? = null) {
        AndroidAdLog.i(TAG, "adType=$adType event=$event code=$code msg=$msg")
    }
}
