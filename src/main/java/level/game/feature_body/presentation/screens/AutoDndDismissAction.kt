/*
 * Dismiss callback for the auto-DND permission dialog: reports the dismissal to the view model
 * with the current checkbox state as neverShowAgain, then hides the dialog.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

internal class AutoDndDismissAction(
    val viewModel: BodySectionViewModel,
    val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(
            BodySectionEvents.DismissAutoDndDialog(
                neverShowAgain = levelContext.autoDndCheckBoxState.value,
            ),
        )
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}
