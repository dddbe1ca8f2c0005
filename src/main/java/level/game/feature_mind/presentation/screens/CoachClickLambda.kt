/*
 * Forwards a coach card click as navigation to that coach's details, passing the coach id as text
 * and then the name.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.CoachListResponseItem

internal class CoachClickLambda(
    private val navigateToCoachDetails: (String, String) -> Unit,
    private val coach: CoachListResponseItem,
) : () -> Unit {
    override fun invoke() {
        navigateToCoachDetails.invoke(
            coach.id.toString(),
            coach.name
        )
    }
}
