/*
 * Renders one page of a recommended-activities pager as a RecommendedActivityCard. An instance
 * holds the list, typography, navigation callback and colors. Invoking it with a page index reads
 * that entry, derives its status text and type color, and passes them into the card. The card also
 * receives a coach-name line built by recommendedActivityContent.
 */
package level.game.level_core.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse

internal class RecommendedForYouCardPage(
    private val recommendations: List<ActivityResponse>,
    private val typography: Typography,
    val onNavigateToDetails: (ActivityResponse) -> Unit,
    val backgroundColor: Color,
    val isChatBotRecommendation: Boolean
) {

    /**
     * Page index i must be a valid index into recommendations, because the entry is read directly
     * with no bounds check.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, i: Int) {

        // A null series id is treated as 0 for both the status text and the color lookup.
        val sid = recommendations[i].seriesId ?: 0

        // Entries without an activity type fall back to the meditation type.
        val activityType = recommendations[i].activityType ?: ActivityConstants.ACTIVITY_MEDITATION

        val status = getActivityTextForRecommendedCard(
            activityType = activityType,
            seriesId = sid
        )

        // Keyed on the series, the list and the index, the color is recomputed whenever any of them
        // changes while this call site stays in composition.
        val typecolor by remember(sid, recommendations, i) {
            derivedStateOf {
                // Builds a provider for this entry and invokes it immediately to obtain the color.
                TypeColorProvider(
                    seriesId = sid,
                    recommendations = recommendations,
                    index = i
                )()
            }
        }


        RecommendedActivityCard(
            currentRecommendedActivity = recommendations[i],
            activityType = status,
            typography = typography,
            coachDetails = recommendedActivityContent(
                recommendations = recommendations,
                i = i ,
                typography = typography
            ),
            onNavigateToDetails = onNavigateToDetails,
            typeColor = typecolor,
            backgroundColor = backgroundColor,
            isPersonalCoachRecommendation = isChatBotRecommendation
        )
    }
}

// The coach line of a recommended activity's card.
private fun recommendedActivityContent(
    recommendations: List<ActivityResponse>,
    i: Int,
    typography: Typography
): @Composable () -> Unit = {
    Text(text = recommendations[i].coachName.orEmpty(), color = Color.White, style = typography.bodySmall)
}
