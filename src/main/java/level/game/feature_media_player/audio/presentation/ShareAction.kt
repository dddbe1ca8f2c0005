package level.game.feature_media_player.audio.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * The activity is fixed at construction, so a new instance is needed when the playing activity
 * changes. The flag passed is always true.
 */
internal class ShareAction(
    private val onShare: (ActivityResponse, Boolean) -> Unit,
    private val currentPlayingActivity: ActivityResponse?
) : () -> Unit {
    override fun invoke() {
        // Falls back to an empty activity when nothing is playing
        onShare(currentPlayingActivity ?: ActivityResponse(), true)
    }
}
