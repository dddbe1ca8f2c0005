/*
 * Handles the explore-more tap by logging analytics and then calling onBack.
 */
package level.game.feature_affirmation.presentation

import level.game.level_core.data.EventHelper

class ExploreMoreAffirmationsClick(
    private val eventHelper: EventHelper,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Explore More Affirmations", "Post Journey Affirmation", "Affirmation")
        // The click and the page visit are both logged with the same labels before leaving the
        // screen.
        eventHelper.pageVisitEvent("Explore More Affirmations", "Post Journey Affirmation", "Affirmation")
        onBack()
    }
}
