/*
 * Draws the personal coach chat screen in Jetpack Compose: a toolbar, a tiled background, a
 * reverse-ordered message list, a text input with a send button, and a rating card that can appear
 * over the bottom. PersonalCoachScreen holds no chat data itself. It reads PersonalCoachUiState
 * and the chats list it is given, and reports each user action back through callbacks such as
 * onMessageSent, onWrittenMessageChanged, onNpsCardClicked and loadMoreChats. It passes these down
 * to PersonalCoachUI, which runs the auto-scroll and paging effects, and to
 * PersonalCoachNpsRateCard, which turns the stored rating into a row of stars. The two private
 * helpers at the end hold the boolean rules for scrolling and for sending.
 */
package level.game.feature_personal_coach.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import level.game.feature_personal_coach.ui.events.PersonalCoachUiState
import level.game.level_core.components.OutlinedShadowedTextField
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.isScrolledToTop
import level.game.level_core.extensions.keyboardAsState
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows a 10 dp image and light gray small text side by side in one vertically centred row,
 * separated by a 5 dp spacer.
 */
@Composable
private fun ActivityDetail(
    modifier: Modifier,
    imageId: Int,
    text: String,
    typography: Typography
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(imageId),
            contentDescription = "",
            modifier = Modifier.size(10.dp)
        )

        SpacerWidth5()

        Text(
            text,
            color = Color.LightGray,
            style = typography.bodySmall
        )
    }
}

