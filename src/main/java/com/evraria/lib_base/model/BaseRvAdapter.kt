/*
 * Keeps its own copy of the items and leaves rows to subclasses: onCreateViewHolder wraps
 * getViewBinding's result in a BindingHolder, and onBindViewHolder hands that binding, the item
 * and its position to bindView.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are [VB] bindings.
 */
abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.BindingHolder<VB>>() {
    private val dataList = mutableListOf<T>()

    var sSelectPosition = -1

    /**
     * Whether the list holds items, set by [refreshData].
     */
    val obDataList = MutableLiveData<Boolean>()

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindView(binding: VB, entity: T, position: Int)

    /**
     * Copies list, so later edits to the caller's list show only after the next call; an empty
     * list gives obDataList false.
     */
    fun refreshData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
        // LiveData allows setting value only on the main thread, so call refreshData there.
        obDataList.value = dataList.isNotEmpty()
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView(holder.binding, dataList[position], position)
    }

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
