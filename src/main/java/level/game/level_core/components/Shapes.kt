/*
 * Draws two small, stateless Compose pieces: a yellow "Save N%" tag and a row of three equal-size
 * colour swatches. Each piece fills its area with a theme colour after clipping it to a shape,
 * either PaymentCardDiscountTagShape, CircleShape or Triangle, so the colour covers only that
 * outline. The tag's height follows its parent, so the parent must give it a bounded height.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_resources.R

@Composable
fun ProductCardDiscountTag(percent: Int = 30) {
    Box(
        modifier = Modifier
            .offset(x = (-10).dp, y = (-25).dp)
            .width(37.dp)
            .fillMaxHeight(0.8f)
            .clip(PaymentCardDiscountTagShape())
            .background(levelYellow),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .offset(y = 4.dp),
            verticalArrangement = Arrangement.spacedBy((-9).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Save",
                color = Color.Black,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(R.font.medium)
                )
            )

            Text(
                text = "$percent%",
                color = Color.Black,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(R.font.semi_bold)
                )
            )
        }
    }
}

@Composable
fun Shapes(
    size: Dp,
    spacing: Dp = 5.dp,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(performanceTabSelectedBg),
            contentAlignment = Alignment.TopStart,
        ) { }

        // This square has no clip, so the yellow fills the whole size-by-size box.
        Box(
            modifier = Modifier
                .size(size)
                .background(levelYellow),
            contentAlignment = Alignment.TopStart,
        ) { }

        Box(
            modifier = Modifier
                .size(size)
                .clip(Triangle())
                .background(levelPinkColor),
            contentAlignment = Alignment.TopStart,
        ) { }
    }
}
