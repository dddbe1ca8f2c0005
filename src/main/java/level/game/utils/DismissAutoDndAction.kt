/*
 * Dismisses the auto-DND dialog from the meditation side: it reports the current checkbox value to
 * the meditation view model, then hides the dialog.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class DismissAutoDndAction(private val meditationViewModel: MeditationViewModel, private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value
            )
        )

        // Hiding comes after the event, so the checkbox value is read first.
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}
