/*
 * Function object that forwards every BodySectionEvents value unchanged to the view model's
 * onEvent, so UI code can take a plain callback.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal class BodySectionEventHandler(
    private val viewModel: BodySectionViewModel,
) : (BodySectionEvents) -> Unit {
    override fun invoke(p1: BodySectionEvents) {
        viewModel.onEvent(p1)
    }
}
