/*
 * Draws the gift-a-premium purchase screen in Compose: a toolbar, a header image, the purchase
 * card, two extra-option cards and a Continue button pinned to the bottom.
 * GiftSubscriptionMainScreen is the public entry point. It holds only the flag for the "How it
 * works" bottom sheet, and every other action goes to callbacks supplied by the caller.
 * GiftSubscriptionMainScreenUI measures the available height and sizes the header and card from
 * it. It shows a shimmer placeholder until the state reports that products are mapped, then shows
 * BuySubscriptionsCard. A quantity tap goes from SelectQuantityItem through onSubscriptionSelected
 * to an OnGiftAmountChanged event, and the redrawn card reads the new selection and prices back
 * from the state.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.ProductCardDiscountTag
import level.game.level_core.extensions.addCommasToNumber
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.shimmerEffect
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Background of the rounded "My Purchases" pill in the toolbar actions.
 */
val toolbarColor = Color(0xFF44199A)
/**
 * Container colour of the ExtraOptions cards; the bottom sheet repeats the same value as a
 * literal.
 */
val ExtraOptionsCardColor = Color(0xFF282234)
/**
 * Background passed to the scaffold for the whole screen.
 */
val BackgroundColor = Color(0xFF0F0622)

/**
 * Draws the purchase card: a stretched background image, an optional discount tag at the top
 * right, the title, current and struck-through prices, and radio options for quantities 1 and 5
 * only.
 */
@Composable
private fun BuySubscriptionsCard(
    cardHeight: Dp,
    state: GiftASubscriptionState,
    onSubscriptionSelected: (Int) -> Unit,
    typography: Typography
) {

    // Picks the discount that matches the selected quantity: index 0 for a quantity of 1 and index
    // 1 for a quantity of 5. For example, discounts [10, 25] with 5 selected give 25, and
    // discounts [10] with 5 selected give 0 because the list has only one entry. The value is
    // recomputed only when the selection or the discounts list changes.
    val discountState = remember(state.selectedAmountOfGifts, state.discounts) {
        mutableIntStateOf(
            when {
                // The isNotEmpty check comes before the index read, so an empty list falls through
                // to 0 instead of throwing. A non-positive entry also yields 0.
                state.selectedAmountOfGifts == 1 && state.discounts.isNotEmpty() && state.discounts[0] > 0 -> {
                    state.discounts[0]
                }

                // The size > 1 check guards the read of index 1. Any quantity other than 1 or 5
                // lands in else and gives no discount.
                state.selectedAmountOfGifts == 5 && state.discounts.size > 1 && state.discounts[1] > 0 -> {
                    state.discounts[1]
                }

                else -> 0
            }
        )
    }

    // Clipping to a 20dp rounded rectangle trims the image and the overlays to the same corners
    // that the image border draws.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // FillBounds stretches the drawable to the card's exact size whatever its aspect ratio,
        // because the card height comes from screen height and not from the image.
        Image(
            painter = painterResource(R.drawable.gift_subscription_card),
            contentDescription = "gift_subscriptions_card",
            modifier = Modifier
                .border(
                    border = BorderStroke(
                        2.dp,
                        Color(0xFF362E48)
                    ),
                    shape = RoundedCornerShape(20.dp)
                )
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Positions the tag area 30dp in from the right edge and limits it to 80% of the card
        // height. Example: a 136dp card gives a tag area of about 108.8dp.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 30.dp)
                .height(cardHeight * 0.8f),
            contentAlignment = Alignment.TopStart
        ) {
            // A discount of 0 draws nothing here, so the card shows no tag when no matching
            // positive discount exists.
            if (discountState.intValue > 0)
                ProductCardDiscountTag(discountState.intValue)
        }

        // Writes the chosen discount to the debug log each time this part recomposes.
        Log.d("state.currentPairOfPrices.second", discountState.intValue.toString())

        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "6 Month Premium",
                color = Color.White,
                style = typography.headlineSmall
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Caches the comma-formatted current price. It is keyed on the price itself, so
                // addCommasToNumber runs again only when the first price changes.
                val formattedPrice = remember(
                    state.currentPairOfPrices.first
                ) { mutableStateOf(addCommasToNumber(state.currentPairOfPrices.first)) }
                // The currency string is joined directly to the number with no separator in
                // between.
                Text(
                    text = state.currency + formattedPrice.value,
                    color = Color.White,
                    style = typography.titleMedium
                )

                // The second price shows with a strikethrough only when it is positive. Unlike the
                // first price, it is printed with toString() and not passed through
                // addCommasToNumber.
                if (state.currentPairOfPrices.second > 0) {
                    Text(
                        text = state.currency + state.currentPairOfPrices.second.toString(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        textDecoration = TextDecoration.LineThrough
                    )
                }

            }

            Text(
                text = "Select Quantity:",
                color = levelYellow,
                style = typography.labelSmall
            )

            // Each option's selected flag is an equality test against state. If
            // selectedAmountOfGifts holds any other value, neither radio button appears selected.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                SelectQuantityItem(1, state.selectedAmountOfGifts == 1, onSubscriptionSelected, typography)
                SelectQuantityItem(5, state.selectedAmountOfGifts == 5, onSubscriptionSelected, typography)
            }
        }
    }
}

