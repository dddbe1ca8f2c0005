/*
 * Renders the Hall of Fame detail screen for one streak range. ListDetailsScreen asks for that
 * range's data through onEvents, sizes the header and avatars from the available space, and hands
 * a lazy list to LevelScaffold. ListDetailsScreenContent fills that list with a header, a grid of
 * users, the meditating section and a footer, in that order. The grid reads
 * state.currentDetailedList under the same streakBounds pair that was sent in the load event, so
 * it stays empty until data is stored under that key. UserCardDataItem draws each user with either
 * a placeholder or a URL image, and it highlights the signed-in user.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.extensions.movingBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry point for the screen. It triggers the data load, derives layout sizes from its constraints
 * and passes everything down into the scaffold's lazy content.
 */
@Composable
fun ListDetailsScreen(
    modifier: Modifier = Modifier,
    fadeColor: Color,
    background: Color,
    state: HallOfFameState,
    badge: String,
    streakBounds: Pair<Int, Int>,
    onEvents: (HallOfFameEvents) -> Unit,
    navigateToProfileScreen:(String) -> Unit,
    onBack: () -> Unit,
    currentUserId: String
) {
    // The effect is keyed on streakBounds, so LoadListData is sent on first composition and again
    // only when a different pair arrives. Pair compares by value, so a new Pair(1, 5) equal to the
    // old one does not resend.
    LaunchedEffect(streakBounds) {
        onEvents(HallOfFameEvents.LoadListData(streakBounds))
    }
    // Remembered so the scroll position survives recomposition. It is passed to LevelScaffold as
    // its lazyState.
    val lazyListState = rememberLazyListState()

    // BoxWithConstraints exposes maxHeight and maxWidth, so sizes scale with the screen. For
    // example, 800dp tall gives a 256dp header, and 360dp wide gives a 68.4dp avatar.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val listHeaderHeight = maxHeight * 0.32f
        val userImageSize = maxWidth * 0.19f
        // Uses levelCompactTypography when levelContext provides no typography.
        val typography = levelContext().typography ?: levelCompactTypography

        LevelScaffold(
            modifier = Modifier,
            backgroundColor = darkBackground,
            backButtonColor = Color.White,
            toolbarColor = darkBackground,
            onBack = onBack,
            lazyState = lazyListState,
            bottomPadding = 0.dp,
            contentPadding = PaddingValues(top = 25.dp),
            content = {
                ListDetailsScreenContent(
                    state = state,
                    userImageSize = userImageSize,
                    background = background,
                    streakBounds = streakBounds,
                    badge = badge,
                    headerHeight = listHeaderHeight,
                    fadeColor = fadeColor,
                    navigateToProfileScreen = navigateToProfileScreen,
                    typography = typography,
                    currentUserId = currentUserId
                )
            }
        )
    }
}

/**
 * Not composable itself: it registers lazy items on the scaffold's list. The order of the item
 * calls fixes the vertical order on screen.
 */
fun LazyListScope.ListDetailsScreenContent(
    state: HallOfFameState,
    userImageSize: Dp,
    background: Color,
    streakBounds: Pair<Int, Int>,
    badge: String,
    headerHeight: Dp,
    fadeColor: Color,
    navigateToProfileScreen:(String) -> Unit,
    typography: Typography,
    currentUserId: String
) {
    item {
        ListScreenHeader(
            listHeaderHeight = headerHeight,
            background = background,
            streakBounds = streakBounds,
            badge = badge,
            typography = typography
        )
    }

    // The whole user grid is a single item, so all user cards compose together rather than one
    // lazy item per user.
    item {
        UsersListSection(
            fadeColor = fadeColor,
            state = state,
            userImageSize = userImageSize,
            background = background,
            streakBounds = streakBounds,
            navigateToProfileScreen = navigateToProfileScreen,
            currentUserId = currentUserId,
            typography = typography
        )
    }

    item {
        MeditatingSection(
            typography = typography
        )
    }

    // Footer block. The 25dp spacer separates it from the meditating section, and the bottom
    // padding keeps the last line off the screen edge.
    item {
        Column(
            modifier = Modifier.padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Spacer(modifier = Modifier.height(25.dp))

            Text(
                text = "Made Mindfully in 🇮🇳",
                color = Color(0xFF5D5176),
                style = typography.bodyMedium,
                modifier = Modifier
                    .padding(start = 20.dp)
            )

            Text(
                text = "Supercharge",
                color = Color(0xFF5D5176),
                fontSize = 32.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                modifier = Modifier
                    .padding(start = 20.dp)
            )

            Text(
                text = "your Mind",
                color = Color(0xFF5D5176),
                fontSize = 32.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                modifier = Modifier
                    .padding(start = 20.dp)
            )
        }
    }
}

