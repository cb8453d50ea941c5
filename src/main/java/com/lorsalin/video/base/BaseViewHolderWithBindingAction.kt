/*
 * Callable that passes its binding to an optional listener; set binding before invoking.
 */
package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding

internal class BaseViewHolderWithBindingAction : () -> Unit {
    var listener: ((ViewBinding) -> Unit)? = null
    lateinit var binding: ViewBinding

    override fun invoke() {
        listener?.invoke(binding)
    }
}
