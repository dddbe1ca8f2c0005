/*
 * Prepares sleep playback for the selected activity: logs a Start analytics event once per player
 * state, loads the activity into the audio view model with its source and purchase details, then
 * starts the playback service unless playback has ended. Nothing happens when no activity is
 * selected.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

fun audioStartEffect(
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    sleepToPlay: State<ActivityResponse?>,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    levelContext: LevelContext,
    audioPlayerState: State<AudioPlayerStates>
) {
    sleepToPlay.value?.let { sleep ->
        if (!audioPlayerState.value.isStartEventCalled) {
            // Set before logging, so a repeated call on the same state object skips the event.
            audioPlayerState.value.isStartEventCalled = true
            eventHelper.activityEvent(
                sleep.coachName ?: "",
                "Sleep",
                EventHelper.ActivityAction.Start,
                imFrom,
                subSection,
                sleep.id.toString(),
                sleep.name.toString(),
                sleep.activityUrl.toString(),
                sleep.category
                    ?: "",
                TimeUnit.SECONDS.toMinutes(sleep.timeInSeconds?.toLong() ?: 0L)
                    .toString(),
                "",
                ""
            )
        }
        // Runs on every call, unlike the start event; isfromIap is true only for a non-null,
        // non-empty iapId.
        audioPlayerViewModel.loadActivityData(
            sleep, context, _imFrom = imFrom,
            _subSection = subSection,
            isfromIap = levelContext.iapActivityData.value?.iapId?.isNotEmpty() == true,
            iapId = levelContext.iapActivityData.value?.iapId?.toInt()
                ?: 0
        )
    }
    if (sleepToPlay.value != null && !audioPlayerViewModel.isEnded) {
        startService(context)
    }
}
