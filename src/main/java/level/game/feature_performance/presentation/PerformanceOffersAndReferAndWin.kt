/*
 * Renders two parts of the performance screen: a horizontal strip of XP shop offers and a "Refer
 * and Win" card. The offer strip makes one lazy slot per list entry and hands each slot to
 * PerformanceOfferForYouItem together with the full list and the callbacks. The refer card is a
 * rounded row of two text lines beside an illustration, followed by the shared banner.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.constants.Screens
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceReferCardBg
import level.game.level_resources.R

/**
 * The slot count comes from offerList.size, so an empty list composes an empty row with no
 * placeholder.
 */
@Composable
fun PerformanceOfferForYouList(
    typography: Typography = levelCompactTypography,
    offerList:List<XPShopOfferItem>,
    onNavigate:(Screens)->Unit = { },
    onEvent:(PerformanceEvents)->Unit = { }
){
    // Only the start edge is padded, so the first card is inset while the last one can scroll
    // flush to the end.
    LazyRow(
        contentPadding = PaddingValues(start = 15.dp),
        content = {
            items(offerList.size) {
                // PerformanceOfferForYouItem is called first and the value it returns is then
                // invoked with this item scope and the index, so each slot gets the whole list
                // plus its position rather than a single offer.
                PerformanceOfferForYouItem(typography = typography,offerList,onNavigate,onEvent)(this, it)
            }
        }
    )
}

@Composable
fun PerformanceReferAndWin(
    onEvent:(PerformanceEvents) -> Unit,
    typography: Typography,
    state: PerformanceState
) {

    // Padding comes before clip and background, so the 20dp margin stays uncoloured and the 60dp
    // rounded shape is drawn only inside it.
    Box(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(60.dp))
            .background(performanceReferCardBg)
    ){
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each Text below adds its own 20dp horizontal padding on top of this 10dp, so both
            // lines start 30dp from the card's left edge.
            Column(modifier = Modifier.padding(start = 10.dp)) {
                val opensansCondenseBlack = FontFamily(Font(R.font.black, FontWeight.Normal))
                Text(
                    text = "Refer and Win",
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    color = contentColor,
                    fontSize = 14.sp,
                    fontFamily = opensansCondenseBlack
                )
                // This line takes its size from the passed typography's labelSmall, while the
                // title above keeps a fixed 14sp whatever typography is passed.
                Text(
                    text = "Find out on our latest blog",
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    color = contentColor,
                    style = typography.labelSmall
                )
            }

            // weight(1f) gives the image the Row's leftover width after the text column is
            // measured, so the text is never squeezed by the picture.
            Image(
                painterResource(R.drawable.performance_refer_boy),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp, top = 10.dp),
                contentDescription = "Performance Video Intro Image boy",
            )
        }
    }

    // The banner is emitted beside the card rather than inside it, so where it appears depends on
    // the caller's parent layout.
    LevelMadeMindfullyBanner()

}
