/*
 * Renders the payment screen, showing a loader until the dynamic UI list has entries and then the
 * product page with a buy button and a testimonial overlay. The buy button sends an event carrying
 * the host activity. The purchase result returns through state.currentPaymentState, which an
 * effect maps to navigation callbacks and, on success, to user property updates through
 * EventHelper. Two pieces of local state, testimonialIndex and reviewExpanded, are always set and
 * cleared together to open or close the overlay, which also blurs the page beneath it.
 */
package level.game.feature_payments.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

/**
 * Payment page: back handling, purchase-state effects, the testimonial review overlay
 * and the buy button. Shows a loader until the dynamic UI list is available.
 */
@Composable
fun PaymentPage(
    eventHelper: EventHelper,
    state: PaymentPageState = PaymentPageState(),
    onEvent: (PaymentPageEvents) -> Unit = {},
    validTill: String = "",
    onPaymentSuccess: () -> Unit = {},
    onPaymentFailure: () -> Unit = {},
    onPaymentPendingPage: () -> Unit = {},
    onBack: () -> Unit = {}
) {

    // Placed before the loaded/loading branch, so the system back gesture is intercepted and
    // routed to onBack both while the loader shows and after content loads.
    BackHandler(true) {
        onBack()
    }

    // An empty dynamicUiList means page data has not arrived yet, so only ApiLoader is shown and
    // none of the effects below start.
    if (state.dynamicUiList.isNotEmpty()) {
        // Keyed on Unit, so testimonials and FAQs are requested once each time this branch enters
        // composition, not on every recomposition.
        LaunchedEffect(key1 = Unit) {
            onEvent(PaymentPageEvents.LoadTestimonials)
            onEvent(PaymentPageEvents.LoadFAQs)
        }

        // React once to each change of the purchase state
        LaunchedEffect(state.currentPaymentState) {
            // Because the effect is keyed on the state, a state that stays the same across
            // recompositions does not fire its callback again.
            when (state.currentPaymentState) {
                PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                    onPaymentPendingPage()
                }
                PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                    // The success callback runs first, and the analytics update below follows in
                    // the same coroutine.
                    onPaymentSuccess()

                    // 1. Define the parser
                    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                    // 2. Parse the premium expiry date
                    val expiryDate: Date? = if (!state.updatePaymentDate.isNullOrEmpty()) {
                        // A string that does not match the slash pattern makes parse throw, which
                        // is caught here, so the code falls back to setting only the user type.
                        try {
                            formatter.parse(state.updatePaymentDate)
                        } catch (e: Exception) {
                            null
                        }
                    } else null

                    // 3. Start date is today
                    val dateString = getTodaysDate("yyyy/MM/dd")
                    // Today is formatted and re-parsed with the same pattern, so startDate is
                    // midnight today in the default time zone rather than the current instant.
                    val startDate: Date? = if (!dateString.isNullOrEmpty()) {
                        try {
                            formatter.parse(dateString)
                        } catch (e: Exception) {
                            null
                        }
                    } else null

                    // 4. Update the user properties
                    if (expiryDate != null) {
                        // With a parsed expiry, three properties are sent; "Premium Started" falls
                        // back to Date(), the current instant, only if today's string fails to
                        // parse.
                        eventHelper.updateUserDetails(
                            mapOf(
                                "User Type" to LevelUserType.PREMIUM,
                                "Premium Till" to expiryDate,
                                "Premium Started" to (startDate ?: Date())
                            )
                        )
                    } else {
                        // No expiry date available
                        eventHelper.updateUserDetails(mapOf("User Type" to LevelUserType.PREMIUM))
                    }
                }
                // Any state not matched here, such as a purchase not yet acknowledged, is
                // deliberately ignored.
                PaymentProcessor.ProductState.PAYMENT_FAILED -> {
                    onPaymentFailure()
                }
                else -> { /* Other states need no action */ }
            }
        }

        // The page must be hosted where LocalContext is an Activity, because this cast is
        // unchecked and the activity is handed to the buy event.
        val activity = LocalContext.current as Activity
        val levelContext = levelContext()
        // Falls back to the compact typography when the context supplies none.
        val typography = levelContext.typography ?: levelCompactTypography

        val imageHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.PAYMENT_PRODUCT_CARD)
        // Sizes scale with the screen; for example, a screen height of 800 gives a product card
        // height of 0.28 × 800 = 224.
        val bottomSheetHeight = levelContext.screenHeight.times(0.28f)
        val testimonialHeight = levelContext.screenWidth.times(0.70f)
        val testimonialWidth = levelContext.screenHeight.times(0.36f)
        val testimonialCloseSize = 30.dp
        val paddingSize = 20.dp

        // -1 marks "no testimonial selected"; any other value is used directly as an index into
        // state.testimonials.
        var testimonialIndex by remember { mutableIntStateOf(-1) }
        var reviewExpanded by remember { mutableStateOf(false) }

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(
                        if (reviewExpanded) {
                            // Blurs the whole page while the review overlay is open, so the
                            // overlay stands out against it.
                            Modifier
                                .blur(30.dp)
                        }
                        else {
                            // With the overlay closed, this repeats fillMaxSize and leaves the
                            // layout unchanged.
                            Modifier.fillMaxSize()
                        }
                    ),
            contentAlignment = Alignment.TopStart
        ) {
            // The click callback logs the tap, stores the chosen index and opens the overlay; the
            // same index is passed back as expandedTestimonial.
            PaymentPageUI(
                headerImageHeight = imageHeight,
                productCardHeight = bottomSheetHeight,
                testimonialCardHeight = testimonialHeight,
                testimonialCardWidth = testimonialWidth,
                state = state,
                typography = typography,
                onEvent = onEvent,
                onBack = onBack,
                onTestimonialClicked = { selectedIndex ->
                    eventHelper.buttonClickedEvent("Testimonial", "Payment")
                    testimonialIndex = selectedIndex
                    reviewExpanded = true
                },
                screenHeigt = levelContext.screenHeight,
                expandedTestimonial = testimonialIndex
            )

            // Pinned to the bottom over PaymentPageUI, with an opaque dark background so page
            // content does not show through behind the button.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(darkBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The click only sends an event; the outcome arrives later as a
                // currentPaymentState change handled by the effect above.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = paddingSize, end = paddingSize, top = 10.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        onEvent(PaymentPageEvents.OnBuyClicked(activity = activity))
                    },
                    backgroundColor = purpleIconColor,
                    text = "Continue",
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    border = BorderStroke(20.dp, Color.Transparent)
                )

                SpacerHeight10()

                // navigationBarsPadding keeps this last line clear of the system navigation bar.
                Text(
                    text = "Pay now. Cancel anytime.",
                    modifier = Modifier.navigationBarsPadding(),
                    style = typography.bodySmall,
                    color = Color.White
                )
                SpacerHeight20()
            }
        }

        // Declared after the main Box, so the overlay draws on top of the page and the buy button.
        AnimatedVisibility(
            reviewExpanded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A tap anywhere on the overlay closes it and clears the selection, the same reset
            // used by the card and the close icon.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .bounceClick {
                        reviewExpanded = false
                        testimonialIndex = -1
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(darkBackground.copy(alpha = 0.8f)),
                    contentAlignment = Alignment.Center
                ) {
                    // On close, the index resets to -1 at once, so the card vanishes immediately
                    // while the dimmed backdrop fades out.
                    if (testimonialIndex != -1) {
                        TestimonialItem(
                            items = state.testimonials[testimonialIndex],
                            typography = typography,
                            cardHeight = 330.dp,
                            cardWidth = levelContext.screenWidth.times(0.80f),
                            onTestimonialClicked = {
                                reviewExpanded = false
                                testimonialIndex = -1
                            },
                            isExpanded = true
                        )

                    }
                }

                // The close icon sits in the top-end corner, with padding below the status bar and
                // an end margin equal to its own 30 dp size.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = paddingSize * 2, end = testimonialCloseSize)
                        .size(testimonialCloseSize)
                        .align(Alignment.TopEnd)
                        .bounceClick {
                            reviewExpanded = false
                            testimonialIndex = -1
                        },
                    tint = Color.White
                )
            }
        }
    } else {
        // Shown until dynamicUiList is filled; the back handler above stays active during loading.
        ApiLoader()
    }
}
