/*
 * Takes the first highlighted entry, logs a "Share" click on the "Today" screen, then passes the
 * entry to the share callback; without an entry, neither happens.
 */
package unnamed

import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData

private class ShareBlogClick(
    private val screenState: TodayScreenState,
    private val eventHelper: EventHelper,
    private val onBlogShared: (HighlightedData) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        screenState.todayHighlightedSection?.data?.firstOrNull()
            ?.let {
                eventHelper.buttonClickedEvent(
                    buttonName = "Share",
                    screenName = "Today"
                )
                onBlogShared.invoke(it)
            }
    }
}
