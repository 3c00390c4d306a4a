/*
 * Loads one feed ad from the ad SDK as soon as the manager is built, renders it and puts it into
 * flContent, and reports the outcome through deniedBlock. The init block sends the load request.
 * The feed listener keeps the first ad, attaches a dislike callback and calls showFeedAd. The
 * render listener then moves the ad view into the container and reports true. The listeners live
 * in fields, so later SDK callbacks reuse the same instances. onDestroy, from the lifecycle
 * interface, releases the ad and empties the container.
 */
package com.quavomex.lib_gromore_ad.gro

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.quavomex.lib_gromore_ad.config.CSJAdMangeHolder
import com.quavomex.lib_gromore_ad.liatener.AndroidCsjAdLifecycleImpl
import com.quavomex.lib_gromore_ad.liatener.FeedIsExpressCallBack
import com.quavomex.lib_gromore_ad.utils.AndroidAdLog
import com.quavomex.lib_gromore_ad.utils.UIUtils

/**
 * width and height become the express view's accepted size, while expressWidth and expressHeight
 * become the image accepted size.
 */
class GroFeedAdManager(
    private val mActivity: Activity,
    private val feedAdId: String, // 广告位ID
    private val flContent: FrameLayout, // 广告容器
    private val width: Float, // 广告位宽度
    private val height: Float, // 广告位高度
    private val expressWidth: Int,
    private val expressHeight: Int,
    private val deniedBlock: (Boolean) -> Unit, // 广告加载结果回调
    private val adCallBack: FeedIsExpressCallBack? = null,
) : AndroidCsjAdLifecycleImpl {

    companion object {
        private const val TAG = "GroFeedAdManager"
    }

    /**
     * The ad from the latest successful load. It is null before the load finishes and after
     * destroyAd, and in those states showFeedAd only logs and onRenderSuccess does nothing.
     */
    private var mTTFeedAd: TTFeedAd? = null

    // 缓存各种监听器
    private lateinit var mFeedAdListener: TTAdNative.FeedAdListener
    /**
     * Both render listeners are assigned in initAdLoader before loadFeedAd, so showFeedAd and
     * onRenderSuccess never read them uninitialised.
     */
    private lateinit var mExpressAdInteractionListener: MediationExpressRenderListener
    private lateinit var mAdInteractionListener: TTNativeAd.AdInteractionListener

    /**
     * Building the object starts the request, so there is no separate load method to call.
     */
    init {
        initAdLoader()
    }

    /**
     * 初始化广告加载器
     */
    private fun initAdLoader() {
        // 1. 构建请求参数
        val adSlot = AdSlot.Builder()
            .setCodeId(feedAdId)
            .setExpressViewAcceptedSize(width, height)
            .setImageAcceptedSize(expressWidth, expressHeight)
            .setAdCount(1)
            .build()

        // 2. 初始化监听器
        mFeedAdListener = createFeedAdListener()
        // These are assigned before the load call because the load callback reaches showFeedAd,
        // which needs the render listener.
        mExpressAdInteractionListener = createExpressRenderListener()
        mAdInteractionListener = createAdInteractionListener()
        // 4. 加载广告
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)
        // The result arrives later in mFeedAdListener. The TTAdNative instance is local and is not
        // kept.
        ttAdNative.loadFeedAd(adSlot, mFeedAdListener)
    }

    /**
     * 显示 Feed 广告
     */
    private fun showFeedAd() {
        mTTFeedAd?.let { feedAd ->
            feedAd.uploadDislikeEvent("mediation_dislike_event")
            // A non-express ad, or one whose mediationManager is null, is never rendered or added,
            // and deniedBlock is not called for it.
            if (feedAd.mediationManager?.isExpress == true) {
                feedAd.setExpressRenderListener(mExpressAdInteractionListener)
                feedAd.render()
            }
        } ?: AndroidAdLog.e(TAG, "广告还未加载")
    }

    /**
     * 创建广告加载监听器
     */
    private fun createFeedAdListener(): TTAdNative.FeedAdListener {
        return object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // A null or empty list ends here with deniedBlock(false); no event is reported.
                if (ads.isNullOrEmpty()) {
                    AndroidAdLog.e(TAG, "Loaded ad list is empty")
                    deniedBlock(false)
                    return
                }
                // The slot asks for one ad, so only the first entry is used.
                mTTFeedAd = ads[0]
                // 设置dislike回调
                mTTFeedAd?.apply {
                    setDislikeCallback(mActivity, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() {
                        }

                        // When the user picks a dislike reason, the ad is removed from the
                        // container and reported as not shown.
                        override fun onSelected(position: Int, value: String, enforce: Boolean) {
                            AndroidAdLog.i(TAG, "onCancel：关闭,原因:$value")
                            flContent.removeAllViews()
                            deniedBlock(false)
                        }

                        override fun onCancel() {
                        }
                    })
                }
                showFeedAd()
            }

            /**
             * Load failures are logged, reported and passed to deniedBlock(false).
             */
            override fun onError(code: Int, message: String?) {
                AndroidAdLog.e(TAG, "Ad load failed: $code - ${message ?: "Unknown error"}")
                CSJAdMangeHolder.reportAdEvent("feed", "fail", code, message)
                deniedBlock(false)
            }
        }
    }

    /**
     * 创建广告渲染监听器
     */
    private fun createExpressRenderListener(): MediationExpressRenderListener {
        return object : MediationExpressRenderListener {
            override fun onAdShow() {}
            override fun onAdClick() {
                CSJAdMangeHolder.reportAdEvent("feed", "click")
            }

            /**
             * The view parameter is ignored and ad.adView is used instead. It is detached from any
             * old parent first, because Android refuses to add a view that still has a parent.
             */
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                mTTFeedAd?.let { ad ->
                    val adView = ad.adView
                    UIUtils.removeFromParent(adView)
                    flContent.removeAllViews()
                    ad.registerViewForInteraction(flContent, listOf(adView), null, mAdInteractionListener)
                    flContent.addView(adView)
                    CSJAdMangeHolder.reportAdEvent("feed", "show")
                    deniedBlock(true)
                }
            }

            /**
             * A render failure is not reported, so deniedBlock is never called in that case.
             */
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
            }
        }
    }

    /**
     * 创建广告交互监听器
     */
    private fun createAdInteractionListener(): TTNativeAd.AdInteractionListener {
        return object : TTNativeAd.AdInteractionListener {
            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {}
            /**
             * Impressions and clicks go only to the optional adCallBack. Click reporting to
             * CSJAdMangeHolder happens in the render listener instead.
             */
            override fun onAdShow(ad: TTNativeAd?) {
                adCallBack?.onAdImpression()
            }

            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                adCallBack?.onAdClicked()
            }
        }
    }

    /**
     * 销毁广告
     */
    private fun destroyAd() {
        // The field is cleared after destroy, so a late render callback finds null and adds
        // nothing.
        mTTFeedAd?.destroy()
        mTTFeedAd = null
        flContent.removeAllViews()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
    }
}
