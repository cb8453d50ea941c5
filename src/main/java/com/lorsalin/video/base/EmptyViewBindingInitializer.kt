package com.lorsalin.video.base

import viewbinding.Binding

/**
 * Default initializer that leaves the binding untouched.
 */
internal class EmptyViewBindingInitializer : (Binding) -> Unit {
    override fun invoke(binding: Binding) {}
}
