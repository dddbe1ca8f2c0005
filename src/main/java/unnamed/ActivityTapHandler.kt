/*
 * Forwards a tapped activity unchanged to the navigation callback, passing false and the
 * "Trending" label.
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

internal class ActivityTapHandler(private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit) : Function1<ActivityResponse, Unit> {
    override fun invoke(activityItem: ActivityResponse) {
        navigateToActivity(false, activityItem, "Trending")
    }
}
