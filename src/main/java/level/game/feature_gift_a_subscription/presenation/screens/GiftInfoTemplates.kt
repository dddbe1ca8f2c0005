/*
 * Builds three Compose sheet bodies for the gift-a-subscription flow: a swipeable five-step
 * walkthrough, an info panel about editing a template, and a payment-failure panel with two
 * actions. The only state held here is the walkthrough's pager position. Every dismissal or retry
 * goes out through callback parameters, so the caller decides how the sheet closes or the payment
 * restarts. The walkthrough reads its pages from the top-level step list, and its page count and
 * indicator dots follow that list's size. All three take a Typography from the caller and draw
 * their text in white.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Ordered steps shown by HowItWorksInfoBox; list position equals page index, so page n shows the
 * entry at n labelled "Step n+1". Adding or removing entries changes the page count and dot count
 * with no other edits. The image scale special case in the pager keys on index 4, which is the
 * last entry only while the list has five items.
 */
val howGiftWorksList = listOf(
    HowItWorksInfo(
        imageId = R.drawable.how_gift_works_1,
        title = "Select Quantity",
        description = "Gift up to 10 subscriptions at once using Level SuperMind. "
    ),
    HowItWorksInfo(
        imageId = R.drawable.how_gift_works_2,
        title = "Customize your cards",
        description = "Choose from our range of gifting templates and personalize your message for that special occasion."
    ),
    HowItWorksInfo(
        imageId = R.drawable.how_gift_works_3,
        title = "Complete Payment",
        description = "Finalize the payment to receive your gift cards."
    ),
    HowItWorksInfo(
        imageId = R.drawable.how_gift_works_4,
        title = "Share your Gift Cards",
        description = "Surprise your loved ones with LSM premium."
    ),
    HowItWorksInfo(
        imageId = R.drawable.how_gift_works_5,
        title = "Redeem",
        description = "To use the gift card, click on the \n'Got a Coupon Code' button and follow the subsequent instructions."
    ),
)

/**
 * Walkthrough sheet: a close icon, a horizontal pager with one card per step, and a dot row
 * tracking the current page. The close icon's bounceClick is the only place closeTheSheet is
 * invoked.
 */
@Composable
fun HowItWorksInfoBox(
    closeTheSheet: () -> Unit,
    typography: Typography
) {

    // Starts on the first step; pageCount is a lambda, so the pager reads the list size each time
    // it needs the count.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { howGiftWorksList.size }
    )
    // 20dp bottom padding plus navigation bar insets keep the indicator dots above the system
    // navigation area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 20.dp)
            .navigationBarsPadding()
    ) {

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxSize()
        ) {

            Box(modifier = Modifier.fillMaxWidth()) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 20.dp)
                        .size(35.dp)
                        .bounceClick {
                            closeTheSheet()
                        },
                    tint = Color.White
                )
            }

            Spacer(modifier = Modifier.height(0.dp))

            // 20dp content padding on both sides with 10dp page spacing lets neighbouring pages
            // show at the edges. Inside the content lambda, it is the page index and is used
            // directly to index howGiftWorksList.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 20.dp),
                pageSpacing = 10.dp,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A fixed 250dp height gives every card the same size whatever the length of its
                // description.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .padding()) {
                    Column(
                        modifier = Modifier.align(Alignment.TopCenter),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = howGiftWorksList[it].imageId),
                            contentDescription = "image",
                            modifier = Modifier
                                .graphicsLayer {
                                    // graphicsLayer scales only the drawing, not the 150dp layout
                                    // slot. The fifth image (index 4) is drawn at 90% on both
                                    // axes; every other image is drawn at 79% wide and 80% tall.
                                    // Example: step 2 draws 120dp tall inside its 150dp slot, and
                                    // step 5 draws 135dp. Spacing below the image is still
                                    // measured from the full 150dp slot.
                                    scaleX = if (it == 4) 0.9f else 0.79f
                                    scaleY = if (it == 4) 0.9f else 0.8f
                                }
                                .height(150.dp),
                            contentScale = ContentScale.Fit
                        )
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Converts the zero-based index to a one-based label, so page 0 reads
                            // "Step 1: ".
                            Text(
                                text = "Step ${it + 1}: ",
                                color = Color.White,
                                lineHeight = 18.sp,
                                style = typography.titleMedium,
                            )
                            Text(
                                text = howGiftWorksList[it].title,
                                color = Color.White,
                                style = typography.headlineSmall
                            )
                        }
                        // 70dp padding on each side narrows the text column, so the centred
                        // description wraps well inside the card.
                        Text(
                            text = howGiftWorksList[it].description,
                            modifier = Modifier
                                .padding(horizontal = 70.dp)
                                .fillMaxWidth(),
                            color = Color.White,
                            lineHeight = 16.sp,
                            textAlign = TextAlign.Center,
                            style = typography.titleSmall
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            Box(modifier = Modifier) {
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Page indicator dots; the current page's dot grows
                    repeat(pagerState.pageCount) { iteration ->
                        val size = animateDpAsState(
                            targetValue = if (pagerState.currentPage == iteration) {
                                // The target flips when currentPage changes during a swipe, so
                                // animateDpAsState moves each dot between 5dp and 10dp instead of
                                // snapping. Example: swiping from page 0 to 1 shrinks dot 0 to 5dp
                                // while dot 1 grows to 10dp.
                                10.dp
                            } else {
                                5.dp
                            }
                        )
                        // Padding comes before size, so each dot's footprint is its animated size
                        // plus 2dp per side: 14dp for the active dot and 9dp for the others. The
                        // dots therefore shift slightly as the active one grows.
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .clip(CircleShape)
                                .background(Color.White)
                                .size(size.value)
                        )
                    }
                }
            }

        }
    }
}

