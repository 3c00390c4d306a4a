package com.quavomex.lib_gromore_ad.liatener

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * An ad manager that a caller adds to a lifecycle, so that it hears the owner's events.
 */
interface AndroidCsjAdLifecycleImpl : DefaultLifecycleObserver
