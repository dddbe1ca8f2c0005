/*
 * Toggles playback with a PlayPause event, then passes LevelContext's skipping-meditation dialog
 * toggle a second play/pause handler, the skip callback and true.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.components.LevelContext

private class LevelAudioPlayerPlayPauseAndSkip(
    private val onEvent: (UIEvents) -> Unit,
    private val levelContext: LevelContext,
    private val skipMeditation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)

        levelContext.toggleSkippingMeditationDialog(
            LevelAudioPlayerPlayPauseClickNested(onEvent = onEvent),
            skipMeditation,
            true,
        )
    }
}
