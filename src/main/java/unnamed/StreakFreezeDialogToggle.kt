/*
 * Callback that accepts a Boolean checked flag, ignores it and returns Unit.
 */
package unnamed

internal object StreakFreezeDialogToggle : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = Unit
}
