/*
 * Opens the first highlighted blog by passing its URL and title; a missing section, data list or
 * first entry yields an empty string for each.
 */
package unnamed

import level.game.feature_today.presentation.states.TodayScreenState

private class NavigateToBlogsClick(
    private val navigateToBlogs: (String, String) -> Unit,
    private val screenState: TodayScreenState,
) : Function0<Unit> {
    override fun invoke() {
        navigateToBlogs.invoke(
            screenState.todayHighlightedSection?.data?.firstOrNull()?.blogUrl ?: "",
            screenState.todayHighlightedSection?.data?.firstOrNull()
                ?.blogTitle ?: ""
        )
    }
}
