/*
 * Wraps the permission-request callback in a function object that forwards each call.
 */
package level.game.ui.dialogs

internal class PermissionRequestClick(
    private val requestPermissions: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        requestPermissions()
    }
}
