/*
 * Logs a Start analytics event for the meditation held in meditationToPlay, then loads that
 * activity into the AudioViewModel together with the journey, stage, series and IAP ids. Both
 * steps are skipped when the State holds null.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import java.util.concurrent.TimeUnit

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

// load meditation data
class LoadActivityDataEffect(
    private val meditationToPlay: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val journeyId: String,
    private val stageId: String,
    private val meditationScreenState: State<MeditationDetailsUiState>
) {

    fun run() {
        // The value is read once at call time, and null means nothing is logged or loaded.
        meditationToPlay.value?.let {
            // A missing coach name or category becomes an empty string. The duration is converted
            // from seconds to whole minutes by truncation, so 150 seconds is sent as "2" and a
            // null duration as "0".
            eventHelper.activityEvent(
                it.coachName ?: "",
                "Meditation",
                EventHelper.ActivityAction.Start,
                imFrom,
                subSection,
                it.id.toString(),
                it.name.toString(),
                it.activityUrl.toString(),
                it.category ?: "",
                TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L)
                    .toString(),
                "",
                ""
            )
            // A seriesId of null or 0 counts as absent and is sent as an empty string, while 12 is
            // sent as "12".
            val seriesId = it.seriesId?.takeIf { it != 0 }?.toString() ?: ""
            val isAutoDndDialogVisible = meditationScreenState.value.isAutoDndDialogVisible
            // A missing IAP record or a null id gives 0.
            val iapId = levelContext.iapActivityData.value?.iapId?.toInt() ?: 0
            val isStreakEnabled = !levelContext.iapActivityData.value?.iapId.isNullOrEmpty()
            // Besides the activity itself, only the seriesId and iapId computed above are added to
            // the values the constructor received.
            audioPlayerViewModel.loadActivityData(
                activityResponse = it,
                context = context,
                _imFrom = imFrom,
                _subSection = subSection,
                journeyId = journeyId,
                stageId = stageId,
                seriesId = seriesId,
                iapId = iapId,
            )
        }
    }
}
