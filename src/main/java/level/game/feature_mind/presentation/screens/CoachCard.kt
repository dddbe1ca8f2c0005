/*
 * Builds a fixed-size coach tile in Jetpack Compose. An outer box sets the size, click handling,
 * background and border, and a column inside it stacks a square image, a divider and the name. The
 * image area and the whole card both pass taps to the same onClick callback. The name gets
 * whatever height is left below the image.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_resources.R

// A rounded, clickable card that shows a coach's square image above a divider
// and the coach's name.
@Composable
fun CoachCard(
    cardHeight: Dp,
    cardWidth: Dp,
    coachImageUrl: String,
    coachName: String,
    typography: Typography,
    onClick: () -> Unit,
    favoriteColor: Color = darkBorder,
    isFavorite: Boolean = false
) {
    // isFavorite only changes the border colour. With the default favoriteColor the border is
    // darkBorder either way, so the highlight shows only when a caller passes a different colour.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .height(cardHeight)
            .width(cardWidth)
            .clickable { onClick() }
            .background(
                activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .border(1.5.dp, if (isFavorite) favoriteColor else darkBorder, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image area is square, cardWidth on each side, so its height follows the card's
            // width rather than cardHeight.
            Box(modifier = Modifier.width(cardWidth).height(cardWidth)) {
                // The card's onClick is also handed to the image loader, so taps on the image area
                // go to the same callback as taps on the card.
                coachImageUrl.loadImageForThisUrl(
                    modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).align(Alignment.Center),
                    width = cardWidth,
                    height = cardWidth,
                    onClick = { onClick() }
                )
            }
            HorizontalDivider(
                thickness = 1.5.dp,
                color = darkBorder
            )
            // weight(1f) gives the name all the height left in the column. For a card 200dp high
            // and 150dp wide, that is 200 - 150 - 1.5 = 48.5dp.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // At most two 16sp lines are shown, and longer names end in an ellipsis. The 20dp
                // padding on each side leaves cardWidth minus 40dp for the text.
                Text(
                    text = coachName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold)),
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
