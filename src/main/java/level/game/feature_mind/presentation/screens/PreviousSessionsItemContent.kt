/*
 * Draws one card in a lazy list of previous sessions, in two forms. The class treats the item at
 * an index as a played series, reads its favorite flag from a map keyed by series id, and hands a
 * fixed label and colour plus wrapped callbacks to a series card. The top-level function does the
 * same for a single activity, keying favorites by activity id and wrapping its navigation and
 * favorite callbacks in remembered function objects.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.ContinuePlayingBoxCard
import level.game.level_core.domain.ActivityResponse

import level.game.feature_mind.data.PreviousPlayedSeries

internal class PreviousSessionsItemContent(
    private val items: List<Any>,
    private val activitiesFavoriteMap: Map<String, Boolean>,
    private val continuePlayingBoxCardHeight: Dp,
    private val continuePlayingBoxCardWidth: Dp,
    private val typography: Typography,
    private val navigateToSeriesDetails: (ActivityResponse, String, String) -> Unit,
    private val onFavoriteClicked: (String, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a PreviousPlayedSeries; any other type makes this cast throw
        // ClassCastException.
        val seriesData = items.get(index) as PreviousPlayedSeries

        val title = "Meditation Series"
        val bgColor = Color(0xFF8FCECD)

        // The id is formatted through a string template, so a null id looks up "null"; an absent
        // entry counts as not favorite.
        val isFavorite = activitiesFavoriteMap["${seriesData.seriesId}"] ?: false

        val series = seriesData

        ContinuePlayingSeriesBoxCard(
            series = series,
            type = title,
            typeColor = bgColor,
            cardHeight = continuePlayingBoxCardHeight,
            cardWidth = continuePlayingBoxCardWidth,
            typography = typography,
            description = {
                PreviousSessionCoachLabel(
                    series = series,
                    typography = typography
                )()
            },
            navigateToDetails = ContinuePlayedClickHandler(
                navigateToSeriesDetails = navigateToSeriesDetails
            )::invoke,
            isActivityFavorite = isFavorite,
            onFavoriteClick = FavoriteToggleAction(
                onFavoriteClicked = onFavoriteClicked,
                series = series
            )::invoke
        )
    }
}

@Composable
fun LazyItemScope.PreviousSessionsItemContent(
    items: List<ActivityResponse>,
    index: Int,
    activitiesFavoriteMap: Map<String, Boolean>,
    continuePlayingBoxCardHeight: Dp,
    continuePlayingBoxCardWidth: Dp,
    typography: Typography,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    onFavoriteClicked: (String, Boolean) -> Unit
) {
    val activity = items[index]
    // Favorites are keyed by the id's string form; a missing entry and a false value both give an
    // unfavorited card.
    val activityId = activity.id.toString()
    val cardColor = Color(0xFF9D77EE)
    ContinuePlayingBoxCard(
        isActivityFavorite = activitiesFavoriteMap[activityId] == true,
        typeColor = cardColor,
        activity = activity,
        type = "Meditation",
        cardHeight = continuePlayingBoxCardHeight,
        cardWidth = continuePlayingBoxCardWidth,
        typography = typography,
        description = {
            PreviousSessionsCoachRow(
                response = activity,
                typography = typography
            )()
        },
        navigateToDetails = remember(navigateToDetails) { PreviousSessionsNavigateToDetails(navigateToDetails) },
        onFavoriteClick = remember(onFavoriteClicked, activityId) {
            // Remembering by callback and id keeps one toggle instance across recompositions,
            // replaced only when either key changes.
            PreviousSessionsFavoriteToggle(onFavoriteClicked, activityId)
        },
    )
}
