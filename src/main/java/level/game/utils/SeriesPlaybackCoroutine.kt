/*
 * Suspending routine that starts a series once its items are present in the details state. It may
 * log a start event, chooses which series item to hand to the audio ViewModel, and then starts the
 * player service. Index 0 means the activity already held in the MeditationViewModel's
 * activityToPlay, matched by id within the series. Any other in-range index selects that position
 * and is first reported to the MeditationViewModel as played. IAP details from the LevelContext go
 * along with each load.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import java.util.concurrent.TimeUnit

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.IapActivityDetails
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * Starts playback of a series once its data is loaded: logs the start event (unless scrolling),
 * loads either the currently selected item (index 0) or the item at [indexOfItemToStart] into the
 * audio player, then starts the player service.
 */
internal suspend fun seriesPlaybackCoroutine(
    meditationViewModel: MeditationViewModel,
    shouldScroll: String,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    indexOfItemToStart: Int,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    seriesId: String,
    detailsState: State<MeditationDetailsUiState>,
    isFirstPlayState: MutableState<Boolean>,
) {
    val activityToPlay = meditationViewModel.activityToPlay
    // With empty series data nothing runs at all, not even the service start.
    if (detailsState.value.seriesData.isNotEmpty()) {
        // The start event is skipped only when shouldScroll is exactly the string "1"; every other
        // value logs it.
        if (shouldScroll != "1") {
            // Null coach and category become empty strings, and the other nullable fields become
            // the text "null" through toString. Duration is whole minutes rounded down: 150
            // seconds gives 2, and a missing length gives 0.
            eventHelper.activityEvent(
                activityToPlay.value?.coachName ?: "",
                "Meditation",
                EventHelper.ActivityAction.Start,
                imFrom,
                subSection,
                activityToPlay.value?.id.toString(),
                activityToPlay.value?.name.toString(),
                activityToPlay.value?.activityUrl.toString(),
                activityToPlay.value?.category ?: "",
                TimeUnit.SECONDS
                    .toMinutes(activityToPlay.value?.timeInSeconds?.toLong() ?: 0)
                    .toString(),
                "",
                ""
            )
        }

        if (indexOfItemToStart == 0) {
            // If activityToPlay is null or its id is not in the series, firstItem is null and
            // nothing is loaded, yet the service below still starts.
            val firstItem = detailsState.value.seriesData.find { it.id == activityToPlay.value?.id }
            if (firstItem != null) {
                val firstPlay = isFirstPlayState.value
                val iapId = (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId
                // isfromIap is true only for a non-null, non-empty iapId; a null iapId passes 0 as
                // the id.
                val actUrl = iapId?.isNotEmpty() == true
                val iapActId = iapId?.toInt() ?: 0

                audioPlayerViewModel.loadActivityData(
                    activityResponse = firstItem,
                    context = context,
                    _imFrom = imFrom,
                    _subSection = subSection,
                    seriesId = seriesId,
                    isfromIap = actUrl,
                    iapId = iapActId
                )
            }
        } else if (indexOfItemToStart < detailsState.value.seriesData.size) {
            // An index equal to or beyond the series size skips loading. An in-range item is
            // reported as played before it is loaded.
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnSeriesItemPlayed(detailsState.value.seriesData[indexOfItemToStart])
            )
            val activityData = detailsState.value.seriesData[indexOfItemToStart]
            val isFirstPlay = isFirstPlayState.value
            val iapId = (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId
            val actUrl = iapId?.isNotEmpty() == true
            val iapActId = iapId?.toInt() ?: 0
            audioPlayerViewModel.loadActivityData(
                activityResponse = activityData,
                context = context,
                _imFrom = imFrom,
                _subSection = subSection,
                seriesId = seriesId,
                isfromIap = actUrl,
                iapId = iapActId
            )
        }
        // Runs for every non-empty series, whether or not an item was loaded above.
        startService(context)
    }
}
