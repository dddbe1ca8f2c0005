/*
 * Runs seriesPlaybackCoroutine in an async child of the receiver scope, waits for it, and then
 * calls startService. Because the function extends CoroutineScope, the child belongs to whatever
 * scope the caller launched in. If seriesPlaybackCoroutine throws, await rethrows and startService
 * is skipped.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal suspend fun CoroutineScope.playSeriesMeditation(
    context: Context,
    meditationViewModel: MeditationViewModel,
    shouldScroll: String,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    indexOfItemToStart: Int,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    seriesId: String,
    meditationDetailsUiState: State<MeditationDetailsUiState>,
    isFirstPlay: MutableState<Boolean>
) {
    // Pairing async with an immediate await makes this step sequential. The deferred's result is
    // discarded; only its completion matters. Parameters are forwarded under the names
    // detailsState and isFirstPlayState.
    val job = async {

        seriesPlaybackCoroutine(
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
            detailsState = meditationDetailsUiState,
            isFirstPlayState = isFirstPlay

        )
    }
    // The player service is only started once playback data is ready
    job.await()
    startService(context = context)


}
