/*
 * Wraps the deny callback in a function object that forwards each call.
 */
package level.game.ui.dialogs

internal class PermissionDeniedClick(
    private val permissionDenied: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        permissionDenied()
    }
}
