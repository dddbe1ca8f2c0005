/*
 * Builds the screen for choosing a gift subscription's template and message, either before buying
 * or when editing the template of an existing order. AddEditTemplateScreen owns the scaffold, the
 * edit-mode info sheet and the payment-failed footer, and passes the scrolling list and button bar
 * to AddEditTemplateScreenUI. Data comes in through GiftASubscriptionState, and each change goes
 * out as a GiftSubscriptionEvents value through onEvents. The composables keep only UI-local
 * state: sheet visibility, pager position and a bring-into-view requester. Navigation follows
 * currentPaymentState, where purchased moves on to the success screen and failed slides in the
 * footer, and the private helpers at the end build the lambdas handed to library and shared
 * components.
 */
package level.game.feature_gift_subscription.presentation.screens

import android.app.Activity
import level.game.feature_gift_a_subscription.presenation.screens.PaymentFailedBottomDialog
import level.game.feature_gift_a_subscription.presenation.screens.EditTemplateInfo
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.BoxScope
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.feature_gift_a_subscription.data.Template
import level.game.feature_gift_a_subscription.presenation.screens.backgroundColor
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelCustomMultilineTextField
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.PurpleIconColor
import unnamed.levelContext

val textColor = Color(0xFF808080)

/**
 * Entry composable for the screen. The only state it owns is the sheet-visibility flag. The
 * payment state read from screenState decides the title, the footer and navigation, and orderId is
 * forwarded only so edit mode can save against it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditTemplateScreen(
    screenState: GiftASubscriptionState,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    navigateToSuccessScreen: () -> Unit,
    isInEditMode: Boolean = false,
    orderId: String,
    onEditTemplateSuccess: () -> Unit,
    goBack: () -> Unit,
) {
    // Falls back to LevelCompactTypography when the level context supplies none, and that
    // typography is passed down to every child below.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: LevelCompactTypography
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    val isBottomSheetVisible = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Keyed on Unit, so this runs once when the screen enters composition and does not rerun when
    // isInEditMode or currentDetailedOrder change later. A detailed order that is still null at
    // that moment is not loaded here. In edit mode it opens the info sheet and asks for the
    // existing template to be loaded from the order's first gift, which requires gifts to hold at
    // least one entry.
    LaunchedEffect(Unit) {
        if (isInEditMode) {
            isBottomSheetVisible.value = true

            if (screenState.currentDetailedOrder != null) {
                onEvents(
                    GiftSubscriptionEvents.LoadEditTemplate(
                        context = context,
                        imageUrl = screenState.currentDetailedOrder.gifts[0].imgUrl,
                        customMessage = screenState.currentDetailedOrder.gifts[0].customMessage,
                        orderId = screenState.currentDetailedOrder.gifts[0].orderId
                    )
                )
            }
        }
    }

    // While payment has failed, the title is both omitted and coloured transparent, so the footer
    // is the only prominent element on screen.
    LevelScaffoldWithoutFade(
        backgroundColor = DarkBackground,
        onBack = goBack,
        titleColor = if (screenState.currentPaymentState == PaymentProcessor.ProductState.PAYMENT_FAILED) {
            Color.Transparent
        } else {
            Color.White
        },
        title = {
            if (screenState.currentPaymentState != PaymentProcessor.ProductState.PAYMENT_FAILED) {
                Text(
                    if (isInEditMode) "Edit Template" else "Customize",
                    color = Color.White,
                    style = typography.titleMedium
                )
            }
        },
        content = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The sheet stays in composition only while the flag is true. Both the dismiss
                // request and the close button clear the flag, which removes the sheet.
                if (isBottomSheetVisible.value) {
                    ModalBottomSheet(
                        onDismissRequest = modalSheetDismiss(isBottomSheetVisible),
                        sheetState = sheetState,
                        containerColor = backgroundColor,
                        content = modalSheetContent(
                            typography, coroutineScope, sheetState, isBottomSheetVisible
                        )
                    )
                }

                // Box children are drawn in order, so the list and its button bar lie beneath the
                // failed-payment footer composed after them.
                AddEditTemplateScreenUI(
                    screenState,
                    onEvents,
                    navigateToSuccessScreen,
                    isInEditMode,
                    orderId,
                    onEditTemplateSuccess,
                    typography
                )

                // The offset function returns the footer's full height, so the footer starts just
                // below the bottom edge and slides up over 1000 ms.
                val enterTransition = slideInVertically(
                    animationSpec = tween(1000),
                    initialOffsetY = bottomSheetSlideOffset()
                )

                AnimatedVisibility(
                    // Show only if the state is PAYMENT_FAILED
                    visible = screenState.currentPaymentState == PaymentProcessor.ProductState.PAYMENT_FAILED,
                    // The Box scope automatically provides .align() on its children
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = enterTransition
                ) {
                    // Failed payment footer UI content
                    footerContent(onEvents, goBack, this@Box, typography)
                }
            }
        }
    )
}

/**
 * Sizes its content from the space it is given, and lays a fixed button bar over the bottom of a
 * scrolling list.
 */
