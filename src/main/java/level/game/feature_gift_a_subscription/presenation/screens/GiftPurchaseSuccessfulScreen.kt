/*
 * Shows the result of a gift-subscription purchase, or the details of a past order when
 * isOrderDetails is true. The top-level composable reads the screen state and stacks a header, the
 * template card, the grid of purchased gift cards and a banner; in the purchase flow a "Back to
 * Today" bar is pinned over the bottom. One remembered Picture is shared by the whole screen: the
 * template card records its drawing into it on every draw, and each card's share callback hands
 * that same instance on together with the card's URL. The picture therefore only holds the card
 * once it has been drawn at least once. Every way out (back, close, Back to Today) sends
 * ResetState before navigating.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.graphics.Picture
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Renders only while screenState.currentDetailedOrder is non-null. allGiftCards is used only for
 * its size, which drives the "+ N more" toggle. The visible tiles come from
 * screenState.purchasedGifts.
 */
@Composable
fun GiftPurchaseSuccessfulScreen(
    screenState: GiftASubscriptionState,
    onEvent: (GiftSubscriptionEvents) -> Unit,
    allGiftCards: List<Coupon>,
    isOrderDetails: Boolean = false,
    navigateToEditScreen: () -> Unit,
    goBack: () -> Unit,
    goToToday: () -> Unit,
) {
    val context = levelContext()
    // The context's typography wins when set, else levelCompactTypography. The result is passed to
    // every child, so all text on the screen uses one set of styles.
    val typography = context.typography ?: levelCompactTypography

    // A single Picture outlives recompositions. TemplateCard records into it and the share lambda
    // reads from it, so both must receive this same instance.
    val picture = remember {
        Picture()
    }
    // System back does the same as the close icon: it resets the gift state first, so a later
    // visit starts clean.
    BackHandler {
        onEvent(GiftSubscriptionEvents.ResetState)
        goBack()
    }
    // The constraints supply maxWidth and maxHeight for the card sizes. The scrolling column and
    // the bottom bar are overlapping children of this Box, with the bar aligned to BottomCenter.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {

        val coroutineScope = rememberCoroutineScope()
        val maxHeight = maxHeight
        val maxWidth = maxWidth
        val cardWidth = maxWidth
        // Template card and gift tiles share 21% of the height; tiles take 27% of the width. On a
        // 360dp-wide screen a tile is 97.2dp, so three tiles plus two 15dp gaps and the 20dp start
        // padding need 341.6dp and fit in one FlowRow line.
        val cardHeight = maxHeight * 0.21f
        val cardItemHeight = maxHeight * 0.21f
        val cardItemWidth = maxWidth * 0.27f
        // This is the Android Context from LocalContext, which shadows the outer levelContext
        // value inside this block. It is the one passed to the share path.
        val context = LocalContext.current

        // Screen Content Section
        screenState.currentDetailedOrder?.let {
            // The 100dp bottom padding lets the last content scroll clear of the pinned bottom
            // bar, which draws over this column.
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(backgroundColor)
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In order-details mode the title reads the orderId of the first gift, so that
                    // mode expects the detailed order to hold at least one gift. basicMarquee
                    // scrolls a title that is too long for its single line.
                    Text(
                        text = if (isOrderDetails) "Order Id :${screenState.currentDetailedOrder!!.gifts[0].orderId}" else "Purchase Successful",
                        modifier = Modifier
                            .fillMaxWidth(.85f)
                            .basicMarquee()
                            .padding(start = 20.dp),
                        style = typography.titleMedium,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Same exit path as BackHandler: reset, then goBack.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "close",
                        modifier = Modifier
                            .bounceClick(onClick = {

                                onEvent(GiftSubscriptionEvents.ResetState)
                                goBack()
                            })
                            .size(30.dp),
                        tint = Color.White,
                    )

                }
                Spacer(modifier = Modifier.height(15.dp))
                // The template card gets the shared picture so its drawing is recorded for
                // sharing.
                TemplateCard(
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    state = screenState,
                    picture = picture,
                    navigateToEditScreen = navigateToEditScreen,
                    isOrderDetails = isOrderDetails,
                    typography = typography
                )
                // The section is skipped when nothing was purchased. Its "more" count uses
                // allGiftCards.size while the tiles come from purchasedGifts, so the two numbers
                // come from different lists.
                if (screenState.purchasedGifts.isNotEmpty()) {
                    GiftCardsSection(
                        state = screenState,
                        totalGiftCards = allGiftCards.size,
                        visibleList = screenState.purchasedGifts,
                        cardItemWidth = cardItemWidth,
                        cardHeight = cardItemHeight,
                        onEvent = onEvent,
                        typography = typography,
                        onShare = { url ->
                            shareGiftCards(coroutineScope, screenState, onEvent, picture, context, url)
                        }
                    )
                }

                LevelMadeMindfullyBanner(typography = typography)
                SpacerHeight40()
            }
        }

        // The pinned exit bar only appears in the purchase flow; order details rely on close and
        // back.
        if (!isOrderDetails) {
            Column(
                modifier = Modifier
                    .background(backgroundColor)
                    .navigationBarsPadding()
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = Color.Gray.copy(0.5f)
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Resets state before leaving for Today, like the other exits.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        onEvent(GiftSubscriptionEvents.ResetState)
                        goToToday()
                    },
                    containerColor = purpleIconColor,
                    elevation = 8.dp,
                    text = "Back to Today",
                    textStyle = typography.headlineSmall,
                    border = BorderStroke(0.dp, Color.Transparent),
                )
            }
        }

    }

}

