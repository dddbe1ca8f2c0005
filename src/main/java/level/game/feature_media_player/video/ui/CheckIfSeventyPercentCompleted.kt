package level.game.feature_media_player.video.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks whether the current progress has reached 70% of the total duration.
 */
fun CoroutineScope.checkIfSeventyPercentCompleted(
    model: VideoPlayerViewModel,
    currentProgress: Long,
    totalDuration: Long
) {
    // Runs both checks as separate coroutines, so neither waits for the other and their order is
    // not fixed.
    launch {
        model.recordCompletion(currentProgress, totalDuration)
    }
    launch {
        model.rewardCoins(currentProgress, totalDuration)
    }
}
