/*
 * Handles closing the grace-period notice on Today: records a button-click event first, then hands
 * control to the view model's onGracePeriodClose.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper

internal class GracePeriodCloseClick(
    private val eventHelper: EventHelper,
    private val todayViewModel: TodayViewModel,
) : (() -> Unit) {

    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Grace Period Close", "Today")
        todayViewModel.onGracePeriodClose()
    }
}
