/*
 * Opens the see-all screen titled "Sleep Meditations", using the meditation list read from the
 * given SleepUiState at call time.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SeeAllSleepMeditationsHandler(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val state: SleepUiState,
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll("Sleep Meditations", state.sleepMeditations)
    }
}
