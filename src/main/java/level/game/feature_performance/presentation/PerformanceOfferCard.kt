/*
 * Renders one shop offer as a fixed-size card with a brand image on a coloured tile, followed by
 * three white text lines for name, short description and discount. All content comes from the
 * passed XPShopOfferItem, and the tile colour is drawn at random from three theme colours. The
 * onNavigate and onEvent parameters are accepted but not read.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.Screens
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Performance offer card: lays out a brand image on a randomly coloured box,
 * the offer name, a short description and the discount.
 */
@Composable
fun PerformanceOfferCard(
    modifier: Modifier = Modifier,
    typography: Typography,
    performanceOfferItem: XPShopOfferItem,
    onNavigate: (screen: Screens) -> Unit = {},
    onEvent: (PerformanceEvents) -> Unit = {},
){

    // Because padding comes before width and height, the 5dp acts as an outer margin on each side
    // while the card itself stays 130dp by 220dp. Clipping to the 20dp corners happens before the
    // background and children are drawn, so anything that overflows is cut at the rounded edge.
    Box(modifier = modifier
        .padding(horizontal = 5.dp)
        .height(220.dp)
        .width(130.dp)
        .clip(RoundedCornerShape(20.dp))
        .bounceClick(
            onClick = {

            }
        )
        .background(
            activityCardBackgroundColor,
            RoundedCornerShape(20.dp)
        ), contentAlignment = Alignment.TopStart){
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight5()

            // Wrapped in remember, so the colour is picked once per item and stays the same
            // while the card stays on screen.
            val randomColorBox = remember(performanceOfferItem) {
                listOf(
                    purpleIconColor,
                    levelPinkColor,
                    levelYellow
                ).random()
            }

            // The tile is 220 × 0.6 = 132dp tall. With 10dp of top and bottom padding and the 5dp
            // spacer, that leaves 220 − 20 − 5 − 132 = 63dp for the three text lines below.
            Box (modifier = Modifier
                .fillMaxWidth()
                .height(220.dp * 0.6f)
                .clip(RoundedCornerShape(10.dp))
                .background(randomColorBox)
                .align(Alignment.CenterHorizontally)
            ){
                // The image is sized to half the card width, 130 / 2 = 65dp square, and centred
                // inside the 110dp-wide tile.
                performanceOfferItem.brandImageURL.loadImageForThisUrl(modifier = Modifier.align(Alignment.Center), width = 130.dp / 2, height = 130.dp / 2)
            }

            Text(text = performanceOfferItem.name, color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal)))
            Text(text = performanceOfferItem.shortDescription, color = Color.White, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.light, FontWeight.Normal)))
            // The discount is inserted as-is with a space before the percent sign, so a discount
            // of 20 renders as "20 % off".
            Text(text = "${performanceOfferItem.discount} % off", color = Color.White, style = typography.bodySmall)
        }
    }
}
