/*
 * Builds the nested navigation graph for a course ad flow: an ad page, a user details form, OTP
 * verification, and purchase success and failure screens. Most screens resolve a CourseViewModel
 * scoped to the parent graph's back stack entry, so they share course, banner, user details and
 * purchase state. Small factory functions bundle that view model, the NavHostController and the
 * current user into click callbacks and LaunchedEffect blocks. A purchase started from the OTP
 * screen pops back to the ad page, whose effect keyed on purchaseState then handles the outcome.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_course_ad.data.BannerData
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

/**
 * Builds the ad page's back-press callback. Unlike the skip action, it takes the State holder
 * rather than a User value, so it can read the user at the moment back is pressed.
 */
private fun courseAdBackHandler(
    imFrom: String,
    onCourseAdSkipped: (courseId: String) -> Unit,
    courseId: String,
    navController: NavHostController,
    model: CourseViewModel,
    currentUser: State<User>
): () -> Unit = CourseAdSkipHandler(imFrom, onCourseAdSkipped, courseId, navController, model, currentUser)

private fun courseAdPurchaseEffect(
    imFrom: String,
    model: CourseViewModel,
    context: Context,
    bannerState: BannerData?
): suspend CoroutineScope.() -> Unit {
    // bannerState is a value captured when the block is built. The effect is keyed on bannerState,
    // so each new banner cancels the old block and starts one that holds the fresh value.
    return {
        startBuyIfBannerReady(imFrom, model, context) { bannerState }
    }
}

private fun courseAdSkipEffect(
    navController: NavHostController,
    state: CoursePageState,
    bannerState: BannerData?,
    onCourseAdSkipped: (courseId: String) -> Unit,
    currentUser: User,
): suspend CoroutineScope.() -> Unit {
    // The captured state, banner and user are snapshots. The effect restarts only when
    // purchaseState or bannerState changes, so a newer user is seen only after one of those keys
    // changes.
    return {
        // Each change of purchase state routes to the success, pending or failure screen.
        handlePurchaseState(navController, { state }, { bannerState }, onCourseAdSkipped) { currentUser }
    }
}

private fun courseAdPageSkip(
    imFrom: String,
    onCourseAdSkipped: (courseId: String) -> Unit,
    courseId: String,
    navController: NavHostController,
    model: CourseViewModel,
    currentUser: User,
): () -> Unit = CourseAdSkipAction(imFrom, onCourseAdSkipped, courseId, navController, model) { currentUser }

private fun courseAdInitEffect(
    context: LevelContext,
    model: CourseViewModel,
    courseId: String,
    state: CoursePageState
): suspend CoroutineScope.() -> Unit {
    // Runs under a Unit key, so the state it sees is the one from the first composition of the ad
    // page.
    return {
        loadCourseDataIfMissing(context, model, courseId) { state }
    }
}

private fun courseAdPageBuy(
    model: CourseViewModel,
    context: Context,
    navController: NavHostController,
    currentUser: User,
): () -> Unit = CourseUserDetailsOrBuyAction(model, context, navController) { currentUser }

private fun courseUserDetailsPay(
    navController: NavHostController,
    model: CourseViewModel,
    context: Context,
): () -> Unit {
    // The context must be an Activity, because the cast throws otherwise; the caller passes
    // LocalContext.current.
    return {
        // The purchase starts before the details and OTP screens are popped. The ad page then
        // reacts to purchaseState through its skip effect.
        model.onEvent(CoursePageEvents.OnBuyClicked(context as Activity))
        // With inclusive = false, CourseAdDetailsScreen itself stays on the stack, so it becomes
        // the visible screen again.
        navController.popBackStack<Screens.CourseAdDetailsScreen>(inclusive = false)
    }
}

private fun courseUserDetailsBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun courseVerifyOtpBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

/**
 * eventHelper is used only by the user details screen. onCourseAdSkipped reaches the ad page's
 * back handler, skip action and purchase-state effect.
 */
