/*
 * Forwards an activity id string to the music view model as a last-played update event, so it can
 * be passed as a single-argument callback.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class MusicLastPlayedUpdate(
    private val musicViewModel: MusicViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        musicViewModel.onEvent(
            MusicScreenEvents.UpdateLastPlayedActivity(
                activityId = it
            )
        )
    }
}