@Composable
private fun AddEditTemplateScreenUI(
    screenState: GiftASubscriptionState,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    navigateToSuccessScreen: () -> Unit,
    isInEditMode: Boolean,
    orderId: String,
    onEditTemplateSuccess: () -> Unit,
    typography: Typography
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Requires the hosting Context to be an Activity, since any other Context type fails this
        // cast. The Activity is only used by the buy event.
        val activity = LocalContext.current as Activity
        // Worked example for an 800dp by 400dp area: templates are 340dp wide by 256dp tall, and
        // the bottom spacer is 160dp.
        val areaHeight = maxHeight * .32f
        val itemWidth = maxWidth * .85f
        val bottomSheetHeight = maxHeight * .20f

        // Restarts each time currentPaymentState changes, and each run reads the state captured by
        // the composition that started it. Navigation therefore fires once per transition into the
        // purchased state, not on every recomposition.
        LaunchedEffect(
            key1 = screenState.currentPaymentState,
            paymentStateEffect(
                screenState,
                navigateToSuccessScreen
            ),
        )

        // imePadding lifts the list above the keyboard, and the spacer item at the end lets the
        // message field scroll clear of the button bar drawn over it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .navigationBarsPadding(),
            content = addEditItems(
                screenState,
                areaHeight,
                typography,
                onEvents,
                itemWidth,
                bottomSheetHeight,
            )
        )


        // This Context goes to the save event, while the Activity goes to the buy event.
        val context = LocalContext.current

        // The button is layered on top of the list.
        Column(
            modifier = Modifier
                .background(backgroundColor)
                .navigationBarsPadding()
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.5f)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Both the button label and its action switch on isInEditMode. See editTemplateClick
            // for the two event paths.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
                shape = RoundedCornerShape(20.dp),
                onClick = editTemplateClick(
                    isInEditMode = isInEditMode,
                    onEvents,
                    orderId = orderId,
                    context = context,
                    activity = activity,
                    onEditTemplateSuccess
                ),
                backgroundColor = PurpleIconColor,
                verticalPadding = 8.dp,
                text = if (isInEditMode) "Save Changes" else "Continue",
                textStyle = typography.headlineSmall,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}


/**
 * Stateless over the text: it shows templateMessage and reports each edit through
 * onMessageChanged. The field only changes when the caller feeds back the updated message.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomizedMessageSection(
    templateMessage: String,
    onMessageChanged: (String) -> Unit,
    typography: Typography
) {
    // Remembered so the same requester stays attached to the field across recompositions. The
    // coroutine scope is needed because bringIntoView suspends.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Customize your message",
            color = Color.White,
            style = typography.titleMedium
        )
        Spacer(modifier = Modifier.height(15.dp))

        // Modifier order matters here: the background is painted with 15dp corners before the 20dp
        // clip is applied, and the padding comes last so it insets the text inside the fixed 150dp
        // box.
        LevelCustomMultilineTextField(
            modifier = Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .clearFocusOnKeyboardDismiss()
                .fillMaxWidth()
                .background(Color(0xFF282234), RoundedCornerShape(15.dp))
                .height(150.dp)
                .clip(RoundedCornerShape(20.dp))
                .padding(15.dp),
            value = templateMessage,
            onValueChange = onMessageChanged,
            typography = typography,
            onClick = {
                coroutineScope.launch {
                    // Asks the enclosing scrollable, here the LazyColumn, to scroll until the
                    // tapped field is fully visible.
                    bringIntoViewRequester.bringIntoView()
                }
            }
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows a horizontally paged list of templates with a dot indicator. Selection is sent out through
 * onEvents, and the highlighted card comes from state.selectedTemplateUrl.
 */
