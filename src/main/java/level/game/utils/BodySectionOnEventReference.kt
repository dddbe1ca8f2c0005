package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

/** Pass-through lambda forwarding body series events into the [BodySectionViewModel]. */
class BodySectionOnEventReference(
    private val receiver: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        // Every event is forwarded unchanged, with no filtering or reordering.
        receiver.onEvent(event)
    }
}
