/*
 * Binding callback that accepts any ViewBinding and does nothing with it.
 */
package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding

internal class EmptyViewBindingInitializer : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {}
}
