/*
 * Builds each ad manager as a host app would, handing it the activity, a code id and its callbacks
 * at construction. Nothing is asserted: the printed lines show which callbacks fired and in what
 * order. Idling the main looper afterwards runs the queued work and any timed steps.
 */
package com.quavomex.lib_gromore_ad

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.quavomex.lib_gromore_ad.gro.GroFeedAdManager
import com.quavomex.lib_gromore_ad.gro.GroFullScreenVideoAd
import com.quavomex.lib_gromore_ad.gro.GroRewardVideoManager
import com.quavomex.lib_gromore_ad.gro.GroSplashManager
import com.quavomex.lib_gromore_ad.liatener.FeedIsExpressCallBack
import com.quavomex.lib_gromore_ad.liatener.RewardAdListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The ad library's example under Robolectric (mvn test -Dtest=AdExample): a host activity with containers, the four
 * managers on it, each callback printed, and one load with a blank code id.
 */
@RunWith(RobolectricTestRunner::class)
class AdExample {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val splashContainer = FrameLayout(activity)
        val feedContainer = FrameLayout(activity)
        activity.setContentView(LinearLayout(activity).apply {
            addView(splashContainer)
            addView(feedContainer)
        })
        GroSplashManager(activity, "splash-code-id", splashContainer) { println("splash: move on") }
        val feed = GroFeedAdManager(activity, "feed-code-id", feedContainer, 360f, 0f, 1080, 608,
            { println("feed: loaded $it") },
            object : FeedIsExpressCallBack {
                override fun onAdImpression() = println("feed: impression")
                override fun onAdClicked() = println("feed: clicked")
            })
        // Added as an observer so controller.destroy below reaches the feed manager;
        // AdManagersTest expects the feed container empty after that.
        activity.lifecycle.addObserver(feed)
        GroFullScreenVideoAd(activity, "full-code-id", 1) { shown, msg -> println("full screen: $shown $msg") }
        GroRewardVideoManager(activity, "reward-code-id", 1, object : RewardAdListener {
            override fun onAdShow() = println("reward: show")
            override fun onAdVideoBarClick() = println("reward: click")
            override fun onAdClose() = println("reward: close")
            override fun onVideoComplete() = println("reward: complete")
            override fun onVideoError() = println("reward: error")
            override fun onSkippedVideo() = println("reward: skipped")
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extras: Bundle) =
                println("reward: arrived $isRewardValid")
        }) { println("reward: call $it") }
        // A blank code id: its callback should print the error instead of a shown ad.
        GroFullScreenVideoAd(activity, "", 1) { shown, msg -> println("full screen, blank code id: $shown $msg") }
        // Six seconds of looper time, which AdManagersTest shows is enough for the splash to close
        // and its callback to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // getChildAt(0) is null, and this line throws, if the feed ad's view hasn't been added by
        // now.
        feedContainer.getChildAt(0).performClick()
        controller.destroy()
        println("feed container after destroy: ${feedContainer.childCount} views")
    }
}
