package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_xp_shop.events.XPShopEvents
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

import unnamed.levelContext

// Draws a single XP shop offer card with its background, brand image, coin count, name and discount.
@Composable
internal fun XPShopOfferCard(
    modifier: Modifier = Modifier,
    typography: Typography,
    xpShopOfferItem: XPShopOfferItem,
    onNavigate: (Screens) -> Unit = {},
    onEvent: (XPShopEvents) -> Unit = {},
    backgroundColor: Color,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
    val levelContext = levelContext()
    // Card size is derived from the current screen size for the XP_SHOP_CARD type, so cards scale
    // with the device rather than using fixed dp.
    val widthOfCard = getWidthFor(levelContext.screenWidth, ActivityCardType.XP_SHOP_CARD)
    val heightOfCard = getHeightFor(levelContext.screenHeight, ActivityCardType.XP_SHOP_CARD)

    // Padding comes first so it sits outside the border and leaves 5dp on each side between
    // neighbouring cards. Clipping before clickable keeps the touch ripple inside the rounded
    // corners.
    Box(
        modifier = modifier
            .padding(horizontal = 5.dp)
            .height(heightOfCard)
            .width(widthOfCard)
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, activityCardBorder, shape = RoundedCornerShape(20.dp))
            .clickable {
                // Premium users open the redeem screen; everyone else gets the cant-buy callback.
                if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {

                    // The page-visit event is logged before the coupon event and navigation. Every
                    // value is sent as a String, and highlightedOffer is always "0" from this
                    // card.
                    eventHelper.pageVisitEvent(
                        "LSM Brand Details",
                        "LSM shop",
                        properties = mapOf(
                    "brandName" to xpShopOfferItem?.name.toString(),
                    "brandId" to xpShopOfferItem?.id.toString(),
                    "highlightedOffer" to "0"
                )
                    )

                    onEvent(XPShopEvents.OnCouponClicked(xpShopOfferItem))
                    onNavigate(Screens.XpShopRedeemScreen)
                } else {
                    // Any status other than PREMIUM lands here, so no event is logged and no
                    // navigation happens.
                    cantBuy()
                }
            }
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The image area takes 60% of the card height. For example, a 200dp card gives 120dp
            // here and leaves 80dp for the name, description and discount.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightOfCard * 0.6f)
                    .background(
                        backgroundColor
                    )
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                // The image callback repeats the card's click branch exactly, so the image and the
                // card behave the same. Both copies must be changed together.
                xpShopOfferItem.brandProductImageURL.loadImageForThisUrl(
                    modifier = Modifier.align(Alignment.Center),
                    callback = {
                        if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {

                            eventHelper.pageVisitEvent(
                                "LSM Brand Details",
                                "LSM shop",
                                properties = mapOf(
                                    "brandName" to xpShopOfferItem?.name.toString(),
                                    "brandId" to xpShopOfferItem?.id.toString(),
                                    "highlightedOffer" to "0"
                                )
                            )

                            onEvent(XPShopEvents.OnCouponClicked(xpShopOfferItem))
                            onNavigate(Screens.XpShopRedeemScreen)
                        } else {
                            cantBuy()
                        }
                    },
                    height = widthOfCard,
                    width = widthOfCard
                )

                // A 45dp translucent circle pinned to the top-end corner, drawn over the image,
                // that shows the coin price.
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .size(45.dp)
                        .align(Alignment.TopEnd)
                        .background(
                            color = darkBackground.copy(alpha = 0.7f),
                            CircleShape
                        )
                        .clip(CircleShape)
                        .shadow(30.dp, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {

                        Image(
                            painter = painterResource(id = R.drawable.ic_xp_shop_coin),
                            contentDescription = "coins image",
                            modifier = Modifier
                                .size(25.dp),
                            contentScale = ContentScale.FillBounds
                        )

                        Text(
                            text = xpShopOfferItem.coins.toString(),
                            color = levelYellow,
                            style = typography.bodySmall
                        )
                    }
                }

            }

            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name stays on one line and the marquee scrolls it when it is wider than the
                // card.
                Text(
                    text = xpShopOfferItem.name,
                    modifier = Modifier.basicMarquee(),
                    color = Color.White,
                    style = typography.displayMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                SpacerHeight10()

                val latoFontFamily = FontFamily(
                    Font(R.font.light, FontWeight.Normal)
                )

                // The description is capped at two lines of 12sp, so longer text ends in an
                // ellipsis.
                Text(
                    text = xpShopOfferItem.shortDescription,
                    color = Color.White,
                    fontSize = 10.sp,
                    fontFamily = latoFontFamily,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                SpacerHeight10()

                // The discount value is followed by " % off", so a discount of 20 reads "20 %
                // off".
                Text(
                    text = "${xpShopOfferItem.discount} % off",
                    color = Color.White,
                    style = typography.bodySmall
                )

            }
        }
    }
}
