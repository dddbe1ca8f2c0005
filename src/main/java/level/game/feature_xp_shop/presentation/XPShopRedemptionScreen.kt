/*
 * Shows the redemption page for a single XP shop offer, with a header image and the user's coin
 * balance, the offer details and coupon code, collapsible HTML terms, and a bottom button. On
 * first composition it sends GetCouponDetails, and a loader is shown until state.selectedOffer is
 * non-null. The button hands the current state and three mutable flags to RedeemClickAction. The
 * redeemedCoupon flag drives a full-screen "coins spent" overlay, whose growing shape is sized
 * from a single Animatable fraction. The isNotEnoughCoins flag slides a bottom dialog into view.
 * Whether the terms are expanded lives in XPShopState and is changed only by sending
 * ToggleTermsAndConditions events.
 */
package level.game.feature_xp_shop.presentation

import android.os.Build
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.delay
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.XPShopUserCoinBoxBg
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceCoinsYellowColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun XPShopRedemptionScreen(
    onBack: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
    state: XPShopState = XPShopState(),
    onEvent: (XPShopEvents) -> Unit = {},
    eventHelper: EventHelper,
) {

    // The scope is used nowhere in this composable except as an argument to RedeemClickAction.
    val scope = rememberCoroutineScope()
    val context = levelContext()
    // Falls back to the compact typography when the level context supplies none;
    // NotEnoughCoinsDialog repeats the same fallback.
    val typography = context.typography ?: levelCompactTypography
    // The header takes a quarter of the screen height, and xpShopRedemptionContent adds 40.dp
    // more. For example, an 800.dp screen gives 200.dp, and the drawn header is 240.dp.
    val imageHeaderHeight = context.screenHeight * 0.25f
    val androidContext = LocalContext.current
    // Drives the coins-spent overlay. Apart from RedeemClickAction, only the effect below writes
    // it, and that effect only resets it to false.
    val redeemedCoupon = remember { mutableStateOf(false) }
    // Handed only to RedeemClickAction; no composable in this file reads it.
    val isGifVisible = remember { mutableStateOf(false) }
    // Adds an animated-image decoder: ImageDecoderDecoder on API 28 and above, GifDecoder below.
    // This loader is used only for the coins_spent image in the overlay.
    val imageLoader = ImageLoader.Builder(androidContext)
        .components {
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Despite its name, this is a progress fraction from 0f to 1f, not a height. The three lerps
    // below turn it into the overlay shape's width, corner radius and height.
    val boxHeight = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once when the screen enters composition. selectedOffer stays null,
    // and the loader shows, until the details arrive in state.
    LaunchedEffect(key1 = Unit) {
        onEvent(XPShopEvents.GetCouponDetails)
    }

    // Keyed on the flag. When the flag turns true, the fraction grows to 1f over 1100 ms, holds
    // for 3500 ms, and then the flag is cleared, which fades the overlay out about 4.6 s after the
    // tap. When the effect restarts with false, the if skips it.
    LaunchedEffect(redeemedCoupon.value) {
        if(redeemedCoupon.value) {
            boxHeight.animateTo(1f, tween(1100))
            delay(3500L)
            redeemedCoupon.value = false
        }
    }

    val listState = rememberLazyListState()
    // Keyed on the animated value, so the derived width is rebuilt on each frame. For example, a
    // fraction of 0.5 on a 400.dp-wide screen gives 200.dp.
    val boxWidth by remember(boxHeight.value) {
        derivedStateOf {
            lerp(
                start = 0.dp,
                stop = context.screenWidth,
                fraction = boxHeight.value
            )
        }
    }
    // Shows NotEnoughCoinsDialog while true. Only the dialog's cancel callback resets it here; the
    // holder is also passed to RedeemClickAction.
    var isNotEnoughCoins = remember { mutableStateOf(false) }
    // The radius grows from 0.dp to 100.dp with the same fraction, so halfway through the
    // animation it is 50.dp.
    val cornerRadius by remember(boxHeight.value) {
        derivedStateOf {
            lerp(
                start = 0.dp,
                stop = 100.dp,
                fraction = boxHeight.value
            )
        }
    }
    // The height ends at 70% of the screen height. On an 800.dp screen it reaches 560.dp when the
    // fraction hits 1f.
    val boxHeightFactor by remember(boxHeight.value) {
        derivedStateOf {
            lerp(
                start = 0.dp,
                stop = context.screenHeight * 0.7f,
                fraction = boxHeight.value
            )
        }
    }

    // The whole page depends on a selected offer; without one, only the centred ApiLoader is
    // shown.
    if(state.selectedOffer != null) {
        Box(
            modifier = Modifier
        ) {
            // The list body comes from xpShopRedemptionContent, which receives the coin balance
            // separately and also the whole state. The button is passed through extraContent
            // rather than as a list item.
            LevelScaffold(
                onBack = onBack,
                lazyState = listState,
                backgroundColor = darkBackground,
                bottomPadding = 100.dp,
                backButtonColor = Color.White,
                toolbarColor = darkBackground,
                content = {
                    xpShopRedemptionContent(
                        imageHeaderHeight,
                        state.userCoins,
                        state,
                        onEvent,
                        typography,
                        onNavigate
                    )
                },
                extraContent = { modifier -> Box(modifier = modifier.fillMaxWidth().background(darkBackground), contentAlignment = Alignment.TopStart){
                    // The label switches on codeRedeemed, and the price falls back to 10 when the
                    // offer has no coin value. For example, coins = 50 gives "Unlock code for 50
                    // coins". The same onClick serves both labels: it builds a handler from the
                    // flags and calls it immediately.
                    LevelButton(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .navigationBarsPadding(),
                        text = if (state.codeRedeemed) "Shop now" else "Unlock code for ${state.selectedOffer?.coins ?: 10} coins",
                        onClick = {
                            RedeemClickAction(
                                state,
                                scope,
                                eventHelper,
                                onEvent,
                                androidContext,
                                isNotEnoughCoins,
                                redeemedCoupon,
                                isGifVisible
                            )()
                        },
                        containerColor = if (state.codeRedeemed) Color.Black else purpleIconColor,
                        borderStroke = if (state.codeRedeemed) BorderStroke(1.dp, purpleIconColor) else BorderStroke(0.dp, Color.Transparent),
                        elevation = 8.dp,
                        shape = RoundedCornerShape(20.dp),
                        textStyle = typography.titleSmall
                    )
                }
                }
            )
            // Declared after the scaffold inside the same Box, so when redeemedCoupon is true it
            // is drawn over the whole page.
            AnimatedVisibility(
                visible = redeemedCoupon.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The opaque darkBackground hides the page beneath it while the overlay is
                // visible.
                Box(modifier = Modifier.fillMaxSize().background(darkBackground), contentAlignment = Alignment.TopStart) {
                    // Anchored bottom-start, scaled by 1.4 and lifted 180.dp. The background is
                    // drawn with CircleShape at the current width and height, so it appears as an
                    // oval. The later clip applies only to the box's children.
                    Box(
                        modifier = Modifier
                            .scale(1.4f)
                            .height(boxHeightFactor)
                            .width(boxWidth)
                            .offset(y = -(180.dp))
                            .align(Alignment.BottomStart)
                            .background(diaryIconBgColor, CircleShape)
                            .clip(RoundedCornerShape(cornerRadius)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = "",
                            color = Color.White,
                            style = typography.labelLarge,
                            modifier = Modifier
                                .padding(20.dp)
                                .align(Alignment.Center)
                        )
                    }
                    // Centred above the growing shape, this column shows the animated image and
                    // the amount spent.
                    Column(modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    )  {
                        // The image is requested at 700 by 700 pixels through the animated-decoder
                        // loader, then stretched to 400.dp by FillBounds.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(androidContext)
                                    .data(data = R.drawable.coins_spent)
                                    .apply(block = fun ImageRequest.Builder.() {
                                        size(Size(700, 700))
                                    }).build(),
                            imageLoader = imageLoader),
                            contentDescription = null,
                            modifier = Modifier.size(400.dp),
                            contentScale = ContentScale.FillBounds
                        )
                        SpacerHeight15()
                        // Uses the same fallback of 10 coins as the button label, so the two texts
                        // agree.
                        Text(
                            text = "${state.selectedOffer?.coins ?: 10} coins",
                            color = Color.White,
                            style = typography.displayLarge
                        )
                        SpacerHeight5()
                        Text(
                            text = "spent!",
                            color = levelWhite,
                            style = typography.bodyMedium
                        )
                    }
                }
            }
            // Slides in from, and out to, an offset of the dialog's own fullHeight in pixels, so
            // it always starts and ends fully below the screen.
            AnimatedVisibility(visible = isNotEnoughCoins.value, modifier = Modifier.align(Alignment.BottomCenter), enter = slideInVertically(animationSpec = tween(500, easing = LinearEasing),initialOffsetY = {
                fullHeight -> fullHeight
            }), exit = slideOutVertically(
                targetOffsetY = {
                    fullHeight ->
                    fullHeight
                }
            )) {
                // Tapping Okay clears the flag, and the dialog slides back out below the screen.
                NotEnoughCoinsDialog(cancel = {
                    isNotEnoughCoins.value = false
                })
            }
        }
    }else{
        Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center) {
            ApiLoader()
        }
    }

}

