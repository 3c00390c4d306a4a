/*
 * Both methods are abstract, so each implementer must supply both.
 */
package com.quavomex.lib_gromore_ad.liatener

/**
 * Handed in by the caller of a feed ad to hear of its impression and clicks.
 */
interface FeedIsExpressCallBack {
    fun onAdImpression()

    fun onAdClicked()
}