@Composable
internal fun MessageLoadingBox(
    typography: Typography
) {
    // dotsCounts drives the animation and dots holds the text on screen; remember keeps both
    // across recompositions.
    val dotsCounts = remember { mutableIntStateOf(0) }
    val dots = remember { mutableStateOf(".") }
    // The effect is keyed on the counter it changes, so each run waits 500 ms, bumps the counter
    // and so restarts itself, looping for as long as the box stays in composition. The modulo
    // keeps the count in 0..3. Traced from the start: count 0 shows the initial ".", then count 1
    // still gives ".", so one dot stays for about a second; then "..", "...", an empty string at
    // count 0, then "." again.
    LaunchedEffect(dotsCounts.intValue) {
        delay(500)
        dotsCounts.intValue = (dotsCounts.intValue + 1) % 4
        dots.value = ".".repeat(dotsCounts.intValue)
    }

    Column(
        modifier = Modifier
            .padding(10.dp)
            .widthIn(max = 250.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(activityCardBackgroundColor)
    ) {
        // Reads "typing " followed by zero to three dots, in step with the loop above.
        Text(
            text = "typing ${dots.value}",
            modifier = Modifier.padding(10.dp),
            fontSize = 17.sp,
            color = exploreSleepBackground,
            style = typography.displayMedium
        )
    }

}


/**
 * Rating card drawn over the chat. It reads selectedNpsRating from the state it is given and
 * reports every choice through onNpsCardClicked; stars can only be tapped while no positive rating
 * is stored.
 */
@Composable
fun PersonalCoachNpsRateCard(
    typography: Typography = levelCompactTypography,
    onNpsCardClicked: (Int) -> Unit,
    personalCoachUiState: PersonalCoachUiState
) {

    // Navigation bar and IME padding come before the outer padding, so the card sits 60 dp above
    // the keyboard or navigation bar, whichever is showing.
    Card(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .padding(
                start = 20.dp, end = 20.dp, bottom = 60.dp
            ),

        shape = RoundedCornerShape(15.dp),
        colors = CardDefaults.cardColors(containerColor = activityCardBackgroundColor)
    ) {

        Column(
            Modifier.padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            Box(modifier = Modifier.fillMaxWidth()) {

                // The close icon reports -1 through the same callback a star tap uses, so the
                // caller tells dismissal apart from a rating only by the value.
                Icon(
                    painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .bounceClick { onNpsCardClicked(-1) }
                        .padding(end = 20.dp),
                    tint = Color.White
                )
            }


            Text(
                stringResource(R.string.rate_the_chatbot),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = Color.White,
                style = typography.titleMedium,
                textAlign = TextAlign.Center
            )

            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .height(100.dp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The rating is read from state on each recomposition, so the row redraws as
                    // soon as the caller stores a new value.
                    val selectedRating = personalCoachUiState.selectedNpsRating

                    // Both branches draw six icons. With a positive rating, filled stars run from
                    // index 0 through the rating inclusive, and 5 minus the rating outline stars
                    // follow. For a rating of 3 that gives four filled stars, with the fourth
                    // highlighted, and then two outlines.
                    if (selectedRating > 0) {
                        // Only the star at index selectedRating gets the translucent purple circle
                        // behind it, which marks the chosen value.
                        for (i in 0..selectedRating) {
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(
                                        color = if (i == selectedRating)
                                            purpleIconColor.copy(alpha = 0.5f) else Color.Transparent,
                                        CircleShape
                                    )
                            ) {

                                // Padding is applied before size, so the highlighted star keeps
                                // its 40 dp icon inside a 50 dp circle, while plain stars stay at
                                // 40 dp.
                                val starModifier = if (i == selectedRating) {
                                    Modifier.padding(5.dp)
                                } else Modifier

                                Icon(
                                    painterResource(R.drawable.star_filled),
                                    contentDescription = "",
                                    modifier = Modifier.then(starModifier).size(40.dp),
                                    tint = purpleIconColor
                                )
                            }
                        }

                        // With a rating of 5 the range is 1..0 and so empty, which leaves six
                        // filled stars and no outlines.
                        for (i in 1..(5 - selectedRating)) {

                            Icon(
                                painterResource(R.drawable.star_border),
                                contentDescription = "",
                                modifier = Modifier.size(40.dp),

                                tint = purpleIconColor
                            )
                        }
                    } else {
                        // Used when the rating is 0 or negative: six outline stars, indices 0
                        // through 5, each sending its own index when tapped. Tapping index 0 sends
                        // 0, which still selects this branch on the next draw.
                        for (i in 0..5) {


                            Icon(
                                painterResource(R.drawable.star_border),
                                contentDescription = "",
                                modifier =
                                Modifier
                                    .clickable { onNpsCardClicked(i) }
                                    .size(40.dp),

                                tint = purpleIconColor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chat-style bubble holding activity recommendations. onStartActivity becomes
 * RecommendedForYouCard's navigation callback, so a tap on a recommendation goes straight back to
 * the caller with that ActivityResponse.
 */
@Composable
internal fun PersonalCoachRecommendedItem(
    onStartActivity: (ActivityResponse) -> Unit,
    activities: List<ActivityResponse>,
    typography: Typography
) {
    // Takes 89% of the available width. The bottom-start corner is left square while the other
    // three are rounded by 20 dp.
    Box(
        modifier = Modifier
            .fillMaxWidth(0.89f)
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomEnd = 20.dp
                )
            )
            .background(activityCardBackgroundColor)
    ) {
        Column(
            Modifier.padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Row(
                Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    "Here's what I recommend",
                    color = exploreSleepBackground,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(R.font.regular)
                    )

                )

            }
            // A transparent background lets the bubble's own colour show through the
            // recommendation card.
            RecommendedForYouCard(
                recommendations = activities,
                typography = typography,
                onNavigateToDetails = onStartActivity,
                backgroundColor = Color.Transparent,
                isChatBotRecommendation = true
            )
        }
    }
}

/**
 * Top-level screen. It picks the typography and card sizes, then layers the background, the
 * message list, the input row and the rating card inside the Scaffold content.
 */
@Composable
fun PersonalCoachScreen(
    onBack: () -> Unit,
    currentUserImageUrl: String,
    state: PersonalCoachUiState,
    onMessageSent: () -> Unit,
    chats: List<PersonalCoachMessages>,
    loadMoreChats: () -> Unit,
    onWrittenMessageChanged: (String) -> Unit,
    onNpsCardClicked: (Int) -> Unit,
    onStartActivity: (ActivityResponse) -> Unit
) {

    val levelContext = levelContext()
    // Uses the typography from levelContext when it supplies one, and the compact default
    // otherwise.
    val typography = levelContext.typography ?: levelCompactTypography

    // Remembered so the same requester stays attached to the text field across recompositions.
    val textFieldFocusRequester = remember { FocusRequester() }

    // Height and width for the vertical card type are derived from the screen size and passed to
    // PersonalCoachUI as cardHeight and cardWidth.
    val vSPacerHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)
    val recommendedItemWidth =
        getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)

    Box(modifier = Modifier.fillMaxSize()) {

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            topBar = {
                PersonalCoachToolbar(onBack, typography)
            },
            content = { contentPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            darkBackground
                        )
                ) {

                    // The children of the enclosing Box draw in order. The background images sit
                    // under the chat list, the input row sits over the list, and the rating card
                    // comes last, so it covers everything at the bottom. Here four copies of one
                    // image each take weight 1f and so each fills a quarter of the height, and
                    // Crop scales every copy to fill its quarter.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // A vertical gradient is painted behind each image; it holds the first
                        // colour down to 70% of the image height and then blends into the second
                        // by the bottom.
                        Image(
                            painter = painterResource(R.drawable.personal_coach_chat_background),
                            contentDescription = "",
                            modifier = Modifier
                                .background(
                                    Brush.verticalGradient(
                                        0.7f to Color(0XFF0F0622),
                                        1f to Color(0XFF2D3E48)
                                    )
                                )
                                .weight(1f)
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        Image(
                            painter = painterResource(R.drawable.personal_coach_chat_background),
                            contentDescription = "",
                            modifier = Modifier
                                .background(
                                    Brush.verticalGradient(
                                        0.7f to Color(0XFF0F0622),
                                        1f to Color(0XFF2D3E48)
                                    )
                                )
                                .weight(1f)
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        Image(
                            painter = painterResource(R.drawable.personal_coach_chat_background),
                            contentDescription = "",
                            modifier = Modifier
                                .background(
                                    Brush.verticalGradient(
                                        0.7f to Color(0XFF0F0622),
                                        1f to Color(0XFF2D3E48)
                                    )
                                )
                                .weight(1f)
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        Image(
                            painter = painterResource(R.drawable.personal_coach_chat_background),
                            contentDescription = "",
                            modifier = Modifier
                                .background(
                                    Brush.verticalGradient(
                                        0.7f to Color(0XFF0F0622),
                                        1f to Color(0XFF2D3E48)
                                    )
                                )
                                .weight(1f)
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Only the top Scaffold padding is applied, which keeps the list under the
                    // toolbar; the list handles its bottom insets with its own IME and navigation
                    // bar padding.
                    PersonalCoachUI(
                        chats = chats,
                        typography = typography,
                        state = state,
                        modifier = Modifier.padding(top = contentPadding.calculateTopPadding()),
                        currentUserImageUrl = currentUserImageUrl,
                        cardHeight = vSPacerHeight,
                        cardWidth = recommendedItemWidth,
                        onStartActivity = onStartActivity,
                        loadMoreChats = loadMoreChats
                    )


                    // Aligned to the bottom of the Box, and imePadding lifts it so the input row
                    // stays above the keyboard.
                    Row(
                        modifier = Modifier
                            .padding(start = 15.dp, end = 15.dp, bottom = 20.dp)
                            .imePadding()
                            .fillMaxWidth()
                            .navigationBarsPadding()
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // A controlled field: it shows state.currentWrittenMessage and sends each
                        // edit to onWrittenMessageChanged, so the text changes on screen only once
                        // the caller updates the state.
                        OutlinedShadowedTextField(
                            modifier = Modifier
                                .focusRequester(textFieldFocusRequester)
                                .clearFocusOnKeyboardDismiss()
                                .weight(1f),
                            value = state.currentWrittenMessage,
                            onValueChange = onWrittenMessageChanged,
                            placeholder = "Ask me anything...",
                            typography = typography,
                            shape = RoundedCornerShape(20.dp)
                        )

                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(Color(0XFF17C3CE))
                                .bounceClick {
                                    // onMessageSent runs only when the coach is not writing and
                                    // the text is not empty. For example, a tap while
                                    // state.isWriting is true does nothing even if text is
                                    // present, and a tap on an empty field never sends.
                                    if (textFieldIsEmptyOrUserIsWriting(
                                            state.isWriting,
                                            state.currentWrittenMessage
                                        )
                                    ) {
                                        onMessageSent()
                                    }
                                }
                        ) {
                            Icon(
                                painterResource(R.drawable.chat_send_button),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(10.dp)
                                    .size(30.dp),
                                tint = Color.White
                            )
                        }
                    }

                    // Slides the rating card in and out as isNpsCardVisible changes, aligned to
                    // the bottom edge over the input row.
                    AnimatedVisibility(
                        visible = state.isNpsCardVisible,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                    ) {
                        PersonalCoachNpsRateCard(
                            typography = typography,
                            onNpsCardClicked = onNpsCardClicked,
                            personalCoachUiState = state
                        )
                    }
                }
            }
        )

    }

}


/**
 * Toolbar placed in the Scaffold's topBar slot. statusBarsPadding keeps its content below the
 * status bar, and the back icon calls onBack when tapped.
 */
@Composable
private fun PersonalCoachToolbar(
    onBack: () -> Unit,
    typography: Typography
) {
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(15.dp),

        verticalAlignment = Alignment.CenterVertically
    ) {

            Icon(
                painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .bounceClick { onBack() },

                tint = Color.White
            )

        SpacerWidth10()

        Image(
            painterResource(R.drawable.ic_chat_bot),
            contentDescription = "",
            modifier = Modifier.size(45.dp)
        )

        SpacerWidth10()

        Text(
            "Personal Coach",
            color = Color.White,
            style = typography.titleMedium
        )
    }

}

