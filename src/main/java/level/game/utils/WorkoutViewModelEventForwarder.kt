/*
 * Turns a BodySectionViewModel into a plain function value, passing each BodySectionEvents value
 * it receives to onEvent unchanged.
 */
package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal class WorkoutViewModelEventForwarder(
    private val receiver: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        receiver.onEvent(event)
    }
}
