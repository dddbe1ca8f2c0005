package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationMusicChangeEvent(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = musicState.value.currentPlayedMusic
        act?.let {
            eventHelper.musicChangeEvent(
                activityCategoryName = act.coachName ?: "",
                headerText = "Music",
                screenName = "My Download",
                categoryName = "Music",
                activityId = "${act.id}",
                activityName = act.name ?: "",
                activityUrl = act.activityUrl ?: "",
                activitySource = act.category ?: "",
                sessionTime = "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                timeSpent = "${
                    audioPlayerViewModel.progress.times(
                        java.util.concurrent.TimeUnit.SECONDS.toMinutes(
                            act.timeInSeconds?.toLong() ?: 0
                        )
                    )
                }",
                completionScore = "${audioPlayerViewModel.progress}"
            )
        }
    }
}
