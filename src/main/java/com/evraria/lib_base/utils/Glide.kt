/*
 * Loads url into an ImageView with Glide.
 */
package com.evraria.lib_base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

fun glide(imageView: ImageView, url: String?) {
    Glide.with(imageView).load(url).into(imageView)
}

/**
 * Renamed on the JVM, where both functions would otherwise be glide(ImageView, String).
 */
@JvmName("glideInto")
fun ImageView.glide(url: String?) = glide(this, url)
