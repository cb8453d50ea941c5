/*
 * Callable that always throws a NullPointerException, with no message, when invoked.
 */
package com.lorsalin.video.base

internal class EmptyAdapterThrowingAction : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
