/*
 * Draws one coach card for each lazy list index from an untyped item list, using compact
 * typography and a click that navigates to that coach's details.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.ui.levelCompactTypography

class CoachItemsContentLambda(
    private val items: List<*>,
    private val coachCardHeight: Dp,
    private val coachCardWidth: Dp,
    private val navigateToCoachDetails: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every item must be a CoachListResponseItem, or this cast throws a ClassCastException
        // when that index is composed.
        val coach = items[index] as CoachListResponseItem

        CoachCard(
            cardHeight = coachCardHeight,
            cardWidth = coachCardWidth,
            coachImageUrl = coach.thumbnailUrl,
            coachName = coach.name,
            typography = levelCompactTypography,
            onClick = CoachClickLambda(navigateToCoachDetails, coach),
        )
    }
}
