package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.LevelAudioState

internal class AudioStateCollector(
    private val model: CourseViewModel,
) : FlowCollector<LevelAudioState> {
    override suspend fun emit(value: LevelAudioState) {
        // Only Ended is handled; every other audio state is ignored.
        if (value == LevelAudioState.Ended) {
            // Resets the player before clearing the started and playing flags, so the next tap plays again.
            model.levelPlayerListener.resetPlayer()
            model._coursePageState.update { it.copy(hasAudioStarted = false, isPlaying = false) }
        }
    }
}
