package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding as Binding

/**
 * Set binding before invoking; with no listener, invoke does nothing.
 */
internal class BaseViewHolderWithBindingAction : () -> Unit {
    var listener: ((Binding) -> Unit)? = null
    lateinit var binding: Binding

    override fun invoke() {
        listener?.invoke(binding)
    }
}
