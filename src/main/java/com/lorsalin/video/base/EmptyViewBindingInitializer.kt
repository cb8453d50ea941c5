package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding as Binding

/**
 * Default initializer that leaves the binding untouched.
 */
internal class EmptyViewBindingInitializer : (Binding) -> Unit {
    override fun invoke(binding: Binding) {}
}
