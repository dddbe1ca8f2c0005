/*
 * Asks the given body section view model to load body stats by sending it a LoadBodyStats event.
 */
package level.game

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

fun MainActivity.loadBodyStats(
    bodyMainViewModel: BodySectionViewModel
) {
    bodyMainViewModel.onEvent(BodySectionEvents.LoadBodyStats)
}
