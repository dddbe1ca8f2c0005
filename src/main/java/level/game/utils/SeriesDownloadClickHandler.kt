/*
 * Callable run when a series item's download is clicked. It logs a button-click event, then sends
 * a StartDownloadFromSeries event to the meditation view model. The event carries a fresh
 * DownloadOptionsHandler bound to the clicked activity, so the availability result the view model
 * reports becomes the matching dialog for that same activity.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeriesDownloadClickHandler(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
): (ActivityResponse) -> Unit {
    override operator fun invoke(activity: ActivityResponse) {
        eventHelper.buttonClickedEvent("Download", "Meditation Player", "Drop Down")
        // A new handler is built on each click because it holds the clicked activity, which
        // StartImmediateDownload needs if the monthly first-download dialog later runs its
        // callback.
        meditationViewModel.onEvent(
            MeditationScreenEvents.StartDownloadFromSeries(
                context,
                DownloadOptionsHandler(
                    levelContext,
                    context,
                    audioPlayerViewModel,
                    navController,
                    eventHelper,
                    meditationViewModel,
                    activity,
                ),
                activity,
            ),
        )
    }
}
