/*
 * Renders the performance screen as one lazy-list item inside a scaffold, with overlays layered
 * above it in a shared Box. At most one of three overlays shows at a time, picked in this
 * priority: the how-it-works box, the league intro, then the league result bottom sheet. A
 * streak-freeze prompt and a loader sit outside that chain. State comes from the view model's
 * performanceState plus locally remembered flags. Two of those flags are handed down as
 * MutableState objects so the screen body can open the overlays. Dismissing the league sheet
 * clears the local flag and also reports back through ShouldShowLeagueDialog(false), because the
 * parent's flag is copied in on every recomposition.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import java.time.LocalDate

import kotlinx.coroutines.launch

import level.game.feature_performance.data.LeagueResponse
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.LeagueBottomSheetBg
import level.game.level_core.ui.PerformanceHowToBG
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

// The PerformanceScreen composable: the screen body, its league intro and league bottom sheet,
// and the streak freeze prompt.
// Used here, declared elsewhere:
//   fun HowItWorksInfoBox(bottomPadding: Dp, onDismiss: () -> Unit, typography: Typography)
//   fun LeagueIntroBox(eventHelper: EventHelper, onDismiss: () -> Unit, typography: Typography)
//   fun ColumnScope.LeagueBottomSheet(...)
//   fun PerformanceStreakFreeze(...)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PerformanceScreen(
    fromLeagueIntro: Boolean = false,
    userId: String,
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    viewModel: PerformanceViewModel,
    bottomPadding: Dp,
    navigateToStartCommitment: () -> Unit,
    completedDays: Int,
    commitmentStreak: List<CommitmentStreak>,
    navigateToScratchScreen: (String) -> Unit,
    hasActiveRewards: Boolean,
    freezeDates : List<String>,
    activityCompletedDates: Set<LocalDate>,
    freezeRemaining: Int,
    totalFreezes: Int,
    commitmentfreezeDate: List<String>,
    reloadStreakData: () -> Unit,
    navigateToProfileScreen: (String)-> Unit,
    eventHelper: EventHelper,
    leagueData: LeagueResponse?,
    shouldShowLeagueDialog: Boolean,
    leagueChange: Int,
    lastRank: Int,
    lastShownLeagueRank: Int,
    onAppraiseClicked: (String,String)->Unit,
    ShouldShowLeagueDialog: (Boolean) -> Unit,
    currentStreak: String,
    ) {
    // The level context supplies the typography and the screenHeight used for the header height.
    val context = levelContext()
    val localContext = LocalContext.current
    // Falls back to levelCompactTypography when the context has no typography set.
    val typography =
        context.typography
            ?: levelCompactTypography
    // This is kept as a State and not unwrapped, so the same reference can be passed to
    // PerformanceScreenItem and read there as it changes.
    val state = viewModel.performanceState.collectAsState()
    val leagueIntroOpen = remember { mutableStateOf(false) }
    // The delegate reads and writes leagueIntroOpen, so a write from the screen body through the
    // shared MutableState and a write here change the same flag.
    var showBottomInfoBox  by leagueIntroOpen
    // Backs showTopInfoBox and is also passed down, so content inside the list can open the
    // how-it-works box.
    val infoSheetOpen = remember { mutableStateOf(false) }
    var showTopInfoBox  by infoSheetOpen
    // Remembered only, so it resets if this composable leaves composition; within one composition
    // it keeps the intro from reopening.
    var leagueIntroBoxSeen  by remember { mutableStateOf(false) }

    // Show the league intro when arriving from it and it has not been seen yet
    LaunchedEffect(fromLeagueIntro) {
        // The effect is keyed on fromLeagueIntro, so it reruns when that argument changes. It
        // opens the intro only while it has not been closed in this composition.
        if (fromLeagueIntro && !leagueIntroBoxSeen) {
            showBottomInfoBox = true
        }
    }

    // The same list state goes to the scaffold as lazyState and to the screen item, so both work
    // on one scroll position.
    val leaderboardListState = rememberLazyListState()
    var isBottomSheetVisible  by remember { mutableStateOf(false) }
    // Overwritten with the parent's flag on every recomposition. A local false alone does not
    // stick, which is why each dismissal path also calls ShouldShowLeagueDialog(false).
    isBottomSheetVisible = shouldShowLeagueDialog

    // The sheet opens straight to full height, and every requested state change, such as a drag to
    // hide, is accepted.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { true })
    val coroutineScope = rememberCoroutineScope()

    val headerHeight = getHeaderHeight(screenHeight = context.screenHeight)


    // League background header height for top image positioning
    val density = LocalDensity.current
    // Measured height of the league intro's bottom container. It is 0.dp until the first layout
    // pass. The top image is padded up by this height minus 60.dp. For example, a measured 400.dp
    // gives 340.dp, so the 120.dp image hangs 60.dp into the header. Before measurement, 0 − 60 is
    // coerced to 0.
    var leagueBgHeaderDp by remember { mutableStateOf(0.dp) }

    // Runs once per entry into composition. It reloads streak data when totalFreezes is zero.
    LaunchedEffect(Unit) {
        if (totalFreezes==0){
            reloadStreakData()
        }

        // The leaderboard and profile analytics are requested only when the view model holds none,
        // so coming back to the screen does not fetch them again.
        if (state.value.currentVisibleLeaderboard.isEmpty())
            viewModel.onEvent(PerformanceEvents.LoadXPLeaderboard)
        if (state.value.profileAnalytics == null)
            viewModel.onEvent(PerformanceEvents.LoadProfileAnalytics)

    }

    // Children later in this Box draw above earlier ones, and the zIndex values below lift the
    // league intro (30) and the freeze prompt (20) above the rest.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The scaffold's content lambda is a lazy-list scope, and the whole screen body is a
        // single item inside it.
        LevelScaffold(
            showBackButton = false,
            backgroundColor = DarkBackground,
            title = {
                state.value.selectedTab
                Text(
                    text = "Insights",
                    color = Color.White,
                    style = typography.titleMedium
                )
            },
            backButtonColor = Color.White,
            toolbarColor = DarkBackground.copy(alpha = 0.9f),
            onBack = onBack,
            actions = {},
            content = { _ ->
                item {
                    // Passes the screen's inputs to the body composable, along with the shared
                    // state holders: the two overlay flags, the coroutine scope, the list state
                    // and the context.
                    PerformanceScreenItem(bottomPadding, headerHeight, state, viewModel, typography, leagueData, eventHelper, userId, lastRank, lastShownLeagueRank, navigateToProfileScreen, onAppraiseClicked, onNavigate, navigateToStartCommitment, completedDays, commitmentStreak, navigateToScratchScreen, hasActiveRewards, activityCompletedDates, freezeRemaining, totalFreezes, commitmentfreezeDate, reloadStreakData, freezeDates, currentStreak, leagueIntroOpen, coroutineScope, leaderboardListState, context, infoSheetOpen)(this)
                }
            },
            lazyState = leaderboardListState,
            bottomPadding = bottomPadding,
        )

        // How-it-works info box overlay
        if(showTopInfoBox){
            // Slides in from below by its own full height over 500 ms, with linear easing, pinned
            // to the bottom centre of the screen.
            AnimatedVisibility(
                visible = showTopInfoBox,
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = LinearEasing
                    ),
                    initialOffsetY = { fullHeight ->
                        fullHeight
                    }),
                exit = slideOutVertically(targetOffsetY = { fullHeight ->
                    fullHeight
                })
            ) {

                // Rounds only the top corners, so the box reads as a sheet rising from the bottom
                // edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = PerformanceHowToBG,
                            shape = RoundedCornerShape(
                                topStart = 20.dp,
                                topEnd = 20.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )


                ) {
                    // Closing only clears showTopInfoBox, which lets the else branches below show
                    // again on the next recomposition.
                    HowItWorksInfoBox(
                        bottomPadding = bottomPadding,
                        closeTheSheet = { showTopInfoBox = false },
                        typography = typography,
                    )
                }


            }
        }
            else if (showBottomInfoBox && !leagueIntroBoxSeen) {
                // zIndex 30 keeps the intro above the freeze prompt's zIndex 20, since both are
                // children of the same Box.
                AnimatedVisibility(
                    visible = showBottomInfoBox,
                    modifier = Modifier.zIndex(30f),
                    enter = slideInVertically(
                        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
                        initialOffsetY = { fullHeight -> fullHeight }
                    ),
                    exit = slideOutVertically(
                        targetOffsetY = { fullHeight -> fullHeight }
                    )
                ) {

                    // The 80% dim covers the whole screen, and the bottom padding keeps the sheet
                    // above the area reserved by bottomPadding.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(DarkBackground.copy(alpha = 0.8f))
                            .zIndex(30f)
                            .padding(bottom = bottomPadding) // no clickable here
                    ) {
                        // Bottom content image (clipped with rounded top corners)
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 30.dp,
                                        topEnd = 30.dp,
                                        bottomStart = 0.dp,
                                        bottomEnd = 0.dp
                                    )
                                )
                                .background(LeagueBottomSheetBg)
                                .onGloballyPositioned { coords ->
                                    leagueBgHeaderDp = with(density) { coords.size.height.toDp() }
                                }
                        ) {
                            // The header image is cropped to fill the width. The intro content
                            // follows it inside the same clipped, rounded container.
                            Image(
                                painter = painterResource(id = R.drawable.league_bottom_sheet_bg),
                                contentDescription = "League background header",
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.Crop
                            )
                            // Closing sets both flags, so the intro neither stays visible nor
                            // reopens from the fromLeagueIntro effect in this composition.
                            LeagueIntroBox(
                                eventHelper = eventHelper,
                                closeTheSheet = {
                                    showBottomInfoBox = false
                                    leagueIntroBoxSeen = true
                                },
                                typography = typography,
                            )


                        }


                        // Top image, raised to overlap the top of the header
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = (leagueBgHeaderDp - 60.dp).coerceAtLeast(0.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 120.dp image is placed by the measured-height padding, so it
                            // moves once onGloballyPositioned reports the container's real height.
                            Image(
                                painter = painterResource(id = R.drawable.league_intro_top),
                                contentDescription = "profile",
                                modifier = Modifier
                                    .size(120.dp)


                            )

                        }
                    }
                }

        }
            else if (isBottomSheetVisible && leagueData != null && !leagueData.stats.isNullOrEmpty()) {
                // This branch is reached only when neither info box is shown and leagueData has a
                // non-empty stats list. A swipe or scrim tap lands in onDismissRequest.
                ModalBottomSheet(
                    onDismissRequest = {
                        isBottomSheetVisible = false
                        ShouldShowLeagueDialog(false)
                    },
                    sheetState = sheetState,
                    containerColor = DarkBackground.copy(alpha = 0.5f),
                    scrimColor = DarkBackground.copy(alpha = 0.5f),
                    dragHandle = { }
                ) {
                    // The tier is passed minus one: leagueTier 3 gives 2, and a null tier gives
                    // −1. Missing remainingActivities becomes 0.
                    LeagueBottomSheet(
                        state.value.lastLeague,
                        state.value.enteredLeague,
                        state.value.userName,
                        (leagueData?.leagueTier ?: 0) - 1,
                        leagueData?.stats,
                        leagueChange,
                        {
                            // The sheet's hide animation runs first, and the flags are cleared
                            // only once that job completes, so the sheet slides out before it
                            // leaves composition. invokeOnCompletion also fires if the job is
                            // cancelled.
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                isBottomSheetVisible = false
                                ShouldShowLeagueDialog(false)
                            }
                        },
                        typography,
                        leagueData?.remainingActivities ?: 0,
                        eventHelper
                    )
                }
            }


        // The freeze prompt sits outside the overlay chain above, so it can show together with one
        // of them. It needs the tooltip not yet marked shown, at least one freeze date, and
        // selectedTab equal to 1.
        if (!state.value.streakFreezeToolTipShown && commitmentfreezeDate.isNotEmpty() && state.value.selectedTab == 1 ) {
            // A tap anywhere on the dimmed layer freezes the streak for the first freeze date,
            // which the isNotEmpty check above guarantees exists. The callback is empty. The tap
            // then calls streakFreezeInfoSheetShown on the view model.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(20f)
                    .background(DarkBackground.copy(alpha = 0.5f))
                    .clickable(onClick = {
                        viewModel.onEvent(
                            PerformanceEvents.FreezeStreak(
                                commitmentfreezeDate[0],
                                {

                                })
                        )
                        viewModel.streakFreezeInfoSheetShown()

                    })

            ){
                // Loaded from the app's assets. The composition is null until loading finishes,
                // and the animation has nothing to draw until then.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("freeze_arrow.json"))
                // Int.MAX_VALUE iterations keep the arrow looping for as long as the prompt is
                // shown.
                val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(DarkBackground.copy(alpha = 0.5f)),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The stacked spacers push the freeze card down the screen, where the arrow
                    // and caption below point at it.
                    SpacerHeight60()
                    SpacerHeight60()
                    SpacerHeight60()
                    SpacerHeight60()
                    SpacerHeight20()
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(DarkBackground)
                    ) {
                        // The first argument is true, and the info action opens the how-it-works
                        // box. That box takes priority in the overlay chain, so it replaces any
                        // league intro or sheet.
                        PerformanceStreakFreeze(
                            true,
                            commitmentfreezeDate,
                            viewModel::onEvent,
                            typography,
                            { showTopInfoBox = true },
                            navigateToStartCommitment,
                            commitmentStreak,
                            completedDays,
                            navigateToScratchScreen,
                            hasActiveRewards,
                            freezeRemaining,
                            totalFreezes,
                            reloadStreakData,
                            eventHelper
                        )
                    }
                }

                // This second Column is drawn after the first, so the arrow and caption lie on top
                // of the freeze card.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The arrow's position comes from fixed dp offsets, 315.dp down and 120.dp in,
                    // not from the measured position of the card.
                    Spacer(Modifier.height(315.dp))
                    Row(
                        modifier = Modifier.padding(start = 120.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // The arrow is rotated 130 degrees so it points from the caption toward
                        // the card.
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                            modifier = Modifier
                                .size(30.dp)
                                .rotate(130f)
                        )

                        Text(
                            text = "Click here to freeze your streak.",
                            color = Color.White,
                            style = typography.titleSmall
                        )
                    }
                }


            }
        }

    // Global Loader Overlay
    if(state.value.loading) {
        // The loader is the last child of the Box, so it draws above the scaffold and the
        // default-z overlays. The zIndex-raised intro and freeze prompt still draw above it.
        ApiLoader()
    }
}  }
