package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.ContinuePlayingBoxCard
import level.game.level_core.domain.ActivityResponse

/**
 * Keys are tied to this card's activity id, so the favorite handler is rebuilt only when the
 * callback or the id changes.
 */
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
    // The index must lie within items; an out-of-range index throws.
    val activity = items[index]
    // The favorites map is keyed by the id as a string, so the lookup and the click handler use
    // this form.
    val activityId = activity.id.toString()
    val cardColor = Color(0xFF9D77EE)
    // A missing map entry counts as not favorite, since null == true is false.
    ContinuePlayingBoxCard(
        isFavorite = activitiesFavoriteMap[activityId] == true,
        categoryBoxColor = cardColor,
        activityResponse = activity,
        categoryText = "Meditation",
        activityCardHeight = continuePlayingBoxCardHeight,
        activityCardWidth = continuePlayingBoxCardWidth,
        typography = typography,
        descriptionColumn = {
            PreviousSessionsCardBody(
                activity = activity,
                typography = typography
            )
        },
        onActivityClicked = remember(navigateToDetails) { ToDetailsHandler(navigateToDetails) },
        onFavoriteClicked = remember(onFavoriteClicked, activityId) {
            FavoriteClickHandler(onFavoriteClicked, activityId)
        },
    )
}