/**
 * Info panel about template editing: a close icon, a bell icon, a greeting, and a description from
 * a string resource. The close icon's bounceClick is the only place onClose is invoked.
 */
@Composable
fun EditTemplateInfo(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    typography: Typography,
) {
    // The caller's modifier comes first, so its constraints bound the 40% taken by
    // fillMaxHeight(0.4f). The background follows that sizing and fills only the reduced height.
    Column(
        modifier = modifier
            .fillMaxHeight(0.4f)
            .background(backgroundColor)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(
                        30.dp
                    )
                    .align(Alignment.TopEnd)
                    .bounceClick {
                        onClose()
                    },
                tint = Color.White,
            )
        }

        // Icon applies tint as a colour filter, so the bell drawable is drawn entirely in
        // purpleIconColor.
        Icon(
            painter = painterResource(
                R.drawable.gift_edit_bell,
            ),
            contentDescription = "bell",
            modifier = Modifier.size(50.dp),
            tint = purpleIconColor,
        )

        Text(
            text = "Hey,",
            color = Color.White,
            style = typography.titleLarge,
        )

        Text(
            text = stringResource(
                id = R.string.gift_edit_desc,
            ),
            modifier = Modifier.padding(
                horizontal = 50.dp,
            ),
            color = Color.White,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
            style = typography.headlineSmall,
        )
    }
}

/**
 * Failure panel: an emoji card with "Oops!" and a retry hint, an explanatory string, then Cancel
 * and Try Again buttons. The buttons call onCancel and onTryAgain directly. modifier has no
 * default, so every caller must pass one.
 */
@Composable
fun PaymentFailedBottomDialog(
    onCancel: () -> Unit,
    modifier: Modifier,
    onTryAgain: () -> Unit,
    typography: Typography
) {
    Column(
        modifier = modifier
            .background(backgroundColor)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The card takes 40% of the height the Column offers. offset(-70dp) moves only where it is
        // drawn, not its layout slot, so the following text still lays out below the unshifted
        // card. That text is offset by -30dp to narrow the visible gap.
        Box(
            modifier = Modifier
                .offset(y = (-70).dp)
                .fillMaxHeight(0.4f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .border(
                    width = 2.dp,
                    color = Color(0xFF362E48),
                    shape = RoundedCornerShape(20.dp)
                )
                .background(
                    color = redeemBoxColor,
                    shape = RoundedCornerShape(20.dp)
                )
        ) {

            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.oops_emoji),
                    contentDescription = "emoji",
                    modifier = Modifier.size(80.dp)
                )

                Text(
                    text = "Oops!",
                    color = Color.White,
                    style = typography.titleLarge
                )

                Text(
                    text = "Your payment has failed.",
                    color = Color.White,
                    style = typography.bodyMedium
                )
                Text(
                    text = "Please try again.",
                    color = Color.White,
                    style = typography.bodyMedium
                )
            }
        }

        // The explanatory text comes from a string resource, unlike the card's fixed literals.
        // Offsetting it -30dp leaves its layout slot in place, so the spacer and buttons below
        // keep their positions.
        Text(
            text = stringResource(
                id = R.string.giftPaymentFailed,
            ),
            modifier = Modifier
                .offset(y = (-30).dp)
                .padding(
                    horizontal = 70.dp,
                )
                .fillMaxWidth(),
            color = Color.White,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
            style = typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(5.dp))

        // Cancel uses the panel's own background with a 1dp white border, so it appears as an
        // outlined button beside the filled Try Again.
        LevelButton(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            shape = RoundedCornerShape(20.dp),
            onClick = { onCancel() },
            backgroundColor = backgroundColor,
            text = "Cancel",
            textColor = Color.White,
            textStyle = typography.headlineSmall,
            borderStroke = BorderStroke(1.dp, Color.White)
        )

        // Try Again is filled with purpleIconColor and given a 2dp border in the same colour. The
        // border keeps its outline width matching the bordered Cancel button above without showing
        // a second colour.
        LevelButton(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            shape = RoundedCornerShape(20.dp),
            onClick = { onTryAgain() },
            backgroundColor = purpleIconColor,
            text = "Try Again",
            textColor = Color.White,
            textStyle = typography.headlineSmall,
            borderStroke = BorderStroke(2.dp, purpleIconColor)
        )
    }
}
