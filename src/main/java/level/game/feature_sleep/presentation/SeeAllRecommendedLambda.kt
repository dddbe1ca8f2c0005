/*
 * A no-argument callback that opens the see-all view titled "Recommended for you" with the premium
 * list captured at construction.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SeeAllRecommendedLambda(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val premiumItems: List<ActivityResponse>,
) : Function0<Unit> {
    override fun invoke() {
        navigateToSeeAll("Recommended for you", premiumItems)
    }
}
