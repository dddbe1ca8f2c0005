/*
 * Forwards the caller's token to sleepRepo and returns its Resource as is, leaving UI state
 * untouched.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.HighlightedSection
import level.game.level_core.networking.Resource

suspend fun SleepViewModel.getHighlightedActivity(highlightedDataJwt : String) : Resource<HighlightedSection> {
    return sleepRepo.getHighlightedActivity(highlightedDataJwt)
}
