/*
 * A no-argument callback that does nothing when invoked, usable as a placeholder action.
 */
package level.game.utils

private object NotificationPermissionEmptyAction : () -> Unit {
    override fun invoke() {}
}
