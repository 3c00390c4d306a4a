/*
 * onCreateView builds the binding and then the view model through the subclass's factories, and
 * returns the binding's root as the fragment's view; onViewCreated then passes that view on to
 * initView.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is [binding]'s root; [initView] runs once that view exists.
 */
abstract class BaseViewModelFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    /**
     * Both are lateinit and set in onCreateView, so reading either before then throws.
     */
    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun createViewBinding(): VB

    abstract fun createViewModel(): VM

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        viewModel = createViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
