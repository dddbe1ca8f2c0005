/*
 * Builds the "trending" part of the Today screen: a white heading over a horizontally scrolling
 * row of cards taken from the trending activities in the screen state. Each card is drawn by
 * TrendingItemContent, which gets the whole list, its index, the card size and the navigation
 * callback. ExploreItem is a separate square, clickable image tile with a white caption
 * underneath. Both composables only read their inputs; the caller owns navigation through the
 * callbacks it passes in.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R

@Composable
internal fun ExploreItem(
    boxSize: Dp,
    imageUrl: String,
    title: String,
    typography: Typography,
    onClick: () -> Unit
) {
    // Caption sits 10dp below the square and is centred under it.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box's clickable modifier and the image's own onClick both lead to the same callback,
        // so a tap anywhere on the square reaches onClick.
        Box(
            modifier = Modifier
                .size(boxSize)
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            // The image is drawn at the box size in both dimensions.
            imageUrl.loadImageForThisUrl(
                width = boxSize,
                height = boxSize,
                onClick = { onClick() }
            )
        }

        Text(
            text = title,
            style = typography.bodySmall,
            color = Color.White
        )
    }
}

@Composable
internal fun TrendingSection(
    state: TodayScreenState,
    navigateToActivity: (ActivityResponse) -> Unit,
    trendingCardWidth: Dp,
    trendingCardHeight: Dp,
    typography: Typography
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 20.dp),
            text = stringResource(R.string.trending),
            style = typography.displaySmall,
            color = Color.White
        )

        SpacerHeight20()
        // The 20dp horizontal content padding lines the first card up with the heading's 20dp
        // start padding, and cards are 15dp apart.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The list is read once here, so the item count and the key lookups below use the same
            // list.
            val trending = state.trendingActivities.trending
            // Keys come from trendingId, so Compose keeps each card's state with its activity when
            // the list changes; LazyRow requires these keys to be unique.
            items(trending.size, key = { trending[it].trendingId }) { index ->
                TrendingItemContent(
                    items = trending,
                    navigateToActivity = navigateToActivity,
                    trendingCardWidth = trendingCardWidth,
                    trendingCardHeight = trendingCardHeight,
                    typography = typography
                ).Content(this, index)
            }
        }
    }
}
