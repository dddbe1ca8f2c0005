/*
 * Fills a lazy row with two runs of cards: first one series card per incomplete series, then one
 * vertical activity card per workout still in progress. Both runs read their lists from the screen
 * state and share the same navigation callback, card size and typography.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

private class BodyMainScreenLazyRowContent(
    private val state: BodyMainScreenState,
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // The list sizes are read once per call, so each item count matches the state held at that
        // moment.
        val inCompleteSeries = state.inCompleteSeries
        val navigateToDetails = navigateToDetails
        val cardHeight = cardHeight
        val cardWidth = cardWidth
        val typography = typography
        // The key is null, so items are tracked by position, and each run's index starts at zero.
        lazyRow.items(inCompleteSeries.size, null, { null }) { index -> SeriesItemContent(inCompleteSeries, navigateToDetails,cardHeight, cardWidth, typography)(this, index) }

        val continuePlayingWorkouts = state.continuePlayingWorkouts
        val navigateToDetails1 = navigateToDetails
        val cardHeight1 = cardHeight
        val cardWidth1 = cardWidth
        val typography1 = typography
        lazyRow.items(continuePlayingWorkouts.size, null, { null }, { index ->
            val workout = continuePlayingWorkouts[index]
            // Keyed on the callback, the click action is kept across recompositions and rebuilt
            // only when the callback changes.
            val navigateToDetails2 = remember(navigateToDetails1) { ContinuePlayedDetailsAction(navigateToDetails1) }
            VerticalActivityCard(
                onActivityClicked = navigateToDetails2,
                cardHeight = cardHeight1,
                cardWidth = cardWidth1,
                activity = workout,
                typography = typography1,
                category = getFormattedCategoryStringForThisActivity(workout),
                seriesCount = (workout.totalActivities ?: 0)
            )
        })
    }
}
