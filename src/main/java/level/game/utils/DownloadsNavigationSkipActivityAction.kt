package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationSkipActivityAction(
    private val context: android.content.Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val downloadedActivity: State<ActivityResponse>,
    private val eventHelper: EventHelper,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = downloadedActivity.value
        act?.let {
            eventHelper.activityEvent(
                coachName = act.coachName ?: "",
                activityType = "Meditation",
                action = EventHelper.ActivityAction.Skip,
                imFrom = "My Download",
                subSection = "Meditation",
                activityId = "${act.id}",
                activityName = act.name ?: "",
                activityUrl = "${act.activityUrl}",
                category = "${act.category}",
                duration = "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                timePlayed = "",
                progress = ""
            )
        }
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
