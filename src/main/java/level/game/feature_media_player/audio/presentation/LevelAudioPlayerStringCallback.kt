/*
 * Supplies a shared string callback that ignores any value it receives.
 */
package level.game.feature_media_player.audio.presentation

private data object LevelAudioPlayerStringCallback : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
