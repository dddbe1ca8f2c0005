/*
 * Logs a Side Menu click on Today, then calls the supplied callback that opens the navigation bar.
 */
package level.game.utils

import level.game.level_core.data.EventHelper

internal class SideMenuClick(
    private val eventHelper: EventHelper,
    private val openNavigationBarCallback: () -> Unit,
) : (() -> Unit) {

    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Side Menu", "Today")
        openNavigationBarCallback()
    }
}