/**
 * Message list plus two effects: one scrolls to the newest end when the keyboard or the message
 * count changes, and the other asks for more chats when the top state flips.
 */
@Composable
private fun PersonalCoachUI(
    chats: List<PersonalCoachMessages>,
    typography: Typography = levelCompactTypography,
    state: PersonalCoachUiState,
    loadMoreChats: () -> Unit,
    modifier: Modifier,
    currentUserImageUrl: String,
    cardHeight: Dp,
    cardWidth: Dp,
    onStartActivity: (ActivityResponse) -> Unit,
) {

    // One list state is shared by the auto-scroll effect, the top check and the LazyColumn, so all
    // three see the same scroll position.
    val scrollState = rememberLazyListState()

    // Keyboard visibility is read as state, so a change restarts the scroll effect below.
    val isKeyboardOpen by keyboardAsState()


    // Re-runs whenever the keyboard opens or closes or the number of chats changes. A key change
    // during the 200 ms wait cancels the pending run and starts a new one. Item 0 is the bottom of
    // the reversed list, so scrolling to it brings the newest end into view.
    LaunchedEffect(isKeyboardOpen, chats.size) {
        if (!shouldScrollToBottom(
                isKeyboardVisible = isKeyboardOpen,
                isChatListEmpty = chats.isEmpty()
            )
        ) {
            return@LaunchedEffect
        }
        delay(200)
        scrollState.animateScrollToItem(0)
    }

    // derivedStateOf reads the scroll state on every scroll but notifies its readers only when the
    // boolean result changes.
    val isScrolledToTop = remember { derivedStateOf { isScrolledToTop(scrollState) } }

    // Keyed on the boolean, so loadMoreChats is called once on first composition and again each
    // time the value flips, both when the list reaches the top and when it leaves it. The delay
    // comes after the call, so it does not hold back the load.
    LaunchedEffect(isScrolledToTop.value) {
        loadMoreChats()
        delay(500)
    }

    // reverseLayout puts item 0 at the bottom with later items stacked above it. The 78 dp bottom
    // content padding keeps the lowest item clear of the input row drawn over the list.
    LazyColumn(
        modifier = modifier
            .imePadding()
            .navigationBarsPadding(),
        state = scrollState,
        contentPadding = PaddingValues(bottom = 78.dp),
        reverseLayout = true
    ) {

        // The typing box is emitted before any chat, so in the reversed layout it sits below every
        // message.
        if (state.isWriting) {
            item {
                MessageLoadingBox(typography)
            }
        }

        // Each row gets the whole list plus its index; chats[0] is drawn nearest the bottom, just
        // above the typing box when one is shown.
        items(chats.size) { index ->
            ChatMessageItem(
                list = chats,
                currentUserImageUrl = currentUserImageUrl,
                onStartActivity = onStartActivity,
                typography = typography,
                index = index
            )
        }
    }

}

/**
 * Determines if the chat should auto-scroll.
 * Scroll only if the keyboard is visible AND the list is not empty.
 */
private fun shouldScrollToBottom(isKeyboardVisible: Boolean, isChatListEmpty: Boolean): Boolean {
    return isKeyboardVisible && !isChatListEmpty
}

/**
 * True only while the coach is not writing and the entered text is not empty.
 */
private fun textFieldIsEmptyOrUserIsWriting(isWriting: Boolean, text: String): Boolean =
    !isWriting && text.isNotEmpty()
