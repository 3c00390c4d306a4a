/*
 * Loads a rewarded video ad for one code id as soon as the manager is constructed, and plays it in
 * the given activity once its material is cached. The init block builds the ad slot, creates both
 * listeners, starts the load, and registers an application lifecycle callback that releases the
 * ad's mediation manager when the owning activity is destroyed. Load results go to the load
 * listener, which stores the ad and calls the show step. Playback events go to the interaction
 * listener, which reports show, click and failure to CSJAdMangeHolder and forwards events to the
 * RewardAdListener. The reward outcome also goes to the boolean callback.
 */
package com.quavomex.lib_gromore_ad.gro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.quavomex.lib_gromore_ad.config.CSJAdMangeHolder
import com.quavomex.lib_gromore_ad.liatener.RewardAdListener
import com.quavomex.lib_gromore_ad.utils.AndroidAdLog

/**
 * deniedBlock receives both load errors and playback events, while call receives only the reward
 * validity flag from onRewardArrived.
 */
class GroRewardVideoManager(
    private val mActivity: Activity,
    private val videoAdId: String,
    private val orientation: Int,
    private val deniedBlock: RewardAdListener,
    private val call:(Boolean)->Unit
) {

    /**
     * Set by whichever load callback fires first; it stays null until then, so the show step logs
     * instead of showing and the destroy callback releases nothing.
     */
    private var mTTRewardVideoAd: TTRewardVideoAd? = null

    private val TAG = "GroRewardVideoManager"

    /**
     * Both listeners are lateinit and are assigned in initListeners, which has to run before the
     * load call in init uses them.
     */
    private lateinit var mRewardVideoListener: TTAdNative.RewardVideoAdListener
    private lateinit var mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener

    init {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)

        val adSlot = AdSlot.Builder()
            .setCodeId(videoAdId)  //广告代码位ID
            .setOrientation(orientation) //设置横竖屏
            .build()


        // Must come before loadRewardVideoAd, which is passed mRewardVideoListener; reading that
        // lateinit field earlier would throw UninitializedPropertyAccessException.
        initListeners()

        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener)

        /**
         * 页面销毁时，销毁广告
         */
        mActivity.application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Only this manager's own activity releases the ad, and then the callback itself.
                if (activity != mActivity) return
                // Safe-call chain: if the activity is destroyed before any ad arrived, there is
                // nothing to destroy and only the callback is unregistered.
                mTTRewardVideoAd?.mediationManager?.destroy()
                mActivity.application.unregisterActivityLifecycleCallbacks(this)
            }
        })
    }


    /**
     * Attaches the interaction listener right before showing, so playback and reward events reach
     * deniedBlock and call; without a stored ad it only logs.
     */
    private fun showRewardVideoAd() {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd!!.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            mTTRewardVideoAd!!.showRewardVideoAd(mActivity)
        } else {
            AndroidAdLog.i(TAG, "请先加载广告或等待广告加载完毕后再调用")
        }
    }

    private fun initListeners() {

        mRewardVideoListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                AndroidAdLog.i(TAG, "广告错误" + code + "-->" + message)

                CSJAdMangeHolder.reportAdEvent("reward", "fail", code, message)

                // A load error reuses onVideoError, so the listener gets the same callback for a
                // failed load as for a failed playback.
                deniedBlock.onVideoError()
            }

            /**
             * 视频广告素材加载到内存完成回调（播放本地），在此展示广告
             */
            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                mTTRewardVideoAd = ad
                // Shows as soon as the material is cached, so the video plays from local storage;
                // callers never trigger the show themselves.
                showRewardVideoAd()
            }

            override fun onRewardVideoCached() {}

            /**
             * 视频广告物料素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
             */
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                // Only stores the ad; playback waits for onRewardVideoCached, which stores it
                // again and shows it.
                mTTRewardVideoAd = ad

            }
        }

        mRewardVideoAdInteractionListener =
            object : TTRewardVideoAd.RewardAdInteractionListener {

                override fun onRewardArrived(
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extras: Bundle
                ) {

                    AndroidAdLog.d(TAG, "${isRewardValid} $rewardType $extras")
                    // The boolean callback runs before the listener, and isRewardValid is passed
                    // through unchanged, so false is delivered too.
                    call(isRewardValid)
                    deniedBlock.onRewardArrived(isRewardValid, rewardType, extras)

                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                }

                override fun onAdShow() {
                    CSJAdMangeHolder.reportAdEvent("reward", "show")
                    deniedBlock.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    CSJAdMangeHolder.reportAdEvent("reward", "click")

                    deniedBlock.onAdVideoBarClick()
                }

                override fun onAdClose() {
                    deniedBlock.onAdClose()
                }

                override fun onVideoComplete() {
                    deniedBlock.onVideoComplete()
                }

                override fun onVideoError() {
                    // Playback failures have no SDK error code, so null is reported with a fixed
                    // message.
                    CSJAdMangeHolder.reportAdEvent("reward", "fail", null, "onVideoError")

                    deniedBlock.onVideoError()
                }

                override fun onSkippedVideo() {
                    deniedBlock.onSkippedVideo()
                }
            }

    }
}