fun NavGraphBuilder.courseAdNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    onCourseAdSkipped: (courseId: String) -> Unit,
) {
    // The start destination is built with its default arguments, so imFrom may be null there.
    navigation<Screens.CourseParent>(startDestination = Screens.CourseAdDetailsScreen()) {
        composable<Screens.CourseAdDetailsScreen> {
            val courseParentEntry =
                remember(it) {
                    // getBackStackEntry throws when CourseParent is not on the back stack. The
                    // catch turns that into null, and courseId then falls back to an empty string.
                    try {
                        navController.getBackStackEntry<Screens.CourseParent>()
                    } catch (e: Exception) {
                        null
                    }

                }
            val courseId = courseParentEntry?.toRoute<Screens.CourseParent>()?.courseId.orEmpty()
            val detailsState = it.toRoute<Screens.CourseAdDetailsScreen>()
            // A null imFrom becomes "", so the helpers never receive null.
            val imFrom = detailsState.imFrom ?: ""

            // View model shared with the other screens of the parent graph
            val viewModel = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    // If the parent route is missing or its entry is not found, the elvis falls
                    // back to a view model scoped to this destination alone, and its state is then
                    // not shared with the other screens.
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            val state by viewModel.coursePageState.collectAsState()
            val bannerState by viewModel.bannerState.collectAsState()
            // The State holder is kept for the back handler, which reads it lazily. The delegated
            // value below feeds the effects and callbacks that take a plain User.
            val currentUserState = viewModel.currentUser.collectAsState()
            val currentUser by currentUserState
            // Data loading gets this LevelContext, while the purchase and buy paths use the plain
            // Android Context from LocalContext.
            val context = levelContext()
            BackHandler(enabled = true, onBack = courseAdBackHandler(imFrom, onCourseAdSkipped, courseId, navController, viewModel, currentUserState))

            // Keyed on Unit, so the missing course data loads once per entry into composition, not
            // on every recomposition.
            LaunchedEffect(Unit, courseAdInitEffect(context, viewModel, courseId, state))

            val ctx = LocalContext.current
            // Changing bannerState cancels any running purchase effect and starts a new one.
            LaunchedEffect(bannerState, courseAdPurchaseEffect(imFrom, viewModel, ctx, bannerState))

            // Both purchaseState and bannerState are keys, so a change to either restarts the
            // routing block with newly captured values.
            LaunchedEffect(
                state.purchaseState,
                bannerState,
                courseAdSkipEffect(navController, state, bannerState, onCourseAdSkipped, currentUser)
            )

            CourseAdPage(
                state = state,
                bannerData = bannerState,
                onEvents = CourseEventForwarder(viewModel),
                onClick = courseAdPageBuy(viewModel, ctx, navController, currentUser),
                onSkip = courseAdPageSkip(imFrom, onCourseAdSkipped, courseId, navController, viewModel, currentUser)
            )

        }
        // This screen resolves the same parent-scoped view model, so userDetailsState written here
        // is seen by the OTP screen.
        composable<Screens.CourseUserDetailsScreen> {
            val compassViewModel = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            val userDetailsState by compassViewModel.userDetailsState.collectAsState()
            val ctx = LocalContext.current
            val coursePageState by compassViewModel.coursePageState.collectAsState()

            CourseUserDetails(
                eventHelper = eventHelper,
                userDetailsState = userDetailsState,
                onEvent = CourseEventForwarder(compassViewModel),
                onSaveUserDetails = ResendOtpAction(navController, compassViewModel, ctx),
                onBack = courseUserDetailsBack(navController),
                coursePageState = coursePageState
            )

        }
        composable<Screens.CoursePurchaseFailedScreen> {
            // The scope lives as long as this destination stays in composition, and it is the
            // scope the try-again launcher runs in.
            val scope = rememberCoroutineScope()
            CoursePurchaseFailedScreen(
                navigateToToday = SafeNavigateHome(navController),
                onTryAgain = CourseDetailsRouteLauncher(scope, navController)
            )
        }
        composable<Screens.CoursePurchaseSuccessScreen> {
            val lastBatchSelected = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            // The texts come from the route's arguments, and any null argument is shown as an
            // empty string.
            val args = it.toRoute<Screens.CoursePurchaseSuccessScreen>()

            CoursePurchaseSuccessScreen(
                navigateToToday = SafeNavigateHome(navController),
                premiumMembershipTill = args.premiumMembershipTill ?: "",
                premiumTitle = args.premiumTitle ?: "",
                premiumSubtitle = args.premiumSubTitle ?: ""
            )
        }
        composable<Screens.CourseDetailsOtpVerifyScreen> {
            val ctx = LocalContext.current
            // The OTP screen resolves the parent-scoped view model too, so it reads the details
            // entered on the previous screen.
            val compassViewModel = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            val userDetailsState by compassViewModel.userDetailsState.collectAsState()
            val coursePageState by compassViewModel.coursePageState.collectAsState()
            CourseVerifyOtpScreen(
                state = userDetailsState,
                onBack = courseVerifyOtpBack(navController),
                onEvent = CourseEventForwarderAlt(compassViewModel),
                onAccountCreationSuccess = courseUserDetailsPay(navController, compassViewModel, ctx),
                coursePageState = coursePageState
            )
        }
    }
}