/**
 * Wraps the given tiles three per row and, when there are more than three gift cards in total,
 * adds a tap target that sends OnGiftCardsVisibilityToggled with the opposite of
 * state.giftListOpened. The composable does not trim visibleList itself: every item passed in is
 * drawn, so how many tiles show depends on what the caller's state supplies.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun GiftCardsSection(
    state: GiftASubscriptionState,
    totalGiftCards: Int,
    visibleList: List<Coupon>,
    cardItemWidth: Dp,
    cardHeight: Dp,
    onEvent: (GiftSubscriptionEvents) -> Unit,
    onShare: (String) -> Unit,
    typography: Typography
) {
    Box(
        modifier = Modifier
            .padding(top = 20.dp, bottom = 20.dp)
            .fillMaxWidth()
            .background(GiftCardSectionBackground)
    ) {
        Column(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            Text(
                text = "Gift Level SuperMind Premium",
                modifier = Modifier
                    .padding(start = 20.dp),
                color = Color.White,
                style = typography.titleSmall
            )
            Spacer(modifier = Modifier.height(10.dp))

            FlowRow(
                modifier = Modifier
                    .padding(start = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                maxItemsInEachRow = 3
            ) {

                // cardNumber is 1-based, so the first coupon is labelled 01. The share action gets
                // the whole list plus the index rather than the coupon.
                visibleList.forEachIndexed { index, item ->
                    val cardNumber = index + 1
                    SingleGiftCardItem(
                        cardNumber = cardNumber,
                        cardItemWidth = cardItemWidth,
                        cardItemHeight = cardHeight,
                        isRedeemed = item.redeemed,
                        onShare = ShareCouponAction(onShare, visibleList, index),
                        typography = typography
                    )
                }
            }

            // With three or fewer cards everything fits in one row, so no toggle is shown.
            if (totalGiftCards > 3) {
                Column(
                    modifier = Modifier
                        .bounceClick(onClick = {
                            onEvent(GiftSubscriptionEvents.OnGiftCardsVisibilityToggled(!state.giftListOpened))
                        })
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // While closed, the label counts the cards past the first three and offers
                    // "View All"; while open, only the up arrow and "Collapse" show.
                    if (!state.giftListOpened) {
                        // Counts below 10 get a "0" prefix, giving "+ 02 more" for 5 cards and
                        // "+ 12 more" for 15 cards.
                        Text(
                            (if (totalGiftCards - 3 < 10) "+ 0" else "+ ") + (totalGiftCards - 3) + " more",
                            color = Color.White,
                            style = typography.headlineSmall,
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = "View All",
                            color = Color.White,
                            style = typography.bodyMedium
                        )
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = "expand icon",
                            tint = Color.White
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowUp,
                            contentDescription = "collapse icon",
                            tint = Color.White
                        )
                        Text(
                            text = "Collapse",
                            color = Color.White,
                            style = typography.bodyMedium
                        )
                    }
                }
            }
        }

    }
}

/**
 * Draws one gift tile. An unredeemed tile shows coloured artwork, its two-digit number and a share
 * button. A redeemed tile shows the redeemed artwork with the number and a "Redeemed" label, and
 * offers no share button.
 */
