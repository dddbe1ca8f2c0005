/*
 * Draws a full-width promotional strip whose height is tied to the screen height: a pale yellow
 * text panel on the left and a stretched image on the right, with a button centred on the image.
 * Colours, typography and height come from levelContext(), and the theme falls back to a compact
 * typography when the context has none. Tapping the button only calls navigateToPremiumPage, so
 * navigation is left to the caller.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.LevelButton
import level.game.level_core.components.Shapes
import level.game.level_core.ui.darkBlue
import level.game.level_core.ui.darkYellow
import level.game.level_core.ui.lightyellow
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

@Composable
internal fun PremiumBanner(actualPrice: String = "₹ 999",
                  discountedPrice: String = "30",
                  navigateToPremiumPage:() -> Unit = {},
                  productInOffer: String = "Annual Subscription",
                  discountPercent: Int = 0) {
    // Read once per composition, so the banner height and text styles follow whatever the current
    // context reports.
    val context = levelContext()
    val typography = context.typography?:levelCompactTypography
    // For example, a screen height of 800.dp gives a 96.dp tall banner. The Row, and separately
    // the Image, are sized to this value so the two halves match.
    val boxHeight = context.screenHeight * 0.12f
    // Clipping the outer Box to 20.dp corners rounds the yellow panel and the image together,
    // since both are drawn inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp)),
    ) {

        // The left Box takes 54% of this Row's width. The right Box then receives the remaining
        // 46%, because a Row measures its children in order.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .align(Alignment.Center)
                .padding()
                .fillMaxWidth()
                .height(boxHeight)
        ) {
            // Text panel on the left part of the banner
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.54f)
                    .fillMaxHeight()
                    .background(color = lightyellow)
            ) {
                // CenterStart keeps the column against the left edge and vertically centred within
                // the banner height, with a 15.dp start inset.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 15.dp, top = 10.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Shapes(10.dp)

                    SpacerHeight15()
                    // The percentage is shown as given, so the default discountPercent of 0
                    // renders "Enjoy 0 % off". The typography's headline style is used, with the
                    // size and font overridden.
                    Text(text = "Enjoy $discountPercent % off", color = Color(0xFF331279),
                        style = typography.headlineMedium.copy(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                        ))
                    SpacerHeight5()
                    Text(
                        text = "Monthly Premium Plan", color = Color(0xFF331279),
                        style = typography.bodySmall.copy(
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.medium)),
                        )
                    )

                }
            }

            // Background image with the button centered on it
            Box(

                modifier = Modifier

            ) {
                // fillMaxWidth here fills only the width the Row left over. FillBounds stretches
                // the drawable to that width and boxHeight without preserving its aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.grpp),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth().height(boxHeight),
                    contentScale = ContentScale.FillBounds
                )
                // The button is centred on the image and nudged 3.dp downward. Its zero-width
                // transparent border leaves only the dark blue fill visible.
                LevelButton(modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = 3.dp),
                    backgroundColor = darkBlue,
                    shape = RoundedCornerShape(4.dp),
                    text = "Explore now",
                    onClick = { navigateToPremiumPage() },
                    textColor = darkYellow,
                    textStyle = typography.labelMedium,
                    border = BorderStroke(0.dp, Color.Transparent)
                )
            }
        }

    }
}
