/*
 * Starts a downloaded sleep activity: it loads the activity into the AudioViewModel, flagged as
 * coming from downloads, then logs a Start event through EventHelper, then calls startService with
 * the context. When the State holds no activity, none of these steps run.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SleepActivityStarter(
    private val musicViewModel: AudioViewModel,
    private val context: Context,
    private val downloadedActivity: State<ActivityResponse?>,
    private val eventHelper: EventHelper
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (downloadedActivity.value != null) {
            musicViewModel.loadActivityData(
                downloadedActivity.value!!,
                context,
                isFromDownloads = true,
                _imFrom = "My Download",
                _subSection = "Sleep"
            )
            // The State is read again here; missing coach name or category fall back to an empty
            // string, while toString on a missing id, name or url yields the text "null".
            val sleepActivity = downloadedActivity.value
            // timeInSeconds is converted down to whole minutes, so 599 seconds is logged as "9",
            // and a missing value as "0".
            eventHelper.activityEvent(
                sleepActivity?.coachName ?: "",
                "Sleep",
                EventHelper.ActivityAction.Start,
                "My Download",
                "Sleep",
                sleepActivity?.id.toString(),
                sleepActivity?.name.toString(),
                sleepActivity?.activityUrl.toString(),
                sleepActivity?.category ?: "",
                TimeUnit.SECONDS.toMinutes(
                    (sleepActivity?.timeInSeconds?.toLong() ?: 0)
                ).toString(),
                "",
                ""
            )
            // startService is called only after the data is loaded and the event is logged.
            startService(context)
        }
    }
}
