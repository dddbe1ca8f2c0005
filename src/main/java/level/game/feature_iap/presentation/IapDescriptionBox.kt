/*
 * Builds the Compose UI for an in-app purchase banner: a rounded card showing an image loaded from
 * a URL, darkened by a gradient overlay, with a yellow caption at the bottom and a small shape in
 * the top-left corner. IapBannerSection takes screen dimensions from the levelContext() receiver
 * to size the card. It fills the caption from a string resource using the language, price and day
 * count. The private IapDescriptionBox draws a white description text inside a padded column with
 * rounded corners.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import level.game.level_core.components.Shapes
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Centres the description in a box with 20 dp horizontal padding. The text spans the column's full
 * width and adds its own 20 by 16 dp padding.
 */
@Composable
private fun IapDescriptionBox(
    typography: Typography = levelCompactTypography,
    descriptionText: String,
    bannerUrl: String,
    priceWithCurrency: String,
    days: Int,
    language: String,
) {
    val newGrayColor = Color(0xFF0E191C)
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentSize lets the column shrink to the text. The clip applied after the
        // background keeps the content inside the 20 dp corners.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, newGrayColor),
                        startY = .5f,
                        endY = 100f
                    ),
                    alpha = 0f,
                    shape = RoundedCornerShape(20.dp)
                )
                .clip(RoundedCornerShape(20.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                text = descriptionText,
                color = Color.White,
                style = typography.bodySmall
            )
        }
    }
}

/**
 * Every parameter has a default, so the function can be called with no arguments. The caption is
 * then formatted with "English", "₹29" and 30 days.
 */
@Composable
internal fun IapBannerSection(
    typography: Typography = levelCompactTypography,
    bannerUrl: String = "",
    priceWithCurrency: String = "₹29",
    language: String = "English",
    days: Int = 30,
) {
    // The receiver supplies screenWidth and screenHeight, which size the card below.
    with(levelContext()) {
        val context = LocalContext.current
        val yellowColor = levelYellow
        val newGrayColor = Color(0xFF0F0622)
        // The card height follows the screen. For example, an 800 dp screen gives 800 × 0.22 = 176
        // dp.
        val bannerHeight = screenHeight * 0.22f
        Box {
            // Rounded banner card: image, dark fade overlay, caption and corner shapes
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .width(screenWidth)
                    .height(bannerHeight)
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0.0f to Color.Transparent,
                                0.9f to newGrayColor,
                            ),
                            startY = .5f,
                            endY = 100f
                        ),
                    )
            ) {
                // The image fills the card's width and banner height. It is drawn first, so the
                // later siblings in this Box stack on top of it.
                bannerUrl.loadImageForThisUrl(
                    width = screenWidth,
                    height = bannerHeight
                )

                // Without startY or endY, this gradient spans the full card height. It goes from
                // transparent to the dark colour at 75% alpha at the 80% mark, shading the lower
                // part where the caption sits.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colorStops = *arrayOf(
                                    0.0f to Color.Transparent,
                                    0.8f to newGrayColor.copy(.75f),
                                ),
                            ),
                        )
                )
                // A full-width strip pinned to the bottom edge, so the caption is centred
                // horizontally along the card's base.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The resource receives its format arguments in this order: language, price,
                    // days. The text uses the semi-bold font resource on top of bodySmall.
                    Text(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .align(Alignment.Center),
                        text = "${context.getString(R.string.iap_banner_desc, language, priceWithCurrency, days)}",
                        color = yellowColor,
                        style = typography.bodySmall.copy(
                            fontFamily = FontFamily(
                                Font(
                                    R.font.semi_bold
                                )
                            )
                        )
                    )
                }
                // Drawn last, so the 12 dp shape sits above both the image and the overlay, inset
                // 15 dp from the top-left corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 15.dp, top = 15.dp)
                ) {
                    Shapes(size = 12.dp)
                }
            }
        }
    }
}
