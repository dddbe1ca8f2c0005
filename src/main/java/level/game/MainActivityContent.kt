/*
 * Builds the main activity's root screen: a Scaffold with the tab bar and the navigation content,
 * plus a stack of overlays drawn above it in one Box. The class only holds the activity, view
 * models and shared state handed to it, and calling the instance from inside a composition draws
 * everything. Which overlays show is worked out on each recomposition from the current navigation
 * destination, the HomeScreenState in rootState, the network status and two values from the
 * activity's preferences (the league intro flag and the app open count). User actions go out
 * through small callback objects built from the activity, such as LeagueIntroConfirm,
 * ToggleUpsellBanner or DailyQuestClaimedAction.
 */
package level.game

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.currentBackStackEntryAsState

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.ApiFailedScreen
import level.game.level_core.components.LSMCoinsIntro
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.Screens
import level.game.level_core.domain.NetworkConnectionManager.Status
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.*
import level.game.level_resources.R
import level.game.ui.RecommendationEditBottomSheet
import level.game.ui.TodayTasksBottomSheet
import level.game.ui.UpsellPremiumBottomSheet

/**
 * Holds no Compose state of its own; all the mutable values it touches are passed in, so the
 * caller decides their lifetime. UnrememberedMutableState is suppressed at class level, so that
 * lint check is off for every state read or made in invoke.
 */
