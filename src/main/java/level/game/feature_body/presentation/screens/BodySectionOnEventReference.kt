/*
 * Adapts the view model to a (BodySectionEvents) -> Unit function, so each event passed in goes
 * straight to onEvent unchanged.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal class BodySectionOnEventReference(
    private val viewModel: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        viewModel.onEvent(event)
    }
}
