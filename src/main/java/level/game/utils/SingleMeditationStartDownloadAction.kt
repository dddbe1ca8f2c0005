/*
 * Confirm callback for the monthly first download dialog. It sends StartDownloadImmediately with
 * the stored context and activity to the meditation view model, the same event the handler sends
 * directly when downloading is already allowed.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class SingleMeditationStartDownloadAction(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.StartDownloadImmediately(
                context, activity
            )
        )
    }
}
