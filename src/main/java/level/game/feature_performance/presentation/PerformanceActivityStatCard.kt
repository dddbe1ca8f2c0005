/*
 * Draws a fixed-size clickable card sized from the screen dimensions that levelContext reports,
 * passed through getWidthFor and getHeightFor with the CATEGORY_CARD type. The body is one column:
 * a square upper block with the title, a centred image and a divider, then a row splitting the
 * rest of the height between the minutes number with its caller-supplied label and the XP number
 * with a fixed label. Everything shown comes from the parameters, and taps are only reported
 * through onCardClicked.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.performanceStatsBorderColor
import level.game.level_resources.R
import unnamed.levelContext

// Stat card of the performance screen: image and title on top, minutes and XP below.
@Composable
fun PerformanceActivityStatCard(
    modifier : Modifier = Modifier,
    onCardClicked: () -> Unit,
    typography: Typography,
    title: String,
    countText : String,
    minutes : Int,
    xp : Int,
    image : Int,
    cardColor : Color
) {
    val context = levelContext()
    // Width and height are derived separately, from screen width and screen height, so the card's
    // aspect ratio follows the device; the upper block below reuses maxWidth for both of its
    // sides.
    val maxWidth = context.screenWidth.getWidthFor(ActivityCardType.CATEGORY_CARD)
    val maxHeight = context.screenHeight.getHeightFor(ActivityCardType.CATEGORY_CARD)
    val cornerRadius = 20.dp
    // The caller's modifier is applied before this card's own height and width. The clip comes
    // before clickable so the press indication is cut to the rounded corners, and background and
    // border are each given the same 20dp shape because neither picks it up from the clip.
    Box(
        modifier
        .height(maxHeight)
        .width(maxWidth)
        .clip(RoundedCornerShape(cornerRadius))
        .clickable { onCardClicked() }
        .background(activityCardBackgroundColor, RoundedCornerShape(cornerRadius))
        .border(
            BorderStroke(1.5.dp, performanceStatsBorderColor),
            RoundedCornerShape(cornerRadius)
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // This block is maxWidth by maxWidth, so the row under it only gets maxHeight minus
            // maxWidth; for example, a card 150dp wide and 210dp tall leaves 60dp for the numbers,
            // and if maxHeight is not greater than maxWidth nothing is left for them.
            Column(
                modifier = Modifier
                    .width(maxWidth)
                    .height(maxWidth),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = cardColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.book, FontWeight.Normal)),
                    modifier = Modifier.padding(top = 10.dp)
                )
                // The box spans the full width so that aligning the image to its centre centres it
                // on the card whatever the drawable's own size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        painter = painterResource(image),
                        contentDescription = "Offer Image",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = performanceStatsBorderColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                )
            }
            // fillMaxSize here takes only the height left over after the square block, and the two
            // weighted columns split the width in half.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The number is shown raw with toString, so 90 minutes reads "90" with no unit
                    // or grouping.
                    Text(
                        text = minutes.toString(), color = cardColor, fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.book, FontWeight.Normal)),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = countText, color = Color.White,
                        textAlign = TextAlign.Center,
                        style = typography.bodySmall,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Although this column aligns its children to the start, both texts fill its width
                // and centre their text, so the XP figures look centred like the minutes column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = xp.toString(),
                        color = cardColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.book, FontWeight.Normal)),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The label is fixed and uses labelSmall, while the minutes label on the left
                    // uses bodySmall.
                    Text(
                        text = "XP",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = typography.labelSmall,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
