/*
 * Sends OnFavouriteToggled for the captured ActivityResponse each time it is invoked.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.domain.ActivityResponse

internal class SeriesDetailContentFavouriteToggle(
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val response: ActivityResponse
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The second argument is always true, and this callback never sends false.
        this.onEvents(MeditationScreenEvents.OnFavouriteToggled(this.response, true))
    }
}
