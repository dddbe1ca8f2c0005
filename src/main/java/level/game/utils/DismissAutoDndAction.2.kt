package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class DismissAutoDndAction(
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext,
): () -> Unit {
    override operator fun invoke() {
        // Same dismissal as DismissAutoDndAndOpenSettings without opening settings; here the event
        // is sent before the dialog is hidden.
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value,
            )
        )
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}
