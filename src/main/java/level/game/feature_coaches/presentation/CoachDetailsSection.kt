/*
 * Supplies a lazy-list item that shows the current coach's thumbnail and description through
 * CoachDescriptionSection, using the card size and typography given at construction.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class CoachDetailsSection(
    private val state: CoachScreenState,
    private val coachCardWidth: Dp,
    private val coachCardHeight: Dp,
    private val typography: Typography,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // If coach data is missing, empty strings are passed in, so the section is still drawn.
        CoachDescriptionSection(
            state.currentCoachDetails?.coach?.thumbnail ?: "",
            coachCardWidth,
            coachCardHeight,
            state.currentCoachDetails?.coach?.description ?: "",
            typography,
        )
    }
}
