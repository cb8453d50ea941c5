/*
 * Attaches the given exception to the cause as a suppressed exception through addSuppressed.
 */
package app.suppress

import platform.AbstractSuppressor

open class ExceptionSuppressor : AbstractSuppressor() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        (cause as java.lang.Throwable).addSuppressed(exception)
    }

}
