/*
 * A mutable settings holder; VideoBindAdapter reads its bindView when binding each row.
 */
package com.evraria.lib_base.model

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * What a [BaseRvAdapter] lays out with and how it binds a row: binding, item, position, selected position.
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    var layoutManger: RecyclerView.LayoutManager? = null

    /**
     * A no-op by default, so rows stay as inflated until onBindView replaces it.
     */
    var bindView: (VB, T, Int, Int) -> Unit = { _, _, _, _ -> }

    fun onBindView(block: (binding: VB, entity: T, position: Int, selectPosition: Int) -> Unit) {
        bindView = block
    }
}
