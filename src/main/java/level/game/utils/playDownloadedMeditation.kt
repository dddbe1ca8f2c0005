/*
 * Sends the currently downloaded activity to MeditationViewModel as a PlayDownloadedData event.
 * When the State holds null, no event is sent and nothing plays.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

suspend fun playDownloadedMeditation(
    meditationViewModel: MeditationViewModel,
    downloadedActivity: State<ActivityResponse?>
) {
    if (downloadedActivity.value != null) {
        meditationViewModel.onEvent(
            MeditationScreenEvents.PlayDownloadedData(
                downloadedActivity.value!!
            )
        )
    }
}
