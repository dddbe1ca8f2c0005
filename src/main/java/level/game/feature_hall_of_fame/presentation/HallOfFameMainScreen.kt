/*
 * Renders the Hall of Fame screen from a HallOfFameState and reports user actions through
 * callbacks. On first composition it asks for data only when the state holds none, then shows
 * either the header with a loader or a scaffold whose lazy list stacks the header, the streak
 * cards, a meditation animation and a closing banner. The streak cards come from state.data, a map
 * from a pair of streak bounds to its users, sorted by the lower bound in descending order. Each
 * card takes its colors by position from two parallel lists. Card and avatar sizes are fractions
 * of the space measured by BoxWithConstraints.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.res.painterResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_hall_of_fame.data.HallOfFameUserDetails
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.HallOfFameCard1Background
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Solid top colors for the cards at positions two to five; position one uses
 * HallOfFameCard1Background from the shared theme.
 */
val HallOfFameCard2Background = Color(0xFFF068AA)
val HallOfFameCard3Background = Color(0xFF6A6CFA)
val HallOfFameCard4Background = Color(0xFF8FCECD)
val HallOfFameCard5Background = Color(0xFFF7D766)
/**
 * Darker colors that each card fades into. They also color the card's title text and are passed on
 * to the list screen.
 */
val HallOfFameFadeCard1Background = Color(0xFF44199A)
val HallOfFameFadeCard2Background = Color(0xFF970A55)
val HallOfFameFadeCard3Background = Color(0xFF07039B)
val HallOfFameFadeCard4Background = Color(0xFF35646F)
val HallOfFameFadeCard5Background = Color(0xFFBA9012)

/**
 * Read by card index in StreakCardsSection, so state.data must hold at most five ranges, since a
 * sixth entry would index past the end of this list.
 */
val backgroundColors = listOf(
    HallOfFameCard1Background,
    HallOfFameCard2Background,
    HallOfFameCard3Background,
    HallOfFameCard4Background,
    HallOfFameCard5Background
)

/**
 * Parallel to backgroundColors: entry i darkens entry i, and both lists are read with the same
 * index.
 */
val gradientColors = listOf(
    HallOfFameFadeCard1Background,
    HallOfFameFadeCard2Background,
    HallOfFameFadeCard3Background,
    HallOfFameFadeCard4Background,
    HallOfFameFadeCard5Background
)

/**
 * navigateToListScreen receives (background ARGB, fade ARGB, range start, range end, badge) in
 * that order, as built by the View All button in StreakDataCard.
 */
@Composable
fun HallOfFameMainScreen(
    onBack: () -> Unit,
    navigateToListScreen: (Int, Int, Int, Int, String) -> Unit,
    onEvents: (HallOfFameEvents) -> Unit,
    state: HallOfFameState,
    navigateToProfileScreen: (String) -> Unit,
    currentUserId: String
) {
    // levelContext().typography may be null, so the compact typography is the fallback used
    // everywhere below.
    val typography = levelContext().typography ?: LevelCompactTypography
    val context = LocalContext.current
    // Keyed on Unit, so this runs once each time the screen enters composition. The empty check
    // stops data already held in state from being requested again.
    LaunchedEffect(Unit) {
        if (state.data.isEmpty()) {
            onEvents(HallOfFameEvents.LoadData(context))
        }
    }

    // Every size below is a fraction of the available space. For a 800dp by 400dp area the header
    // is 256dp, a normal card 264dp, the winner card 292dp and an avatar 76dp.
    BoxWithConstraints {
        val headerHeight = maxHeight * 0.32f
        val streakCardHeight = maxHeight * 0.33f
        val streakTopperCardHeight = maxHeight * 0.365f
        val userImageSize = maxWidth * 0.19f
        // Created outside the loading branch so the same remembered list state stays in place
        // while isLoading toggles.
        val lazyListState = rememberLazyListState()
        // While loading, only the static header and the loader are shown. The scrollable content
        // is built only once loading has finished.
        if (!state.isLoading) {
            LevelScaffold(
                onBack = onBack,
                backgroundColor = DarkBackground,
                backButtonColor = Color.White,
                toolbarColor = DarkBackground,
                contentPadding = PaddingValues(top = 25.dp),
                lazyState = lazyListState,
                bottomPadding = 0.dp,
                modifier = Modifier.zIndex(1f),
                content = { _ ->
                    HallOfFameMainScreenContent(
                        Modifier,
                        state,
                        streakCardHeight,
                        streakTopperCardHeight,
                        userImageSize,
                        navigateToListScreen,
                        headerHeight,
                        navigateToProfileScreen,
                        onEvents,
                        typography,
                        currentUserId
                    )
                }
            )
        } else {
            // The Box stacks ApiLoader over the header so the loader shows on top of the header
            // image.
            Box {
                HallOfFameHeader(headerHeight, typography)
                ApiLoader()
            }
        }

    }
}

/**
 * Draws the header image with a gradient into DarkBackground at a fixed height. A centered column
 * on top of it holds the title, the wordmark image, the subtitle and an emoji.
 */
