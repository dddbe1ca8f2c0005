/*
 * Handles a beginners-course click by navigating to a meditation activity for the given series,
 * with the premium flag set to false and the fixed tracking text.
 */
package unnamed

import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse

class BeginnersCourseClick(
    private val navigateToActivity: (
        isCurrentUserPremium: Boolean,
        activityResponse: ActivityResponse,
        trackingText: String
    ) -> Unit
) : Function1<String, Unit> {

    override fun invoke(seriesId: String) {
        // seriesId must parse as a decimal Int: "12" becomes 12, while non-numeric text makes
        // toInt throw NumberFormatException.
        navigateToActivity(
            false,
            ActivityResponse(id = 0, activityType = ActivityConstants.ACTIVITY_MEDITATION, seriesId = seriesId.toInt()),
            "Beginners Course"
        )
    }
}
