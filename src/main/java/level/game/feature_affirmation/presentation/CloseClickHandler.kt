/*
 * Handles a close tap by logging a button-click analytics event and then calling the navigate-home
 * callback.
 */
package level.game.feature_affirmation.presentation

import level.game.level_core.data.EventHelper

class CloseClickHandler(
    private val eventHelper: EventHelper,
    private val onNavigateToHome: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Close", "Post Journey Affirmation", "Affirmation")
        onNavigateToHome()
    }
}
