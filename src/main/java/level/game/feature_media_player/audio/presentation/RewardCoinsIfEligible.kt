package level.game.feature_media_player.audio.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Checks if the user has listened to more than 70% of the activity (skipped parts excluded)
 * and triggers coin rewarding (only once).
 */
internal fun AudioViewModel.rewardCoinsIfEligible(
    currentProgress: Long,
    totalDuration: Long,
) {
    // Skipped time is subtracted first: 90 progress with 20 skipped of 100 gives 0.7, which is not
    // above the threshold.
    if (((currentProgress).toFloat() - totalSkippedDuration) / totalDuration > 0.7f && !coinsRewarded) {
        // Set before launching, so the next progress ticks cannot start a second request.
        coinsRewarded = true
        viewModelScope.launch {
            rewardCoinsForActivity()
        }
    }
}
