/*
 * Builds the XP shop screen in Compose. XPShopMainScreen sends a LoadOffers event when no offers
 * are present and shows a loader until the offer list has content. Once offers exist, it shows a
 * scaffold whose lazy list xpShopContent fills with four parts: a header with the coin box, the
 * highlighted offer as a single banner or a paged banner with dots, and a horizontal row of offer
 * cards. In IapBannerItem and XPShopOfferCard, a tap by a premium user logs a page visit, sends
 * OnCouponClicked with the offer and then navigates to the redeem screen. Any other user triggers
 * cantBuy, which in the main screen sets local state so XpShopPremiumUserBanner slides up from the
 * bottom. The screen data comes only from XPShopState, and changes go back only through onEvent
 * and onNavigate.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelScaffold
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.DarkBackground
import unnamed.levelContext
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import level.game.level_core.ui.levelCompactTypography
import androidx.compose.ui.res.stringResource
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelWhite
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.HeaderWithGradient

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
    // The level context supplies the screen size and optional typography. Both the card height and
    // the image width below are derived from them, so the banner scales with the device instead of
    // using fixed dp sizes.
    val context = levelContext()
    val screenWidth = context.screenWidth
    val screenHeight = context.screenHeight
    // The image width is 52% of the full screen width, for example 0.52 × 400dp = 208dp. It is
    // passed only to the right-hand image; the text box sizes itself as a fraction of the row
    // instead.
    val cardWidth = (screenWidth * 0.52f)
    // The height comes from the shared card-type lookup for the highlighted card. It sets the
    // outer Box height, and the 20dp padding is then taken from inside that height. It is also
    // passed as the image height.
    val cardHeight = getHeightFor(
        screenHeight,
        ActivityCardType.XP_SHOP_HIGHLIGHTED_CARD
    )
    // Falls back to LevelCompactTypography when the context carries no typography. Every text
    // style below reads from contextTypography, not from the typography parameter.
    val contextTypography = context.typography ?: LevelCompactTypography

    // Builds one line in two spans: the plain lead text, then a bold span with a leading space.
    // For a discount of 30 the result reads "Avail up to 30% off", with " 30% off" in the bold
    // font.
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

    // One handler is shared by the text box, the Redeem button and the image, so all three tap
    // targets behave the same. The premium status is read through .value when the tap happens, not
    // when the lambda is created, so a status change applies to the next tap.
    val handleClick = {
        if (context.userPremiumStatus.value == LevelUserType.PREMIUM) {
            // The highlightedOffer property is "1" here and "0" in XPShopOfferCard, so analytics
            // can tell banner taps from card taps. Name and id are turned into text with toString,
            // so a null name is sent as the text "null".
            eventHelper.pageVisitEvent(
                pageName = "LSM Brand Details",
                sourcePage = "LSM shop",
                properties = mapOf(
                    "brandName" to highlightedOffer?.name.toString(),
                    "brandId" to highlightedOffer?.id.toString(),
                    "highlightedOffer" to "1"
                )
            )
            // OnCouponClicked is dispatched before the navigation call, so the selected offer is
            // handed to the event handler first and the redeem screen is opened second.
            highlightedOffer?.let {
                onEvent(XPShopEvents.OnCouponClicked(it))
                onNavigate(Screens.XpShopRedeemScreen)
            }
        } else {
            cantBuy()
        }
    }

    // Height is set before padding, so the 20dp padding eats into cardHeight. For example, a 180dp
    // card leaves 140dp of visible content. The clip comes after the padding, so the 20dp rounded
    // corners apply to the inset content, not to the outer bounds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .padding(20.dp)
            .clip(RoundedCornerShape(20.dp))
    ) {
        // Places the text box on the left and the image on the right. Both are aligned to the top
        // and fill the available height.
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
                // The start padding of 24dp indents the logo, name, discount and button together.
                // The bottom padding of 7dp, plus the button's own 10dp, keeps the button off the
                // rounded edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 24.dp, top = 12.dp, bottom = 7.dp)
                ) {
                    Shapes(12.dp)

                    SpacerHeight20()
                    // A missing name is shown as an empty line instead of failing, so the spacing
                    // below stays the same.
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
                    // The annotated string carries its own span styles. The explicit 15sp size and
                    // the white color fill in wherever the spans leave those values unset.
                    Text(
                        text = availUptoText,
                        color = Color.White,
                        fontSize = 15.sp,
                        modifier = Modifier.padding(end = 10.dp)
                    )
                    // This Box fills the height left in the column, which lets the button align to
                    // its bottom start. Without fillMaxHeight the button would sit right under the
                    // discount text.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                    ) {
                        // The button repeats the shared handler, so a premium tap on the button
                        // and a premium tap on the card text give the same event and navigation.
                        LevelButton(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(bottom = 10.dp),
                            shape = RoundedCornerShape(40.dp),
                            onClick = { handleClick() },
                            backgroundColor = LevelYellow,
                            text = "Redeem now",
                            textColor = DiaryIconBgColor,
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

/**
 * Entry composable of the shop. All data comes from state, and all changes go out through onEvent,
 * onNavigate, onBack and navigateToPaymentPage. The only state it owns is whether the
 * premium-upsell banner is visible.
 */
