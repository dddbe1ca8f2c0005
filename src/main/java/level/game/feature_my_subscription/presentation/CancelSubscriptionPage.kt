/*
 * Builds the statistics screen shown while a user decides whether to cancel a subscription.
 * CancelSubscriptionStatsScreen gets the view model, starts one stats load, sizes the activity
 * cards from the screen width and passes all of it to UI inside a scaffold. UI puts a scrolling
 * list of greeting, section titles and stat items under a fixed bottom panel whose two buttons
 * call the caller's callbacks directly. AllTimeStatsSection and CompletedActivitiesSection draw
 * the stat rows and a grid of four activity cards, showing zero for any missing history.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import level.game.feature_my_subscription.viewmodels.MySubscriptionViewModel
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.domain.ActivityHistory
import level.game.level_core.domain.User
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.coachCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryDeleteButtonTint
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Draws two gradient rows, total activities first and highest streak second, each showing its
 * number unformatted.
 */
@Composable
internal fun AllTimeStatsSection(
    highestStreak: Int,
    totalActivities: Int,
    ) {
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // imageId is named but in its own position, so the positional arguments after it still
        // bind to title and value.
        AllTimeStatItem(
            imageId = R.drawable.ic_xp,
            "Total Activities Completed",
            totalActivities,
        )

        AllTimeStatItem(
            imageId = R.drawable.streak_days_done_fire,
            "Highest Streak",
            highestStreak
        )
    }
}

/**
 * Every parameter has a default, so the screen can be called with no arguments: an empty User and
 * callbacks that do nothing. hiltViewModel returns the instance scoped to the nearest
 * ViewModelStoreOwner, so the stats state is shared with anything else using that owner.
 */
@Composable
fun CancelSubscriptionStatsScreen(
    user: User = User(),
    onCancelSubscription: () -> Unit = {},
    onBack: () -> Unit = {},
    keepMyPlan: () -> Unit = {},
) {
    val model: MySubscriptionViewModel = hiltViewModel()
    // collectAsState recomposes the screen each time the view model emits a new stats state, and
    // the latest value flows down into UI.
    val userStatsUiState by model.userStatsUiState.collectAsState()
    // A Unit key runs the load once when this screen enters composition and not on recomposition;
    // leaving and re-entering starts another load.
    LaunchedEffect(Unit) {
        model.loadUserStats()
    }

    val context = levelContext()
    // Get typography from context or use default
    val typography = context.typography ?: levelCompactTypography

    // Calculate card dimensions
    val cardWidth = context.screenWidth * 0.43f
    val cardHeight = context.screenWidth * 0.48f


    // The first positional argument is the scaffold background. The toolbar uses the same dark
    // color, so the bar and the body look like one surface.
    LevelScaffoldWithoutFade(
        darkBackground,
        title = {
            Text(
                "Cancel Subscription",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        content = {
            UI(
                typography,
                userStatsUiState,
                user,
                cardWidth,
                cardHeight,
                onCancelSubscription,
                keepMyPlan
            )
        },
    )
}

/**
 * Always draws the four cards in the order Meditation, Workout, Music, Sleep. A null history or a
 * null activity entry gives 0 for both count and xp rather than hiding the card. FlowRow wraps
 * cards that don't fit, and SpaceBetween pushes each pair of cards to the two edges.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CompletedActivitiesSection(
    history: ActivityHistory?,
    cardWidth: Dp,
    cardHeight: Dp
) {
    FlowRow(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {

        // The title string also selects the icon inside CompletedActivityCard, so it must match
        // the compared text exactly or the card shows no image.
        CompletedActivityCard(
            "Meditation",
            history?.meditation?.count ?: 0,
            cardWidth,
            cardHeight,
            history?.meditation?.xp ?: 0,
            diaryWriteButtonBg
        )
        CompletedActivityCard(
            "Workout",
            history?.workout?.count ?: 0,
            cardWidth,
            cardHeight,
            history?.workout?.xp ?: 0,
            coachCardBackgroundColor
        )
        CompletedActivityCard(
            "Music",
            history?.music?.count ?: 0,
            cardWidth,
            cardHeight,
            history?.music?.xp ?: 0,
            diaryDeleteButtonTint
        )
        CompletedActivityCard(
            "Sleep",
            history?.sleep?.count ?: 0,
            cardWidth,
            cardHeight,
            history?.sleep?.xp ?: 0,
            lightPurple
        )

    }
}

/**
 * A fixed-size rounded card with a border that shows the title, an icon chosen by title, and count
 * and xp lines, all tinted with textColor.
 */
@Composable
private fun CompletedActivityCard(
    title: String,
    count: Int,
    cardWidth: Dp,
    cardHeight: Dp,
    activityXp: Int,
    textColor: Color,
    typography: Typography = levelCompactTypography
) {
    Box(
        Modifier
            .background(
                activityCardBackgroundColor,
                RoundedCornerShape(20.dp)
            )
            .border(
                2.dp,
                darkBorder,
                RoundedCornerShape(20.dp)
            )
            .width(cardWidth)
            .height(cardHeight)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = textColor,
                style = typography.bodyMedium
            )
            // image icon
            Box(Modifier.clip(CircleShape)) {
                // The four checks are independent, and a title can equal at most one of them. Any
                // other title leaves the clipped circle empty, so the icon area has no size.
                if (title == "Meditation") {
                    Image(
                        painter = painterResource(id = R.drawable.explore_meditation),
                        contentDescription = "",
                        modifier = Modifier
                            .background(
                                Color.Transparent
                            )
                            .padding(10.dp)
                            .size(70.dp)
                            .align(Alignment.Center)
                    )
                }
                if (title == "Music") {
                    Image(
                        painter = painterResource(id = R.drawable.explore_music),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(70.dp)
                            .align(Alignment.Center)
                    )
                }
                if (title == "Workout") {
                    Image(
                        painter = painterResource(id = R.drawable.explore_body),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(70.dp)
                            .align(Alignment.Center)
                    )
                }
                if (title == "Sleep") {
                    Image(
                        painter = painterResource(id = R.drawable.explore_sleep),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(70.dp)
                            .align(Alignment.Center)
                    )
                }
            }
            // The label uses the bodyMedium span style and the number uses titleSmall. The
            // number's style stays pushed until the end of the string. For count 3 this reads
            // "Count: " followed by a larger "3".
            val annotatedString1 = buildAnnotatedString {
                pushStyle(typography.bodyMedium.toSpanStyle())
                append("Count: ")
                pop()
                pushStyle(typography.titleSmall.toSpanStyle())
                append(count.toString())
            }
            val annotatedString2 = buildAnnotatedString {
                pushStyle(typography.bodyMedium.toSpanStyle())
                append("Xp: ")
                pop()
                pushStyle(typography.titleSmall.toSpanStyle())
                append(activityXp.toString())
            }
            // Span styles override displaySmall only for the attributes they set. displaySmall
            // fills in the rest, and textColor applies to the whole text.
            Text(
                annotatedString1,
                color = textColor,
                style = typography.displaySmall
            )
            Text(
                annotatedString2,
                color = textColor,
                style = typography.displaySmall
            )
        }
    }
}

