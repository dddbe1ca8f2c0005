/*
 * Click callback for a top-played sleep music item, which forwards it to navigateToDetails with
 * the fixed labels "Sleep Music" and "Top Played".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMusicClickTopPlayedLambda(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
) : Function1<ActivityResponse, Unit> {
    override fun invoke(sleepMusicItem: ActivityResponse) {
        navigateToDetails(sleepMusicItem, "Sleep Music", "Top Played")
    }
}
