/*
 * Draws a rounded banner card with a coloured text panel on the left and an image loaded from a
 * URL on the right. The private preview shows the layout with sample defaults. IapShortBannerItem
 * is the one used with real data: every tap on the card, its button or its image calls
 * navigateToDetails with iapId. It shows either the price description or a purchased message. A
 * completion percentage, computed from userDone and totalActivities, decides both the button label
 * and whether a circular progress badge is drawn over the image.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.components.Shapes
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Every parameter has a default, so this can be called with no arguments. It draws the same
 * two-panel layout as the short banner, but without navigation, purchased state or progress.
 */
@Composable
private fun IapBannerItemPreview(
    bannerWidth: Dp = 400.dp,
    bannerTitle: String = "Can’t stop overthinking?",
    bannerUrl: String = "https://images.pexels.com/photos/163036/mario-luigi-yoschi-figures-163036.jpeg",
    bannerBackgroundColor: Color = Color(0xFFE4E5E5),
    bannerTextColor: Color = Color(0xFF000000),
    bannerHeight: Dp = 200.dp,
    bannerDescription: String = "Get the best of our courses at a discounted price",
    priceWithCurrency: String = "$ 99.99"
) {
   // levelContext() may give no typography, so levelCompactTypography is the fallback and the text
   // styles below always resolve.
   val typography = levelContext().typography ?: levelCompactTypography
    // Both spans start from bodySmall and differ only in the semi-bold font family of the price
    // span.
    val spanStyle =  typography.bodySmall.toSpanStyle()
    // Description and price are joined with no separator, so the defaults read "...discounted
    // price$ 99.99".
    val description = buildAnnotatedString {
        withStyle(style = spanStyle.copy(color = bannerTextColor)) {
            append(text = bannerDescription)
        }
        withStyle(
            style = spanStyle.copy(
                color = bannerTextColor,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        ) {
            this.append(text = priceWithCurrency)
        }
    }
   // The 20dp clip rounds the corners of the coloured panel and the image together.
   Box (modifier = Modifier
       .width(bannerWidth)
       .fillMaxWidth()
       .height(bannerHeight)
       .clip(shape = RoundedCornerShape(20.dp)),
       contentAlignment = Alignment.TopStart) {
       Row {
           // The panel takes 60% of the width offered to the Row, and the image fills the rest.
           Box(modifier = Modifier
               .fillMaxHeight()
               .fillMaxWidth(0.6f)
               .background(color = bannerBackgroundColor)) {
               // SpaceAround spreads the marker, title, description and button evenly over the
               // full panel height.
               Column(
                   modifier = Modifier
                       .fillMaxHeight()
                       .padding(start = 20.dp, top = 10.dp),
                   verticalArrangement = Arrangement.SpaceAround,
                   horizontalAlignment = Alignment.Start
               ) {
                   Shapes(
                       size = 20.dp
                   )

                   Text(
                       text = bannerTitle,
                       color = bannerTextColor,
                       style = typography.headlineMedium
                   )

                   Text(text = description)

                   // Colours are swapped against the panel, with text in the background colour and
                   // fill in the text colour, so the button contrasts with its panel. The
                   // zero-width transparent border hides any outline.
                   LevelButton(
                       onClick = { },
                       text = stringResource(id = R.string.stop_overthinkin),
                       textColor = bannerBackgroundColor,
                       backgroundColor = bannerTextColor,
                       border = BorderStroke(0.dp, Color.Transparent),
                       style = typography.labelMedium
                   )

               }
           }

           // The image width is 40% of bannerWidth at full banner height; for example, 400dp gives
           // 160dp.
           bannerUrl.loadImageForThisUrl(
               width = (bannerWidth * 0.4f),
               height = bannerHeight
           )
       }
   }
}

@Composable
fun IapShortBannerItem(
    bannerWidth: Dp,
    bannerTitle: String,
    bannerUrl: String,
    bannerBackgroundColor: Color,
    bannerTextColor: Color,
    bannerHeight: Dp,
    bannerDescription: String,
    priceWithCurrency: String,
    navigateToDetails: (Int) -> Unit,
    iapId: Int,
    buttonText: String,
    userDone: Int,
    totalActivities: Int,
    isPurchased: Boolean = true,
) {
    // The percentage is recomputed only when either count changes. A total of zero gives 0f
    // instead of dividing by zero. For example, 3 of 8 gives 37.5.
    val completedPercent = remember(userDone, totalActivities) {
        derivedStateOf {
            if (totalActivities > 0) userDone.toFloat() / totalActivities * 100f else 0f
        }
    }

    val typography = levelContext().typography ?: levelCompactTypography
    // Rebuilt when priceWithCurrency, bannerDescription or bannerTextColor changes; typography is not a key.
    val description = remember(key1 = priceWithCurrency, key2 = bannerDescription, key3 = bannerTextColor) {
        // The string is held in state and read as description.value, so it is rebuilt only when
        // one of the three keys changes.
        mutableStateOf(
            buildAnnotatedString {
                val spanStyle =  typography.bodySmall.toSpanStyle()
                withStyle(style = spanStyle.copy(color = bannerTextColor)) {
                    this.append(text = bannerDescription)
                }
                withStyle(
                    style = spanStyle.copy(
                        color = bannerTextColor,
                        fontFamily = FontFamily(Font(R.font.semi_bold))
                    )
                ) {
                    // A leading space separates the price from the description, giving "...price $
                    // 99.99".
                    this.append(text = " $priceWithCurrency")
                }
            }
        )
    }
    // The width is applied before the end padding, so the 20dp padding falls inside bannerWidth.
    // The visible card is therefore bannerWidth minus 20dp, with empty space after it.
    val modifier = Modifier
        .width(width = bannerWidth)
        .padding(end = 20.dp)
        .height(height = bannerHeight)
    // The clip is applied before clickable, so the click area and ripple follow the rounded
    // corners.
    Box (modifier = modifier
        .clip(shape = RoundedCornerShape(20.dp))
        .clickable {
            navigateToDetails(iapId)
        },
        ) {
        Row {
            Box(modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(0.6f)
                .background(color = bannerBackgroundColor)) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 20.dp, top = 17.dp, end = 10.dp, bottom = 5.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Shapes(
                        size = 12.dp
                    )
                    SpacerHeight10()
                    Text(
                        text = bannerTitle,
                        color = bannerTextColor,
                        style = typography.headlineMedium.copy(fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.semi_bold)))
                    )
                    SpacerHeight5()
                    // Once purchased, a fixed resource string replaces the price description, so
                    // the price is not shown.
                    if (isPurchased) Text(
                        text = stringResource(R.string.bought_iap_desc),
                        color = bannerTextColor,
                        lineHeight = 15.sp,
                        style = typography.bodySmall
                    ) else Text(
                        text = description.value,
                        modifier = Modifier.padding(end = 10.dp),
                        lineHeight = 15.sp) // Specify line height when line is spreaded

                    // This Box fills the height left in the column, so the button aligned to
                    // BottomCenter stays at the panel bottom however long the title or description
                    // is.
                    Box(modifier = Modifier.fillMaxHeight()) {
                        LevelButton(
                            onClick = { navigateToDetails(iapId) },
                            text = if (isPurchased && completedPercent.value.toInt() > 0) "Continue" else buttonText,
                            textColor = bannerBackgroundColor,
                            backgroundColor = bannerTextColor,
                            verticalPadding = 5.dp,
                            border = BorderStroke(0.dp, Color.Transparent),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 10.dp)
                                .fillMaxWidth(0.9f),
                            style = typography.labelMedium
                        )
                    }
                }
            }

            Box {
                // The image gets its own onClick with the same navigation call, so tapping the
                // image leads to the same details as tapping the panel.
                bannerUrl.loadImageForThisUrl(
                    width = (bannerWidth * 0.4f),
                    height = bannerHeight,
                    onClick = { navigateToDetails(iapId) }
                )
            }
        }

        // This badge is drawn after the Row inside the outer Box, so it sits on top of the image
        // at the top-end corner. It uses the same condition as the "Continue" label, so the two
        // appear together.
        if (isPurchased && completedPercent.value.toInt() > 0) Box(
            modifier = Modifier
                .padding(top = 10.dp, end = 10.dp)
                .align(Alignment.TopEnd)
                .size(50.dp)
                .background(color = darkBackground.copy(alpha = .6f), shape = CircleShape)
        ) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                progress = { completedPercent.value / 100 },
                color = bannerBackgroundColor, // Progress color
                strokeWidth = 3.dp,
                trackColor = Color.Transparent
            )

            // Progress Text
            Text(
                text = "${completedPercent.value.toInt()}%",
                modifier = Modifier.align(Alignment.Center),
                style = typography.headlineSmall.copy(fontSize = 15.sp),
                color = Color.White,
            )
        }

    }
}
