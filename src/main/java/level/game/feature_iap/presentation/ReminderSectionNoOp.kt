/*
 * A callback with no arguments whose invocation does nothing and returns Unit.
 */
package level.game.feature_iap.presentation

object ReminderSectionNoOp : () -> Unit {
    override fun invoke() = Unit
}
