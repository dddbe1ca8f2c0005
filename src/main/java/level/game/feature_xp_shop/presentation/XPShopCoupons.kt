/*
 * Shows the user's redeemed coupon history as a scrollable list of cards and sends them to the
 * redeem screen when a card is tapped. XPShopCoupons asks for the history on first display if the
 * state holds none, then shows a loader, an empty placeholder or the list, depending on the
 * XPShopState it is given. XPShopCouponList lays out one XPShopCouponItem per coupon. Each item
 * shows the redemption date, brand, code, optional validity and product image. Data arrives only
 * through the state parameter, and user actions leave only through onEvent and onNavigate.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_xp_shop.domain.CouponItem
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getFullDateString
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.DiaryHistoryItemCardBg
import level.game.level_core.ui.LevelWhite
import level.game.level_core.ui.LevelYellow
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun XPShopCoupons(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    state: XPShopState = XPShopState(),
    onEvent: (XPShopEvents) -> Unit = {},
    onCardClicked: (brandName: String) -> Unit = {},
) {
    // The Unit key runs this once each time the screen enters composition, reading the state as it
    // is at that moment. If history is already loaded it is not fetched again. A load that comes
    // back empty does not trigger another request on recomposition, only when the screen is
    // entered again.
    LaunchedEffect(Unit) {
        if (state.couponHistoryList.isEmpty()) onEvent(XPShopEvents.LoadCouponHistory)
    }
    val levelContext = levelContext()
    val screenWidth = levelContext.screenWidth
    // Card height is 20% of the screen height, so an 800dp-tall screen gives 160dp cards, while
    // the full screen width is passed on as the card width.
    val screenHeight = levelContext.screenHeight * 0.2f
    // Falls back to the compact typography whenever the context supplies none.
    val typography = levelContext.typography ?: LevelCompactTypography

    LevelScaffoldWithoutFade(
        onBack = onBack,
        backgroundColor = DarkBackground,
        titleColor = Color.White,
        toolbarColor = DarkBackground,
        modifier = Modifier
            .background(DarkBackground)
            .padding(top = 20.dp),
        title = {
            Text(
                modifier = Modifier
                    .padding(start = 10.dp),
                text = "My Coupons",
                style = typography.labelLarge,
                color = Color.White
            )
        },
        content = { _ ->
            if (state.isHistoryLoading) {
                // Loading takes precedence, so any coupons already in the list stay hidden while
                // isHistoryLoading is true.
                ApiLoader()
            } else {
                if (state.couponHistoryList.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Reached only when loading has finished and the history list is empty.
                        EmptyCouponHistory(typography, Modifier)
                    }
                } else {
                    // Screen width and the scaled screen height become each card's width and
                    // height.
                    XPShopCouponList(
                        typography,
                        state.couponHistoryList,
                        onEvent,
                        onNavigate,
                        screenWidth,
                        screenHeight
                    )
                }
            }
        }
    )
}

@Composable
fun XPShopCouponList(
    typography: Typography = LevelCompactTypography,
    couponList: List<CouponItem>,
    onEvent: (XPShopEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp
) {
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(30.dp)
    ) {
        // Items are addressed by index without keys, so cards appear in the order of couponList.
        items(couponList.size) { index ->
            XPShopCouponItem(
                typography,
                couponList[index],
                onEvent,
                onNavigate,
                cardWidth,
                cardHeight
            )
        }
        // A 50dp tail after the last card, on top of the 30dp spacedBy gap placed before it, keeps
        // the final card clear of the bottom edge.
        item { SpacerHeight50() }
    }

}

@Composable
private fun XPShopCouponItem(
    typography: Typography = LevelCompactTypography,
    item: CouponItem,
    onEvent: (XPShopEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp
) {
    // Resolves to an empty string when redeemedAt is null or empty, so the date Text above the
    // card renders blank instead of calling getFullDateString. Otherwise it holds that function's
    // formatting of the raw redeemedAt value.
    val redeemedDateFormatted by remember {
        derivedStateOf {
            if (!item.redeemedAt.isNullOrEmpty()) {
                getFullDateString(item.redeemedAt ?: "")
            } else {
                ""
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = redeemedDateFormatted,
            style = typography.bodyMedium,
            color = Color.White
        )
        Row(modifier = Modifier
            .clickable {
                // Sends the brand name as an event before navigating. The image's click handler
                // below repeats this same pair of calls in the same order.
                onEvent(XPShopEvents.OnCouponHistoryClicked(item.brandName.toString()))
                onNavigate(Screens.XpShopRedeemScreen)
            }
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .height(cardHeight)
            .width(cardWidth)
            .background(DiaryHistoryItemCardBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column takes 65% of the row's width. The image is sized separately as a
            // quarter of cardWidth, so a 400dp card gives it 100dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.65f)
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The marquee scrolls brand names too long for one line rather than wrapping or
                // cutting them.
                Text(
                    modifier = Modifier.basicMarquee(),
                    text = item.brandName,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    maxLines = 1
                )
                SpacerHeight5()
                Text(
                    text = item.couponCode,
                    style = typography.bodyMedium.copy(fontSize = 12.sp),
                    color = LevelWhite
                )
                SpacerHeight10()
                // The validity line and its trailing spacer appear only when validTill is
                // non-null. The value is shown as received, without date formatting.
                item.validTill?.let {
                    Text(
                        text = "Valid till $it",
                        style = typography.bodyMedium,
                        color = LevelWhite
                    )
                    SpacerHeight5()
                }

                // This label and arrow have no click handler of their own; taps on them reach the
                // Row's clickable.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Redeem now",
                        color = LevelYellow,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.semi_bold, FontWeight.Normal))
                    )
                    SpacerWidth5()
                    // The -35 degree rotation tilts the forward arrow to point up and to the
                    // right.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .size(20.dp)
                            .rotate(-35f),
                        tint = LevelYellow
                    )
                }
            }
            // The positional arguments are the image URL, modifier, width (0.25 × cardWidth),
            // height (cardHeight) and a click handler. The handler fires the same event and
            // navigation as the surrounding Row.
            loadImageForThisUrl(
                item.brandProductImageURL,
                modifier = Modifier
                    .fillMaxWidth(),
                0.25f * cardWidth,
                cardHeight,
                {
                    onEvent(XPShopEvents.OnCouponHistoryClicked(item.brandName.toString()))
                    onNavigate(Screens.XpShopRedeemScreen)
                }
            )
        }
    }
}
