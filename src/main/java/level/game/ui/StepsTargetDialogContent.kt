/*
 * Composable content for the steps target dialog. It prefills the field from the context's current
 * target, routes closing to StepsTargetMaxAction and routes submission to
 * StepsTargetConfirmAction.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.StepsTargetDialog

internal class StepsTargetDialogContent(
    private val levelContext: LevelContext,
    private val levelTypography: Typography,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A current target of 0 shows an empty field, while 7000 shows "7000"; the value is read
        // from the state object on each composition.
        StepsTargetDialog(
            steps = if (levelContext.currentStepsTarget.intValue == 0) "" else levelContext.currentStepsTarget.intValue.toString(),
            onClose = StepsTargetMaxAction(
                levelContext = levelContext,
            ),
            onTargetSet = StepsTargetConfirmAction(
                levelContext = levelContext,
            ),
            typography = levelTypography,
        )
    }
}
