// Stand-in for the ad SDK's mediation types, an ad service that is not served: only the members the ad library calls.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

class MediationAdSlot private constructor() {
    /**
     * Setters here ignore their arguments; the SDK's builder keeps them in the built slot.
     */
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setUseSurfaceView(useSurfaceView: Boolean) = this
        fun setSplashShakeButton(show: Boolean) = this
        fun setSplashPreLoad(preload: Boolean) = this
        fun build() = MediationAdSlot()
    }
}

interface MediationExpressRenderListener {
    fun onAdShow()
    fun onAdClick()
    fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean)
    fun onRenderFail(view: View?, msg: String?, code: Int)
}
