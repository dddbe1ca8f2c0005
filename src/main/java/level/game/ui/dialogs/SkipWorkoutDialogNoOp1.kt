/*
 * Singleton callback: invoking it returns Unit and does nothing else.
 */
package level.game.ui.dialogs

internal object SkipWorkoutDialogNoOp1 : () -> Unit {
    override fun invoke() = Unit
}
