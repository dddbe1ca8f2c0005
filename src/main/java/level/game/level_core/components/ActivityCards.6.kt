package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.data.CategoryDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.diaryIconTintColor
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

@Composable
fun TrendingActivityCard(
    currentTrendingActivity: CategoryDetails,
    trendingItems: List<ActivityResponse>,
    typography: Typography,
    favoritesMap: Map<Int, Boolean>,
    activityType: String,
    onFavoriteClick: (ActivityResponse) -> Unit,
    onTrendingItemTitleClicked: (String) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    seeAllClicked: () -> Unit

) {

    val totalXp by remember {
        derivedStateOf {
            // A null xp counts as 0, so items with xp 10, null and 25 give 35.
            trendingItems.sumOf { it.xp ?: 0 }
        }
    }
    var visibleItems by remember {
        // Starts with at most three rows. Five items show the first three, and two items show
        // both.
        mutableStateOf(if (trendingItems.size > 3) trendingItems.take(3) else trendingItems)
    }
    var isListExpanded by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(activityCardBackgroundColor, shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(15.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(top = 25.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The badge takes 23% of the header width. Only its end corners are rounded, so it
                // sits flush against the card's start edge.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth(0.23f)
                        .background(lightPurple, RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp))
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(5.dp),
                        text = "Trending",
                        color = Color.White, style = typography.titleSmall
                    )
                }

            }
            SpacerHeight20()

            // Tapping anywhere in this row, on the thumbnail, or on the play button reports the
            // same category.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        onTrendingItemTitleClicked(currentTrendingActivity.category)
                    })
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The thumbnail is drawn only when a URL exists. Without one, the text column
                // moves to the start of the row.
                currentTrendingActivity.thumbnailUrl?.let { thumbnailUrl ->
                    loadImageForThisUrl(thumbnailUrl, modifier = Modifier
                        .alignBy(FirstBaseline)
                        .clip(RoundedCornerShape(15.dp)),
                        height = 100.dp,
                        width = 100.dp,
                        onClick = { onTrendingItemTitleClicked(currentTrendingActivity.category ?: "") }
                    )
                }

                Column(
                    modifier = Modifier.alignBy(FirstBaseline),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Together with the column's 5dp spacing, this places the title 7dp below the
                    // column top.
                    Spacer(Modifier.height(2.dp))

                    Text(
                        text = currentTrendingActivity.category ?: "",
                        color = Color.White, style = typography.titleLarge
                    )
                    // For example, four items totalling 120 xp read "4 songs • 120 xp".
                    Text(
                        text = "${trendingItems.size} ${"songs"} • ${totalXp} xp",
                        color = Color.White, style = typography.titleSmall
                    )
                }
                // This box fills whatever row space is left, which pushes the play button to the
                // bottom end corner.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    // The offset moves the button 20dp down visually without changing the row's
                    // measured height. The end padding comes before border and background, so the
                    // 15dp gap stays outside the circle.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .offset(y = 20.dp)
                            .padding(end = 15.dp)
                            .border(1.5.dp, diaryIconTintColor, CircleShape)
                            .background(color = Color(0xFF221F28), CircleShape)
                            .clickable(
                                onClick = { onTrendingItemTitleClicked(currentTrendingActivity.category ?: "") }
                            ))
                    {
                        // The 10dp padding inside the 40dp size leaves a 20dp glyph centred in the
                        // circle.
                        Icon(
                            painter = painterResource(R.drawable.player_play),
                            contentDescription = "Play",
                            modifier = Modifier
                                .size(40.dp)
                                .padding(10.dp),
                            tint = diaryIconTintColor

                        )
                    }
                }
            }
            SpacerHeight40()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                visibleItems.forEach { item ->
                    val isFavorite = favoritesMap[item.id] ?: false
                    // This call resolves to a different TrendingActivityCard overload that takes a
                    // single item and its favorite flag, so it is not a recursive call to this
                    // function.
                    TrendingActivityCard(
                        item,
                        isFavorite,
                        onFavoriteClick,
                        typography,
                        onActivityClicked
                    )

                }
            }
            SpacerHeight20()
            // "see all" shows only while the list is collapsed and holds more than three items.
            // Tapping it hands off to seeAllClicked and does not change isListExpanded or
            // visibleItems here.
            if(!isListExpanded && trendingItems.size>3) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .bounceClick(onClick = {
                                seeAllClicked()
                            })
                            .padding(bottom = 20.dp)
                    ) {
                        Text(
                            text = "see all",
                            color = Color.White,
                            style = typography.bodySmall,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )

                    }
                }
            }
            else if(isListExpanded && trendingItems.size>3) {
                // Collapsing flips the flag back and cuts visibleItems to the first three items,
                // which brings back the "see all" branch.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .bounceClick(onClick = {
                                isListExpanded = !isListExpanded
                                visibleItems = trendingItems.take(3)}
                            )
                            .align(Alignment.Center)
                    ) {
                        Text(
                            text = "Collapse",
                            color = Color.White,
                            style = typography.bodySmall,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                        Icon(
                            imageVector =  Icons.Default.KeyboardArrowUp ,
                            contentDescription = " ",
                            tint = Color.White
                        ) }
                }
            }
        }
    }

}
