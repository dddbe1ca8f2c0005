/*
 * Passes each BodySectionEvents value straight to BodySectionViewModel.onEvent, so a screen can
 * hold a plain event callback.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal class BodySectionEventRelay(
    private val viewModel: BodySectionViewModel,
) : (BodySectionEvents) -> Unit {
    override fun invoke(p1: BodySectionEvents) {
        viewModel.onEvent(p1)
    }
}
