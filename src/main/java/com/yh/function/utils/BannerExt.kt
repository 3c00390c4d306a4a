/*
 * Builds the banner's adapter; each page loads its video's cover into the page's image view with
 * Glide.
 */
package com.yh.function.utils

import android.content.Context
import com.evraria.lib_base.utils.glide
import com.evraria.module_video.entity.VideoEntity
import com.evraria.module_video.entity.getRandomVideos
import com.evraria.module_video.entity.vList1
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The home banner's adapter: the covers of a few random videos.
 */
fun createBannerAdapter(context: Context?): BannerImageAdapter<VideoEntity> =
    object : BannerImageAdapter<VideoEntity>(getRandomVideos(vList1, 4)) {
        // The four videos are drawn from vList1 once, when the adapter is built, so pages stay the
        // same for its life.
        override fun onBindView(holder: BannerImageHolder, data: VideoEntity, position: Int, size: Int) {
            glide(holder.imageView, data.cover)
        }
    }