@Composable
fun XPShopMainScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    state: XPShopState = XPShopState(),
    onEvent: (XPShopEvents) -> Unit = {},
    eventHelper: EventHelper,
    navigateToPaymentPage: () -> Unit = {},
) {
    // Two contexts are used: the level context for screen size and typography, and the Android
    // Context from LocalContext, which is passed into the LoadOffers event.
    val levelContext: LevelContext = levelContext()
    val typography = levelContext.typography ?: LevelCompactTypography
    // The header image is 30% of the screen height, for example 0.3 × 800dp = 240dp. The coin box
    // is overlaid on the bottom of that area.
    val imageHeaderHeight = levelContext.screenHeight * 0.3f
    val context = LocalContext.current
    // Held with remember, so it survives recompositions but resets to hidden when the screen
    // leaves composition. It is set to true by any cantBuy callback passed down to the cards and
    // banners.
    var isCantBuyDialogVisible by remember { mutableStateOf(false) }
    // Loads the offers once if none are present yet.
    LaunchedEffect(Unit) {
        // The check reads state only once, when the effect first runs for this composition. If the
        // list is already filled at that point, no request is sent, and a later empty list does
        // not start another load.
        if (state.offerList.isEmpty()) {
            onEvent.invoke(XPShopEvents.LoadOffers(context = context))
        }
    }
    // The list state is created here and handed to the scaffold, so the scroll position is kept
    // across recompositions of this screen.
    val lazyListState = rememberLazyListState()

    // This Box stacks the loader or scaffold underneath and the upsell banner on top, aligned to
    // the bottom, so the banner can slide over the content.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Only offerList decides between content and loader. If offers load as an empty list, the
        // loader stays on screen even when highlighted offers or coins are present.
        if (state.offerList.isNotEmpty()) {
            LevelScaffold(
                backgroundColor = DarkBackground,
                title = {
                    Text(
                        text = "LSM Shop",
                        color = Color.White,
                        style = typography.headlineSmall,
                    )
                },
                backButtonColor = Color.White,
                toolbarColor = DarkBackground,
                onBack = onBack,
                actions = {
                    Row(
                        modifier = Modifier
                            .offset(y = 5.dp)
                            .padding(end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                    ) {
                        // The whole coupons column, icon and label, reacts to bounceClick and
                        // opens MyCouponsScreen.
                        Column(
                            modifier = Modifier
                                .bounceClick(
                                    onClick = {
                                        onNavigate(Screens.MyCouponsScreen)
                                    },
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The 37dp circle has 8dp padding on each side, which leaves 21dp for
                            // the coupon icon.
                            Image(
                                painter = painterResource(R.drawable.ic_xp_shop_coupon),
                                contentDescription = "My coupons Icon",
                                modifier = Modifier
                                    .size(37.dp)
                                    .clip(CircleShape)
                                    .border(1.dp, Color.White, CircleShape)
                                    .background(DarkBackground)
                                    .padding(8.dp),
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = "My Coupons",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }
                        // Unlike the coupons action, this column has no click handler. Only the
                        // help icon below is tappable.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The clickable modifier comes after the 8dp padding, so only the
                            // inner 20dp of the 36dp circle (36 − 2 × 8) reacts to taps. The label
                            // underneath does not react.
                            Image(
                                painter = painterResource(R.drawable.ic_xp_shop_question),
                                contentDescription = "Help Icon",
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(DarkBackground)
                                    .border(1.dp, Color.White, CircleShape)
                                    .padding(8.dp)
                                    .clickable(
                                        onClick = {
                                            onNavigate(Screens.XPShopHelpScreen)
                                        }
                                    ),
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = "Help",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }
                    }
                },
                content = { paddingValues ->
                    xpShopContent(
                        typography = typography,
                        onNavigate = onNavigate,
                        onEvent = onEvent,
                        imageHeaderHeight = imageHeaderHeight,
                        state = state,
                        eventHelper = eventHelper,
                        cantBuy = {
                            isCantBuyDialogVisible = true
                        },
                    )
                },
                lazyState = lazyListState,
                bottomPadding = 0.dp,
                contentPadding = PaddingValues(top = 30.dp),
            )
        } else {
            // Shown for as long as offerList is empty. That covers the first load and any load
            // that leaves the list empty.
            ApiLoader()
        }

        // Aligned to the bottom center of the outer Box, so the banner overlays the lower edge of
        // either the scaffold or the loader.
        AnimatedVisibility(
            visible = isCantBuyDialogVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(animationSpec = tween(500, easing = LinearEasing)) { fullHeight ->
                // The banner starts offset by its own height, so it enters from below the bottom
                // edge. It slides in linearly over 500 ms, while exit uses the default spec.
                fullHeight
            },
            exit = slideOutVertically { fullHeight ->
                fullHeight
            },
        ) {
            // Closing the banner clears the local flag, which plays the exit slide. The payment
            // callback is forwarded unchanged and does not hide the banner by itself.
            XpShopPremiumUserBanner(
                typography = typography,
                navigateToPaymentPage = {
                    navigateToPaymentPage()
                },
                onClose = {
                    isCantBuyDialogVisible = false
                }
            )
        }
    }
}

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
    // Width and height both come from the card-type lookup for XP_SHOP_CARD, so every card in the
    // row has the same size for a given screen.
    val levelContext = levelContext()
    val widthOfCard = getWidthFor(levelContext.screenWidth, ActivityCardType.XP_SHOP_CARD)
    val heightOfCard = getHeightFor(levelContext.screenHeight, ActivityCardType.XP_SHOP_CARD)

    // The 5dp horizontal padding comes first, so it sits outside the fixed width and height and
    // acts as spacing between cards. The clip comes before clickable, so the touch ripple is
    // bounded by the 20dp rounded shape.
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

                    // The page name and source page are passed by position. The highlightedOffer
                    // value "0" marks this as a regular card tap rather than a banner tap.
                    eventHelper.pageVisitEvent(
                        "LSM Brand Details",
                        "LSM shop",
                        properties = mapOf(
                    "brandName" to xpShopOfferItem?.name.toString(),
                    "brandId" to xpShopOfferItem?.id.toString(),
                    "highlightedOffer" to "0"
                )
                    )

                    // The offer is sent through the event before navigating, in the same order as
                    // in IapBannerItem.
                    onEvent(XPShopEvents.OnCouponClicked(xpShopOfferItem))
                    onNavigate(Screens.XpShopRedeemScreen)
                } else {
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
            // The colored image area is 60% of the card height, for example 0.6 × 250dp = 150dp.
            // The text column below gets the rest, minus the 5dp spacing.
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
                // The image has its own click handler with the same premium branch as the card.
                // Tapping the image therefore gives the same event, analytics and navigation as
                // tapping anywhere else on the card. The image is requested as a square with the
                // card's width as its side.
                xpShopOfferItem.brandProductImageURL.loadImageForThisUrl(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {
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

                // A 45dp circular badge in the top-end corner of the image area, with 10dp padding
                // from the edges. It shows the offer's coin price over a dark background at 70%
                // opacity.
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

                        // Shows the raw number, with no formatting or abbreviation, unlike the
                        // user's own coin count in XPUserCoinsBox.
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
                // Limited to one line. basicMarquee scrolls the name horizontally when it is wider
                // than the card, and the ellipsis applies only where the text is cut.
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

                // At most two lines of the short description in the light font at 10sp. Longer
                // text ends in an ellipsis.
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

                // This label puts a space before the percent sign, so a discount of 20 reads "20 %
                // off". The banner's version reads "20% off".
                Text(
                    text = "${xpShopOfferItem.discount} % off",
                    color = Color.White,
                    style = typography.bodySmall
                )

            }
        }
    }
}

