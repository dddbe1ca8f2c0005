/*
 * Renders a promotional bottom sheet that slides up over a dimmed full-screen scrim. The sheet
 * shows a discounted annual-plan price, the struck-through regular price, a discount badge and an
 * hours/minutes/seconds countdown. UpsellPremiumBottomSheet reacts to the upsellPurchaseState
 * passed in by the caller: purchase states log payment events through eventHelper and call
 * success, a failed payment logs a failure event and calls failure, and a pending state dismisses
 * the sheet. The countdown comes from the shared levelContext object, whose timer is started when
 * the sheet enters composition and whose countDown string is split into three parts for the
 * TimerComponent cells. Taps on the scrim or the close icon call onDismiss, while the "Upgrade
 * now" and "Tell me more" buttons call launchUpsellBillingFlow and navigateToUpsellPage.
 */
package level.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_payments.getPriceInINR
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper
import level.game.level_core.data.EventHelper.PaymentStatus
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Draws one countdown cell: a dark square with the value centred in white semi-bold text, and the
 * unit label below it. The defaults apply only when a caller leaves out arguments; the sheet below
 * always passes the value, the unit and the resolved typography.
 */
@Composable
private fun TimerComponent(
    timerText: String = "60",
    minOrSec: String = "min",
    typography: Typography = levelCompactTypography,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 45dp size keeps all three cells the same width whatever digits they show, so
        // the row does not shift as the timer ticks.
        Box(
            modifier = Modifier
                .size(45.dp)
                .background(color = darkBackground),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the Box's TopStart contentAlignment for this child only,
            // which puts the number in the middle of the square.
            Text(
                timerText,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        }
        SpacerHeight5()
        // The unit label, such as "Hours", follows the caller's bodyMedium style, while the number
        // above uses a fixed size and font.
        Text(minOrSec, color = Color.White, style = typography.bodyMedium)
    }
}

/**
 * Shows the upsell sheet for one discounted product and turns purchase-state changes into
 * callbacks and analytics. The caller owns billing: it starts the flow from
 * launchUpsellBillingFlow and passes the outcome back through upsellPurchaseState, whose
 * PRODUCT_STATE_UNPURCHASED default triggers nothing. The modifier parameter is applied to the
 * rounded sheet body, not to the scrim.
 */
