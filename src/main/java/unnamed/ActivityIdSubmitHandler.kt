/*
 * Wraps a navigation callback so that a course id string becomes a meditation ActivityResponse
 * with id 0, sent with false and the "Beginners Course" label.
 */
package unnamed

import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse

internal class ActivityIdSubmitHandler(private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit) : Function1<String, Unit> {
    override fun invoke(courseIdString: String) {
        // Integer.parseInt throws NumberFormatException for non-numeric input.
        navigateToActivity(false,
            ActivityResponse(
                id = 0,
                activityType = ActivityConstants.ACTIVITY_MEDITATION,
                seriesId = Integer.parseInt(courseIdString),
            ), "Beginners Course")
    }
}
