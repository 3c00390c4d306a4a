/*
 * Loads one full-screen video ad when constructed and shows it in mActivity once the SDK reports
 * its media cached. Load errors and the close event are reported through deniedBlock. Both
 * listeners are created before the load request. The load listener stores the ad, and the cached
 * callback calls showInterstitialFullAd, which attaches the interaction listener and then shows
 * the ad. The hasShown and hasInvokedClose flags stop a second show and a second close report.
 */
package com.quavomex.lib_gromore_ad.gro

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.quavomex.lib_gromore_ad.config.CSJAdMangeHolder
import com.quavomex.lib_gromore_ad.utils.AndroidAdLog

class GroFullScreenVideoAd(
    private val mActivity: Activity,
    adId: String,
    private val orientation: Int, // 视频方向
    private val deniedBlock: (Boolean, String) -> Unit // 广告加载结果回调
) {
    private val TAG = "GroFullScreenVideoAd"
    private lateinit var mFullScreenVideoListener: TTAdNative.FullScreenVideoAdListener
    private lateinit var mFullScreenVideoAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    /**
     * It is set once and never reset, so each instance shows at most one ad.
     */
    private var hasShown = false // 标志变量，防止重复展示
    private var hasInvokedClose = false // 标记广告是否已关闭

    init {
        // 加载广告
        val adSlot = AdSlot.Builder()
            .setCodeId(adId) // 设置广告位id
            .setOrientation(orientation)
            .build()
        mFullScreenVideoListener = createFullScreenVideoListener()
        mFullScreenVideoAdInteractionListener = createFullScreenVideoAdInteractionListener()
        AndroidAdLog.d(TAG, "Full ID:$adId")
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener)
    }

    // 创建广告加载监听器
    private fun createFullScreenVideoListener(): TTAdNative.FullScreenVideoAdListener {
        return object : TTAdNative.FullScreenVideoAdListener {
            /**
             * Failure passes false with the formatted error text, which is the same text that gets
             * logged.
             */
            override fun onError(code: Int, msg: String?) {
                val content = "插屏错误：$code ---> $msg"
                AndroidAdLog.e(TAG, content)
                CSJAdMangeHolder.reportAdEvent("interstitial", "fail", code, msg)
                deniedBlock(false, content)
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                mTTFullScreenVideoAd = ad
                showInterstitialFullAd()
            }

            /**
             * This only stores the ad, because showing waits for the cached callback that carries
             * the ad. The no-argument overload below does nothing.
             */
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                mTTFullScreenVideoAd = ad
            }

            override fun onFullScreenVideoCached() {
            }
        }

    }

    // 创建广告交互监听器
    private fun createFullScreenVideoAdInteractionListener(): TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        return object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                CSJAdMangeHolder.reportAdEvent("interstitial", "show")
            }

            override fun onAdVideoBarClick() {
                CSJAdMangeHolder.reportAdEvent("interstitial", "click")
            }

            /**
             * The first close passes true with a fixed message. Later close callbacks are ignored.
             */
            override fun onAdClose() {
                if (hasInvokedClose) return
                hasInvokedClose = true
                deniedBlock(true, "广告已关闭")
            }

            override fun onSkippedVideo() {}

            override fun onVideoComplete() {}
        }
    }

    // 显示插屏全屏广告
    private fun showInterstitialFullAd() {
        if (hasShown) return // 如果已经展示过，直接返回
        hasShown = true // 设置标志变量为已展示

        // The interaction listener is set before showing, so the show, click and close events
        // reach it.
        mTTFullScreenVideoAd?.let {
            it.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener)
            it.showFullScreenVideoAd(mActivity)
        } ?: AndroidAdLog.e(TAG, "广告未加载")
    }

}
