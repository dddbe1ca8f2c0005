package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationPlayActivityCoroutine(
    private val activityToPlay: State<ActivityResponse>,
    private val musicViewModel: MusicViewModel,
    private val downloadsViewModel: DownloadsViewModel,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: android.content.Context,
) {
    suspend operator fun invoke() {
        var act: ActivityResponse? = activityToPlay.value
        act?.let {
            musicViewModel.onEvent(
                MusicScreenEvents.StartPlaying(
                    updatedList = "",
                    playMusic = downloadsViewModel.activityToPlay.value!!,
                    randomPlay = false,
                    onPlayHandler = DownloadsNavigationEmptyListCallback
                )
            )
            eventHelper.activityEvent(
                activityCategoryName = act.coachName ?: "",
                categoryName = "Music",
                action = EventHelper.ActivityAction.Start,
                screenName = "My Download",
                headerText = "Music",
                activityId = "${act.id}",
                activityName = "${act.name}",
                activityUrl = "${act.activityUrl}",
                activitySource = act.category ?: "",
                sessionTime = "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                recommendedPercentage = "",
                activityViewMode = ""
            )
            audioPlayerViewModel.loadActivityData(
                activityResponse = act,
                context = context,
                isFromDownloads = true,
                _imFrom = "My Download",
                _subSection = "Music",
            )
            startService(context)
        }
    }
}
