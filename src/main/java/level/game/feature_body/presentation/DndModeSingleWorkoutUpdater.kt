/*
 * Reads an integer code from the workouts use case. On 1 it switches silent mode on and marks DND
 * as on in the single-workout screen state; on 2 it only shows the auto-DND dialog.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update

internal class DndModeSingleWorkoutUpdater(private val viewModel: BodySectionViewModel) {
    suspend fun update() {
        val canActivateSilentMode = viewModel.getAllWorkoutsUseCase.canTurnOnDndModeAutomatically()

        // This `when` is a statement, not an expression, so any code other than 1, 2 or 0 also
        // falls through with no change.
        when (canActivateSilentMode) {
            1 -> {
                viewModel.dndModeEnabler.turnOnSilentMode()
                viewModel._singleWorkoutScreenState.update {
                    it.copy(isDndModeOn = true)
                }
            }
            2 -> {
                viewModel._singleWorkoutScreenState.update {
                    it.copy(isAutoDndDialogVisible = true)
                }
            }
            0 -> {}
        }
    }
}