@Suppress("UnrememberedMutableState")
class MainActivityContent(
    private val activity: MainActivity,
    private val typography: Typography,
    private val bodyMainViewModel: BodySectionViewModel,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val rootState: State<HomeScreenState>,
    private val context: Context,
    private val networkStatus: State<Status>,
    private val isVerificationBoxShow: MutableState<Boolean>,
    private val currentBackStackEntry: State<NavBackStackEntry?>,
    private val isFreezeStreakCalled: MutableState<Boolean>,
    // The scaffold's content: the navigation graph, the small player and the dialogs (NavigationHost).
    private val scaffoldContent: @Composable (PaddingValues) -> Unit,
) {

    /**
     * Must be called from a composable context. Each recomposition rebuilds the callback objects
     * and recomputes the visibility flags from the current state, so no overlay decision is cached
     * between frames.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    @Suppress("RememberReturnType")
    operator fun invoke() {
        // Tied to this composition; work launched from it by the scaffold content or the
        // verification sheet is cancelled when it leaves.
        val coroutineScope = rememberCoroutineScope()
        // Reading the back stack as state makes this composable recompose on each navigation,
        // which keeps isTodayScreen and the tab bar in step with the visible destination. The
        // offline check further down reads the separate currentBackStackEntry parameter instead.
        val navBackStackEntry = activity.navController.currentBackStackEntryAsState().value
        // Null until the graph has a current entry; then the route check below yields false and
        // neither the league box nor the verification sheet can show.
        val currentDestination = navBackStackEntry?.destination
        // Kept here rather than inside VerificationSheet, so the header height and drag offset
        // survive the sheet fading out and back in.
        val headerHeight = remember { mutableStateOf(0.dp) }
        // Handed to VerificationSheet with the two sizes below so it can convert between pixels
        // and dp.
        val density = LocalDensity.current
        // Float pixels, passed to VerificationSheet as columnHeightPx; headerHeight above goes in
        // as columnHeightDp.
        val dragOffsetHeight = remember { mutableFloatStateOf(0f) }

        // The preference is read once, at first composition, because remember has no key. After
        // that only this state controls the box, and it is given only to LeagueIntroConfirm and
        // LeagueIntroDismiss.
        val isLeagueIntroShow = remember { mutableStateOf(!activity.dataPreferencesManager.isLeagueIntroShown) }

        // Shared with VerificationSheet, which also gets coroutineScope.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // Check if current screen is HomeScreen (Today)
        val isTodayScreen = currentDestination?.route?.contains(Screens.HomeScreen().javaClass.simpleName) == true
        // Both checks must pass: email_checked must be exactly the string "true" and
        // phone_verified exactly 1. Any other value, such as "True", a missing email flag or
        // phone_verified 0, leaves the user unverified.
        val isUserVerified = rootState.value.currentUser.email_checked == "true" && rootState.value.currentUser.phone_verified == 1
        // Only the range 2..4 matters below; counts 0, 1 and 5 or more never show the verification
        // sheet.
        val showCount = activity.dataPreferencesManager.appOpenCount
        // This matches the showLeague rules except for the screen and network checks. Whenever the
        // verification sheet below qualifies, the intro box is held back, so the two overlays never
        // stack. For example, an unverified user with appOpenCount 3 and no verification box or
        // coins intro gets the sheet and not the box. At counts 1 or 5 the box can show again.
        val hideLeagueIntroSheetTemporary = !isUserVerified && showCount in 2..4 && !isVerificationBoxShow.value && !rootState.value.isCoinsIntroVisible

        // The intro box needs the Today screen, the unshown flag, no verification sheet, and an
        // available network.
        val showLeagueIntroBox = isTodayScreen 
                && isLeagueIntroShow.value 
                && !hideLeagueIntroSheetTemporary
                && networkStatus.value == Status.Available

        // Despite its name, this flag drives the verification sheet, not the league box. A
        // verified user never sees it, and a network status other than Available hides it even at
        // open count 3.
        val showLeague =  isTodayScreen 
                && !isUserVerified
                && (showCount in 2..4)
                && !isVerificationBoxShow.value
                && !rootState.value.isCoinsIntroVisible
                && networkStatus.value == Status.Available


        // Children of this Box are stacked in order, so each later overlay draws over the earlier
        // ones. An API failure screen covers the league box and the verification sheet, and the
        // task sheet is drawn last of all.
        Box {
            // TabBarContent is built anew and invoked on each recomposition, using the destination
            // read above. scaffoldContent receives the Scaffold's inner padding, so the content
            // can stay clear of the bottom bar.
            Scaffold(
                modifier = Modifier
                    .semantics(mergeDescendants = false, properties = TestTagResourceIds)
                    .background(darkBackground),
                bottomBar = { TabBarContent(currentDestination, activity, typography)() }

            ) { it ->

                scaffoldContent(it)

            }

            // Everything in this block is drawn over the Scaffold and under the verification sheet
            // that follows.
            if (showLeagueIntroBox) {
                // Remembered so the brush is built only once while the box stays shown. With three
                // evenly spaced colours the first half of the text is solid
                // exploreWorkoutBackground and the second half fades to white.
                val leagueText = remember {
                    Brush.horizontalGradient(
                        listOf(exploreWorkoutBackground, exploreWorkoutBackground, Color.White)
                    )
                }
                // The composition loads from the app's assets. lottieState loops its progress
                // forever while the box is in the composition.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("league_today_arrow.json"))
                val lottieState by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

                // Full-screen scrim at 80% opacity. Its clickable covers the whole screen, so a
                // tap anywhere outside the close icon goes to LeagueIntroConfirm with the current
                // destination. navigationBarsPadding keeps the scrim and its children off the
                // system navigation bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(darkBackground.copy(alpha = 0.8f))
                        .navigationBarsPadding()
                        .clickable(
                            onClick = LeagueIntroConfirm(activity, isLeagueIntroShow, currentDestination)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A 350dp card centred in the scrim; the banner, text and close button are
                    // laid out inside it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(350.dp)
                            .align(Alignment.Center)
                            .background(leagueCardBackground),
                    ) {

                    // FillWidth scales the banner to the card's width, and its height follows the
                    // image's aspect ratio.
                    Image(
                        painter = painterResource(R.drawable.league_today_banner),
                        contentDescription = "Introduction to leagues pager 1",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )


                    // Starts at the card's vertical centre on the start side, so the copy sits
                    // over the banner's left part.
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(20.dp)
                    ) {
                        // The gradient is applied through TextStyle.brush, so it paints the glyphs
                        // themselves.
                        Text(
                            modifier = Modifier,
                            text = "Feature Alert",
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                brush = leagueText,
                                fontSize = 26.sp,
                                fontFamily = FontFamily(Font(R.font.semi_bold, FontWeight.Normal))
                            )
                        )

                        SpacerHeight40()
                        // Three spans: only "Leagues" is yellow, bold and italic. The line breaks
                        // are written into the last span, so the wrapping is fixed and does not
                        // depend on screen width.
                        Text(
                            modifier = Modifier,
                            text = buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    )
                                ) {
                                    append("Introducing ")
                                }
                                withStyle(
                                    SpanStyle(
                                        color = levelYellow,
                                        fontSize = 16.sp,
                                        fontStyle = FontStyle.Italic,
                                        fontFamily = FontFamily(Font(R.font.bold))
                                    )
                                ) {
                                    append("Leagues")
                                }
                                withStyle(
                                    SpanStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    )
                                ) {
                                    append(",\nBoost your daily\nactivity with fun\nchallenges and\nrewards")
                                }
                            },
                            lineHeight = 22.sp
                        )
                    }

                        // The close control in the card's top-end corner calls LeagueIntroDismiss,
                        // which unlike the scrim's confirm action is not given the current
                        // destination.
                        Box(
                            modifier = Modifier
                                .padding(start = 0.dp, top = 20.dp, end = 20.dp, bottom = 0.dp)
                                .clip(CircleShape)
                                .background(crossIconBg)
                                .align(Alignment.TopEnd)
                        ) {
                            Icon(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .bounceClick (
                                        onClick = LeagueIntroDismiss(activity, isLeagueIntroShow)
                                    )
                                    .size(25.dp),
                                imageVector = Icons.Default.Clear,
                                contentDescription = "close",
                                tint = Color.White,
                            )
                        }



                    }

                    // Placed relative to the scrim's centre-start. The card's top edge is 175dp
                    // above centre, half of 350dp, so this 100dp badge, moved up 170dp, straddles
                    // that edge.
                    Image(
                        painter = painterResource(R.drawable.league_new_badge),
                        contentDescription = "League New Badge",
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .size(100.dp)
                            .align(Alignment.CenterStart)
                            .offset(y = (-170).dp),
                    )


                    // Repeats the Insights tab's icon and label inside a 150dp circle at the
                    // bottom-end corner. The 50dp and 45dp offsets push part of the circle off
                    // screen, and the start padding of 40dp and bottom padding of 20dp keep the
                    // icon inside the part that stays visible.
                    Box(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .align(Alignment.BottomEnd)
                            .offset(x=50.dp, y=45.dp)
                            .size(150.dp)
                            .clip(CircleShape).background(languageBoxColor, CircleShape),

                        contentAlignment = Alignment.CenterStart

                    ) {

                        Column(modifier = Modifier.padding(start = 40.dp, bottom = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(
                                modifier = Modifier
                                    .size(25.dp),
                                painter = painterResource(R.drawable.bottom_nav_insights),
                                contentDescription = null,
                                tint = Color.White
                            )
                            // If "Insights" is too wide for the space, the marquee scrolls it;
                            // Int.MAX_VALUE iterations keep it running for as long as it is shown.
                            Text(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .basicMarquee(iterations = Int.MAX_VALUE),
                                text = "Insights",
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = typography.bodySmall,
                            )
                        }

                    }


                    // A full-size box used only to centre the 10dp dot below, which is then offset
                    // 5dp right and 35dp up from the screen centre.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .offset(x = 5.dp, y = -35.dp)
                                .size(10.dp)
                                .background(hallOfFameFadeCard2Background, CircleShape)
                                .shadow(elevation = 10.dp),
                        )
                    }

                    
                    // Sits 100dp above the bottom. The text and the arrow are pushed to opposite
                    // sides by end padding of 120dp and start padding of 130dp.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 100.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(end = 120.dp)
                                .offset(y = 20.dp),
                            text = "Tap to join the league",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.light))
                        )


                        // The arrow animation is turned 45 degrees and sits to the right of the
                        // prompt text, on the side of the Insights circle.
                        Box(
                            modifier = Modifier
                                .padding(start = 130.dp)
                        ) {
                            LottieAnimation(
                                composition = composition,
                                progress = { lottieState },
                                modifier = Modifier
                                    .size(100.dp)
                                    .rotate(45f)
                            )
                        }

                    }
                }

            }

            // imePadding keeps the verification sheet above the soft keyboard. The
            // BringIntoViewRequester is handed down for the same content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                // Fading in and out lets the sheet keep its layout during the exit animation. The
                // shared header height and drag offset stay in the enclosing scope.
                AnimatedVisibility(
                    visible = showLeague,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The sheet object is rebuilt on each recomposition and then invoked with this
                    // AnimatedVisibility scope as its receiver. It gets the shared sizes, the
                    // requester, the scope and isVerificationBoxShow, the same flag that takes
                    // part in the showLeague check.
                    VerificationSheet(
                        activity = activity,
                        rootState = rootState,
                        localDensity = density,
                        columnHeightPx = dragOffsetHeight,
                        columnHeightDp = headerHeight,
                        typography = typography,
                        relocationRequester = bringIntoViewRequester,
                        scope = coroutineScope,
                        context = context,
                        isVerificationBoxShow = isVerificationBoxShow
                    )(this)

                }
            }

            // Drawn after the league box and verification sheet, so it covers them when shown.
            if (rootState.value.appActivityApiFailed) {
                // Check if current screen is accessible offline
                val isOfflineAccessibleScreen = offlineAccessibleScreen.any { screenRoute ->
                    currentBackStackEntry.value?.destination?.route?.contains(screenRoute) == true
                }
                
                // Show error screen if:
                // 1. API failed
                // 2. Current screen needs network access
                // 3. Network is actually available
                if (!isOfflineAccessibleScreen && networkStatus.value == Status.Available) {
                    // The retry action gets all three view models and isFreezeStreakCalled, so one
                    // retry can reach each of them.
                    ApiFailedScreen(API_failed_on_retry = ApiFailedRetryAction(
                        activity = activity,
                        insightsViewModel = insightsViewModel,
                        todayViewModel = todayViewModel,
                        bodyMainViewModel = bodyMainViewModel,
                        isFreezeStreakCalled = isFreezeStreakCalled
                    ))
                }

            }

            // The coins intro is withheld while the activity API is in a failed state, even if
            // isCoinsIntroVisible is true.
            if (!rootState.value.appActivityApiFailed) {
                if (rootState.value.isCoinsIntroVisible) {
                    // Dismissing passes the root view model's coinsIntroSeen straight through as
                    // the callback.
                    LSMCoinsIntro(onDismiss = activity.rootViewModel::coinsIntroSeen)
                }
            }

            // Universal Upsell Bottom Sheet - Show on any screen when isUpsellBannerVisible is true
            if (rootState.value.isUpsellBannerVisible && !rootState.value.appActivityApiFailed) {
                // Read once into a local so the null and empty checks and the sheet all use the
                // same value.
                val upsellPlanDetails = rootState.value.upsellPlanDetails
                // Validate that offerId is valid (not empty) and planDetails exist before showing
                if (upsellPlanDetails?.offerId?.isNotEmpty() == true && upsellPlanDetails != null) {
                    // Sent once each time the sheet enters the composition, not on every
                    // recomposition of this block while the sheet is shown.
                    LaunchedEffect(Unit) {
                        // The page name and source labels are fixed, so the event is logged with
                        // "Today" whichever screen the sheet opens on.
                        activity.eventHelper.pageVisitEvent("Upsell Bottom Sheet", "Today")
                    }
                    // Purchase progress comes from rootState.upsellPurchaseState on each
                    // recomposition. Dismissal, billing, the success and failure results and the
                    // upsell page each go through their own callback object.
                    UpsellPremiumBottomSheet(
                        discountedProductData = upsellPlanDetails,
                        onDismiss = ToggleUpsellBanner(activity),
                        launchUpsellBillingFlow = LaunchUpsellBilling(activity),
                        upsellPurchaseState = rootState.value.upsellPurchaseState,
                        success = PaymentSuccessNavigation(activity),
                        failure = PaymentFailureNavigation(activity),
                        navigateToUpsellPage = UpsellPremiumNavigation(activity),
                        eventHelper = activity.eventHelper
                    )
                }
            }

            // Unlike the coins intro and the upsell sheet, this sheet is not gated on
            // appActivityApiFailed, so it can appear over the failure screen.
            if (rootState.value.isRecommendationSheetVisible) {
                RecommendationEditBottomSheet(
                    onDismiss = ToggleRecommendationSheet(activity),
                    selectedRecommendations = rootState.value.selectedRecommendationPrefs,
                    onCardClicked = ToggleRecommendationPref(activity),
                    onRecommendationSaved = SaveRecommendationPrefs(activity)
                )
            }

            // The null check on todaysTaskList is what makes the !! below hold, because both read
            // rootState.value within the same composition pass. Drawn last, so this sheet sits
            // above every other overlay.
            if (rootState.value.todayTaskSheetVisible && rootState.value?.todaysTaskList != null) {
                // Choosing a reminder, dismissing the sheet and claiming a reward each go to their
                // own callback object built from the activity.
                TodayTasksBottomSheet(
                    tasks = rootState.value?.todaysTaskList!!,
                    goToReminder = SetReminderNavigation(activity),
                    onDismiss = DailyQuestClosedAction(activity),
                    onRewardClaimed = DailyQuestClaimedAction(activity)
                )
            }
        }
    }

}
