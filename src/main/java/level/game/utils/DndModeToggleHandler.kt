/*
 * Turns a Boolean toggle into an OnDndModeToggled event for MeditationViewModel. Along with the
 * new state, it passes a ShowDndPermissionDialog callback that the view model can use to ask for
 * do-not-disturb permission. Confirming that dialog then leads to OpenDndSettings.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class DndModeToggleHandler(
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // A fresh permission callback is built on each toggle, and it does nothing until the view
        // model invokes it.
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                toggledTo = enabled,
                onGivePermission = ShowDndPermissionDialog(
                    levelContext = levelContext,
                    context = context
                )
            )
        )
    }
}
