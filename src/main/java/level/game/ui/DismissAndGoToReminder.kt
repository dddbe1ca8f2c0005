/*
 * Invoking it runs the dismiss callback first, then navigates to the reminder.
 */
package level.game.ui

private class DismissAndGoToReminder(
    private val onDismiss: () -> Unit,
    private val goToReminder: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        goToReminder()
    }
}
