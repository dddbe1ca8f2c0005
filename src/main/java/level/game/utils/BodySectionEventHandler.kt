/*
 * Passes each body-section event straight to the view model's onEvent, so it fits wherever a plain
 * event callback is expected.
 */
package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class BodySectionEventHandler(private val receiver: BodySectionViewModel) : (BodySectionEvents) -> Unit {
    override fun invoke(p1: BodySectionEvents) {
        return receiver.onEvent(p1)
    }
}