@Composable
private fun PickATemplateSection(
    state: GiftASubscriptionState,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    templateWidth: Dp,
    templateHeight: Dp,
    typography: Typography
) {
    // Initialize the pager state with the list size.
    val pagerState = rememberPagerState(pageCount = { state.giftTemplates.size })

    Text(
        text = "Select a Template",
        modifier = Modifier.padding(start = 20.dp),
        color = Color.White,
        style = typography.titleMedium
    )

    Spacer(modifier = Modifier.height(20.dp))

    // The pager is composed only when templates exist. With none, the page count is 0, so the
    // indicator draws no dots and only the heading and spacers remain.
    if (state.giftTemplates.isNotEmpty()) {
        // Worked example with a 400dp width: pages are 340dp wide with 20dp side padding and 15dp
        // spacing. That leaves 400 - 20 - 340 - 15 = 25dp of the next card visible beside the
        // current one.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            pageSize = PageSize.Fixed(templateWidth),
            pageSpacing = 15.dp
        ) { page ->
            val template = state.giftTemplates[page]

            Template(
                template = template,
                templateWidth = templateWidth,
                templateHeight = templateHeight,
                selectedTemplateUrl = state.selectedTemplateUrl,
                // Remembered so the lambda stays stable across recompositions.
                onSelect = remember(onEvents) { templateSelectHandler(onEvents) },
                typography
            )
        }
    }

    Spacer(modifier = Modifier.height(10.dp))

    // Page indicator
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot per page. When currentPage moves, the old dot shrinks to 5dp and the new
        // one grows to 10dp, both animated.
        repeat(pagerState.pageCount) { iteration ->
            val size by animateDpAsState(
                if (pagerState.currentPage == iteration)
                    10.dp // Expanded current dot
                else
                    5.dp, // Size for all other dots
                label = ""
            )

            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .size(size)
            )
        }
    }
}

/**
 * Draws one template card: the image fills the card and the header and body text overlay its right
 * part. A tap reports this template's imageUrl.
 */
@Composable
fun Template(
    template: Template,
    templateWidth: Dp,
    templateHeight: Dp,
    selectedTemplateUrl: String,
    onSelect: (String) -> Unit,
    typography: Typography
) {
    Box(
        modifier = Modifier
            .width(templateWidth)
            .height(templateHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // The white border appears only when selectedTemplateUrl equals this template's imageUrl.
        // Because selection is compared by URL, templates that share a URL are highlighted
        // together.
        loadImageForThisUrl(
            imageUrl = template.imageUrl,
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp)).border(
                    width = 2.dp,
                    color = if (selectedTemplateUrl == template.imageUrl) Color.White else Color.Transparent,
                    shape = RoundedCornerShape(20.dp)
                ),
            width = templateWidth,
            height = templateHeight,
            // A stable lambda for the click action.
            onClick = remember(template, onSelect) { { onSelect(template.imageUrl) } }
        )

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Takes 29% of the Row's maximum width, leaving the left part of the image uncovered.
            // For a 340dp card that is about 98.6dp, and the text column fills the rest.
            Spacer(modifier = Modifier.fillMaxWidth(.29f))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = template.headerText,
                    color = Color.White,
                    style = typography.titleLarge
                )
                Text(
                    text = template.bodyText,
                    color = Color.White,
                    style = typography.bodyMedium
                )
            }
        }
    }
}

// Closing the sheet only clears the flag that keeps it in composition.
private fun modalSheetDismiss(isBottomSheetVisible: MutableState<Boolean>): () -> Unit = {
    isBottomSheetVisible.value = false
}

