/*
 * Requests a splash ad on construction and, once its template has rendered, puts the ad view into
 * the given container. The init block sets up a muted mediation slot, sizes the ad to the full
 * screen, builds both listeners, starts the load with a timeout, and registers a lifecycle
 * callback that releases the ad when the owning activity is destroyed. The load listener installs
 * the view on render success and reports load or render failure, while the interaction listener
 * reports show and click. deniedBlock is the single exit signal: it runs on load failure, render
 * failure and ad close, so the caller can move on in all three cases.
 */
package com.quavomex.lib_gromore_ad.gro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.quavomex.lib_gromore_ad.config.CSJAdMangeHolder
import com.quavomex.lib_gromore_ad.utils.AndroidAdLog
import com.quavomex.lib_gromore_ad.utils.UIUtils

/**
 * splashAdId is used only while building the slot in init; deniedBlock is the function that ends
 * the splash for the caller, whether by failure or by close.
 */
class GroSplashManager(
    private var mActivity: Activity,
    splashAdId: String,
    private val mSplashContainer: FrameLayout,
    private val deniedBlock: () -> Unit
) {

    private lateinit var mCSJSplashAdListener: TTAdNative.CSJSplashAdListener
    private lateinit var mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener
    /**
     * Assigned only on render success, so a load that never renders leaves it null and the destroy
     * callback releases nothing.
     */
    private var mCsjSplashAd: CSJSplashAd? = null

    private val TAG = "GroSplashManager"

    init {
        val slotBuilder = MediationAdSlot.Builder()
            .setMuted(true)
            .setVolume(0.0f)
            .setUseSurfaceView(true)

            .setSplashShakeButton(true)

            .setSplashPreLoad(false)


        /**
         * 期望模板渲染的view的尺寸，单位dp
         */
        val mWidth = UIUtils.getScreenWidthInPx(mActivity)
        // mWidth and mHeight are pixel sizes for setImageAcceptedSize; the express view size below
        // is in dp, so the width comes from getScreenWidthDp and the height is passed through
        // px2dip.
        val mHeight = UIUtils.getScreenHeight(mActivity)

        val screenWidthDp = UIUtils.getScreenWidthDp(mActivity)
        val screenHeightDp = UIUtils.px2dip(mActivity, mHeight)

        val adSlot = AdSlot.Builder()
            .setCodeId(splashAdId) //广告位id
            .setExpressViewAcceptedSize(screenWidthDp.toFloat(), screenHeightDp.toFloat()) //期望模板广告view的size,单位dp
            .setImageAcceptedSize(mWidth, mHeight)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .setMediationAdSlot(slotBuilder.build())
            .build()

        //请求广告
        val mTTAdNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(mActivity)


        // Must run before loadSplashAd, which is passed the lateinit mCSJSplashAdListener; an
        // earlier read would throw UninitializedPropertyAccessException.
        initListeners(deniedBlock)

        // mTTAdNative is declared nullable, so if createAdNative returns null the load is skipped
        // and no listener callback, and therefore no deniedBlock call, ever happens; 3500 is the
        // load timeout.
        mTTAdNative?.loadSplashAd(
            adSlot,
            mCSJSplashAdListener,
            3500
        ) //设置超时时间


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
                // Safe-call chain: if no ad rendered before the activity was destroyed, only the
                // callback is unregistered.
                mCsjSplashAd?.mediationManager?.destroy()
                mActivity.application.unregisterActivityLifecycleCallbacks(this)
            }
        })
    }

    private fun initListeners(deniedBlock: () -> Unit) {
        //创建各项监听器

        mCSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
            /**
             * 开屏拉取成功
             */
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {

            }

            /**
             * 模板渲染成功回调，该View获取方式 csjSplashAd.getSplashView()
             */
            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                Log.d(TAG, "splash render success")
                // Stored here rather than in onSplashLoadSuccess, so only an ad that actually
                // rendered is kept and later destroyed.
                mCsjSplashAd = csjSplashAd
                //注册开屏广告交互监听器
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener)
                //获取开屏的view，并添加到容器中
                val splashView: View = csjSplashAd.splashView
                // The view is detached from any previous parent and the container cleared first,
                // because addView throws for a child that already has a parent, and the container
                // should end up holding just this ad.
                UIUtils.removeFromParent(splashView)
                mSplashContainer.removeAllViews()
                mSplashContainer.addView(splashView)

            }

            /**
             * 开屏拉取失败，指广告物料、素材加载失败或超时。
             */
            override fun onSplashLoadFail(error: CSJAdError) {
                AndroidAdLog.d(
                    TAG,
                    "广告物料、素材加载失败或超时：${error.code}---${error.msg}"
                )

                CSJAdMangeHolder.reportAdEvent("splash", "fail", error.code, error.msg)

                // A failed load ends the splash the same way a close does, so the caller continues
                // without an ad.
                deniedBlock()

            }

            /**
             * 模板渲染失败回调，用于监听开屏广告渲染失败错误
             */
            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, error: CSJAdError) {
                AndroidAdLog.d(TAG, "广告渲染失败：${error.code}---${error.msg}")

                CSJAdMangeHolder.reportAdEvent("splash", "fail", error.code, error.msg)

                // A render failure is handled like a load failure: it is reported, then the splash
                // ends through deniedBlock.
                deniedBlock()
            }

        }

        mCSJSplashInteractionListener = object : CSJSplashAd.SplashAdListener {
            /**
             * 开屏弹出展示
             */
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                AndroidAdLog.d(TAG, "开屏展示")
                // Show and click are reported here; a close is not reported, it only ends the
                // splash.
                CSJAdMangeHolder.reportAdEvent("splash", "show")

            }

            /**
             * 开屏弹出广告点击回调
             */
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                AndroidAdLog.d(TAG, "开屏点击")

                CSJAdMangeHolder.reportAdEvent("splash", "click")

            }

            /**
             * 开屏弹出广告关闭回调
             */
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                AndroidAdLog.d(TAG, "开屏关闭 $closeType")

                // closeType is logged but not checked, so every kind of close ends the splash
                // through deniedBlock.
                deniedBlock()

            }

        }
    }
}
