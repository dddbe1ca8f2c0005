/*
 * Adapts a CoachViewModel into a plain event callback, handing each CoachScreenEvents value
 * straight to its onEvent.
 */
package level.game.utils

import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

internal class CoachEventForwarder(
    private val coachViewModel: CoachViewModel
) : (CoachScreenEvents) -> Unit {
    override fun invoke(event: CoachScreenEvents) {
        coachViewModel.onEvent(event)
    }
}
