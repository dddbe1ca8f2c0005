/*
 * Sends a clicked sleep meditation to the player with the fixed labels "Sleep Meditation" and
 * "Sleep Meditations".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMeditationClickHandler(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(clickedActivity: ActivityResponse) {
        navigateToPlayer(clickedActivity, "Sleep Meditation", "Sleep Meditations")
    }
}