// The edit-template info; its close button hides the sheet and clears the flag once it is hidden.
@OptIn(ExperimentalMaterial3Api::class)
private fun modalSheetContent(
    typography: Typography,
    scope: CoroutineScope,
    sheetState: SheetState,
    isBottomSheetVisible: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    EditTemplateInfo(
        onClose = {
            scope.launch {
                // hide suspends until the sheet's animation ends. invokeOnCompletion runs whether
                // the job completes or is cancelled.
                sheetState.hide()
            }.invokeOnCompletion {
                // Checked because a cancelled hide can leave the sheet showing. In that case the
                // flag stays true and the sheet stays composed.
                if (!sheetState.isVisible) {
                    isBottomSheetVisible.value = false
                }
            }
        },
        typography = typography
    )
}

// The footer slides in from its own full height.
private fun bottomSheetSlideOffset(): (Int) -> Int = { it }

// Both actions clear the failed payment first; cancelling also leaves the screen.
@Composable
private fun footerContent(
    onEvents: (GiftSubscriptionEvents) -> Unit,
    goBack: () -> Unit,
    boxScope: BoxScope,
    typography: Typography,
) {
    // After either choice the payment state is no longer PAYMENT_FAILED, so the footer's
    // visibility condition turns false and it leaves the screen.
    PaymentFailedBottomDialog(
        onCancel = {
            onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
            goBack()
        },
        modifier = boxScope.run { Modifier.align(Alignment.TopCenter) },
        onTryAgain = {
            onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
        },
        typography = typography,
    )
}

// A purchased gift moves on to the success screen.
private fun paymentStateEffect(
    state: GiftASubscriptionState,
    navigateToSuccessScreen: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (state.currentPaymentState == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED) {
        // The effect only reacts to the purchased state. Other payment states do nothing here.
        navigateToSuccessScreen()
    }
}

// The list: the template pager, the message field, and room for the button bar below.
private fun addEditItems(
    screenState: GiftASubscriptionState,
    areaHeight: Dp,
    typography: Typography,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    itemWidth: Dp,
    bottomSheetHeight: Dp,
): LazyListScope.() -> Unit = {
    item {
        // Top gap before the template heading.
        Spacer(modifier = Modifier.height(20.dp))
        // itemWidth becomes the card width and areaHeight the card height, so both follow the
        // screen size.
        PickATemplateSection(screenState, onEvents, itemWidth, areaHeight, typography)
    }
    item {
        // Each keystroke is sent as OnCustomizedMessageChanged, and the displayed text comes back
        // through screenState.customizedMessage.
        CustomizedMessageSection(
            templateMessage = screenState.customizedMessage,
            onMessageChanged = { onEvents(GiftSubscriptionEvents.OnCustomizedMessageChanged(it)) },
            typography = typography
        )
    }
    item {
        // Empty space equal to 20% of the available height, so the last real item can scroll above
        // the button bar that overlays the list.
        Spacer(modifier = Modifier.height(bottomSheetHeight))
    }
}

// In edit mode the changes are saved for the order; otherwise the gift is bought.
private fun editTemplateClick(
    isInEditMode: Boolean,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    orderId: String,
    context: Context,
    activity: Activity,
    onEditTemplateSuccess: () -> Unit,
): () -> Unit = {
    if (isInEditMode) {
        // Passes the order id, the Context and onEditTemplateSuccess, with an empty lambda as the
        // fourth argument.
        onEvents(GiftSubscriptionEvents.SaveTemplateChanges(orderId, context, onEditTemplateSuccess, {}))
    } else {
        // Uses the Activity resolved from LocalContext in AddEditTemplateScreenUI.
        onEvents(GiftSubscriptionEvents.OnBuyClicked(activity))
    }
}

/**
 * Each call wraps onEvents in a new TemplateSelectedCallback and returns its bound invoke.
 * PickATemplateSection remembers the result keyed on onEvents, so it is rebuilt only when onEvents
 * changes.
 */
private fun templateSelectHandler(onEvents: (GiftSubscriptionEvents) -> Unit): (String) -> Unit =
    TemplateSelectedCallback(onEvents)::invoke