@Composable
fun UpsellPremiumBottomSheet (
    modifier: Modifier = Modifier,
    discountedProductData: DiscountedProductData,
    onDismiss: () -> Unit = {},
    launchUpsellBillingFlow: () -> Unit = {},
    upsellPurchaseState: ProductState = ProductState.PRODUCT_STATE_UNPURCHASED,
    success: () -> Unit = {},
    failure: () -> Unit = {},
    navigateToUpsellPage: () -> Unit = {},
    eventHelper: EventHelper
) {
    // Keyed on the purchase state, so the block runs on first composition and again whenever the
    // caller passes a different state. Recompositions with an unchanged state do not repeat the
    // logging. Any state not matched below, including the unpurchased default, falls to the empty
    // else branch.
    LaunchedEffect(upsellPurchaseState) {
        when (upsellPurchaseState) {

            // For an acknowledged purchase, success() runs before any logging. The plain purchased
            // branch below does the opposite: it logs first and calls success() last.
            ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                success()
                // A missing currency falls back to "INR" for the two purchase-logging calls, and a
                // missing productId is sent as an empty string.
                val currencyCode = discountedProductData.currency ?: "INR"
                eventHelper.logFacebookPurchaseEvent(
                    discountedProductData.discountedPrice.toString(),
                    currencyCode,
                    discountedProductData.productId ?: ""
                )
                eventHelper.logFirebasePurchaseEvent(
                    discountedProductData.discountedPrice.toString(),
                    currencyCode,
                    discountedProductData.productId ?: ""
                )
                // getPriceInINR receives the raw currency, or an empty string when that is null,
                // and hands its result to the callback. The payment event is sent from inside that
                // callback with plan label "Yearly", the display price, the discounted price, the
                // currency, Success and "Upsell Page". A null result is logged as 0.0.
                getPriceInINR(
                    discountedProductData.currency ?: ""
                ) { priceInInr ->
                    eventHelper.paymentEvent(
                        "Yearly",
                        discountedProductData.priceWIthCurrency ?: "",
                        discountedProductData.discountedPrice.toString(),
                        discountedProductData.currency ?: "INR",
                        PaymentStatus.Success,
                        "Upsell Page",
                        priceInInr ?: 0.0
                    )
                }
            }

            // Issues the same three events as the acknowledged branch, but calls success() only
            // after they have been started.
            ProductState.PRODUCT_STATE_PURCHASED -> {
                val currencyCode = discountedProductData.currency ?: "INR"
                eventHelper.logFacebookPurchaseEvent(
                    discountedProductData.discountedPrice.toString(),
                    currencyCode,
                    discountedProductData.productId ?: ""
                )
                eventHelper.logFirebasePurchaseEvent(
                    discountedProductData.discountedPrice.toString(),
                    currencyCode,
                    discountedProductData.productId ?: ""
                )
                getPriceInINR(
                    discountedProductData.currency ?: ""
                ) { priceInInr ->
                    eventHelper.paymentEvent(
                        "Yearly",
                        discountedProductData.priceWIthCurrency ?: "",
                        discountedProductData.discountedPrice.toString(),
                        discountedProductData.currency ?: "INR",
                        PaymentStatus.Success,
                        "Upsell Page",
                        priceInInr ?: 0.0
                    )
                }
                success()

            }

            // Logs a single payment event with PaymentStatus.Failed, then calls failure(). This
            // call has no INR amount argument, and neither purchase-logging call is made.
            ProductState.PAYMENT_FAILED -> {
                val priceWIthCurrency = discountedProductData.priceWIthCurrency ?: ""
                val price = discountedProductData.discountedPrice.toString()
                val currencyCode = discountedProductData.currency ?: "INR"
                eventHelper.paymentEvent(
                    "Yearly",
                    priceWIthCurrency,
                    price,
                    currencyCode,
                    PaymentStatus.Failed,
                    "Upsell Page"
                )
                failure()
            }

            // A pending payment only closes the sheet: no event is logged, and neither success nor
            // failure is called.
            ProductState.PRODUCT_STATE_PENDING -> {
                onDismiss()
            }

            else -> {}
        }
    }
    // Starts false, so the first composition renders nothing inside AnimatedVisibility. The effect
    // below then flips it to true, which plays the enter slide instead of showing the sheet
    // already in place.
    val isVisibleState = remember {
        mutableStateOf(false)
    }
    // The context supplies the typography, the screen height, the countdown flow and the timer
    // start, so everything below depends on it.
    val context = levelContext()
    // Keyed on Unit, so the timer is started once each time the sheet enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        context.startUpsellTimer()
    }
    // Falls back to levelCompactTypography when the context provides none.
    val typography: Typography = context.typography ?: levelCompactTypography
    // The sheet body is later made 100dp taller than this value.
    val bottomSheetHeight = getHeightFor(context.screenHeight, ActivityCardType.LARGE_BOTTOM_SHEET)
    // Shared with the scrim's clickable so that the dismiss tap has an interaction source while
    // showing no ripple, because indication is null.
    val source = remember { MutableInteractionSource() }
    // Each new countdown value triggers a recomposition, which recomputes the three parts below.
    val countDown = context.countDown.collectAsState()

    // Count down is formatted as "hours:minutes:seconds"
    val duration = remember(countDown.value) {
        // Each part is keyed on the countdown string, so it is recomputed on every tick. For
        // "05:12:09" the parts are "05", "12" and "09"; an empty string leaves all three cells
        // blank.
        mutableStateOf(if (countDown.value.isNotEmpty()) countDown.value.split(":")[0] else "")
    }
    val min = remember(countDown.value) {
        mutableStateOf(if (countDown.value.isNotEmpty()) countDown.value.split(":")[1] else "")
    }
    val sec = remember(countDown.value) {
        mutableStateOf(if (countDown.value.isNotEmpty()) countDown.value.split(":")[2] else "")
    }

    // Rebuilt on every recomposition: "at  " in 22sp semi-bold, followed by the discounted price
    // at 42sp, cut at the first '.'. For example "499.00" shows as "499", and a price with no '.'
    // is shown whole.
    val discounterPriceText = buildAnnotatedString {
        withStyle(
            style = typography.bodyMedium.toSpanStyle().copy(
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        ) {
            append("at  ")
        }
        withStyle(
            style = typography.headlineMedium.toSpanStyle().copy(
                color = Color.White,
                fontSize = 42.sp,
            )
        ) {
            append(
                discountedProductData.discountedPrice.substringBefore('.')
            )
        }
    }

    // The regular price, cut at the first '.' like the discounted one and later drawn with a
    // strike-through. Because it is remembered without a key, it is computed once while the sheet
    // stays in composition.
    val actualPrice = remember {
        mutableStateOf(
            discountedProductData.actualPrice.substringBefore('.')
        )
    }


    // Launched after the initial composition has been applied with the hidden state, so the change
    // from false to true is animated.
    LaunchedEffect(Unit) {
        isVisibleState.value = true
    }

    // Full-screen scrim of 40% black over the content behind it. A tap anywhere on it calls
    // onDismiss with no visual feedback, but only taps that the sheet does not consume reach this
    // handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {
                    onDismiss()
                }
            )
            .background(Color.Black.copy(alpha = .4f)),
        contentAlignment = Alignment.TopStart
    ) {
        // On enter, the sheet slides up from one full height below its resting place over 500 ms
        // at constant speed. The exit uses the slideOutVertically defaults.
        AnimatedVisibility(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            visible = isVisibleState.value,
            enter = slideInVertically(
                animationSpec = tween(
                    500,
                    easing = LinearEasing
                ),
                initialOffsetY = { fullHeight ->
                    fullHeight
                }
            ),
            exit = slideOutVertically(
            )
        ) {
            // The empty clickable consumes taps on the sheet and on the badge above it. Without
            // it, those taps would fall through to the scrim and dismiss the sheet.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickable {
                    },

                contentAlignment = Alignment.TopStart
            ) {
                // Bottom Sheet Content
                Box(
                    modifier = modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(bottomSheetHeight + 100.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 30.dp,
                                topEnd = 30.dp
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // navigationBarsPadding keeps the content, including the bottom buttons, above
                    // the system navigation bar.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {


                            // Decorative background, scaled 2x, rotated 50 degrees and moved 140
                            // pixels down through graphicsLayer. These transforms apply at draw
                            // time and do not change layout. The parent body's clip to the rounded
                            // shape cuts off whatever spills past the sheet.
                            Image(
                                painter = painterResource(id = R.drawable.upsell_bottom_sheet),
                                contentDescription = "",
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxSize()
                                    .graphicsLayer {
                                        rotationZ = 50f
                                        translationY = 140f
                                        scaleX = 2f // Increase X scale
                                        scaleY = 2f // Increase Y scale
                                    }
                            )

                            // Foreground content, drawn over the background image because it comes
                            // later in the same Box.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(20.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                SpacerHeight40()
                                // The 40dp spacer plus 30dp of top padding start the headline 70dp
                                // below the column's 20dp padding, below the badge that overlaps
                                // the sheet's top edge.
                                Text(
                                    stringResource(R.string.limited_period_offer),
                                    color = Color.White,
                                    style = typography.headlineMedium,
                                    modifier = Modifier
                                        .padding(top = 30.dp)
                                )
                                SpacerHeight20()


                                Box(
                                    modifier = Modifier
                                        .then(
                                            Modifier
                                        ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The banner takes 39% of the height available to it. The plan
                                    // title and the prices are placed over it by alignment inside
                                    // the same Box.
                                    Image(
                                        painter = painterResource(id = R.drawable.upsell_bottom_sheet_banner),
                                        contentDescription = "",
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 10.dp)
                                            .fillMaxHeight(.39f)
                                    )
                                    // The title row sits 30dp below the banner's top edge, centred
                                    // horizontally.
                                    Row(
                                        modifier = Modifier
                                            .padding(top = 30.dp)
                                            .align(Alignment.TopCenter),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {

                                        Image(
                                            painter = painterResource(id = R.drawable.logo),
                                            contentDescription = "",
                                            contentScale = ContentScale.FillBounds,
                                            modifier = Modifier.size(40.dp)
                                        )
                                        Text(
                                            "Annual Plan",
                                            color = Color.White, style = typography.bodyLarge.copy(
                                                fontSize = 21.sp
                                            ),
                                            modifier = Modifier.padding(10.dp)
                                        )

                                    }
                                    // The prices are pinned to the banner's bottom edge and lifted
                                    // 10dp: the large discounted amount first, then the
                                    // struck-through regular price.
                                    Column(
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .offset(y = (-10).dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    )
                                    {
                                        Text(
                                            discounterPriceText,
                                            color = Color.White
                                        )
                                        SpacerHeight5()
                                        Text(
                                            actualPrice.value,
                                            color = levelWhite,
                                            style = typography.bodyLarge.copy(
                                                fontSize = 20.sp
                                            ),
                                            textDecoration = TextDecoration.LineThrough

                                        )

                                    }
                                }
                                SpacerHeight10()
                                // The label carries its own 30dp top padding on top of the 10dp
                                // spacer, which separates the countdown from the banner.
                                Text(
                                    "Expires In: ",
                                    color = Color.White,
                                    style = typography.bodyLarge.copy(
                                        fontSize = 22.sp
                                    ),
                                    modifier = Modifier.padding(top = 30.dp)
                                )
                                SpacerHeight15()
                                // The three cells read hours, minutes and seconds from the split
                                // countdown. They are separated by bold colons with 5dp gaps on
                                // each side and centred across the full width.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    TimerComponent(duration.value, "Hours", typography = typography)
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(
                                        ":", color = Color.White,
                                        fontSize = 16.sp, fontFamily = FontFamily(
                                            Font(
                                                R.font.bold
                                            )
                                        )
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    TimerComponent(min.value, "Mins", typography = typography)
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(
                                        ":", color = Color.White,
                                        fontSize = 16.sp, fontFamily = FontFamily(
                                            Font(
                                                R.font.bold
                                            )
                                        )
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    TimerComponent(sec.value, "Sec", typography = typography)
                                }
                                SpacerHeight10()

                                // Fills the remaining space so that the button column can be
                                // pinned to its bottom edge.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Column(modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .navigationBarsPadding()
                                        .fillMaxWidth(),
                                        horizontalAlignment = Alignment.CenterHorizontally) {
                                        // Only calls launchUpsellBillingFlow. The purchase result
                                        // comes back later through upsellPurchaseState and is
                                        // handled by the effect at the top of this function.
                                        LevelButton(modifier = Modifier
                                            .padding(horizontal = 10.dp)
                                            .fillMaxWidth(),
                                            text = "Upgrade now",
                                            onClick = { launchUpsellBillingFlow() },
                                            backgroundColor = purpleIconColor,
                                            textStyle = typography.labelMedium,
                                            border= BorderStroke(width = 0.dp, color = Color.Transparent))
                                        SpacerHeight10()
                                        // Calls navigateToUpsellPage. It is outlined with a 2dp
                                        // purple border on a dark fill, unlike the borderless
                                        // purple button above.
                                        LevelButton(modifier = Modifier
                                            .padding(horizontal = 10.dp)
                                            .fillMaxWidth(),
                                            text = "Tell me more",
                                            onClick = { navigateToUpsellPage() },
                                            backgroundColor = darkBackground,
                                            textStyle = typography.labelMedium,
                                            border= BorderStroke(width = 2.dp, color = purpleIconColor))
                                    }
                                }
                            }
                        }

                        // Second child of the content column: a full-width button aligned to the
                        // bottom of this Box and raised 20dp.
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            LevelButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp)
                                    .offset(y = (-20).dp)
                                    .align(Alignment.BottomCenter),
                                text = "Claim Reward",
                                onClick = {},
                                backgroundColor = purpleIconColor,
                                textStyle = typography.labelMedium,
                                border = BorderStroke(width = 0.dp, color = Color.Transparent)
                            )
                        }
                    }

                    // Close control in the sheet's top-right corner. It is declared after the
                    // content column, so it draws on top of it.
                    Box(

                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(20.dp)
                            .background(color = Color.Black, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The clickable comes after padding and size, so only the 25dp icon
                        // responds to taps, not the 10dp black ring around it. A tap calls
                        // onDismiss, the same as a tap on the scrim.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "close",
                            modifier = Modifier
                                .padding(10.dp)
                                .size(25.dp)
                                .clickable(onClick = { onDismiss() }),
                            tint = Color.White
                        )
                    }
                }


                // The badge is placed at the top centre of the wrapper and shifted up 70dp, so
                // part of the 150dp image rises above the sheet's top edge. Because it is a
                // sibling of the sheet body rather than a child, the body's rounded clip does not
                // cut it.
                Box(
                    modifier = Modifier
                        .offset(y = (-70).dp)
                        .align(Alignment.TopCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.upsell_sheet_image),
                        contentDescription = "streak_emoji",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .size(150.dp)
                    )

                    // Shows the discount percentage above "off" on two lines; for example, a
                    // discountPercent of 30 renders "30%" over "off". The text is centred on the
                    // badge image and nudged 5dp down.
                    Text(
                        "${discountedProductData.discountPercent}%\noff",
                        color = levelYellow,
                        style = typography.headlineMedium.copy(fontSize = 26.sp),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.align(Alignment.Center).offset(y = 5.dp)
                    )
                }

            }
        }

    }
}
