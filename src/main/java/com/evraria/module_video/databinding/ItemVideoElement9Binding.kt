/*
 * Inflates item_video_element9 and holds its root alone; callers look its views up by id.
 */
package com.evraria.module_video.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evraria.module_video.R

/**
 * The binding of item_video_element9.xml, written as view binding generates it; its views are looked up by id.
 */
class ItemVideoElement9Binding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * VideoBindAdapter finds this by reflection as a static inflate(LayoutInflater, ViewGroup,
         * boolean), so its static form and signature must not change.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemVideoElement9Binding {
            val root = inflater.inflate(R.layout.item_video_element9, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemVideoElement9Binding(root)
        }
    }
}
