/*
 * Drives each ad manager on a FragmentActivity whose content is one FrameLayout, advancing time by
 * idling the main looper. It checks the callbacks recorded in calls, the events CSJAdMangeHolder
 * logged, and, in two tests, that destroying the activity restores the application's lifecycle
 * callback count, so the managers removed what they registered.
 */
package com.quavomex.lib_gromore_ad

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.quavomex.lib_gromore_ad.gro.GroFeedAdManager
import com.quavomex.lib_gromore_ad.gro.GroFullScreenVideoAd
import com.quavomex.lib_gromore_ad.gro.GroRewardVideoManager
import com.quavomex.lib_gromore_ad.gro.GroSplashManager
import com.quavomex.lib_gromore_ad.liatener.FeedIsExpressCallBack
import com.quavomex.lib_gromore_ad.liatener.RewardAdListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagersTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Every callback value in arrival order, mixing strings and the feed's booleans.
     */
    private val calls = mutableListOf<Any>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun otherActivity() = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    /**
     * Application has no public count of registered lifecycle callbacks, so this reads its private
     * mActivityLifecycleCallbacks list by reflection.
     */
    private fun lifecycleCallbacks() = (Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
        .apply { isAccessible = true }.get(activity.application) as List<*>).size

    private fun reported() = ShadowLog.getLogsForTag("CSJAdMangeHolder").map { it.msg }

    private fun feed(codeId: String) = GroFeedAdManager(activity, codeId, container, 300f, 0f, 600, 300, { calls += it },
        object : FeedIsExpressCallBack {
            override fun onAdImpression() { calls += "impression" }
            override fun onAdClicked() { calls += "clicked" }
        })

    @Test
    fun splashShowsInTheContainerAndMovesOnOnceOnCloseOrFailedLoad() {
        val callbacks = lifecycleCallbacks()
        GroSplashManager(activity, "splash-id", container) { calls += "denied" }
        idle()
        // Another activity's destroy, which the splash must ignore: the container still holds its
        // view afterwards.
        otherActivity().destroy()
        assertEquals(1, container.childCount)
        container.getChildAt(0).performClick()
        // A click alone doesn't move on.
        assertEquals(listOf<Any>(), calls)
        // Six seconds run the splash past its countdown; the callback then fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf<Any>("denied"), calls)
        // A single space counts as a blank code id, so this load fails.
        GroSplashManager(activity, " ", container) { calls += "failed" }
        idle()
        assertEquals(listOf<Any>("denied", "failed"), calls)
        // Only the show, the click and the second splash's failure are logged, in that order; the
        // close isn't.
        assertEquals(listOf("show code=null msg=null", "click code=null msg=null", "fail code=40006 msg=no code id")
            .map { "adType=splash event=$it" }, reported())
        controller.destroy()
        assertEquals(callbacks, lifecycleCallbacks())
    }

    @Test
    fun fullScreenShowsOnceCachedAndReportsCloseOnceOrTheError() {
        GroFullScreenVideoAd(activity, "full-id", 1) { shown, msg -> calls += "$shown $msg" }
        idle()
        // One idle runs the load and the whole play, ending in one callback with true and the
        // close message.
        assertEquals(listOf<Any>("true 广告已关闭"), calls)
        // Show must be logged exactly once, though both cached callbacks arrive.
        assertEquals(1, reported().count { it.startsWith("adType=interstitial event=show") })
        GroFullScreenVideoAd(activity, "", 1) { shown, msg -> calls += "$shown $msg" }
        idle()
        // The error text carries the code and message from onError.
        assertEquals("false 插屏错误：40006 ---> no code id", calls.last())
    }

    @Test
    fun rewardVideoPassesItsCallbacksInOrderOrTheError() {
        val listener = object : RewardAdListener {
            override fun onAdShow() { calls += "show" }
            override fun onAdVideoBarClick() { calls += "click" }
            override fun onAdClose() { calls += "close" }
            override fun onVideoComplete() { calls += "complete" }
            override fun onVideoError() { calls += "error" }
            override fun onSkippedVideo() { calls += "skipped" }
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extras: Bundle) { calls += "reward $isRewardValid" }
        }
        val callbacks = lifecycleCallbacks()
        val other = otherActivity()
        GroRewardVideoManager(activity, "reward-id", 1, listener) { calls += "call $it" }
        // runOneTask runs only the load answer, so the other activity is destroyed while the play
        // is still queued; the reward must still arrive.
        shadowOf(Looper.getMainLooper()).runOneTask()
        other.destroy()
        idle()
        // The manager's own callback gets true between onVideoComplete and onRewardArrived.
        assertEquals(listOf<Any>("show", "complete", "call true", "reward true", "close"), calls)
        calls.clear()
        GroRewardVideoManager(activity, "", 1, listener) { calls += "call $it" }
        idle()
        // A blank code id gives onVideoError and nothing else.
        assertEquals(listOf<Any>("error"), calls)
        controller.destroy()
        assertEquals(callbacks, lifecycleCallbacks())
    }

    @Test
    fun feedAdShowsReportsImpressionAndClickAndLeavesOnDislike() {
        feed("feed-id")
        idle()
        assertEquals(1, container.childCount)
        // The impression arrives before the load result true.
        assertEquals(listOf<Any>("impression", true), calls)
        container.getChildAt(0).performClick()
        assertEquals("clicked", calls.last())
        // A long press is the dislike: the ad view leaves the container and false comes last.
        container.getChildAt(0).performLongClick()
        assertEquals(0, container.childCount)
        assertEquals(false, calls.last())
    }

    @Test
    fun feedAdFailsOnABlankCodeIdAndEmptiesOnDestroy() {
        feed("")
        idle()
        // A blank code id reports only false.
        assertEquals(listOf<Any>(false), calls)
        activity.lifecycle.addObserver(feed("feed-id"))
        idle()
        assertEquals(1, container.childCount)
        controller.destroy()
        assertEquals(0, container.childCount)
    }
}
