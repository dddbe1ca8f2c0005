package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_xp_shop.events.XPShopEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.Shapes
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.DiaryIconBgColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelYellow
import level.game.level_resources.R

// Draws the IAP banner for the highlighted offer, with its brand text, redeem button and image.
@Composable
fun IapBannerItem(
    onEvent: (XPShopEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
    typography: Typography,
    highlightedOffer: XPShopOfferItem,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
    val context = levelContext()
    val screenWidth = context.screenWidth
    val screenHeight = context.screenHeight
    // The image width is 52% of the screen width; on a 400-wide screen that is 208.
    val cardWidth = (screenWidth * 0.52f)
    val cardHeight = getHeightFor(
        screenHeight,
        ActivityCardType.XP_SHOP_HIGHLIGHTED_CARD
    )
    // Falls back to the compact typography when the context supplies none.
    val contextTypography = context.typography ?: LevelCompactTypography

    // A discount of 20 reads "Avail up to 20% off", with only " 20% off" in the bold font.
    val availUptoText = buildAnnotatedString {
        withStyle(
            contextTypography.bodySmall.toSpanStyle(),
        ) {
            append("Avail up to")
        }
        withStyle(
            contextTypography.bodySmall.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.bold))),
        ) {
            append(" " + "${highlightedOffer.discount}% off")
        }
    }

    // One handler serves the text panel, the redeem button and the image, so all three share the
    // same premium check and tracking.
    val handleClick = {
        if (context.userPremiumStatus.value == LevelUserType.PREMIUM) {
            eventHelper.pageVisitEvent(
                pageName = "LSM Brand Details",
                sourcePage = "LSM shop",
                properties = mapOf(
                    "brandName" to highlightedOffer?.name.toString(),
                    "brandId" to highlightedOffer?.id.toString(),
                    "highlightedOffer" to "1"
                )
            )
            highlightedOffer?.let {
                // The chosen offer is sent as an event before navigating, so it is handed over
                // before the redeem screen opens.
                onEvent(XPShopEvents.OnCouponClicked(it))
                onNavigate(Screens.XpShopRedeemScreen)
            }
        } else {
            cantBuy()
        }
    }

    // Padding comes before clip, so the rounded corners cut the area inside the 20dp inset, while
    // the fixed height still includes that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .padding(20.dp)
            .clip(RoundedCornerShape(20.dp))
    ) {
        // The text panel takes 51% of the row width and the image is drawn in what follows it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Text Content Box
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.51f)
                    .background(DiaryIconBgColor)
                    .clickable(onClick = { handleClick() })
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 24.dp, top = 12.dp, bottom = 7.dp)
                ) {
                    Shapes(12.dp)

                    SpacerHeight20()
                    // A null name shows as empty text, which keeps the spacing of the rows below
                    // unchanged.
                    Text(
                        text = highlightedOffer.name ?: "",
                        color = Color.White,
                        style = contextTypography.headlineMedium.copy(
                            fontSize = 18.sp,
                            lineHeight = 22.sp
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 10.dp)
                    )
                    SpacerHeight10()
                    Text(
                        text = availUptoText,
                        color = Color.White,
                        fontSize = 15.sp,
                        modifier = Modifier.padding(end = 10.dp)
                    )
                    // This box fills the column's remaining height so the button can sit at its
                    // bottom-start corner.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                    ) {
                        LevelButton(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(bottom = 10.dp),
                            shape = RoundedCornerShape(40.dp),
                            onClick = { handleClick() },
                            backgroundColor = LevelYellow,
                            text = "Redeem now",
                            contentColor = DiaryIconBgColor,
                            textStyle = contextTypography.bodySmall.copy(
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            ),
                            border = BorderStroke(1.dp, Color.Transparent)
                        )
                    }
                }
            }
            // Right Side - Image (Full height)
            highlightedOffer.brandProductImageURL.loadImageForThisUrl(
                width = cardWidth,
                height = cardHeight,
                onClick = { handleClick() }
            )
        }
    }
}
