/*
 * A Jetpack Compose screen that lists past gift subscription purchases. GiftPurchaseHistoryScreen
 * asks for the purchases through onEvent on first composition and measures the available height.
 * Its scaffold content then shows either the empty view or the list, based on the state's error
 * and list. GiftPurchaseHistoryScreenUI sorts the purchases newest first and draws each one as a
 * HistoryItem card. Every tap target on a card forwards that card's GiftHistoryItem to the
 * navigation callback. HistoryItem builds its redeemed counter from the item's status text and
 * shows the order fields over a dimmed image layer.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.feature_gift_a_subscription.domain.parseDateIntoHistoryFormat
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.data.GiftHistoryItem
import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow

import unnamed.levelContext

@Composable
fun GiftPurchaseHistoryScreen(
    screenState: GiftASubscriptionState,
    onEvent: (GiftSubscriptionEvents) -> Unit = {},
    navigateToOrderDetails: (GiftHistoryItem) -> Unit,
    goBack: () -> Unit,
) {
    // Falls back to levelCompactTypography when levelContext supplies no typography. Every child
    // composable receives this one value as a parameter, so the whole screen shares a single text
    // scale.
    val typography = levelContext().typography ?: levelCompactTypography
    val context = LocalContext.current
    // Keyed on Unit, so the load event is sent once when the screen enters composition, not on
    // recomposition. Leaving the screen and coming back sends it again. The Android context
    // travels inside the event to whoever handles it.
    LaunchedEffect(Unit) {
        onEvent.invoke(
            GiftSubscriptionEvents.LoadPurchasedGifts(context)
        )
    }
    BoxWithConstraints {
        // Each card is 18% of the height this box may take, so 800dp of space gives 144dp cards.
        // It is computed here because maxHeight is only readable inside the BoxWithConstraints
        // scope.
        val historyItemHeight = this.maxHeight * 0.18f
        LevelScaffoldWithoutFade(
            title = {
                Column(
                    modifier = Modifier.padding(start = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = "Purchased History",
                        color = Color.White,
                        style = typography.titleMedium
                    )
                    Text(
                        text = "View past orders or create new ones",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                }
            },
            onBack = { goBack() },
            titleColor = Color.White,
            backgroundColor = backgroundColor,
            content = {
                val response = screenState.giftsHistoryList
                if (screenState.giftHistoryError != null && (response?.purchasedGifts?.isEmpty() ?: true)) {
                    // This view appears only when an error is set and the list is null or empty.
                    // An error alongside a non-empty list still shows the list. No error with an
                    // empty list goes to the list UI, which then draws no rows.
                    EmptyPurchaseHistory(typography)
                } else {
                    // The response may be null; the list UI then composes an empty LazyColumn.
                    GiftPurchaseHistoryScreenUI(screenState, historyItemHeight, response, navigateToOrderDetails, typography)
                }
            },
        )
    }
}

@Composable
fun EmptyPurchaseHistory(typography: Typography) {
    // Fills the whole screen with the shared background and centres the image and prompt in it.
    Box(Modifier.fillMaxSize().background(backgroundColor)) {
        Column(
            Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(level.game.level_resources.R.drawable.ghost),
                contentDescription = "",
                modifier = Modifier.size(200.dp)
            )
            Text(
                text = "Gift Level SuperMind premium now!",
                color = Color.White,
                style = typography.titleMedium
            )
        }
    }
}

@Composable
internal fun GiftPurchaseHistoryScreenUI(
    screenState: GiftASubscriptionState,
    historyItemHeight: Dp,
    response: GiftHistoryResponse?,
    navigateToOrderDetailsScreen: (GiftHistoryItem) -> Unit,
    typography: Typography
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // Insets the list by the status and navigation bars, and separates each purchase block by
        // 35dp.
        LazyColumn(
            Modifier
                .navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(35.dp)
        ) {
            // newest purchases first
            val purchaseHistorySortedList = response?.purchasedGifts?.sortedByDescending { it.date }
            if (purchaseHistorySortedList != null) {
                // Rows are keyed by the item's hashCode, so scroll position and per-row remembered
                // values follow an item by its hash. A null couponQuantity is shown as a quantity
                // of 0.
                items(purchaseHistorySortedList, key = { it.hashCode() }) { historyItem ->
                    HistoryItem(
                        state = screenState,
                        item = historyItem,
                        historyItemHeight = historyItemHeight,
                        totalBoughtItems = historyItem.couponQuantity?.toInt()
                            ?: 0,
                        navigateToEditScreen = {
                            navigateToOrderDetailsScreen(historyItem)
                        },
                        typography = typography
                    )
                }
            }
        }
    }
}

@Composable
internal fun HistoryItem(
    state: GiftASubscriptionState,
    totalBoughtItems: Int,
    item: GiftHistoryItem,
    historyItemHeight: Dp,
    navigateToEditScreen: () -> Unit,
    typography: Typography
) {
    val giftTemplate by remember {
        derivedStateOf {
            state.giftTemplates.first { it.imageUrl == item.imgUrl }
        }
    }
    // redeemed count is the part of the status before '/'
    val redeemed: Int = remember {
        // The status is read as "redeemed/total", and the part before the slash becomes the count,
        // so "3/10" gives 3. A null status gives 0. A non-numeric first part makes toInt throw.
        // remember has no key, so the value is computed once per row slot, and that slot follows
        // the item key.
        item.status?.split('/')?.getOrNull(0)?.toInt() ?: 0
    }


    // Builds a yellow line such as "Gift Cards Redeemed : 3/10". The redeemed number is set in
    // titleSmall inside the outer bodyMedium span. The total comes straight from couponQuantity
    // through a string template, so a null quantity prints as "/null".
    val string = buildAnnotatedString {
        withStyle(style = typography.bodyMedium.toSpanStyle()
            .copy(color = levelYellow)
        ) {
            append("Gift Cards Redeemed : ")
            withStyle(style = typography.titleSmall
                .toSpanStyle()
                .copy(color = levelYellow)
            ) {
                append(redeemed.toString())
            }
            withStyle(style = typography.bodyMedium
                .toSpanStyle()
                .copy(color = levelYellow)
            ) {
                append("/${item.couponQuantity}")
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The raw purchase date is passed through parseDateIntoHistoryFormat before it is shown.
        Text(
            modifier = Modifier.padding(start = 20.dp),
            text = "Date Purchased: ${
                parseDateIntoHistoryFormat(item.date)
            }",
            color = Color.White,
            style = typography.bodyMedium
        )
        // Modifier order matters here. Padding comes first, so the clip, border, background and
        // bounceClick all apply to the card inset 20dp from each side. Clip comes before
        // background, so the fill keeps the 20dp rounded corners. Taps on the card call
        // navigateToEditScreen.
        Box(
            modifier = Modifier
                .height(historyItemHeight)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(1.dp, Color(0xFF362E48), RoundedCornerShape(20.dp))
                .background(
                    Color(0xFF282234)
                )
                .bounceClick {
                    navigateToEditScreen()
                }
        ) {
            // The text column takes 60% of the card width. The Box after it holds the redeemed
            // counter, aligned to the bottom of its full height.
            Row(modifier = Modifier) {
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp)
                        .fillMaxWidth(0.6f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Kept to one line with an ellipsis, so a long order ID cannot push the fields
                    // below it out of the fixed-height card.
                    Text(
                        modifier = Modifier.padding(end = 10.dp),
                        text = "Order ID :  ${item.orderId}",
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.bodyMedium
                    )
                    // A missing price is shown as the literal text "null".
                    Text(
                        text = item.priceAndCurrency ?: "null",
                        color = Color.White,
                        style = typography.titleMedium
                    )
                    // Shows the value derived by the caller from couponQuantity, not from the
                    // status string.
                    Text(
                        text = "Qty purchased : ${totalBoughtItems}",
                        color = Color.White,
                        style = typography.bodyMedium
                    )
                }
                Box(Modifier.fillMaxHeight()) {
                    Text(
                        modifier = Modifier
                            .padding(bottom = 20.dp)
                            .align(Alignment.BottomCenter), text = string
                    )
                }
            }
            // Later children of a Box draw above earlier ones. This overlay therefore covers the
            // whole card, Row included, with 30% black, and then stacks the image and the centred
            // controls on top.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.30f))
            ) {
                // The image is drawn only when croppedImageUrl is non-null, at full width and
                // 150dp high. Its own onClick also navigates, so taps on the image reach the same
                // destination.
                item.croppedImageUrl?.loadImageForThisUrl(
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = 150.dp,
                    onClick = {
                        navigateToEditScreen()
                    }
                )
                // Centres the arrow button and its label in the overlay, shifted 3dp left by the
                // end padding.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(end = 3.dp),
                    verticalArrangement = Arrangement.spacedBy(11.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The circular yellow button is another tap target calling the same
                    // navigateToEditScreen. Card, image and button all lead to the same order
                    // details.
                    Box(
                        modifier = Modifier
                            .clip(
                                CircleShape
                            )
                            .background(levelYellow)
                            .clickable {
                                navigateToEditScreen()
                            }) {
                        // The icon is tinted with the shared contentColor, and its 8dp padding
                        // sets the size of the yellow circle around it.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(8.dp),
                            tint = level.game.level_core.ui.contentColor
                        )
                    }
                    // The label under the arrow has no click handler of its own. A tap on it falls
                    // within the card's bounceClick area.
                    Text(text = "View Details", color = Color.White, style = typography.bodyMedium)
                }
            }
        }
    }
}
