/*
 * Draws one premium card inside a lazy list. It looks the activity up by index. It then hands the
 * card the injected size, typography and click handler unchanged.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class PremiumMusicSectionItemContent(
    private val premiumItems: List<ActivityResponse>,
    private val navigateToDetails: (ActivityResponse) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until premiumItems.size, so the item count given to the lazy list
        // has to match this list.
        val activity = premiumItems[index]
        // The category label is recomputed each time this item composes.
        val formattedCategory = getFormattedCategoryStringForThisActivity(activity)

        VerticalActivityCard(
            onActivityClicked = navigateToDetails,
            cardHeight = premiumCardHeight,
            cardWidth = premiumCardWidth,
            activity = activity,
            typography = typography,
            category = formattedCategory,
        )
    }
}
