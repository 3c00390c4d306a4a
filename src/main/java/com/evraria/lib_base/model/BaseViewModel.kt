/*
 * An empty open ViewModel that BaseViewModelFragment requires its view models to extend.
 */
package com.evraria.lib_base.model

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