/**
 * Adds three lazy items in order: the header with the coin badge, the offer and code details, and
 * the terms section.
 */
private fun LazyListScope.xpShopRedemptionContent(
    imageHeaderHeight: Dp,
    userCoins: String,
    state: XPShopState,
    onEvent: (XPShopEvents) -> Unit,
    typography: Typography,
    onNavigate: (String) -> Unit,
) {
    item {
        Box (modifier = Modifier){
            Box(modifier = Modifier.statusBarsPadding()) {
                // An empty string is passed when the offer has no product image.
                // HeaderWithGradient also receives a drawable resource, and it decides which of
                // the two to show.
                val headerImageUrl = state.selectedOffer?.brandProductImageURL ?: ""
                HeaderWithGradient(
                    image = R.drawable.xp_shop_redemption_background_header,
                    gradientColor = darkBackground,
                    height = imageHeaderHeight + 40.dp,
                    imageUrl = headerImageUrl,
                )
            }

            // Both this box and the header box apply statusBarsPadding, so the badge sits in the
            // top-end corner of the header, below the status bar, with an extra 10.dp.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.TopEnd)
                    .padding(end = 20.dp, top = 10.dp)
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(darkBackground.copy(alpha = 0.7f))
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The balance is shown exactly as the string given, with no formatting
                        // here.
                        Text(
                            text = userCoins,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal))
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_xp_shop_coin),
                            contentDescription = "My coupons Icon", modifier = Modifier
                                .size(25.dp)
                        )
                    }
                    Text(
                        text = "My Coins",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                }
            }
        }
    }
    item {
        // XPShopCodeDetails draws nothing if selectedOffer is null.
        XPShopCodeDetails(state, onEvent,typography)
    }
    item {
        // Terms default to an empty string when the offer has none.
        XpShopTermsAndCondition(
            termsAndConditionsExpanded = state.termsAndConditionsExpanded,
            onNavigate = onNavigate,
            typography = typography,
            onEvent = onEvent,
            tac = state.selectedOffer?.tac ?: ""
        )
    }
}


