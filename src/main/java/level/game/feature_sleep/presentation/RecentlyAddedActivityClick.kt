/*
 * Forwards a tapped recently added activity to player navigation, tagged with fixed screen and
 * section labels.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class RecentlyAddedActivityClick(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) { navigateToPlayer(activity, "Sleep Meditation", "Recently Added") }
}
