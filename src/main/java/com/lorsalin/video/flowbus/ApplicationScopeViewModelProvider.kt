/*
 * Exposes one app-wide ViewModelStore through a singleton owner, and lazily builds a
 * ViewModelProvider over that store with the Android application factory, so ViewModels obtained
 * through it are shared across the app.
 */
package com.lorsalin.video.flowbus

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lorsalin.video.getContext

/**
 * 应用级作用域的 [ViewModelStoreOwner]，持有全局共享的 [ViewModelStore]
 */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore
        get() = mApplicationViewModelStore


    private val mApplicationViewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Built on first access only, so getContext() is not called during object initialization.
     */
    private val applicationProvider: Lazy<ViewModelProvider> = lazy {
        ViewModelProvider(
            ApplicationScopeViewModelProvider, AndroidViewModelFactory.getInstance(getContext().applicationContext as Application))
    }
}
