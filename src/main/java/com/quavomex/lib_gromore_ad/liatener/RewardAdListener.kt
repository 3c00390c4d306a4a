/*
 * Has the reward listener methods of TTRewardVideoAd except onRewardVerify; AdManagersTest expects
 * a full play as onAdShow, onVideoComplete, onRewardArrived, onAdClose.
 */
package com.quavomex.lib_gromore_ad.liatener

import android.os.Bundle

/**
 * Handed in by the caller of a reward video to hear how it plays.
 */
interface RewardAdListener {
    fun onAdShow()

    fun onAdVideoBarClick()

    fun onAdClose()

    fun onVideoComplete()

    fun onVideoError()

    fun onSkippedVideo()

    fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extras: Bundle)
}
