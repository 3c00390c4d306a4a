/*
 * Inflates fragment_main_three and keeps its banner and two lists as fields, found once by id in
 * bind. Both inflate overloads end in bind, which requires the root to be a LinearLayout.
 */
package com.evraria.module_main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evraria.module_main.R
import com.evraria.module_video.entity.VideoEntity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

/**
 * The binding of fragment_main_three.xml, written as view binding generates it.
 */
class FragmentMainThreeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val banner: Banner<VideoEntity, BannerImageAdapter<VideoEntity>>,
    @JvmField val rvList1: RecyclerView,
    @JvmField val rvList2: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMainThreeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainThreeBinding {
            // Always inflated detached, so parent only supplies layout params; the root joins
            // parent only when attachToParent is true, and never when parent is null.
            val root = inflater.inflate(R.layout.fragment_main_three, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = FragmentMainThreeBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.banner),
            rootView.findViewById(R.id.rv_list1),
            rootView.findViewById(R.id.rv_list2)
        )
    }
}
