/*
 * Draws loading placeholders for several screen sections, mostly rounded boxes that carry the
 * project's shimmerEffect modifier. The public section composables pick a layout, such as a
 * vertical list, a horizontal scrolling row or a fixed row, and fill it with cards built by the
 * private ShimmerCard. The card wrappers take height before width, while most public entry points
 * declare width first. WorkoutStatCard differs from the rest: it draws a static gradient block
 * with no shimmer.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.shimmerEffect

@Composable
fun HorizontalCardsShimmer(cardWidth: Dp = 400.dp, cardHeight: Dp = 50.dp) {

    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Ten placeholder cards while the content loads.
        items(10) {
            // Arguments go height first, matching HorizontalCardItem; both are Dp, so swapping
            // them would still compile but would draw 50 wide by 400 tall.
            HorizontalCardItem(cardHeight, cardWidth)
        }
    }
}


@Composable
fun PreviousSessionsShimmer(cardHeight: Dp = 150.dp, cardWidth: Dp = 150.dp) {
    // The row scrolls sideways. With the defaults, ten 150dp cards and nine 10dp gaps measure
    // 1590dp, plus 20dp of padding at each end.
    LazyRow(
        contentPadding = PaddingValues(20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(10) {
            // Height goes before width here, as for every private card wrapper.
            PreviousSessionCardItem(cardHeight, cardWidth)
        }
    }
}

@Composable
fun TopRecommendationShimmer(cardWidth: Dp = 70.dp, cardHeight: Dp = 70.dp) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Clip comes before shimmerEffect, so whatever that modifier draws is cut to the 15dp
        // rounded corners.
        Box(
            modifier = Modifier
                .width(cardWidth)
                .height(cardHeight)
                .clip(RoundedCornerShape(15.dp))
                .shimmerEffect())

        Column() {

            SpacerHeight10()

            // Empty Text acts as a text-line bar: its size comes only from the 10dp height and a
            // fraction of the Column's width. If the Column gets 200dp, the three bars measure
            // 100, 50 and 60dp.
            Text(
                text = "",
                modifier = Modifier.height(10.dp).fillMaxWidth(0.5f)
                    .shimmerEffect(),
            )

            SpacerHeight10()

            Text(
                text = "",
                modifier = Modifier.height(10.dp).fillMaxWidth(0.25f)
                    .shimmerEffect(),
            )

            SpacerHeight10()

            Text(
                text = "",
                modifier = Modifier.height(10.dp).fillMaxWidth(0.3f)
                    .shimmerEffect(),
                color = Color.White,
            )
        }
    }
}


@Composable
fun VerticalCardsShimmer(cardWidth: Dp = 100.dp, cardHeight: Dp = 150.dp) {

    LazyRow(
        contentPadding = PaddingValues(20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(10) { // Repeat the Vertical Card
            // Height goes first, so the default draws 100dp wide by 150dp tall portrait cards.
            VerticalCardItem(cardHeight, cardWidth)
        }
    }
}

@Composable
fun WorkoutStatCard() {
    // Padding is applied before the clip, so the 20dp side insets stay outside the rounded,
    // gradient-filled area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF07039B),
                        Color(0xFF6A6CFA),
                    )
                ),
                shape = RoundedCornerShape(20.dp)
            )
            .height(100.dp)
    )
}

// One loading placeholder card of each section's shape, shimmering until the content arrives.
@Composable
private fun ShimmerCard(cardHeight: Dp, cardWidth: Dp) {
    // Every section card comes from this one box, so a change here alters all three wrappers.
    Box(
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight)
            .clip(RoundedCornerShape(15.dp))
            .shimmerEffect()
    )
}

@Composable
private fun HorizontalCardItem(cardHeight: Dp, cardWidth: Dp) = ShimmerCard(cardHeight, cardWidth)

@Composable
private fun PreviousSessionCardItem(cardHeight: Dp, cardWidth: Dp) = ShimmerCard(cardHeight, cardWidth)

@Composable
private fun VerticalCardItem(cardHeight: Dp, cardWidth: Dp) = ShimmerCard(cardHeight, cardWidth)

// The names the Body page gives the recommendation and banner placeholders.
@Composable
fun TopRecommendationsPlaceHolder() = TopRecommendationShimmer()

@Composable
fun LevelBannerPlaceHolder() {
    // Full-width banner bar, 150dp tall, with 20dp side insets applied before the rounded clip and
    // shimmer.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(150.dp).clip(RoundedCornerShape(15.dp)).shimmerEffect())
}
