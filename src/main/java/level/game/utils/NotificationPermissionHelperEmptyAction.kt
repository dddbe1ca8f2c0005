/*
 * Another no-argument callback whose invoke body is empty, so calling it has no effect.
 */
package level.game.utils

private object NotificationPermissionHelperEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