/**
 * Draws a full-width bordered card with a title on the left and a round arrow button on the right.
 * Only the arrow icon takes clicks, through bounceClick, and the card itself does not.
 */
@Composable
private fun ExtraOptions(
    title: String,
    onClickAction: () -> Unit,
    typography: Typography
) {
    val colors = CardDefaults.cardColors(
        containerColor = ExtraOptionsCardColor
    )
    val shape = RoundedCornerShape(20.dp)
    // The border colour matches the border on the purchase card image, so all cards share one
    // outline.
    val stroke = BorderStroke(2.dp, Color(0xFF362E48))

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = shape,
        colors = colors,
        border = stroke
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 15.dp)
        ) {
            Text(
                text = title,
                color = Color.White,
                style = typography.bodyMedium
            )

            // The background is painted as a white circle before clipping, which gives the arrow
            // its round white backing.
            Box(
                modifier = Modifier
                    .background(Color.White, CircleShape)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // The click modifier comes before padding and size, so the tappable area covers
                // the 20dp icon and its 5dp padding.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = "",
                    modifier = Modifier
                        .bounceClick {
                            onClickAction()
                        }
                        .padding(5.dp)
                        .size(20.dp),
                    tint = contentColor
                )
            }
        }
    }
}

/**
 * Public screen entry point. It opts into the experimental Material 3 API because ModalBottomSheet
 * and rememberModalBottomSheetState need it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftSubscriptionMainScreen(
    screenState : GiftASubscriptionState,
    onEvent: (GiftSubscriptionEvents) -> Unit,
    continueToMakeTemplateScreen : () -> Unit,
    navigateToHistoryScreen : () -> Unit,
    navigateToGiftRedeemScreen: () -> Unit,
    goBack : () -> Unit,
    sendEmailForPartnerships : () -> Unit
) {

    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography, so every text
    // style below always has a value.
    val typography = context.typography ?: levelCompactTypography

    // The sheet flag lives here and not in screenState. It is remembered only while this screen
    // stays in composition, and the event callback never sees it.
    var isBottomSheetOpen by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // The scope is needed because sheetState.hide() suspends and the button's onClick does not.
    val coroutineScope = rememberCoroutineScope()

    LevelScaffoldWithoutFade(
        backgroundColor = BackgroundColor,
        title = {
            Text(
                text = "Gift a Premium",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        onBack = goBack,
        actions = {

            Box(
                modifier = Modifier
                    .bounceClick {
                        // The whole toolbar pill, both icon and label, opens the purchase history
                        // through the caller's callback.
                        navigateToHistoryScreen()
                    }
                    .padding(end = 15.dp)
                    .background(
                        toolbarColor, RoundedCornerShape(20.dp)
                    )
                    .clip(RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 10.dp,
                        top = 2.dp,
                        end = 14.dp,
                        bottom = 2.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.activity_history),
                        contentDescription = "timer_icon",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(end = 5.dp),
                        tint = levelYellow
                    )

                    Text(
                        text = "My Purchases",
                        color = levelYellow,
                        style = typography.bodyMedium
                    )
                }
            }
        },
        content = {

        if (isBottomSheetOpen) {
            // The sheet is composed only while the flag is true. A swipe down or a tap outside
            // calls onDismissRequest, which clears the flag and removes the sheet.
            ModalBottomSheet(
                onDismissRequest = { isBottomSheetOpen = false },
                sheetState = sheetState,
                containerColor = Color(0xFF282234)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.padding(bottom = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Three numbered steps; each step label comes from a lambda that returns
                        // its number string. The second step passes no image.
                        NavigationGuide(title = "Press buy to continue",
                            imageUrl = R.drawable.wheels_of_turtle_instructions_heading, step = { "1." }, typography = typography)

                        NavigationGuide(
                            title = "Complete your purchase with Google Pay",
                            step = { "2." }, typography = typography
                        )

                        NavigationGuide(
                            title = "You will be redirected back to the app where you can send the code",
                            imageUrl = R.drawable.wheels_of_turtle_code, step = { "3." }, typography = typography
                        )

                        Spacer(modifier = Modifier.height(10.dp))
                        LevelButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            shape = RoundedCornerShape(20.dp),
                            backgroundColor = purpleIconColor,
                            elevation = 8.dp,
                            text = "Got it",
                            textColor = Color.White,
                            textStyle = typography.headlineSmall,
                            onClick = {
                                coroutineScope.launch {
                                    // hide() animates the sheet away first. invokeOnCompletion
                                    // runs after the coroutine ends, even if it was cancelled.
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    // The flag is cleared only once the sheet is really not
                                    // visible. Removing the composable earlier would cut off the
                                    // hide animation.
                                    if (!sheetState.isVisible) {
                                        isBottomSheetOpen = false
                                    }
                                }
                            })
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        }

        GiftSubscriptionMainScreenUI(
            state = screenState,
            onEvents = onEvent,
            navigateToTemplateScreen = continueToMakeTemplateScreen,
            openInfoSheet = {
                isBottomSheetOpen = true
            },
            navigateToGiftRedeemScreen = navigateToGiftRedeemScreen,
            sendEmailForPartnerships = sendEmailForPartnerships,
            typography = typography
        )
    })

}

/**
 * Lays out the body. The top content and the bottom Continue bar are both children of one
 * BoxWithConstraints, so the bottom bar draws over the lower part of the content.
 */