/*
 * Horizontal row of the offers that the XP shop shows for the player.
 */
@Composable
private fun XPShopOfferForYouList(
    typography: Typography = levelCompactTypography,
    offerList: List<XPShopOfferItem>,
    onNavigate: (Screens) -> Unit = {},
    onEvent: (XPShopEvents) -> Unit = {},
    state: XPShopState,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
    // Items are identified only by index, with no keys. If the list is reordered, the composition
    // state stays with the position, not with the offer.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        content = {
            items(offerList.size) {
                // Each slot calls the function value returned by XPShopOfferForYouListItem,
                // passing it the item scope and the index of the current offer.
                XPShopOfferForYouListItem(typography, offerList, onNavigate, onEvent, state, eventHelper, cantBuy)(this, it)
            }
        }
    )
}

/**
 * Draws the user's coin total on a banner image, with the earn-coins texts to its right. The coins
 * are passed as text and parsed into a number for display.
 */
@Composable
private fun XPUserCoinsBox(
    coins: String,
    typography: Typography,
    modifier: Modifier = Modifier
) {
    // The box height comes from the card-type lookup for XP_SHOP_COINS_BOX. The same height is
    // given to the banner image and to the foreground row, so the two cover the same area.
    val height = getHeightFor(levelContext().screenHeight, ActivityCardType.XP_SHOP_COINS_BOX)

    // A Box layout with a banner at the back and transparent Row in the front
    Box(
        modifier = modifier
            .offset(y = 50.dp)
            .padding(20.dp)
            .height(height)
            .fillMaxWidth()
    ) {
        // Banner
        Image(
            painter = painterResource(id = R.drawable.coins_banner),
            contentDescription = "Coins Banner",
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            contentScale = ContentScale.FillBounds
        )

        // Transparent Row (Foreground)
        Row(
            modifier = modifier
                .padding(start = 40.dp)
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Transparent),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The left column takes 40% of the row width and holds the coin count with its icon
            // above the "My Coins" label.
            Column(
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 15.dp)
                    .fillMaxWidth(0.4f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start

            ) {
                // Text
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The text must be a plain decimal integer. toInt throws NumberFormatException
                    // on any other text, and on values outside the Int range, before toKorSame is
                    // applied.
                    Text(
                        text = coins.toInt().toKorSame(),
                        color = Color.White,
                        fontSize = 25.sp,
                        fontFamily = FontFamily(
                            Font(R.font.medium,FontWeight.Normal)
                        ),
                    )
                    // Icon
                    Image(
                        painter = painterResource(id = R.drawable.ic_xp_shop_coin),
                        contentDescription = "Coin Icon",
                        modifier = Modifier.size(40.dp)
                    )
                }

                Text(
                    text = "My Coins",
                    color = Color.White,
                    style = typography.labelLarge
                )

            }

            // Fills the width left over after the 40% coin column and stacks two string resources
            // 5dp apart.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.from_activities),
                    color = levelWhite,
                    lineHeight = 18.sp,
                    style = typography.bodySmall,
                )
                Text(
                    text = stringResource(R.string.earn_coins),
                    color = Color.White,
                    lineHeight = 17.sp,
                    style = typography.bodySmall.copy(fontSize = 15.sp)
                )
            }

        }
    }
}

