/*
 * On tap, calls playOrPause when the playing flag captured at construction is true, then toggles
 * the skip-workout dialog with a play-or-pause action and the skip callback.
 */
package level.game.feature_media_player.video.ui

import level.game.level_core.components.LevelContext

private class VideoPlayerTapAction(
    private val isPlaying: Boolean,
    private val playOrPause: () -> Unit,
    private val levelContext: LevelContext,
    private val skipWorkout: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isPlaying)
            playOrPause()

        levelContext.toggleSkippingWorkoutDialog(
            VideoPlayerTapPlayOrPauseAction(playOrPause),
            skipWorkout,
            true
        )
    }
}
