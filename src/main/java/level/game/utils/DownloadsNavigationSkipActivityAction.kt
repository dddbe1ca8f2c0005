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
                activityCategoryName = act.coachName ?: "",
                categoryName = "Meditation",
                action = EventHelper.ActivityAction.Skip,
                screenName = "My Download",
                headerText = "Meditation",
                activityId = "${act.id}",
                activityName = act.name ?: "",
                activityUrl = "${act.activityUrl}",
                activitySource = "${act.category}",
                sessionTime = "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                recommendedPercentage = "",
                activityViewMode = ""
            )
        }
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