// Builds the lazy list content of the XP shop: the header with coins, the highlighted
// offer banner or pager with its dot indicator, and the "coupons for you" section.
private fun LazyListScope.xpShopContent(
    typography: Typography,
    onNavigate: (Screens) -> Unit,
    onEvent: (XPShopEvents) -> Unit,
    imageHeaderHeight: Dp,
    state: XPShopState,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
            // The coin box sits inside a Box on top of the gradient header, aligned to its bottom
            // center. Its own 50dp offset then pushes it further down, so it extends below the
            // header without changing the measured height of the header.
            item {
                Box {
                    HeaderWithGradient(
                        R.drawable.xp_shop_header,
                        darkBackground,
                        imageHeaderHeight
                    )
                    Column(
                        modifier = Modifier.align(
                            alignment = Alignment.BottomCenter
                        )
                    ) {
                        XPUserCoinsBox(
                            modifier = Modifier,
                            coins = state.userCoins, typography = typography
                        )
                    }

                }
            }
            item {}
            // The highlighted-offer count decides the layout: one offer draws a single banner,
            // more than one draws a pager with dots, and none leaves this item empty.
            item {
                if (state.highLightedOffer.size == 1) {
                    IapBannerItem(
                        onEvent = onEvent,
                        onNavigate = onNavigate,
                        typography = typography,
                        highlightedOffer = state.highLightedOffer[0],
                        eventHelper = eventHelper,
                        cantBuy = cantBuy
                    )
                } else if (state.highLightedOffer.size > 1) {
                    // The page count is given as a lambda, so the pager reads the current size of
                    // highLightedOffer instead of a value fixed when the state was first created.
                    val pagerState = rememberPagerState(pageCount = { state.highLightedOffer.size })

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each page draws one banner for the offer at that page index. All pages
                        // share the same click callbacks, and only the offer changes.
                        HorizontalPager(state = pagerState) { page ->
                            IapBannerItem(
                                onEvent = onEvent,
                                onNavigate = onNavigate,
                                typography = typography,
                                highlightedOffer = state.highLightedOffer[page],
                                eventHelper = eventHelper,
                                cantBuy = cantBuy
                            )
                        }
                    }
                    SpacerHeight10()
                    Row(
                        Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Draws one dot per page. The dot for the current page is filled yellow,
                        // and the others are transparent with a yellow border. animateColorAsState
                        // fades between them. For example, with three offers on page index 1, only
                        // the middle dot is filled.
                        repeat(pagerState.pageCount) { iteration ->
                            val color by animateColorAsState(
                                targetValue = if (pagerState.currentPage == iteration) levelYellow else Color.Transparent,
                                label = ""
                            )
                            Box(
                                modifier = Modifier
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(8.dp)
                                    .border(
                                        1.dp,
                                        levelYellow,
                                        shape = CircleShape
                                    )
                            )
                        }
                    }
                }
            }
            item {}
            // The heading and the horizontal card row are in the same item, so the title always
            // scrolls together with its cards.
            item {
                Text(
                    modifier = Modifier.padding(20.dp),
                    text = "Coupons for you",
                    color = Color.White,
                    style = typography.displaySmall
                )
                // The whole state is passed along with offerList, and the same cantBuy callback is
                // used, so a tap on a card by a non-premium user opens the same upsell banner as
                // the highlighted offers.
                XPShopOfferForYouList(
                    typography = typography,
                    offerList = state.offerList,
                    onNavigate = onNavigate,
                    onEvent = onEvent,
                    state = state,
                    eventHelper = eventHelper,
                    cantBuy = cantBuy
                )
            }
            item {}
            item {}
}
