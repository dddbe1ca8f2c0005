/*
 * Callable that starts a download at once by sending StartDownloadImmediately, with the stored
 * context and activity, to the meditation view model. It is the callback DownloadOptionsHandler
 * attaches to the monthly first-download dialog.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class StartImmediateDownload(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override operator fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.StartDownloadImmediately(
                context,
                activity,
            ),
        )
    }
}
