/*
 * Accepts the Google Fit info notice by setting the shared accepted flag, then closes that dialog
 * through LevelContext.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.components.LevelContext

private class StepsCounterScreenGoogleFitAccept(
    private val levelContext: LevelContext,
    private val isGoogleFitInfoAccepted: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // The flag is set before the dialog is hidden, so any reader of this state sees it
        // accepted once the dialog closes.
        isGoogleFitInfoAccepted.value = true
        levelContext.toggleGoogleFitInfoDialog(false, null)
    }
}
