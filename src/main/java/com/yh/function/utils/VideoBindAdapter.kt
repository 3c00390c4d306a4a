/*
 * Adapts VideoEntity rows to any binding type without a subclass: the reified VB lets
 * getViewBinding call the binding's static inflate, and bindView passes config's block the
 * adapter's sSelectPosition too.
 */
package com.yh.function.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.module_video.entity.VideoEntity

/**
 * An adapter whose rows are inflated through [VB]'s static inflate(LayoutInflater, ViewGroup, boolean)
 * and bound by [config]'s bindView.
 */
inline fun <reified VB : ViewBinding> VideoBindAdapter(
    config: BindViewAdapterConfig<VideoEntity, VB>
): BaseRvAdapter<VideoEntity, VB> = object : BaseRvAdapter<VideoEntity, VB>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB =
        VB::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, from, parent, false) as VB

    override fun bindView(binding: VB, entity: VideoEntity, position: Int) {
        config.bindView(binding, entity, position, sSelectPosition)
    }
}
