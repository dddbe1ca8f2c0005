package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.levelCompactTypography

// Previous-sessions section: a titled row with an optional "view history" action
// and a horizontal list of incomplete playlists followed by recent activities.
@Composable
private fun PreviousSessionsSections(
    modifier: Modifier = Modifier,
    activity: List<ActivityResponse>,
    incompletePlaylists: List<PreviousPlayedSeries>,
    typography: Typography,
    continuePlayingBoxCardWidth: Dp,
    continuePlayingBoxCardHeight: Dp,
    isUserPremium: Boolean,
    navigateToDetails: (activityResponse: ActivityResponse, activityType: String) -> Unit,
    navigateToSeriesDetails: (seriesType: ActivityResponse, activityId: String, recoverySeriesId: String) -> Unit,
    activitiesFavoriteMap: Map<String, Boolean> = emptyMap(),
    onFavoriteClicked: (seriesId: String, isFavorite: Boolean) -> Unit,
    navigateToHistory: () -> Unit
) {
    // The same spacing is used for the column gaps, the header padding and the row's content
    // padding, so the title and the first card start at the same inset.
    val spacing = 20.dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both texts align by baseline so the two type sizes sit on one line. For these
            // children this takes the place of the row's Top alignment.
            Text(
                text = "Previous Sessions",
                modifier = Modifier.alignByBaseline(),
                color = Color.White,
                style = levelCompactTypography.headlineSmall
            )
            // The link appears only when incomplete playlists and activities together number more
            // than 5, so exactly 5 items hide it. Both lists are counted even though each is
            // rendered in full.
            if ((incompletePlaylists.size + activity.size) > 5) {
                Text(
                    text = "view history",
                    modifier = Modifier
                        .alignByBaseline()
                        .clickable { navigateToHistory() },
                    color = Color.White,
                    style = levelCompactTypography.bodySmall
                )
            }
        }

        // Using contentPadding rather than a padding modifier lets cards scroll to the screen edge
        // while still starting inset.
        LazyRow(
            contentPadding = PaddingValues(horizontal = spacing),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {

            // Playlists always come before activities in the row. Any type other than "declutter",
            // including null, is labelled "Recovery Series". Ids missing from the favorite map
            // show as not favorite. Opening a playlist builds an ActivityResponse with only id and
            // name, tags it "playlist" and passes an empty recoverySeriesId.
            items(incompletePlaylists) { item ->
                LevelMeditationSeriesItem(
                    boxCardHeight = continuePlayingBoxCardHeight,
                    boxCardWidth = continuePlayingBoxCardWidth,
                    typography = typography,
                    series = LevelMeditationSeriesData(
                        seriesId = item.playlistId,
                        seriesLevel =
                            if (item.type == "declutter") "Declutter Playlist"
                            else "Recovery Series",
                        seriesTitle = item.title ?: "",
                        meditationType = PerspectiveType.MEDITATION_PRO,
                        downloadStatus = true,
                        shortDescription = "",
                        isFavorite = activitiesFavoriteMap[item.playlistId] ?: false,
                        requiredMembership = ""
                    ),
                    continuePlayingSeries = false,
                    navigateToDetails = {
                        navigateToSeriesDetails(
                            ActivityResponse(
                                activityId = item.playlistId,
                                name = item.title ?: ""
                            ),
                            "playlist",
                            ""
                        )
                    },
                    onAddToFavoriteClick = { seriesId, isFavorite ->
                        onFavoriteClicked(seriesId, isFavorite)
                    }
                )
            }
            // The lambda parameter shadows the `activity` list, so inside this block `activity` is
            // the single item. Its card gets an empty activityId, and the item's own activityId is
            // used as seriesId and favorite key.
            items(activity) { activity ->
                MeditationPlayedSeries(
                    boxCardHeight = continuePlayingBoxCardHeight,
                    boxCardWidth = continuePlayingBoxCardWidth,
                    typography = typography,
                    series = LevelMeditationSeriesData(
                        seriesId = activity.activityId,
                        activityId = "",
                        seriesTitle = activity.name ?: "",
                        fullImageUrl = activity.wallpaperUrl,
                        meditationType = activity.perspective,
                        downloadStatus = true,
                        isFavorite = activitiesFavoriteMap[activity.activityId] ?: false,
                        isDomainQuiz = activity.isDomainQuiz,
                        domainIconCode = activity.domainIconCode
                    ),
                    continuePlayingSeries = false,
                    navigateToDetails = {
                        navigateToDetails(
                            activity,
                            "activity"
                        )
                    },
                    onAddToFavoriteClick = { seriesId, isFavorite ->
                        onFavoriteClicked(seriesId, isFavorite)
                    }
                )
            }
        }
    }
}
