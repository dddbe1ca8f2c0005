package level.game.feature_media_player.audio.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * The activity is fixed at construction, so a new instance is needed when the playing activity
 * changes. The flag passed is always true.
 */
internal class FavoriteAction(
    private val onFavorite: (ActivityResponse, Boolean) -> Unit,
    private val currentPlayingActivity: ActivityResponse?
) : () -> Unit {
    override fun invoke() {
        // Falls back to an empty activity when nothing is playing
        onFavorite(currentPlayingActivity ?: ActivityResponse(), true)
    }
}
