/*
 * Callback that accepts a Boolean, ignores it and returns Unit.
 */
package level.game.feature_post_activity.presentation

private object ReminderAlarmBoxToggleNoOp : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
