/*
 * Suspend helper that turns a chosen category string into an OnSelectCategory event and hands it
 * to the view model.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal suspend fun selectCategory(viewModel: BodySectionViewModel, category: String) {
    viewModel.onEvent(
        BodySectionEvents.OnSelectCategory(category = category)
    )
}
