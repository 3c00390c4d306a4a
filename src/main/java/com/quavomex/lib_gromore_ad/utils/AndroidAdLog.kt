/*
 * Forwards to android.util.Log at info, debug and error level, with no filtering of its own.
 */
package com.quavomex.lib_gromore_ad.utils

import android.util.Log

object AndroidAdLog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
