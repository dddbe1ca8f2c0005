/*
 * Builds a post-workout screen that shows a randomly chosen affirmation, a header greeting the
 * user by first name and, when weekly data is present, a card with two weekly figures. The top
 * column is drawn through a drawWithCache hook that hands a shared Picture and the column's size
 * to a picture drawer on every draw. The two share buttons later read that Picture. The share
 * buttons and Continue sit in a separate box, not inside the hooked column.
 * WorkoutAffirmationScreen owns the Picture, the sharing helper and a coroutine scope.
 * StatsSection reads the first weekly entry, and StatsItem renders each figure above its label.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.extensions.animatedBorder
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * The caller gets control back only through onContinueClick, which both the Continue button and
 * the system back gesture invoke. userName and postActivityState default to empty values, so the
 * screen shows an empty first-name greeting and no stats card.
 */
@Composable
fun WorkoutAffirmationScreen(
    eventHelper: EventHelper,
    userName: String = "",
    postActivityState: PostActivityState = PostActivityState(),
    onContinueClick: () -> Unit = {}
) {
    // Intercepts the system back press so it behaves exactly like tapping Continue, instead of the
    // default back behaviour.
    BackHandler(onBack = onContinueClick)
    val affirmationsArray =
        stringArrayResource(id = R.array.postWorkoutAffirmations)
    // rememberSaveable keeps the first pick across recompositions and configuration changes, so
    // rotating the device does not swap the affirmation. random() throws if the resource array is
    // empty.
    val affirmation = rememberSaveable {
        affirmationsArray.random()
    }
    // One Picture lives as long as this composition. It is passed to the picture drawer on every
    // draw of the hooked column, and both share actions read it.
    val picture = remember { Picture() }
    val context = LocalContext.current
    // Remembered so that one helper instance, built from the current context, serves every tap
    // rather than being rebuilt on each recomposition.
    val shareHelper = remember { ScreenShotsSharingHelper(context) }
    // The scope is tied to this composition, so a running Story share is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    val localContext = levelContext()
    // Falls back to the compact typography when the level context supplies none.
    val typography = localContext.typography ?: levelCompactTypography
    // The header takes 35 percent of the screen height; for example, a screenHeight of 800 gives
    // 280.0.
    val headerHeight = localContext.screenHeight * 0.35f
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            // The content of this column is recorded into the picture so it can be shared
            Column(
                modifier = Modifier
                    .drawWithCache {
                        // Size is read in the cache block, which reruns only when the size or
                        // state it reads changes, so the truncated integer width and height are
                        // reused across plain redraws. For example, a width of 1079.6 becomes
                        // 1079.
                        val height = size.height.toInt()
                        val width = size.width.toInt()
                        onDrawWithContent {
                            // The drawer is built from the picture and the current size, then
                            // invoked on this content draw scope. This block never calls
                            // drawContent itself, so the column's content reaches the screen only
                            // if the drawer draws it.
                            WorkoutAffirmationScreenPictureDrawer(picture, width, height)(this)
                        }
                    }
                    .background(darkBackground)
            ) {

                // Stacks the header image, logo and greeting in one Box so the logo and text
                // overlay the gradient header at its top corners.
                Box(
                    modifier = Modifier
                ) {
                    HeaderWithGradient(
                        R.drawable.post_workout_affirmation,
                        darkBackground,
                        headerHeight
                    )
                    Image(
                        painter = painterResource(id = R.drawable.level_logo),
                        contentDescription = "",
                        Modifier
                            .statusBarsPadding()
                            .padding(start = 20.dp)
                            .size(90.dp)
                            .align(Alignment.TopStart)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(0.dp))
                    )
                    // Greets the user by the first space-separated token of userName. An empty
                    // name, or one starting with a space, yields an empty token, so the line ends
                    // with "progress !".
                    Text(
                        text = "Keep up the\nprogress ${userName.split(' ')[0]}!",
                        color = Color.White,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .statusBarsPadding()
                            .padding(top = 25.dp, end = 20.dp)
                            .width(150.dp),
                        fontFamily = FontFamily(Font(R.font.bold)),
                        textAlign = TextAlign.End
                    )
                }

                SpacerHeight10()
                // The width is bounded by 40 dp of horizontal padding, so long affirmations wrap
                // and stay centred.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    text = affirmation,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                )
                SpacerHeight40()

                // The stats card is composed only when weekly data is present. Otherwise the
                // heading below follows the affirmation directly after the spacer.
                postActivityState.weeklyWorkoutData?.let { weeklyWorkoutData ->
                    StatsSection(weeklyWorkoutData, typography)
                }
                // This heading is still inside the column with the drawWithCache hook, so it is
                // drawn through the picture drawer along with everything above it.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    style = typography.titleSmall,
                    text = "Your super stats this week",
                    color = Color.White, textAlign = TextAlign.Center
                )

            }
            // Fills the height left over by the hooked column, so the inner column can pin the
            // share row and Continue to the bottom edge above the navigation bar.
            Box(modifier = Modifier.fillMaxHeight()) {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Share button: a white-ringed circle whose tap does all its work directly
                        // in the click handler, without a coroutine.
                        Box(
                            modifier = Modifier
                                .border(1.dp, Color.White, CircleShape)
                                .bounceClick {
                                    // The analytics event is sent before the bitmap work, so it is
                                    // logged even if building or sharing the image throws.
                                    eventHelper.buttonClickedEvent(
                                        "Share",
                                        "Post Activity",
                                        "Body"
                                    )
                                    // Converts the Picture to a bitmap and stores it in the cache.
                                    // shareImageGlobally takes no bitmap argument, so it is called
                                    // only after the save.
                                    val bitmap = shareHelper.createBitmapFromPicture(picture)
                                    shareHelper.saveBitmapInCache(bitmap)
                                    shareHelper.shareImageGlobally()
                                }
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clip(CircleShape)
                                    .background(Color.White, CircleShape)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.share_3d),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(10.dp)
                                        .size(25.dp),
                                    tint = contentColor
                                )
                            }
                        }
                        // Story button: unlike Share, this path hands its work to a coroutine, so
                        // the click handler returns immediately.
                        Box(
                            modifier = Modifier
                                .coloredShadow(
                                    Color(0xFF1B0C32),
                                    offsetY = 70.dp, blurRadius = 120f, alpha = 0.4f
                                )
                                .clickable {
                                    // The share runs in the composition scope. The event below is
                                    // logged right after the launch, without waiting for the share
                                    // to finish.
                                    scope.launch {
                                        shareWorkoutAffirmationScreenShot(
                                            shareHelper,
                                            picture
                                        )
                                    }
                                    eventHelper.buttonClickedEvent(
                                        "Instagram Story",
                                        "Body"
                                    )
                                }
                                .background(
                                    color = darkBackground,
                                    shape = RoundedCornerShape(30.dp)
                                )
                                .animatedBorder(
                                    colors = listOf(
                                        Color(0xFFED25C1),
                                        Color(0xFFA74FFF),
                                        Color(0xFFF096FF),
                                        Color.White,
                                        Color.White,
                                        Color(0xFFFF96E2),
                                        Color(0xFF874FFF),
                                        Color(0xFF4D25ED),
                                        Color(0xFF4D25ED),
                                        Color(0xFF874FFF),
                                        Color(0xFFFF96E2),
                                        Color.White,
                                        Color.White,
                                        Color(0xFFF096FF),
                                        Color(0xFFA74FFF),
                                        Color(0xFFED25C1),
                                    ),
                                    backgroundColor = darkBackground,
                                    shape = RoundedCornerShape(30.dp),
                                    borderWidth = 2.dp
                                )
                        ) {
                            Row(
                                Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_insta),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp),
                                    tint = Color.White
                                )
                                Text(
                                    text = "Story",
                                    color = Color.White,
                                    style = typography.titleSmall
                                )
                            }
                        }
                    }
                    // Continue runs the same callback that the system back press is routed to.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp),
                        border = BorderStroke(2.dp, Color.Transparent),
                        onClick = onContinueClick,
                        backgroundColor = purpleIconColor,
                        text = "Continue",
                        textStyle = typography.headlineSmall
                    )
                }
            }
        }
    }
}

