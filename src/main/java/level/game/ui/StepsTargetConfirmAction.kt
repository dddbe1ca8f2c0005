/*
 * Applies a steps target entered as text. It passes the parsed number to the stored setter and
 * then closes the dialog using that number as its state.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class StepsTargetConfirmAction(
    private val levelContext: LevelContext,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // toInt() throws on non-numeric text such as "" or "12a"; "8000" becomes 8000.
        levelContext.setStepsTargetAction?.invoke(value.toInt())
        levelContext.toggleStepsTargetDialog(
            state = value.toInt(),
            show = false,
        )
    }

}
