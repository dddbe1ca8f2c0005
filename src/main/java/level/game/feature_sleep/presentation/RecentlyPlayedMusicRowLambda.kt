/*
 * Emits one lazy-list item per recently played sleep activity whose category contains "Music",
 * each shown as a vertical activity card at the premium card size. Being a Function1, an instance
 * can serve as a LazyListScope content block; the filter reruns on each invocation.
 */
package level.game.feature_sleep.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.runtime.remember
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecentlyPlayedMusicRowLambda(
    private val state: SleepUiState,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Only recently played items whose category mentions music
        lazyListScope.items(
            items = state.recentlyPlayedSleepData.filter { it.category?.contains("Music") ?: false },
        ) {
            VerticalActivityCard(
                onActivityClicked =
                    remember(navigateToDetails) {
                        ContinuePlayedOpenAction(navigateToDetails)
                    },
                cardHeight = premiumCardHeight,
                cardWidth = premiumCardWidth,
                activity = it,
                typography = typography,
                category = getFormattedCategoryStringForThisActivity(it),
            )
        }
    }
}
