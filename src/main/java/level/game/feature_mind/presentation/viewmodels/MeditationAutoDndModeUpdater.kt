/*
 * Acts on the code returned by canTurnOnDndModeAutomatically. On 0 it does nothing. On 1 it turns
 * on silent mode and marks DND as on in the details UI state. On 2 it only shows the auto-DND
 * dialog.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update

private class MeditationAutoDndModeUpdater(private val model: MeditationViewModel) {
    suspend operator fun invoke() {
        when (model.getMeditationData.canTurnOnDndModeAutomatically()) {
            0 ->{}
            1 -> {
                model.dndModeChecker.turnOnSilentMode()
                    // The flag is set only after turnOnSilentMode returns, so if that call throws,
                    // isDndModeOn stays unchanged. Codes other than 0, 1 and 2 match no branch and
                    // change nothing.
                    model._meditationDetailsUiState.update { currentState ->
                        currentState.copy(isDndModeOn = true)
                    }
            }
            2 ->{
                model._meditationDetailsUiState.update { currentState ->
                    currentState.copy(isAutoDndDialogVisible = true)
                }
            }
        }
    }
}
