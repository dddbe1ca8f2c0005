/*
 * Logs a Meditation start event for the given activity with the imFrom and subSection fixed at
 * construction, then sets the shared scroll-player state to false.
 */
package level.game.utils

import androidx.compose.runtime.MutableState

import java.util.concurrent.TimeUnit

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * Fires the "Meditation" start activity event for the activity about to play and resets the
 * scroll-player flag.
 */
internal class StartPlaybackHandler(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val scrollPlayerState: MutableState<Boolean>,
) : (ActivityResponse) -> Unit {

    override fun invoke(activityToPlay: ActivityResponse) {
        // Null coach and category become empty strings, and the other fields pass through
        // toString. Duration is whole minutes rounded down, so 90 seconds logs 1 and a missing
        // length logs 0.
        eventHelper.activityEvent(
            activityToPlay.coachName ?: "",
            "Meditation",
            EventHelper.ActivityAction.Start,
            imFrom,
            subSection,
            activityToPlay.id.toString(),
            activityToPlay.name.toString(),
            activityToPlay.activityUrl.toString(),
            activityToPlay.category ?: "",
            TimeUnit.SECONDS
                .toMinutes(activityToPlay.timeInSeconds?.toLong() ?: 0L)
                .toString(),
            "",
            ""
        )
        scrollPlayerState.value = false
    }
}