/**
 * A full-width row on a blue gradient with a circular icon on the left, followed by "title: value"
 * in white.
 */
@Composable
private fun AllTimeStatItem(
    imageId: Int,
    title: String,
    value: Int
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    0f to Color(0xFF07039B).copy(alpha = 0.8f),
                    0.99f to Color(0xFF6B6DFA)
                ),
                RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier.padding(
                horizontal = 10.dp,
                vertical = 10.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier.background(
                    Color.Black.copy(0.3f),
                    CircleShape
                )
            ) {
                // Clipping comes before padding, so the 40.dp circle is cut first and the image is
                // then drawn inset 5.dp on each side, leaving 30.dp inside it.
                Image(
                    painter = painterResource(id = imageId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .padding(5.dp)
                )
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp
                    ), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    title + ": ",
                    color = Color.White,
                    style = levelCompactTypography.titleSmall
                )
                // The value uses the bold font resource registered as FontWeight.Normal, at a
                // fixed 14.sp, apart from the title's typography.
                Text(
                    value.toString(), color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal))
                )
            }
        }
    }
}

/**
 * The list items scroll, while the buttons stay pinned at the bottom over the list. The order of
 * the list items is the order shown on screen.
 */
@Composable
private fun UI(
    typography: Typography,
    userStatsUiState: UserStatsUiState,
    user: User,
    cardWidth: Dp,
    cardHeight: Dp,
    onCancelSubscription: () -> Unit,
    keepMyPlan: () -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {

        LazyColumn(
            Modifier
                .padding(bottom = 180.dp)
                .fillMaxSize()
                .background(darkBackground)
        ) {
            item {
                CancelSubscriptionGreetingUiItem(
                    user = user,
                    typography = typography
                )
            }

            item {
                CancelSubscriptionSectionTitle("Your all time stats", typography)
            }

            item {
                CancelSubscriptionAllTimeStatsUiItem(userStatsUiState)
            }

            item {
                CancelSubscriptionSectionTitle("Activities you completed", typography)
            }

            item {
                CancelSubscriptionCompletedActivitiesUiItem(
                    userStatsUiState,
                    cardWidth, cardHeight
                )
            }

            item {
                CancelSubscriptionSectionTitle("Cancelling ends your premium access at the end of this billing period", typography)
            }

        }
        // This column is declared after the list, so it is drawn on top. Its own background hides
        // the list behind it, and navigationBarsPadding lifts the buttons above the system
        // navigation bar.
        Column(
            Modifier
                .background(darkBackground)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The filled button keeps the plan and the outlined one below it continues cancelling.
            // Both pass their callbacks through unchanged, so this screen does no cancellation
            // itself.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                borderStroke = BorderStroke(2.dp, Color.Transparent),
                backgroundColor = purpleIconColor,
                text = "Keep my plan",
                textColor = Color.White,
                textStyle = typography.labelSmall,
                onClick = keepMyPlan,
            )
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                borderStroke = BorderStroke(2.dp, purpleIconColor),
                backgroundColor = darkBackground,
                text = "Continue to cancel membership",
                textColor = Color.White,
                textStyle = typography.labelSmall,
                onClick = onCancelSubscription,
            )
        }
    }
}

/** A heading between the sections of the stats page. */
@Composable
private fun CancelSubscriptionSectionTitle(text: String, typography: Typography) {
    // The 15.dp start padding lines each heading up with the 15.dp horizontal padding the sections
    // use.
    Text(text, color = Color.White, style = typography.titleSmall, modifier = Modifier.padding(start = 15.dp, top = 20.dp))
}
