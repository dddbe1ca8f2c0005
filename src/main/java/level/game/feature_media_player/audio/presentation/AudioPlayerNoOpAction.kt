/*
 * Shared callback object that does nothing when invoked, for unused action slots.
 */
package level.game.feature_media_player.audio.presentation

internal data object AudioPlayerNoOpAction : () -> Unit {
    override fun invoke() {}
}
