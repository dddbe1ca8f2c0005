/*
 * Adds recently added sleep activities to a lazy list as cards, but only those whose category
 * contains "Music". The filter reruns on every invoke, and every click goes to navigateToDetails
 * with fixed labels.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecentSleepMusicRow(
    private val state: SleepUiState,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography,
) : (LazyListScope) -> Unit {
    /**
     * The match is case-sensitive. A null category gives null == true, which is false, so such
     * items are dropped.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Only recently added items whose category mentions music
        val musicSleepRecentList = state.recentAddedSleepData
            .filter { activity ->
                activity.category?.contains("Music") == true
            }

        // count comes from the filtered list, which keeps the index lookup in range. A null key
        // keys items by position, and the constant null content type gives every card the same
        // type.
        lazyListScope.items(
            count = musicSleepRecentList.size,
            key = null,
            contentType = { null },
        ) { index ->
            val activity = musicSleepRecentList[index]
            val formattedCategory = getFormattedCategoryStringForThisActivity(activity)

            VerticalActivityCard(
                onActivityClicked = { navigateToDetails(it, "Sleep Meditation", "Recently Added") },
                cardHeight = premiumCardHeight,
                cardWidth = premiumCardWidth,
                activity = activity,
                typography = typography,
                category = formattedCategory,
            )
        }
    }
}
