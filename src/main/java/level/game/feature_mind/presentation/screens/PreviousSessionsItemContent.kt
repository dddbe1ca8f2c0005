package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import level.game.feature_mind.data.PreviousPlayedSeries

/**
 * Builds one series card per list position from items and the favorite map.
 */
private class PreviousSessionsItemContent(
    private val items: List<Any>,
    private val activitiesFavoriteMap: Map<String, Boolean>,
    private val continuePlayingBoxCardHeight: Float,
    private val continuePlayingBoxCardWidth: Float,
    private val typography: Typography,
    private val navigateToSeriesDetails: (PreviousPlayedSeries, String, String) -> Unit,
    private val onFavoriteClicked: (String, Boolean) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a PreviousPlayedSeries; any other type throws ClassCastException.
        val seriesData = items.get(index) as PreviousPlayedSeries

        // Title and background colour are the same for every series card.
        val title = "Meditation Series"
        val bgColor = Color(0xFF8FCECD)

        // The map key is seriesId turned into a string, so a numeric id 7 looks up "7". A series
        // with no entry counts as not favorite.
        val isFavorite = activitiesFavoriteMap["${seriesData.seriesId}"] ?: false

        val series = seriesData

        ContinuePlayingSeriesBoxCard(
            responseData = series,
            title = title,
            bgColor = bgColor,
            continuePlayingBoxCardHeight = continuePlayingBoxCardHeight,
            continuePlayingBoxCardWidth = continuePlayingBoxCardWidth,
            typography = typography,
            content = PreviousSessionsSeriesContent(
                series = series,
                typography = typography
            ),
            navigateToSeriesDetails = PreviousSessionsSeriesNavigation(
                navigateToSeriesDetails = navigateToSeriesDetails
            ),
            isFavorite = isFavorite,
            onFavoriteClicked = PreviousSessionsSeriesFavoriteToggle(
                onFavoriteClicked = onFavoriteClicked,
                series = series
            )
        )
    }
}