/**
 * The HTML terms are parsed into a Spanned and shown in a platform TextView, with
 * LinkMovementMethod making links tappable. The expanded flag comes from state, and taps send
 * ToggleTermsAndConditions instead of changing local state.
 */
@Composable
private fun XpShopTermsAndCondition(
    termsAndConditionsExpanded: Boolean = false,
    onNavigate: (String) -> Unit,
    typography: Typography,
    onEvent: (XPShopEvents) -> Unit,
    tac: String,
) {
    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
        // Keyed on the flag, so the value is recreated whenever expansion changes: Int.MAX_VALUE
        // when expanded, 2 when collapsed.
        val maxLines by remember(termsAndConditionsExpanded) {
            mutableIntStateOf(if (termsAndConditionsExpanded) Int.MAX_VALUE else 2)
        }
        // Whitespace is trimmed before HtmlCompat parses the text in legacy mode.
        val sanitizedText = tac.trim().toString()
        val spanned: Spanned = HtmlCompat.fromHtml(sanitizedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        SpacerHeight40()
        Text(
            text = "Terms and Conditions",
            color = Color.White,
            style = typography.displaySmall.copy(fontSize = 16.sp),
        )
        SpacerHeight20()
        // A tap anywhere in the rounded box sends the toggle event, and the new flag returns
        // through state.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(20.dp)
                )
                .background(color = XPShopUserCoinBoxBg)
                .clickable { onEvent(XPShopEvents.ToggleTermsAndConditions) }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The factory runs once, creating the TextView collapsed to 2 lines. The update
                // block reapplies the current maxLines and the Spanned on every recomposition. The
                // TextView has its own click listener that sends the same toggle as the
                // surrounding Box.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth(0.95f)
                        .padding(20.dp),
                    factory = {
                        TextView(it).apply {
                            movementMethod = LinkMovementMethod.getInstance()
                            setLinkTextColor(android.graphics.Color.CYAN)
                            setTextColor(android.graphics.Color.WHITE)
                            this.setMaxLines(2)
                            setOnClickListener{
                                onEvent(XPShopEvents.ToggleTermsAndConditions)
                            }
                        }
                    },
                    update = {
                        it.setMaxLines(maxLines)
                        it.text = spanned
                    }
                )

                // The right-pointing arrow is turned clockwise by 90 degrees to point down when
                // collapsed, and by 270 degrees to point up when expanded.
                val arrowRotationAngle = if (termsAndConditionsExpanded) 270f else 90f
                // The arrow also sends the toggle on click.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "Arrow Right",
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .offset(
                            x = -20.dp
                        )
                        .size(35.dp)
                        .clickable { onEvent(XPShopEvents.ToggleTermsAndConditions) }
                        .rotate(arrowRotationAngle),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Before redemption it shows the offer's xCode with a lock icon. After codeRedeemed it shows
 * couponCode with an unlock icon, and tapping the icon sends CopyCouponCode with the Android
 * context.
 */
