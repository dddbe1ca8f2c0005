/*
 * Starts a downloaded meditation. For the activity in the state, it logs a Start analytics event
 * and loads the activity into the audio view model with the "My Download" and "Mind" labels. It
 * then starts the service.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationStartActivityAction(
    private val context: android.content.Context,
    private val downloadedActivity: State<ActivityResponse>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = downloadedActivity.value
        // A null activity skips logging and loading, but startService below still runs.
        act?.let {
            // Name and activityUrl are interpolated, so null gives the text "null", while
            // coachName and category fall back to "".
            eventHelper.activityEvent(
                act.coachName ?: "",
                "Meditation",
                EventHelper.ActivityAction.Start,
                "My Download",
                "Meditation",
                "${act.id}",
                "${act.name}",
                "${act.activityUrl}",
                act.category ?: "",
                "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                "",
                ""
            )
            audioPlayerViewModel.loadActivityData(
                activityResponse = act,
                context = context,
                isFromDownloads = true,
                _imFrom = "My Download",
                _subSection = "Mind",
            )
        }
        startService(context)
    }
}
