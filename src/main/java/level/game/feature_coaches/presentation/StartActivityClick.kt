/*
 * Handles the Start Activity tap on the coach details sheet: logs a click event with the coach
 * name, then opens the coach's most performed activity.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/** Coach Details "Start Activity" CTA. */
class StartActivityClick(
    private val eventHelper: EventHelper,
    private val state: CoachScreenState,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Start Activity",
            "Coach Details Sheet",
            "",
            mapOf(
                "coachName" to state.currentCoachDetails?.coach?.name.toString(),
            ),
        )
        // If there is no most performed activity, the event is still logged but nothing opens.
        state.mostPerformedCoachActivity?.let {
            navigateToActivity(it, "Coach Details Sheet")
        }
    }
}
