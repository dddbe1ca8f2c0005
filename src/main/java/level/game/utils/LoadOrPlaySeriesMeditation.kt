/*
 * Chooses between loading and playing a series meditation, based on whether the UI state already
 * holds series data. With empty seriesData it only dispatches a LoadSeriesMeditation event and
 * starts no playback, so playback needs a later call once seriesData has entries. Otherwise it
 * resets the audio view model and launches playSeriesMeditation in the given scope. That launch is
 * not awaited, so this function returns while playback setup continues.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

/**
 * meditationDetailsUiState.value is read once on entry, so the branch follows the state at call
 * time; later changes to that State do not redirect a call already made.
 */
internal suspend fun loadOrPlaySeriesMeditation(
    scope: CoroutineScope,
    meditationViewModel: MeditationViewModel,
    seriesId: String,
    activityToPlayId: String,
    isFromDeeplink: Boolean,
    imFrom: String,
    audioPlayerViewModel: AudioViewModel,
    meditationDetailsUiState: State<MeditationDetailsUiState>,
    context: Context,
    shouldScroll: String,
    eventHelper: EventHelper,
    subSection: String,
    indexOfItemToStart: Int,
    levelContext: LevelContext,
    isFirstPlay: MutableState<Boolean>
) {
    // Series not loaded yet: ask the view model to fetch it first
    if (meditationDetailsUiState.value.seriesData.isEmpty()) {
        // The IAP flag is true only when imFrom is exactly "Course Details".
        meditationViewModel.onEvent(
            MeditationScreenEvents.LoadSeriesMeditation(
                activityId = seriesId,
                activityIdToPlay = activityToPlayId,
                isFromDeeplink = isFromDeeplink,
                isFromIap = (imFrom == "Course Details")

            )
        )

    } else {
        // This reset is an ordinary call made before the launch, so it finishes before
        // playSeriesMeditation begins in the new coroutine.
        audioPlayerViewModel.resetStates()

        // The returned Job is neither kept nor joined. Although this function is suspend, it does
        // not wait for playback, and cancelling scope cancels the playback setup.
        scope.launch {
            playSeriesMeditation(
                context = context,
                meditationViewModel = meditationViewModel,
                shouldScroll = shouldScroll,
                eventHelper = eventHelper,
                imFrom = imFrom,
                subSection = subSection,
                indexOfItemToStart = indexOfItemToStart,
                levelContext = levelContext,
                audioPlayerViewModel = audioPlayerViewModel,
                seriesId = seriesId,
                meditationDetailsUiState = meditationDetailsUiState,
                isFirstPlay = isFirstPlay
            )
        }
    }

}
