/*
 * Shows a recommendations section only when todayItems has entries: a header with the title and an
 * Edit control, then a horizontally scrolling row of cards, one per item. The Edit icon and the
 * Edit text both call the same toggle callback. Each card gets the whole list and its index, plus
 * the navigation callback and card size. An empty list leaves only an empty Column.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

/**
 * The toggle callback defaults to a no-op, so callers that pass nothing get Edit controls that do
 * nothing when tapped.
 */
@Composable
internal fun RecommendSection(
    todayItems: List<ActivityResponse>,
    typography: Typography,
    navigateToActivity: (ActivityResponse) -> Unit,
    trendingCardWidth: Dp,
    trendingCardHeight: Dp,
    toggleRecommendationSheetVisbility: () -> Unit = {}
) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // With an empty list the header is hidden too, not just the cards.
        if (todayItems.isNotEmpty())
        {
            // The 20dp end padding matches the title's 20dp start padding and the LazyRow's
            // horizontal content padding, so the header lines up with the cards' margins.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            )
            {
                Text(
                    text = "Recommended for you",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    style = typography.headlineSmall
                )
                // A fillMaxWidth child without weight in a Row takes the width left after the
                // title, so aligning the inner Row to CenterEnd pushes Edit to the right edge.
                Box (
                    modifier = Modifier.fillMaxWidth()
                ){
                    Row(modifier = Modifier.align(Alignment.CenterEnd), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // The icon and the text each carry their own clickable. The 10dp spacer
                        // between them does not respond to taps.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = "Edit",
                            modifier = Modifier
                                .size(15.dp)
                                .clickable { toggleRecommendationSheetVisbility() },
                            tint = Color.White
                        )
                        SpacerWidth10()
                        // The 3dp y offset moves the text down without changing its measured size,
                        // so the Top-aligned Row keeps its height.
                        Text(
                            text = "Edit",
                            modifier = Modifier
                                .offset(y = 3.dp)
                                .clickable { toggleRecommendationSheetVisbility() },
                            color = Color.White,
                            style = typography.bodySmall.copy(fontSize = 14.sp)
                        )
                    }

                }
            }
            SpacerHeight20()
            LazyRow (
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Items are keyed only by position. RecommendSectionItem returns a function, which
                // is then called with the LazyItemScope receiver and this index.
                items(todayItems.size) { index ->
                    RecommendSectionItem(
                        items = todayItems,
                        navigateToActivity = navigateToActivity,
                        trendingCardHeight = trendingCardHeight,
                        trendingCardWidth = trendingCardWidth,
                        typography = typography
                    )(this, index)
                }
            }
        }
    }
}
