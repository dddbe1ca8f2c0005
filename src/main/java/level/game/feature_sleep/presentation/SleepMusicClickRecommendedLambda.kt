/*
 * Click callback for a recommended sleep music item, which forwards it to navigateToDetails with
 * the fixed labels "Sleep Music" and "Recommended For you".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMusicClickRecommendedLambda(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
) : Function1<ActivityResponse, Unit> {
    override fun invoke(sleepMusicItem: ActivityResponse) {
        navigateToDetails(sleepMusicItem, "Sleep Music", "Recommended For you")
    }
}
