package level.game.feature_journey.presentation

import level.game.feature_journey.data.Stage

/**
 * Navigates to the milestone of the given stage.
 */
internal class NavigateToStageAction(
    private val navigateToMilestone: (String) -> Unit,
    private val stage: Stage
) : Function0<Unit> {
    
    override fun invoke() {
        // The stage value is turned into text because the navigation callback takes a String.
        navigateToMilestone(stage.stage.toString())
    }
}