@Composable
private fun SingleGiftCardItem(
    cardNumber: Int,
    cardItemWidth: Dp,
    cardItemHeight: Dp,
    isRedeemed: Boolean,
    onShare: () -> Unit,
    typography: Typography
) {

    // Artwork depends only on the number, so the choice is cached per cardNumber. Cards 1–3 are
    // blue, 4–6 green, and 7 and above pink (the else branch also gives pink). Card 5, for
    // example, is green.
    val imageToShow = remember(cardNumber) {
        when (cardNumber) {
            in 0..3 -> R.drawable.gift_purchased_blue
            in 4..6 -> R.drawable.gift_purchased_green
            in 7..10 -> R.drawable.gift_purchased_pink
            else -> R.drawable.gift_purchased_pink
        }
    }

    // The vertical padding is taken from inside the fixed height, so the visible card is 20dp
    // shorter than cardItemHeight.
    Card(
        modifier = Modifier
            .width(cardItemWidth)
            .height(cardItemHeight)
            .padding(vertical = 10.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(
            width = 2.dp,
            color = Color(0xFF362E48)
        )
    ) {
        if (!isRedeemed) {
            Box {
                Image(
                    painter = painterResource(
                        imageToShow
                    ),
                    contentDescription = "gift_card",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Numbers below 10 get a leading zero: 7 shows as "07", 12 as "12".
                Text(
                    text = if (cardNumber < 10) "0$cardNumber" else cardNumber.toString(),
                    modifier = Modifier.padding(start = 17.dp, top = 30.dp),
                    fontSize = 35.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    color = Color.White
                )
                // The share button is the only action on a tile. Tapping it runs the
                // ShareCouponAction built for this tile's index.
                Box(modifier = Modifier
                    .padding(top = 15.dp, end = 5.dp)
                    .align(Alignment.TopEnd)
                    .align(Alignment.TopEnd)
                    .background(levelYellow, CircleShape)
                    .clip(CircleShape)
                    .bounceClick(onClick = onShare)) {
                    Icon(
                        painter = painterResource(R.drawable.share_3d),
                        contentDescription = "",
                        modifier = Modifier
                            .size(37.dp)
                            .padding(5.dp),
                        tint = contentColor
                    )
                }
            }
        } else {
            // Redeemed cards swap to fixed artwork, and their number column has no click handler.
            Box {
                Image(
                    painter = painterResource(
                        R.drawable.gift_redeemed_card
                    ),
                    contentDescription = "gift_card",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.padding(start = 17.dp, top = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = if (cardNumber < 10) "0$cardNumber" else cardNumber.toString(),
                        fontSize = 35.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        color = Color.White
                    )
                    Text(
                        text = "Redeemed",
                        color = cardRedeemedColor,
                        style = typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Shows the chosen template image with header and body text, an edit button, and the custom
 * message strip. Only the image-and-text box is recorded into the shared picture; the edit button
 * sits in a sibling box and is left out. The message is cut to one line, and a "...see more" link
 * is placed right after the last character that leaves room for it. Tapping the link shows the
 * whole message.
 */
@Composable
private fun TemplateCard(
    cardWidth: Dp,
    cardHeight: Dp,
    state: GiftASubscriptionState,
    picture: Picture,
    navigateToEditScreen: () -> Unit,
    isOrderDetails: Boolean,
    typography: Typography
) {
    // The edit button stays visible while at least one purchased gift is unredeemed.
    val noOfRedeemedGifts = state.purchasedGifts.count {
        it.redeemed
    }

    // Keyed on the message, so a new message drops the previously shortened text and the
    // measurement starts over.
    var visibleText by remember(state.customizedMessage) {
        mutableStateOf<String?>(null)
    }
    val maxLines = 1

    // Starts collapsed and is only ever set to true, by tapping "...see more".
    var expended by remember {
        mutableStateOf(false)
    }
    // The layout results of the message and the link are fed back through onTextLayout, and the
    // effect below waits for both.
    var textLayoutResultState by remember {
        mutableStateOf<TextLayoutResult?>(null)
    }
    var seeMoreRect by remember {
        mutableStateOf<IntSize?>(null)
    }
    var seeMoreOffset by remember {
        mutableStateOf<Offset?>(null)
    }
    // Reruns whenever the message, the expansion flag or either measured layout changes. Until
    // both layouts exist nothing is placed, so the link stays invisible.
    LaunchedEffect(
        state.customizedMessage, expended,
        textLayoutResultState, seeMoreRect
    ) {
        // With a one-line limit the only line checked is index 0.
        val lastLineIndex = maxLines - 1
        if (!expended) {
            // Work only happens when the layout has exactly maxLines lines and its last line was
            // cut by the ellipsis.
            textLayoutResultState?.let { textLayoutResult ->
                seeMoreRect?.let { seeMoreSize ->
                    if (maxLines == textLayoutResult.lineCount && textLayoutResult.isLineEllipsized(
                            lastLineIndex
                        )
                    ) {
                        // The scan starts one past the visible end of the line because the loop
                        // decrements before it reads the first cursor rect.
                        var lastCharIndex =
                            textLayoutResult.getLineEnd(lastLineIndex, true) + 1

                        var charRect: Rect
                        // Steps back one character at a time until a cursor's left edge leaves
                        // room for the link inside the text width. With a 300px line and a 90px
                        // link, it stops at the first character whose left edge is at most 210px.
                        do {
                            lastCharIndex--
                            charRect = textLayoutResult.getCursorRect(lastCharIndex)
                        } while (charRect.left > textLayoutResult.size.width - seeMoreSize.width)
                        // The link is centred on the found cursor, nudged 10px left and 15px down.
                        // For a cursor at left 200 and bottom 50, with a 90×40 link, the offset is
                        // (235, 45).
                        seeMoreOffset =
                            Offset(
                                charRect.left + seeMoreSize.width / 2 - 10,
                                charRect.bottom - seeMoreSize.height / 2 + 15
                            )

                        // The shortened prefix replaces the shown text, which produces a new
                        // layout and reruns the effect. It only shortens again while that line
                        // still ends in an ellipsis.
                        visibleText =
                            state.customizedMessage.substring(startIndex = 0, endIndex = lastCharIndex)
                    }
                }
            }
        }
    }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column() {
            Box(
            ) {
                Column() {
                    // drawWithCache reads the pixel size once per size change. Each draw then
                    // routes the content through drawPicture, which records into the shared
                    // Picture and paints it.
                    Box(
                        modifier = Modifier
                            .height(cardHeight)
                            .fillMaxWidth()
                            .padding(end = 20.dp)
                            .clip(shape = RoundedCornerShape(10.dp))
                            .background(backgroundColor, RoundedCornerShape(10.dp))
                            .drawWithCache {
                                val width = size.width.toInt()
                                val height = size.height.toInt()
                                onDrawWithContent {
                                    drawPicture(picture, width, height)
                                }
                            }
                    ) {
                        // Hardware bitmaps are turned off and the original size is requested, so
                        // the template loads as a regular full-resolution bitmap before being
                        // recorded into the picture.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(context = LocalContext.current).data(state.selectedTemplateUrl)
                                    .allowHardware(false).size(Size.ORIGINAL).build()
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .width(cardWidth)
                                .height(cardHeight),
                        )
                        Row(modifier = Modifier.align(Alignment.Center)) {
                            // The spacer reserves 29% of the row, so the header and body start to
                            // the right of that part of the template.
                            Spacer(modifier = Modifier.fillMaxWidth(0.29f))

                            Column(
                                modifier = Modifier.padding(start = 20.dp),
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Order details show the temporary header text. The purchase flow
                                // shows the first gift's header, falling back to an empty string
                                // when there is no order or no gift.
                                Text(
                                    text = if (isOrderDetails) state.tempHeaderText else state.currentDetailedOrder?.gifts?.getOrNull(0)?.headerText
                                        ?: "",
                                    modifier = Modifier.padding(end = 7.dp),
                                    color = Color.White,
                                    style = typography.titleLarge
                                )
                                Text(
                                    text = if (isOrderDetails) state.tempBodyText else state.currentDetailedOrder?.gifts?.getOrNull(0)?.bodyText
                                        ?: "",
                                    modifier = Modifier.padding(end = 7.dp),
                                    color = Color.White,
                                    style = typography.headlineSmall
                                )

                            }
                        }
                    }
                }
                // A box of the same height is stacked over the card to place the edit icon
                // top-right. Being outside the recording box, the icon never reaches the shared
                // picture.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 20.dp)
                        .height(cardHeight)
                ) {
                    // The edit button is hidden once every purchased gift has been redeemed
                    if (noOfRedeemedGifts != state.purchasedGifts.size) {
                        Box(
                            modifier = Modifier
                                .bounceClick(onClick = navigateToEditScreen)
                                .align(Alignment.TopEnd)
                                .padding(top = 10.dp, end = 20.dp)
                                .size(35.dp)
                                .clip(CircleShape)
                                .background(Color.Black.copy(alpha = 0.5f))
                        ) {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = "edit_icon",
                                modifier = Modifier.padding(8.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
            }
            // The negative offset tucks the message strip under the card's bottom edge. Offset
            // does not change layout, so its 15dp gap still remains below the strip.
            Row(
                modifier = Modifier
                    .offset(y = (-15).dp)
                    .padding(end = 20.dp)
                    .fillMaxWidth()
                    .background(
                        GiftCardSectionBackground,
                        shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                    )
                    .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Box {
                    // Shows the shortened prefix once it has been computed, otherwise the full
                    // message. Its layout feeds the truncation effect.
                    Text(
                        text = visibleText ?: state.customizedMessage,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                        color = Color.White,
                        maxLines = if (expended) Int.MAX_VALUE else maxLines,
                        overflow = TextOverflow.Ellipsis,
                        onTextLayout = {
                            textLayoutResultState = it
                        },
                    )
                    // The link exists only while collapsed. Alpha stays 0 until an offset is
                    // known, so the link is measured without appearing in the wrong place.
                    if (!expended) {
                        val density = LocalDensity.current
                        // Places "...see more" right after the last visible character
                        val modifierWithOffset = Modifier.then(
                            seeMoreOffset?.let {
                                // The offset is stored in pixels and converted to dp through the
                                // current density.
                                with(density) { Modifier.offset(it.x.toDp(), it.y.toDp()) }
                            } ?: Modifier
                        )
                        Text(
                            text = "...see more",
                            modifier = modifierWithOffset
                                .clickable {
                                    // Expanding lifts the line limit and clears the prefix, so the
                                    // full message shows. The effect then does nothing, because it
                                    // only runs while collapsed.
                                    expended = true
                                    visibleText = null
                                }
                                .alpha(if (seeMoreOffset != null) 1f else 0f),
                            color = Color.Gray,
                            style = typography.bodyMedium,
                            onTextLayout = {
                                seeMoreRect = IntSize(
                                    width = it.size.width,
                                    height = it.size.height
                                )
                            },
                        )
                    }
                }
            }
        }
        // A static hint row under the card, with no click handling.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.gift_share_icon),
                contentDescription = "share_the_gift_card",
                modifier = Modifier.size(60.dp)
            )
            Text(
                text = "Share your gift cards via Whatsapp,\n Gmail & Messages.",
                color = Color.White,
                style = typography.bodyMedium,
                lineHeight = 18.sp
            )
        }
    }
}


/**
 * Shared background for the gift cards section and the message strip beneath the template card.
 */
val GiftCardSectionBackground = Color(0xFF282234)
val cardRedeemedColor = Color(0xFF51B7B3)

/** Shares the gift template's picture with the message and the gift card's code [url] (ShareGiftCodeAction). */
private fun shareGiftCards(
    scope: kotlinx.coroutines.CoroutineScope, state: GiftASubscriptionState, onEvent: (GiftSubscriptionEvents) -> Unit,
    picture: Picture, context: android.content.Context, url: String
) = ShareGiftCodeAction(scope, state, onEvent, picture, context).invoke(url)

/** Records what the card draws into [picture] (so it can be shared) and draws it on screen. */
private fun androidx.compose.ui.graphics.drawscope.ContentDrawScope.drawPicture(picture: Picture, width: Int, height: Int) {
    // beginRecording hands back an Android canvas, which is wrapped as a Compose Canvas so
    // drawContent can target it.
    val pictureCanvas = androidx.compose.ui.graphics.Canvas(picture.beginRecording(width, height))
    val screenCanvas = drawContext.canvas
    // Swapping drawContext's canvas sends drawContent into the picture instead of the screen. The
    // screen canvas must be restored before anything else is drawn.
    drawContext.canvas = pictureCanvas
    drawContent()
    drawContext.canvas = screenCanvas
    // Recording has to end before the picture can be replayed.
    picture.endRecording()
    // The content reaches the screen only by replaying the recorded picture here; without this
    // call the card would be blank on screen.
    drawIntoCanvas { it.nativeCanvas.drawPicture(picture) }
}
