/*
 * Screen size helpers read from the context's display metrics, plus detaching a view from its
 * parent.
 */
package com.quavomex.lib_gromore_ad.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UIUtils {
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidthDp(context: Context): Int = px2dip(context, getScreenWidthInPx(context))

    /**
     * Adds 0.5 before truncating to round to nearest: 1080 px at density 3.0 gives 360.5, so 360;
     * 1082 px gives 361.17, so 361.
     */
    fun px2dip(context: Context, pxValue: Int): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Takes [view] out of its parent, if it has one.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
