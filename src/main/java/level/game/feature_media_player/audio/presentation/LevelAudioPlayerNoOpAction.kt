/*
 * Supplies a shared stateless action; invoking it has no effect.
 */
package level.game.feature_media_player.audio.presentation

private data object LevelAudioPlayerNoOpAction : () -> Unit {
    override fun invoke() {}
}
