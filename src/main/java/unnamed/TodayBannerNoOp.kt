/*
 * Parameterless callback whose invocation does nothing and returns Unit.
 */
package unnamed

internal object TodayBannerNoOp : () -> Unit {
    override fun invoke() {
    }
}