/**
 * Overlays a title row on the gradient header image. The badge and streak range are tinted with
 * the caller's background colour, which is also the emoji's shadow colour.
 */
@Composable
private fun ListScreenHeader(
    listHeaderHeight: Dp,
    background: Color,
    streakBounds: Pair<Int, Int>,
    badge: String,
    typography: Typography
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(listHeaderHeight)
    ) {
        HeaderWithGradient(
            image = R.drawable.hall_of_fame_header,
            gradientColor = darkBackground,
            height = listHeaderHeight,
        )
        // Centering the row and then padding its top by 90dp pushes it below the vertical middle
        // of the header image.
        Row(
            modifier = Modifier
                .padding(top = 90.dp)
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.hall_of_fame_emoji),
                contentDescription = "List Header",
                modifier = Modifier
                    .size(100.dp)
                    .coloredShadow(
                        color = background,
                        offsetY = 50.dp,
                        spread = 5f,
                        alpha = 0.5f
                    )
                    .clip(CircleShape)
            )
            Column {
                // The Box lets the crown align to the title's top-end corner. The offset then
                // moves it 10dp right and 22dp up so it sits above the text.
                Box {
                    Text(
                        text = "Hall of Fame",
                        color = Color.White,
                        style = typography.titleMedium,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.streak_winner_crown),
                        contentDescription = "crown",
                        modifier = Modifier
                            .rotate(20f)
                            .size(30.dp)
                            .align(Alignment.TopEnd)
                            .offset(10.dp, (-22).dp),
                    )
                }
                Text(
                    text = badge,
                    color = background,
                    style = typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(5.dp))
                // For example, Pair(10, 30) is shown as "10 - 30".
                Text(
                    text = "${streakBounds.first} - ${streakBounds.second}",
                    color = background,
                    style = typography.titleMedium,
                )
            }
        }
    }
}

/**
 * The column width equals imageSize, so the name below the avatar is limited to the avatar's
 * width.
 */
