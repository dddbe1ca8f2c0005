/*
 * Click handler that passes the activity on the pager's current page to the navigation callback.
 */
package level.game.level_core.components

import androidx.compose.foundation.pager.PagerState
import level.game.level_core.domain.ActivityResponse

internal class OpenCurrentDetails(
    private val onNavigateToDetails: (ActivityResponse) -> Unit,
    private val recommendations: List<ActivityResponse>,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // The page number indexes the list directly, so page i must show recommendations[i] and
        // the list must cover every page.
        onNavigateToDetails(recommendations[pagerState.currentPage])
    }
}