@Composable
private fun GiftSubscriptionMainScreenUI(
    state: GiftASubscriptionState,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    navigateToTemplateScreen: () -> Unit,
    navigateToGiftRedeemScreen: () -> Unit,
    openInfoSheet: () -> Unit,
    sendEmailForPartnerships: () -> Unit,
    typography: Typography,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Sizes come from the height available to this box, not from fixed values. Example: a
        // maxHeight of 800dp gives a 256dp header and a 136dp card.
        val headerHeight = maxHeight * 0.32f
        val cardHeight = maxHeight * 0.17f

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
            ) {
                HeaderWithGradient(
                    gradientColor = Color.Black,
                    height = headerHeight,
                    image = R.drawable.gift_subscription_header
                )

                // Puts a translucent black band 50dp down inside the header box, with the title
                // centred in it.
                Box(
                    modifier = Modifier
                        .padding(top = 50.dp)
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .background(
                            Color.Black.copy(
                                alpha = 0.2f
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "Gift Mindfulness",
                        color = Color.White,
                        style = typography.labelLarge,
                        modifier = Modifier
                            .padding(vertical = 13.dp)
                            .align(Alignment.Center),
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // alignByBaseline lines up the two texts of different sizes on their text
                // baselines, in place of the Row's Top alignment.
                Text(
                    text = "Choose a Plan",
                    color = Color.White,
                    style = typography.labelLarge,
                    modifier = Modifier.alignByBaseline()
                )

                Text(
                    text = "How it works?",
                    color = Color.White,
                    style = typography.bodyMedium,
                    modifier = Modifier.alignByBaseline().clickable {
                        // Sets the parent's flag to true, which makes the parent compose the
                        // ModalBottomSheet on the next recomposition.
                        openInfoSheet.invoke()
                    }
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // Until products are mapped into state, a shimmer box with the card's height, padding
            // and corner shape holds the space, so the layout below does not shift when the real
            // card appears.
            if (!state.areProductMappedIntoState) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cardHeight)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .shimmerEffect()
                )
            } else {
                // The card never changes the selection itself. It sends OnGiftAmountChanged and
                // relies on the caller to pass back a state with the new selectedAmountOfGifts.
                BuySubscriptionsCard(
                    state = state,
                    cardHeight = cardHeight,
                    onSubscriptionSelected = {
                        onEvents(GiftSubscriptionEvents.OnGiftAmountChanged(it))
                    },
                    typography = typography
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Forwards to the caller's partnership-email callback.
            ExtraOptions(
                title = "For Corporate Partnerships",
                onClickAction = {
                    sendEmailForPartnerships()
                },
                typography = typography
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The callback is passed directly, so a tap on the arrow goes straight to the redeem
            // screen.
            ExtraOptions(
                title = "Got a Coupon Code?",
                onClickAction = navigateToGiftRedeemScreen,
                typography = typography
            )
        }

        // navigationBarsPadding keeps the divider and button above the system navigation bar while
        // the column stays aligned to the bottom of the box.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color.Gray.copy(
                    alpha = 0.5f
                )
            )
            Spacer(modifier = Modifier.height(10.dp))

            // Continue only calls navigateToTemplateScreen and reads nothing from state. The
            // quantity choice reaches the caller only through earlier OnGiftAmountChanged events.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
                shape = RoundedCornerShape(20.dp),
                onClick = {
                    navigateToTemplateScreen()
                },
                backgroundColor = purpleIconColor,
                elevation = 8.dp,
                text = "Continue",
                textStyle = typography.headlineSmall,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }

    }
}

/**
 * One radio option labelled with its quantity. The option keeps no selection state of its own;
 * isSelected decides how it looks and a tap only reports the quantity.
 */
@Composable
private fun SelectQuantityItem(
    quantity : Int,
    isSelected : Boolean,
    onSelected: (Int) -> Unit,
    typography: Typography
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // A tap reports this item's quantity even when it is already selected, so the caller may
        // receive the same quantity more than once.
        RadioButton(
            selected = isSelected,
            onClick = {
                onSelected.invoke(quantity)
            },
            modifier = Modifier.size(20.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = levelYellow,
                unselectedColor = Color.White
            )
        )

        // The label switches to the highlight colour with the radio button, so the selected
        // quantity stands out in both places.
        Text(
            text = quantity.toString(),
            color = if (isSelected) levelYellow else Color.White,
            style = typography.bodySmall
        )

    }
}
