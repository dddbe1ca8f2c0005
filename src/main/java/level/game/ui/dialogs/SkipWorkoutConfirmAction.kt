/*
 * Function object whose invoke simply forwards to the supplied confirm callback.
 */
package level.game.ui.dialogs

private class SkipWorkoutConfirmAction(
    private val onConfirmPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() = onConfirmPressed()
}
