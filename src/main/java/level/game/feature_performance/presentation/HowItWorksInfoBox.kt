/*
 * Draws a dismissible two-page explainer panel: a close icon on top, a swipeable pager showing an
 * image, title and description for each entry of howGiftWorksList, and a row of dots underneath.
 * One pager state drives both the pager and the dots, so swiping changes which dot is filled with
 * no other state kept here. Tapping the close icon only invokes the caller's closeTheSheet
 * callback, leaving the caller to hide the sheet.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceCoinsYellowColor
import level.game.level_resources.R

// Info box with a close icon, a horizontal pager of gift-info pages and a row of page indicator dots.
@Composable
fun HowItWorksInfoBox(
    bottomPadding: Dp,
    closeTheSheet: () -> Unit,
    typography: Typography = levelCompactTypography,
) {
    // The page count is fixed at 2, and each page reads howGiftWorksList[index], so that list
    // needs at least two entries or a page will throw an index-out-of-bounds error.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // Bottom padding adds the caller's bottomPadding to a fixed 70dp, so passing 16dp leaves 86dp
    // of empty space below the dots.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 70.dp + bottomPadding)
    ) {
        // Stacks the close row, pager, spacer and dot row from the top in that order, centred
        // horizontally in the outer box.
        Column(modifier = Modifier.align(Alignment.TopCenter)) {
            // Close button
            Box(modifier = Modifier.fillMaxWidth()) {
                // Because padding comes before size and bounceClick, the 35dp icon sits 20dp in
                // from the top-right corner, and the click handler covers only the 35dp icon area,
                // not the padding.
                Icon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(20.dp)
                        .size(35.dp)
                        .bounceClick { closeTheSheet() },
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    tint = Color.White,
                )
            }

            // PageSize.Fill combined with 20dp horizontal content padding makes each page the
            // pager width minus 40dp. For example, a 400dp pager gives 360dp pages, and with the
            // 10dp pageSpacing about 10dp of the neighbouring page shows at the edge.
            HorizontalPager(
                state = pagerState,
                pageSize = PageSize.Fill,
                modifier = Modifier,
                pageSpacing = 10.dp,
                contentPadding = PaddingValues(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = 0.dp)
                ) {
                    // Places 10dp gaps between the image, title row and description, centring each
                    // of them horizontally on the page.
                    Column(
                        modifier = Modifier.align(Alignment.TopCenter),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 10dp padding sits inside the fixed 140dp height, so the picture
                        // draws in a 120dp-tall area, and ContentScale.Fit scales it to fit that
                        // area while keeping its aspect ratio.
                        Image(
                            painter = painterResource(id = howGiftWorksList[index].imageId),
                            contentDescription = "image",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .height(140.dp)
                                .padding(10.dp)
                        )
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The title sits in a Row with Start arrangement that only wraps its
                            // content, so the enclosing column's centring keeps it centred on the
                            // page.
                            Text(
                                text = howGiftWorksList[index].title,
                                fontFamily = FontFamily(Font(R.font.bold)),
                                color = Color.White,
                                fontSize = 18.sp
                            )
                        }
                        // Padding is applied before fillMaxWidth, so the description gets the page
                        // width minus 100dp. For example, 360dp pages leave 260dp of centred text,
                        // and the explicit 20sp line height replaces the one in titleSmall.
                        Text(
                            text = howGiftWorksList[index].description,
                            modifier = Modifier
                                .padding(horizontal = 50.dp, vertical = 0.dp)
                                .fillMaxWidth(),
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            style = typography.titleSmall
                        )
                    }
                }
            }

            // Fixed 20dp gap separating the pager from the indicator dots.
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws one dot per page by reading pageCount from the same pager state, so the
                // dot count follows the pager. Each dot animates its fill to yellow when
                // currentPage equals its index and back to transparent otherwise.
                repeat(pagerState.pageCount) { iteration ->
                    val fillColor by animateColorAsState(
                        if (pagerState.currentPage == iteration) performanceCoinsYellowColor
                        else Color.Transparent, label = "Selected icon fill color"
                    )
                    // Each dot is 10dp with 2dp of outer padding, so it takes 14dp of the row. Its
                    // 2dp yellow border makes an unselected dot a ring, while the selected dot's
                    // yellow background fills it solid.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(fillColor)
                            .border(2.dp, performanceCoinsYellowColor, CircleShape)
                            .size(10.dp)
                    )
                }
            }
        }
    }
}
