/*
 * Renders the Today screen: a loader until the screen structure is non-empty, then TodayScreenUI,
 * fed with sizes derived from the screen dimensions, local state and the callbacks passed in, with
 * a streak-freeze dialog and a snackbar host layered over it. An update check runs on an IO
 * coroutine and writes into isAvailable, which can raise a force-update dialog; dismissing that
 * dialog starts the update through an intent-sender launcher, and a RESULT_OK result sets
 * inProgress to 1. Back presses pass through an Idle/InitialTouch state that turns the handler off
 * for four seconds after an exit prompt.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.feature_iap.data.IapBannerState
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.ApiLoader
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.utils.InAppUpdateHelper

/**
 * Fractions of the screen size used to cap trending activity cards.
 */
private object TodayScreenLayout {
    const val TrendingCardMaxHeightPercent = 0.2f
    const val TrendingCardMaxWidthPercent = 0.18f
}

@Composable
fun TodayScreen(
    navigateToIapDetails: (Boolean, Int, String) -> Unit,
    inAppUpdateHelper: InAppUpdateHelper,
    _updateProgress: Int,
    _updateAvailable: Boolean,
    eventHelper: EventHelper,
    isFlexible: Boolean = false,
    isForced: Boolean = false,
    userData: User = User(),
    openNavigationBar: () -> Unit = {},
    goToWorkoutScreen: () -> Unit = {},
    navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
    goToBreathworks: () -> Unit = {},
    goToSearch: () -> Unit = {},
    goToSleep: () -> Unit,
    goToDiary: () -> Unit,
    goToMeditation: () -> Unit,
    goToAffirmations: (Boolean, String) -> Unit,
    goToMusic: () -> Unit,
    goToPerformance: () -> Unit,
    navigateToPersoalCoach: () -> Unit,
    navigateToHistory: () -> Unit,
    navigateToStreakLeaderbaord: () -> Unit,
    screenState: TodayScreenState,
    navigateToBlogs: (String, String) -> Unit,
    bottomPadding: Dp,
    isDrawerOpen: Boolean,
    closeDrawer: () -> Unit,
    isStreakFreezeAvailable: Boolean,
    isPersonalCoachAnimationCompleted: Boolean,
    personalCoachAnimationCompleted: () -> Unit,
    userStreak: String,
    onTodayBannerItemSeen: (String) -> Unit,
    navigateToBannerScreen: (String) -> Unit,
    iapList: List<IapBannerState>,
    navigateToJourney: () -> Unit,
    navigateToXpShop: (String) -> Unit,
    goToPayments: () -> Unit,
    onGracePeriodClose: () -> Unit = {},
    toggleRecommendationSheetVisbility: () -> Unit,
    todayRecommendations: List<ActivityResponse> = emptyList(),
    navigateToStarterKits: () -> Unit,
    onBlogShared: (HighlightedData) -> Unit,
    exploreItemVisited: (String) -> Unit,
    adData: IapBannerState? = null,
    navigateToCoursePage: () -> Unit
) {
    // Set by the back handler; consumed during composition just below, so each true value shows
    // exactly one toast.
    var showToast by remember { mutableStateOf(false) }
    // Idle means the next back press is intercepted; InitialTouch disables the BackHandler so the
    // following press falls through to the default back behaviour.
    val backPressState = remember { mutableStateOf<BackPress>(BackPress.Idle) }
    val context = LocalContext.current
    val isAvailable = remember { mutableStateOf(_updateAvailable) }
    // The parameter overwrites this only when it changes, so the value written by the update
    // check lasts until the parameter next changes.
    LaunchedEffect(_updateAvailable) { isAvailable.value = _updateAvailable }

    val inProgress = remember { mutableIntStateOf(_updateProgress) }
    // The parameter overwrites this only when it changes, so the value written by the launcher
    // result lasts until the parameter next changes.
    LaunchedEffect(_updateProgress) { inProgress.intValue = _updateProgress }

    // Resetting the flag inside composition triggers one more recomposition in which nothing is
    // shown, so the toast is not repeated on later recompositions.
    if (showToast) {
        Toast.makeText(context, "Press again to exit", Toast.LENGTH_SHORT).show()
        showToast = false
    }

    // region Activity Launcher
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK marks the update as in progress; a cancelled or failed flow
                // leaves the current value unchanged.
                inProgress.intValue = 1
            }
        }
    )
    val snackbarHostState = remember { SnackbarHostState() }

    // Launch update check
    LaunchedEffect(Unit) {
        // Keyed on Unit, this check runs once each time the screen enters composition, off the
        // main thread, and reports its answer by writing into the isAvailable state.
        launch(Dispatchers.IO) {
            TodayScreenUpdateCheck(inAppUpdateHelper, isAvailable)
        }.start()
    }
    // Recomputed on each recomposition from the state, so the handler below is re-enabled as soon
    // as the timeout resets the state to Idle.
    val isBackPressedFirstTouch = backPressState.value == BackPress.Idle

    val showStreakFreezeDialog = remember { mutableStateOf(false) }
    // Handle back press
    BackHandler(enabled = isBackPressedFirstTouch) {
        when {
            isDrawerOpen -> {
                closeDrawer()
            }

            showStreakFreezeDialog.value -> {
                showStreakFreezeDialog.value = false
            }

            else -> {
                backPressState.value =
                    BackPress.InitialTouch
                showToast = true
            }
        }
    }

    // A second back press within this window exits; afterwards the state resets
    LaunchedEffect(key1 = backPressState.value) {
        if (backPressState.value == BackPress.InitialTouch) {
            // The window is 4000 ms; leaving the screen cancels this effect, and the state is then
            // left at InitialTouch.
            delay(4000)
            backPressState.value =
                BackPress.Idle
        }
    }

    val levelContext = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val levelTypography = levelContext.typography ?: levelCompactTypography
    val verticalCardCarouselHeightForDFAD = getHeightFor(levelContext.screenHeight, ActivityCardType.DFAD_BANNER_HEIGHT)
    val verticalCardCarouselHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)
    val verticalCardCarouselWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    // Example: a 800 dp tall, 400 dp wide screen gives a max height of 800 × 0.2 = 160 dp and a
    // max width of 400 × 0.18 = 72 dp.
    val activityCardMaxHeight = Dp(levelContext.screenHeight.value * TodayScreenLayout.TrendingCardMaxHeightPercent)
    val activityCardMaxWidth = Dp(levelContext.screenWidth.value * TodayScreenLayout.TrendingCardMaxWidthPercent)
    val personalCoachCardConstraintHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.PERSONAL_COACH_CARD)
    // Derived from the screen width, not the height: a 400 dp wide screen gives 400 × 0.185 = 74
    // dp.
    val personalCoachCardMaxHeight = Dp(levelContext.screenWidth.value * 0.185f)

    val coroutineScope = rememberCoroutineScope()

    // Re-runs whenever the availability flag changes, but the shared isStreakFreezeDialogShown
    // flag limits the dialog to one showing, and it is suppressed entirely when isForced is set.
    LaunchedEffect(key1 = isStreakFreezeAvailable) {
        if (isStreakFreezeAvailable && !levelContext.isStreakFreezeDialogShown.value && !isForced) {
            showStreakFreezeDialog.value = true
            levelContext.isStreakFreezeDialogShown.value = true
        }
    }

    LaunchedEffect(key1 = isAvailable.value) {
        // The dialog needs an available update, a forced update (from the parameter or the helper)
        // and forceUpdate not already set; it re-evaluates whenever the update check flips
        // isAvailable.
        if (isAvailable.value && (isForced || inAppUpdateHelper.shouldForceUpdate()) && levelContext.forceUpdate.value.not()) {
            // The cancel button is hidden and onOK does nothing, so the update flow starts from
            // the dismiss callback, using isForced as the mode flag.
            levelContext.toggleForceUpdateDialog(onDismiss = {
                TodayScreenStartUpdate(inAppUpdateHelper, activityResultLauncher, isForced)()
            }, onOK = {}, hideCancelButton = true)
        }
    }

    val blogCardMaxHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.BLOG_CARD)
    val isFlexUpdate = remember { mutableStateOf(false) }
    // Written on every recomposition, so shouldFlexibleUpdate is called each time the screen
    // recomposes.
    isFlexUpdate.value = isFlexible || inAppUpdateHelper.shouldFlexibleUpdate()
    // The content slot is empty and the whole screen is drawn in bottomBar with fillMaxSize, so
    // the visible layout sits inside the bottom bar slot; the transparent colours let
    // darkBackground show.
    Scaffold(
        topBar = {
        },
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        content = {},
        bottomBar = {
            Box(
                modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding)
                    .background(darkBackground),
                contentAlignment = Alignment.TopStart
            ) {
                // An empty structure is treated as still loading; there is no separate error state
                // here.
                if (screenState.todayScreenStructure.isEmpty()) Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxSize()
                ) {
                    ApiLoader()
                }
                else TodayScreenUI(
                    navigateToIapDetails,
                    inProgress.intValue,
                    isFlexUpdate.value,
                    screenState,
                    userStreak,
                    levelContext,
                    goToWorkoutScreen,
                    navigateToActivity,
                    goToBreathworks,
                    verticalCardCarouselHeight,
                    verticalCardCarouselWidth,
                    levelTypography,
                    userData,
                    activityCardMaxHeight,
                    openNavigationBar,
                    activityCardMaxWidth,
                    goToSearch,
                    goToSleep,
                    goToDiary,
                    goToMeditation,
                    goToAffirmations,
                    blogCardMaxHeight,
                    goToMusic,
                    personalCoachCardConstraintHeight,
                    navigateToPersoalCoach,
                    navigateToHistory,
                    navigateToStreakLeaderbaord,
                    personalCoachCardMaxHeight,
                    navigateToBlogs,
                    verticalCardCarouselHeightForDFAD,
                    isPersonalCoachAnimationCompleted,
                    personalCoachAnimationCompleted,
                    {
                        // The update started from the screen's own UI uses the isFlexible
                        // parameter, not the combined isFlexUpdate value passed above.
                        TodayScreenStartUpdate(inAppUpdateHelper, activityResultLauncher, isFlexible)()
                    },
                    {
                        navigateToJourney()
                    },
                    goToPayments,
                    onGracePeriodClose,
                    iapList,
                    navigateToXpShop,
                    onTodayBannerItemSeen,
                    navigateToBannerScreen,
                    toggleRecommendationSheetVisbility,
                    todayRecommendations,
                    navigateToStarterKits,
                    TodayScreenShowJourneySnackbar(coroutineScope, snackbarHostState, context, screenState),
                    eventHelper,
                    onBlogShared,
                    exploreItemVisited,
                    adData,
                    navigateToCoursePage
                )
                // Drawn after TodayScreenUI inside the same Box, so it is layered on top; the
                // dialog closes itself by writing false through dialogVisibility.
                if (showStreakFreezeDialog.value) {
                    StreakFreezeDialog(goToPerformance = goToPerformance, typography = levelTypography, dialogVisibility = {
                        showStreakFreezeDialog.value = it
                    })
                }
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.zIndex(200f).padding(20.dp).navigationBarsPadding(),
                snackbar = {
                    snackbarHostState.currentSnackbarData?.let { data -> Snackbar(snackbarData = data) }
                }
            )
        })
}
