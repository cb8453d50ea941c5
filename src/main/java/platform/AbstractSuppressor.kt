/*
 * Abstract hook for attaching one exception to another as suppressed.
 */
package platform

abstract class AbstractSuppressor {
    /**
     * Records exception as suppressed by cause.
     */
    abstract fun suppress(cause: Throwable, exception: Throwable)
}
