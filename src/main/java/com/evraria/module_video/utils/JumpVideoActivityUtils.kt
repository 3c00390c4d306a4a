/*
 * Starts a view intent for the Bilibili page of vid; if no app can open it, startActivity throws
 * ActivityNotFoundException.
 */
package com.evraria.module_video.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object JumpVideoActivityUtils {
    /**
     * Opens the video [vid] on Bilibili.
     */
    fun jumpBiliVideo(owner: Fragment, vid: String) {
        owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bilibili.com/video/$vid")))
    }
}
