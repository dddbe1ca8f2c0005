/*
 * Zero-argument callback whose every invocation does nothing and returns Unit.
 */
package level.game.feature_post_activity.presentation

private object ReminderAlarmBoxNoOp : () -> Unit {
    override fun invoke() = Unit
}
