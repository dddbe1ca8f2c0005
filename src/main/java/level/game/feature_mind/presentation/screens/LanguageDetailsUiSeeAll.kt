/*
 * When invoked, passes the stored title and the state's series items to the see-all navigation
 * callback. The items are read from the state at call time, not at construction.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.level_core.domain.ActivityResponse

private class LanguageDetailsUiSeeAll(
    private val navigateToSeeAll: (title: String, items: List<ActivityResponse>) -> Unit,
    private val title: String,
    private val state: LanguageSelectionScreenState,
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll(
            title,
            state.seriesItems,
        )
    }
}
