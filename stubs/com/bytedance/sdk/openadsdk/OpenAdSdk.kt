// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk, an ad service that is not served: only the types and
// members the ad library calls. Each load answers later on the main looper: a blank code id gets the error
// callback, any other code id one blank ad whose view is a plain View. A tap on that view is the ad's click.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

enum class TTAdLoadType { PRELOAD }

class CSJAdError(val code: Int, val msg: String)

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        /**
         * Accepted sizes, load type, mediation slot, ad count and orientation are all dropped
         * here, and only the code id reaches the AdSlot; the SDK's builder carries each into the
         * slot it builds.
         */
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun setMediationAdSlot(slot: MediationAdSlot) = this
        fun setAdCount(count: Int) = this
        fun setOrientation(orientation: Int) = this
        fun build() = AdSlot(codeId)
    }
}

object TTAdSdk {
    fun getAdManager(): TTAdManager = TTAdManager
}

object TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdNative internal constructor(private val context: Context) {
    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashRenderFail(csjSplashAd: CSJSplashAd, error: CSJAdError)
    }

    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd)
    }

    private fun answer(adSlot: AdSlot, fail: (Int, String) -> Unit, load: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (adSlot.codeId.isNullOrBlank()) fail(NO_CODE_ID, "no code id") else load()
        }
    }

    /**
     * timeout is ignored here, while the SDK fails a splash load that runs past it.
     */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) =
        answer(adSlot, { code, msg -> listener.onSplashLoadFail(CSJAdError(code, msg)) }) {
            val ad = CSJSplashAd(context)
            listener.onSplashLoadSuccess(ad)
            listener.onSplashRenderSuccess(ad)
        }

    fun loadFeedAd(adSlot: AdSlot, listener: FeedAdListener) =
        answer(adSlot, listener::onError) { listener.onFeedAdLoad(mutableListOf(TTFeedAd(context))) }

    fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) =
        answer(adSlot, listener::onError) {
            val ad = TTFullScreenVideoAd(context)
            listener.onFullScreenVideoAdLoad(ad)
            listener.onFullScreenVideoCached()
            listener.onFullScreenVideoCached(ad)
        }

    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) =
        answer(adSlot, listener::onError) {
            val ad = TTRewardVideoAd(context)
            listener.onRewardVideoAdLoad(ad)
            listener.onRewardVideoCached()
            listener.onRewardVideoCached(ad)
        }

    private companion object {
        const val NO_CODE_ID = 40006
    }
}

/**
 * One blank ad. Its callbacks run on the main looper; [destroy] drops those still to come.
 */
open class StandInAd internal constructor(context: Context) {
    internal val handler = Handler(Looper.getMainLooper())
    internal val view = View(context)
    val mediationManager: MediationManager? = MediationManager(this)

    init {
        view.setOnClickListener { onClick() }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = onShow()
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    internal open fun onClick() {}

    internal open fun onShow() {}

    open fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }
}

class MediationManager internal constructor(private val ad: StandInAd) {
    /**
     * Always true here; in the SDK it depends on the ad served.
     */
    val isExpress = true

    fun destroy() = ad.destroy()
}

class CSJSplashAd internal constructor(context: Context) : StandInAd(context) {
    interface SplashAdListener {
        fun onSplashAdShow(csjSplashAd: CSJSplashAd)
        fun onSplashAdClick(csjSplashAd: CSJSplashAd)
        fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int)
    }

    private var listener: SplashAdListener? = null
    val splashView: View get() = view

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    override fun onClick() {
        listener?.onSplashAdClick(this)
    }

    /** Shown, then closed once the countdown is over. */
    override fun onShow() {
        listener?.onSplashAdShow(this)
        handler.postDelayed({ listener?.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER) }, COUNTDOWN_MS)
    }

    private companion object {
        const val COUNTDOWN_MS = 5000L
        const val CLOSE_COUNTDOWN_OVER = 2
    }
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
    }
}

open class TTNativeAd internal constructor(context: Context) : StandInAd(context) {
    interface AdInteractionListener {
        fun onAdClicked(view: View?, ad: TTNativeAd?)
        fun onAdCreativeClick(view: View?, ad: TTNativeAd?)
        fun onAdShow(ad: TTNativeAd?)
    }

    private var interactionListener: AdInteractionListener? = null

    /**
     * container and creativeViews are ignored here, so onAdCreativeClick never fires; the SDK
     * reports taps on creative views through it.
     */
    fun registerViewForInteraction(
        container: ViewGroup,
        clickViews: List<View>,
        creativeViews: List<View>?,
        listener: AdInteractionListener
    ) {
        interactionListener = listener
        clickViews.forEach { it.setOnClickListener { onClick() } }
    }

    override fun onClick() {
        interactionListener?.onAdClicked(view, this)
    }

    override fun onShow() {
        interactionListener?.onAdShow(this)
    }
}

/**
 * An express feed ad; a long press on its view is the user's dislike.
 */
class TTFeedAd internal constructor(context: Context) : TTNativeAd(context) {
    private var renderListener: MediationExpressRenderListener? = null
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
    val adView: View get() = view

    init {
        view.setOnLongClickListener {
            dislikeCallback?.onSelected(0, "不感兴趣", false)
            true
        }
    }

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislikeCallback = callback
    }

    /**
     * Empty here; the SDK reports the dislike event.
     */
    fun uploadDislikeEvent(event: String) {}

    fun setExpressRenderListener(listener: MediationExpressRenderListener) {
        renderListener = listener
    }

    fun render() {
        // Reports success at once with the view's current size, 0 by 0 before layout; the SDK
        // renders the express template first and can report a failure.
        handler.post { renderListener?.onRenderSuccess(view, view.width.toFloat(), view.height.toFloat(), true) }
    }

    override fun onClick() {
        super.onClick()
        renderListener?.onAdClick()
    }

    override fun onShow() {
        super.onShow()
        renderListener?.onAdShow()
    }
}

class TTFullScreenVideoAd internal constructor(context: Context) : StandInAd(context) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    /** Plays the video through: shown, completed, closed. */
    fun showFullScreenVideoAd(activity: Activity) {
        handler.post {
            listener?.run {
                onAdShow()
                onVideoComplete()
                onAdClose()
            }
        }
    }
}

class TTRewardVideoAd internal constructor(context: Context) : StandInAd(context) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onSkippedVideo()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extras: Bundle)
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    /** Plays the video through and grants the reward: shown, completed, rewarded, closed. */
    fun showRewardVideoAd(activity: Activity) {
        handler.post {
            listener?.run {
                onAdShow()
                onVideoComplete()
                onRewardArrived(true, 0, Bundle())
                onAdClose()
            }
        }
    }
}