@Composable
private fun HallOfFameHeader(headerHeight: Dp, typography: Typography) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(headerHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            HeaderWithGradient(
                image = R.drawable.hall_of_fame_header,
                gradientColor = DarkBackground,
                height = headerHeight
            )
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Box {
                    // The 90dp top padding pushes the text block below the top of the image, and
                    // fillMaxSize keeps it within the fixed header height.
                    Column(
                        modifier = Modifier
                            .padding(top = 90.dp)
                            .fillMaxSize()
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Streak",
                            color = LevelYellow,
                            style = typography.titleMedium,
                            modifier = Modifier
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Image(
                            painter = painterResource(R.drawable.hall_of_fame_text),
                            contentDescription = "hall of fame text",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                        )
                        Text(
                            text = "Celebrating our High Achievers",
                            color = LevelYellow,
                            style = typography.headlineSmall,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                        // The box fills the height left under the subtitle, so the emoji sits at
                        // the bottom center of the header.
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            Image(
                                painter = painterResource(R.drawable.hall_of_fame_emoji),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(60.dp)
                                    .align(Alignment.BottomCenter)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds four lazy items in a fixed order: header, streak cards, meditation section, then the banner
 * with bottom padding.
 */
internal fun LazyListScope.HallOfFameMainScreenContent(
    modifier: Modifier,
    state: HallOfFameState,
    streakCardHeight: Dp,
    streakTopperCardHeight: Dp,
    userImageSize: Dp,
    navigateToListScreen: (Int, Int, Int, Int, String) -> Unit,
    headerHeight: Dp,
    navigateToProfileScreen: (String) -> Unit,
    onEvents: (HallOfFameEvents) -> Unit,
    typography: Typography,
    currentUserId: String
) {
    item {
        HallOfFameHeader(headerHeight, typography)

    }
    // All streak cards are one item, so they compose together rather than lazily card by card.
    // This is needed because they overlap through negative spacing.
    item {
        StreakCardsSection(
            state,
            streakCardHeight,
            streakTopperCardHeight,
            userImageSize,
            navigateToListScreen,
            navigateToProfileScreen,
            onEvents,
            typography,
            currentUserId
        )
    }
    item {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight30()
            MeditatingSection(typography)
        }
    }
    item {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            modifier = Modifier.padding(bottom = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight30()
            LevelMadeMindfullyBanner(typography = typography)
        }
    }
}

/**
 * Shows a looping Lottie animation at 23% of the row width next to a fixed quote.
 */
@Composable
fun MeditatingSection(typography: Typography) {
    // The composition loads asynchronously from the app assets. Until it is ready, composition is
    // null and LottieAnimation draws nothing.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.Asset("meditating.json"))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth(0.23f)
                .height(100.dp)
        )
        Text(
            text = "\u201cConsistency is not a virtue, but a relentless practice.\u201d",
            color = Color(0xFF5D5176),
            style = typography.headlineSmall,
            modifier = Modifier,
            fontSize = 18.sp
        )
    }
}

/**
 * Builds one StreakDataCard per streak range, ordered from the highest range to the lowest. The
 * cards overlap by 50dp.
 */
@Composable
private fun StreakCardsSection(
    state: HallOfFameState,
    cardHeight: Dp,
    winnerCardHeight: Dp,
    userImageSize: Dp,
    navigateToListScreen: (Int, Int, Int, Int, String) -> Unit,
    navigateToProfileScreen: (String) -> Unit,
    onEvents: (HallOfFameEvents) -> Unit,
    typography: Typography,
    currentUserId: String
) {
    val context = LocalContext.current
    // Sorts by the lower bound, highest first. For keys (0,10), (100,300) and (11,99) the order
    // becomes (100,300), (11,99), (0,10), so the top range gets index 0 and the Card1 colors.
    val sortedList =
        state.data.entries.sortedWith { pair1, pair2 ->
            pair2.key.first.compareTo(pair1.key.first)
        }

    // Negative spacing makes the cards overlap each other
    Column(
        verticalArrangement = Arrangement.spacedBy(-50.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With no data, the Column stays empty and only the header and the sections below it
        // appear.
        if (!state.isLoading && state.data.isNotEmpty()) {
            sortedList.forEachIndexed { index, (streakRange, users) ->
                val backgroundColor = backgroundColors[index]
                val gradientColor = gradientColors[index]
                // A range holding a streak above 300 gets the taller card
                val height = if (users.any { it.userStreak > 300 }) {
                    winnerCardHeight
                } else {
                    cardHeight
                }
                // first() requires every range to hold at least one user; an empty list would
                // throw NoSuchElementException. The badge comes from the first user, and a null
                // badge becomes an empty string.
                val badge = users.first().badge ?: ""
                // Only the last card is rounded at the bottom. Every earlier card has square
                // bottom corners because the next card overlaps them. The size comes from
                // state.data, which has the same count as sortedList.
                val shape = if (index == state.data.entries.size - 1) {
                    RoundedCornerShape(
                        topStart = 60.dp,
                        topEnd = 60.dp,
                        bottomStart = 60.dp,
                        bottomEnd = 60.dp
                    )
                } else {
                    RoundedCornerShape(
                        topStart = 60.dp,
                        topEnd = 60.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                }
                // The profile load event is sent before navigating, so loading the profile data
                // starts before the profile screen opens.
                StreakDataCard(
                    navigateToProfileScreen = {
                        onEvents(HallOfFameEvents.LoadProfileData(it, context))
                        navigateToProfileScreen.invoke(it)
                    },
                    modifier = Modifier,
                    backgroundColor = backgroundColor,
                    fadeColor = gradientColor,
                    cardHeight = height,
                    streakBounds = streakRange,
                    users = users,
                    userImageSize = userImageSize,
                    badge = badge,
                    navigateToListScreen = navigateToListScreen,
                    cardShape = shape,
                    typography,
                    currentUserId
                )
            }
        }

    }
}

/**
 * Draws one range card: a vertical gradient from backgroundColor to fadeColor, a title showing the
 * badge and the range, up to three avatars, and a View All button when more users exist.
 */
@Composable
private fun StreakDataCard(
    navigateToProfileScreen: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    backgroundColor: Color = HallOfFameCard2Background,
    fadeColor: Color = HallOfFameFadeCard2Background,
    cardHeight: Dp = 250.dp,
    streakBounds: Pair<Int, Int> = Pair(0, 0),
    users: List<HallOfFameUserDetails> = emptyList(),
    userImageSize: Dp = 70.dp,
    badge: String = "",
    navigateToListScreen: (Int, Int, Int, Int, String) -> Unit = { _, _, _, _, _ -> },
    cardShape: Shape = RoundedCornerShape(
        topStart = 60.dp,
        topEnd = 60.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    ),
    typography: Typography = LevelCompactTypography,
    currentUserId: String = ""
) {
    // Plays the party animation once (iterations = 1). It is only drawn on the "Highest Achiever"
    // card.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.Asset("streak_winner_party.json"))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = 1
    )
    // Bold badge followed by two spaces and the bounds. For badge "Highest Achiever" and bounds
    // (300,500) this reads "Highest Achiever  (300-500)". An empty badge leaves just the bounds.
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = fadeColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append(badge)
        }
        withStyle(
            style = SpanStyle(
                color = fadeColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.medium))
            )
        ) {
            append("  (${streakBounds.first}-${streakBounds.second})")
        }
    }
    // The shadow and the background both follow cardShape, so the last card shows round bottom
    // corners. The later clip, with square bottom corners, applies only to the content drawn
    // inside the box, such as the animation and the avatars.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 20.dp,
                shape = cardShape,
                spotColor = backgroundColor

            )
            .background(
                brush = Brush.verticalGradient(
                    0.0f to backgroundColor,
                    0.8f to fadeColor
                ),
                cardShape
            )
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 60.dp,
                    topEnd = 60.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .height(cardHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // Exact string match: any other badge text, including a change in case, skips the
        // animation.
        if (badge == "Highest Achiever") {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .align(Alignment.TopCenter)
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The span styles inside text set their own color and size, and those override the
            // color and size given here.
            Text(
                text = text,
                color = fadeColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At most three avatars are shown, and the rest are reached through View All. A
                // Spacer follows each avatar, including the last one.
                users.take(3).forEach { user ->
                    val imageUrl = user.imageUrl ?: ""
                    // Marks each avatar as a winner by its own streak, independent of the card's
                    // badge.
                    val isUserHighest = user.userStreak > 300
                    UserCardDataItem(
                        imageUrl = imageUrl,
                        userImageSize,
                        username = user.name,
                        streak = user.userStreak.toString(),
                        isWinner = isUserHighest,
                        userId = user.uuid,
                        navigateToProfileScreen = {
                            navigateToProfileScreen.invoke(it)
                        },
                        currentUserId = currentUserId,
                        typography = typography
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                }
                // The button appears only when there are more than three users, so exactly three
                // users show no button.
                if (users.size > 3) {
                    // Created inside the branch, so it exists only while the button is shown.
                    val interactionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier.alignByBaseline(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Clicking sends the card's colors as ARGB ints, together with the bounds
                        // and the badge, so the list screen can repeat the same look. indication =
                        // null turns off the press ripple.
                        Box(
                            modifier = Modifier
                                .clickable(interactionSource = interactionSource,
                                    onClick = {
                                        navigateToListScreen(
                                            backgroundColor.toArgb(), fadeColor.toArgb(),
                                            streakBounds.first, streakBounds.second, badge
                                        )
                                    },
                                    indication = null
                                )
                                .size(userImageSize)
                                .clip(CircleShape)
                                .background(Color(0xFF0F0622).copy(alpha = 0.4f)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.KeyboardArrowRight, "show_more",
                                modifier = Modifier.align(Alignment.Center),
                                tint = Color.White
                            )
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        Text("View All", color = Color.White, style = typography.bodySmall)
                    }
                }
            }

        }
    }

}