@Composable
private fun XPShopCodeDetails(
    state: XPShopState,
    onEvent: (XPShopEvents) -> Unit,
    typography: Typography = levelCompactTypography
) {
    val context = LocalContext.current
    state.selectedOffer?.let { offer ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = offer.name,
                color = Color.White,
                style = typography.headlineLarge.copy(fontFamily = FontFamily(Font(R.font.bold))
                    , fontSize = 20.sp)
            )
            SpacerHeight10()
            Text(
                text = offer.shortDescription,
                color = Color.White,
                style = typography.bodyMedium,
                lineHeight = 15.sp
            )
            SpacerHeight20()
            // The discount value is inserted as given with a % sign, so 20 becomes "Discount 20%
            // off".
            Text(
                text = "Discount ${offer.discount}% off",
                color = levelYellow,
                style = typography.bodyMedium
            )
            SpacerHeight20()
            Row(modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(activityCardBackgroundColor)
                .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                // Which code is shown depends only on state.codeRedeemed.
                Text(
                    text = "COUPON CODE: ${if (state.codeRedeemed) offer.couponCode else offer.xCode}",
                    color = performanceCoinsYellowColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold, FontWeight.Normal))
                )
                Image(
                    painter = painterResource(
                        id = if (state.codeRedeemed) R.drawable.ic_unlock_xp_shop else R.drawable.ic_lock_xp_shop
                    ),
                    contentDescription = "Lock Icon",
                    modifier = Modifier
                        .size(20.dp)
                        .bounceClick {
                            // While the code is locked, taps on the icon do nothing.
                            if(state.codeRedeemed) {
                                onEvent(XPShopEvents.CopyCouponCode(context))
                            }
                        }
                )
            }

        }
    }

}

/**
 * A bottom sheet whose height comes from getHeightFor(ActivityCardType.BOTTOM_SHEET), shown over a
 * full-screen transparent layer. The modifier parameter applies to the sheet itself, not to the
 * outer layer, and Okay only calls cancel.
 */
@Composable
private fun NotEnoughCoinsDialog(
    modifier: Modifier = Modifier,
    cancel: () -> Unit
) {
    val context = levelContext()
    val dialogHeight = context.screenHeight.getHeightFor(ActivityCardType.BOTTOM_SHEET)
    val interactionSource = remember { MutableInteractionSource() }
    val typography = context.typography ?: levelCompactTypography
    // Consumes taps so they don't reach the screen behind the dialog
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .clickable(interactionSource = interactionSource, indication = null) {}
            .background(Color.Transparent)
    ) {
        // This box wraps the sheet, and its top edge is where the emoji badge is anchored.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Box(
                modifier = modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(dialogHeight)
                    .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                    .background(activityCardBackgroundColor)
            ) {
                // The top padding of 70.dp clears the lower half of the 100.dp badge, which is
                // lifted 50.dp above the sheet's top edge.
                Column(modifier = Modifier.padding(horizontal = 30.dp, vertical = 70.dp)) {
                    Text(
                        text = stringResource(R.string.not_enough_coins),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        textAlign = TextAlign.Center
                    )
                    SpacerHeight30()
                    Text(
                        text = stringResource(R.string.sorry_coins),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                }
                // Pinned to the sheet's bottom edge with 40.dp of padding, separately from the
                // text column above.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = 30.dp, end = 30.dp, bottom = 40.dp)
                ) {
                    SpacerHeight10()
                    LevelButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { cancel() },
                        containerColor = purpleIconColor,
                        text = "Okay",
                        textStyle = typography.labelMedium,
                        borderStroke = BorderStroke(2.dp, purpleIconColor)
                    )
                }
            }
            // Declared after the sheet, so it is drawn on top of it. Lifted by 50.dp, half of the
            // 100.dp image sits above the sheet and half overlaps it. The 7.dp padding leaves a
            // ring of the circular background around the image.
            Box(
                modifier = Modifier
                    .offset(y = (-50).dp)
                    .align(Alignment.TopCenter)
                    .background(diaryIconBgColor, CircleShape)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dialog_shocked),
                    contentDescription = "streak_emoji",
                    modifier = Modifier
                        .size(100.dp)
                        .padding(7.dp)
                )
            }
        }
    }
}
