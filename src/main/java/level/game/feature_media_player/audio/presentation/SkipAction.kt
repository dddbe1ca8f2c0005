/*
 * Wraps a skip callback; MeditationPlayerItemContent remembers one per skipMeditation and passes
 * it as onAudioEnded.
 */
package level.game.feature_media_player.audio.presentation

internal class SkipAction(
    private val skipMeditation: () -> Unit
) : () -> Unit {
    override fun invoke() {
        skipMeditation()
    }
}