/**
 * Shows completed workouts and time spent, both from the first entry of the weekly stats, side by
 * side in a bordered card.
 */
@Composable
private fun StatsSection(
    stats: ActivityWeeklyStats,
    typography: Typography = levelCompactTypography
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(
                activityCardBackgroundColor,
                RoundedCornerShape(20.dp)
            )
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Min intrinsic height sizes the row to its tallest item, so the vertical divider, which
        // has no height of its own, stretches to match.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only the first entry is read; an empty data list throws at this index.
            stats.data[0].let {
                // Equal weights give both items the same width on either side of the divider.
                StatsItem(
                    modifier = Modifier.weight(1f),
                    stat = "Workouts\nCompleted",
                    count = it.completedCount,
                    typography = typography
                )
                VerticalDivider(thickness = 2.dp, color = darkBorder)

                // timeSpent is a string treated as seconds and turned into whole minutes by
                // integer division: "150" gives 2 and "59" gives 0. An empty string shows 0, while
                // a non-numeric one makes toInt() throw.
                StatsItem(
                    modifier = Modifier.weight(1f),
                    stat = "Time spent\n(in minutes)",
                    count = if (it.timeSpent.isNotEmpty()) it.timeSpent.toInt() / 60 else 0,
                    typography = typography
                )
            }
        }
    }
}

/**
 * Stacks the number above its label in a centred column, both in the same yellow. The caller's
 * modifier is applied to the column, so the parent controls the width.
 */
@Composable
private fun StatsItem(
    modifier: Modifier,
    stat: String,
    count: Int,
    typography: Typography
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The count is shown as a plain integer, with no grouping separators or unit.
        Text(
            text = "$count",
            color = Color(0xFFFFC607),
            fontSize = 30.sp,
            fontFamily = FontFamily(Font(R.font.bold))
        )
        Text(
            text = stat,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color(0xFFFFC607),
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}