@Composable
fun UserCardDataItem(
    imageUrl: String = "",
    imageSize: Dp,
    username: String,
    streak: String,
    modifier: Modifier = Modifier,
    isWinner: Boolean = true,
    userId: String,
    navigateToProfileScreen: (String) -> Unit,
    currentUserId: String,
    typography: Typography
) {
    // Remembered per userId and currentUserId pair, so the comparison is rebuilt whenever either
    // id changes.
    val isCurrentUser: State<Boolean> = remember(userId, currentUserId) {
        derivedStateOf { userId == currentUserId }
    }

    Column(
        modifier = modifier.width(imageSize),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The literal string "null" is treated like an empty URL. UsersListSection maps a null
        // imageUrl to "", so that case also lands on the placeholder.
        if (imageUrl.isEmpty() || imageUrl == "null") {
            // No usable image url: show the placeholder avatar instead
            Box {
                // The crown is declared before the avatar, so the avatar draws on top of it. The
                // offset of -40dp lifts the crown above the avatar's top edge.
                if (isWinner) {
                    Image(
                        painter = painterResource(id = R.drawable.streak_winner_crown),
                        contentDescription = "",
                        modifier = Modifier
                            .size(55.dp)
                            .align(Alignment.TopCenter)
                            .rotate(25f)
                            .offset(7.dp, (-40).dp)
                    )
                }
                // Modifier order matters here. The white circle is drawn over the full imageSize
                // area, and the trailing 5dp padding insets the placeholder drawable, leaving a
                // white ring. The click and the moving border wrap the whole sized circle.
                Image(
                    painter = painterResource(id = R.drawable.settings_profile),
                    contentDescription = "User Image",
                    modifier = Modifier
                        .shadow(
                            elevation = 20.dp,
                            shape = CircleShape,
                            spotColor = Color.Black
                        )
                        .clickable { navigateToProfileScreen(userId) }
                        .then(if (isCurrentUser.value) Modifier.movingBorder() else Modifier)
                        .background(Color.White, CircleShape)
                        .size(imageSize)
                        .clip(CircleShape)
                        .padding(5.dp)
                )
            }
        } else {
            Box {
                if (isWinner) {
                    Image(
                        painter = painterResource(id = R.drawable.streak_winner_crown),
                        contentDescription = "",
                        modifier = Modifier
                            .size(55.dp)
                            .align(Alignment.TopCenter)
                            .rotate(25f)
                            .offset(7.dp, (-40).dp)
                    )
                }
                // URL branch. The image gets imageSize for both width and height plus the click
                // callback. The signed-in user gets the moving border instead of the static one,
                // whether or not they are a winner.
                imageUrl.loadImageForThisUrl(
                    Modifier
                        .then(
                            if (isCurrentUser.value) {
                                Modifier.movingBorder()
                            } else {
                                // The static 2dp border is yellow for winners and transparent
                                // otherwise, so the avatar size matches in both cases.
                                Modifier.border(
                                    2.dp,
                                    if (isWinner) levelYellow else Color.Transparent,
                                    CircleShape
                                )
                            }
                        )
                        .clip(CircleShape),
                    imageSize,
                    imageSize,
                    { navigateToProfileScreen(userId) }
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The signed-in user's card reads "You" instead of their name. One line with an ellipsis
        // truncates long names at the column width.
        Text(
            text = if (isCurrentUser.value) "You" else username,
            color = Color.White,
            style = typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = streak,
            color = Color.White,
            style = typography.bodySmall
        )
    }
}

/**
 * Draws every user of the current range as a wrapping grid over a gradient panel with rounded top
 * corners.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun UsersListSection(
    fadeColor: Color,
    state: HallOfFameState,
    userImageSize: Dp,
    background: Color,
    streakBounds: Pair<Int, Int>,
    navigateToProfileScreen: (String) -> Unit,
    currentUserId: String,
    typography: Typography
) {
    // The gradient runs from background at the top to fadeColor at 80% of the height; the last 20%
    // stays fadeColor.
    val listGradient = Brush.verticalGradient(
        colorStops = arrayOf(
            0f to background,
            0.8f to fadeColor
        )
    )

    // The shadow uses a shape rounded on all four corners, while the background and clip pass only
    // two sizes, which round just the top corners and leave the bottom ones square.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 20.dp,
                shape = RoundedCornerShape(60.dp),
                spotColor = darkBackground
            )
            .background(
                brush = listGradient,
                shape = RoundedCornerShape(60.dp, 60.dp)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(60.dp, 60.dp))
    ) {
        // FlowRow wraps the cards into rows. With a 360dp screen, 320dp remains inside the
        // padding, and 68.4dp cards with 15dp gaps fit four per row (318.6dp); a fifth card would
        // need 402dp.
        FlowRow(
            modifier = Modifier
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Looked up with the same pair used in the load event. Before that data arrives the
            // lookup gives null and the grid draws nothing.
            val userList = state.currentDetailedList[streakBounds]

            userList?.forEach {
                // isWinner is false for every card here, so no crown is drawn and URL avatars get
                // a transparent border.
                UserCardDataItem(
                    imageUrl = it.imageUrl ?: "",
                    imageSize = userImageSize,
                    username = it.name,
                    streak = it.userStreak.toString(),
                    isWinner = false,
                    userId = it.uuid,
                    navigateToProfileScreen = navigateToProfileScreen,
                    currentUserId = currentUserId,
                    typography = typography
                )
            }
        }
    }
}
