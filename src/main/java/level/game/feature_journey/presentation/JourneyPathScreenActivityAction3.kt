/*
 * An empty callback with the same seven-argument shape as activityClicked in
 * JourneyPathSheetContent. It ignores the activity, flags and strings.
 */
package level.game.feature_journey.presentation

import level.game.level_core.domain.ActivityResponse

internal object JourneyPathScreenActivityAction3 :
    (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit {
    override fun invoke(
        p1: ActivityResponse,
        p2: Boolean,
        p3: Boolean,
        p4: Boolean,
        p5: String,
        p6: String,
        p7: Boolean
    ) {
    }
}
