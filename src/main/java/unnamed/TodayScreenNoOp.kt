/*
 * No-op callback object that returns Unit when invoked, with no side effects.
 */
package unnamed

internal object TodayScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
