/*
 * Wraps each ActivityResponse it receives in MusicScreenEvents.OnFavoriteToggle and sends that
 * event to onEvent.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class MusicScreenFavoriteToggle(
    private val onEvent: (MusicScreenEvents) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        onEvent(MusicScreenEvents.OnFavoriteToggle(it))
    }
}
