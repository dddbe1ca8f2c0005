/*
 * Handles a course banner click by logging a Today-screen button event, then navigating to the
 * course page; the Int argument is ignored.
 */
package unnamed

import level.game.level_core.data.EventHelper

class CourseBannerClick(
    private val eventHelper: EventHelper,
    private val navigateToCoursePage: () -> Unit
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        eventHelper.buttonClickedEvent(
            buttonName = "Course Ad Banner",
            screenName = "Today"
        )
        navigateToCoursePage()
    }
}
