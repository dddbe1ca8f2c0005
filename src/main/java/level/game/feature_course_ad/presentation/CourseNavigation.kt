package level.game.feature_course_ad.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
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

private fun courseAdPageSelect(model: CourseViewModel): (id: String) -> Unit = { id ->
    model.selectBatchPlan(id)
}

private fun courseAdBackHandler(
    imFrom: String,
    onCourseAdSkipped: (courseId: String) -> Unit,
    courseId: String,
    navController: NavHostController,
    model: CourseViewModel,
    currentUser: User
): () -> Unit {
    return {
        when (imFrom) {
            Routes.NJ_VERIFICATION0.route -> {
                // Pops every entry above the existing NJ_VERIFICATION0 entry, which stays, then
                // navigates to that route.
                navController.navigate(Routes.NJ_VERIFICATION0.route) {
                    popUpTo(Routes.NJ_VERIFICATION0.route) {
                        inclusive = false
                    }
                }
            }

            // Both verification origins return to NJ_VERIFICATION2.
            Routes.NJ_VERIFICATION.route, Routes.NJ_VERIFICATION2.route -> {
                navController.navigate(Routes.NJ_VERIFICATION2.route) {
                    popUpTo(Routes.NJ_VERIFICATION2.route) {
                        inclusive = false
                    }
                }
            }

            Routes.HOME.route -> {
                onCourseAdSkipped(courseId)
            }

            CourseDestination.COURSES.route,
            CourseDestination.SUBSCRIPTION_CHECKOUT.route,
                -> {

                // A user with loginCount 1 goes back one entry, anyone else is sent to CUSTOM_TAB
                // through the view model.
                if (currentUser.loginCount != 1) {
                    model.onEvent(CourseEvent.Navigate(destination = CourseDestination.CUSTOM_TAB,true))

                } else {
                    navController.popBackStack()
                }
            }

            Routes.HOME_SEARCH.route, Routes.ALL_COURSES.route -> {
                onCourseAdSkipped(courseId)
            }

            ActivityDestinations.LIVE_CLASS_ACTIVITY.route -> {
                onCourseAdSkipped(courseId)
            }

            else -> {
                if (currentUser.loginCount == 1) {
                    // Pops back to DEFAULT_CUSTOM_TAB and keeps it. If that destination is not on
                    // the stack, NavController pops nothing.
                    navController.popBackStack(
                        CourseDestination.DEFAULT_CUSTOM_TAB.route,
                        inclusive = false,
                        saveState = false
                    )
                } else if (navController.previousBackStackEntry?.destination?.route == Screens.NewCourseScreen.route) {
                    onCourseAdSkipped(courseId)
                }
                else {
                    model.onEvent(CourseEvent.Navigate(destination = CourseDestination.CUSTOM_TAB,true))

                }
            }
        }
    }
}

private fun courseAdPurchaseEffect(
    imFrom: String,
    model: CourseViewModel,
    context: Context,
    bannerState: BannerData?
): suspend CoroutineScope.() -> Unit {
    return {
        // A direct buy starts only for users coming from NJ_VERIFICATION0, and only once a banner
        // is loaded.
        if (imFrom == Routes.NJ_VERIFICATION0.route && bannerState != null) {
            model.directBuy(bannerState, context)
        }
    }
}

private fun courseAdSkipEffect(
    navController: NavHostController,
    state: CoursePageState,
    bannerState: BannerData?,
    onCourseAdSkipped: (courseId: String) -> Unit,
    currentUser: User,
): suspend CoroutineScope.() -> Unit {
    return {
        // Being exhaustive over PurchaseState, a new state constant will not compile until it gets
        // a branch here.
        when (state.purchaseState) {
            PurchaseState.IDLE -> {
                when {
                    // With no banner and an idle purchase there is no ad to show. A user whose
                    // loginCount is 1 goes back one entry, everyone else takes the skip callback.
                    bannerState == null && currentUser.loginCount == 1 -> {
                        navController.popBackStack()
                    }

                    bannerState == null -> onCourseAdSkipped(state.courseId)

                    else -> Unit
                }
            }

            PurchaseState.REDEEMING -> Unit
            // FAILED and SUCCESS push a result screen on top of the ad page instead of leaving it.
            PurchaseState.FAILED -> navController.navigate(Screens.CoursePurchaseFailedScreen())
            PurchaseState.SUCCESS -> navController.navigate(
                Screens.CoursePurchaseSuccessScreen("subscription purchase success")
            )

            // A failed direct buy leaves the ad page. A user with loginCount 1 goes back one
            // entry, everyone else opens CUSTOM_TAB.
            PurchaseState.DIRECT_BUY_FAILED -> {
                if (currentUser.loginCount != 1) {
                    navController.navigate(CourseDestination.CUSTOM_TAB.route)
                } else {
                    navController.popBackStack()
                }

            }

            PurchaseState.PENDING -> Unit
            PurchaseState.SUCCESS_ERROR -> Unit
            PurchaseState.DIRECT_BUY_SUCCESS_ERROR -> Unit
            PurchaseState.DIRECT_BUY_SUCCESS -> Unit
        }
    }
}

private fun courseAdPageSkip(
    imFrom: String,
    onCourseAdSkipped: (courseId: String) -> Unit,
    courseId: String,
    navController: NavHostController,
    model: CourseViewModel,
    currentUser: User,
): () -> Unit {
    return {
        // Unlike the back handler, skip treats every origin other than HOME the same way.
        if (imFrom == Routes.HOME.route) {
            onCourseAdSkipped(courseId)
        } else {
            if (currentUser.loginCount == 1) {
                navController.popBackStack()
            } else {
                model.onEvent(CourseEvent.Navigate(destination = CourseDestination.CUSTOM_TAB,true))
            }
        }
    }
}

private fun courseAdInitEffect(
    context: LevelContext,
    model: CourseViewModel,
    courseId: String,
    state: CoursePageState
): suspend CoroutineScope.() -> Unit {
    return {
        model.getCourseAd(courseId)
        model.classRoomCheckPlan()
    }
}

private fun courseAdPageBuy(
    model: CourseViewModel,
    context: Context,
    navController: NavHostController,
    currentUser: User,
): () -> Unit {
    return {
        // Users with isGst enter their details before paying; others start the purchase straight
        // away.
        if (currentUser.isGst){
            navController.navigate(Screens.CourseUserDetailsScreen)
        }
        else{
            model.buySubscriptionPurchase(context)
        }

    }
}

private fun courseUserDetailsSelect(model: CourseViewModel): (value: String) -> Unit = { value ->
    model.updateUserDetails(value)
}

private fun courseUserDetailsPay(
    navController: NavHostController,
    model: CourseViewModel,
    context: Context,
): () -> Unit {
    return {
        // The purchase starts before this screen is popped. The ad page then reacts to
        // purchaseState through its skip effect.
        model.buySubscriptionPurchase(context)
        navController.popBackStack()
    }
}

private fun courseUserDetailsBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun coursePurchaseFailedRetry(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun coursePurchaseFailedBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun coursePurchaseSuccessBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun courseVerifyOtpBack(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

private fun courseVerifyOtpResend(scope: CoroutineScope, navController: NavHostController): () -> Unit = {
    scope.launch {
        navController.popBackStack()
    }
}

fun NavGraphBuilder.courseAdNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    onCourseAdSkipped: (courseId: String) -> Unit,
) {
    // Entering the graph opens the ad details screen with its default arguments.
    navigation<Screens.CourseParent>(startDestination = Screens.CourseAdDetailsScreen()) {
        composable<Screens.CourseAdDetailsScreen> {
            val courseParentEntry =
                remember(it) {
                    // getBackStackEntry throws when CourseParent is not on the back stack. Null
                    // here turns courseId below into an empty string.
                    try {
                        navController.getBackStackEntry<Screens.CourseParent>()
                    } catch (e: Exception) {
                        null
                    }

                }
            val courseId = courseParentEntry?.toRoute<Screens.CourseParent>()?.courseId.orEmpty()
            val detailsState = it.toRoute<Screens.CourseAdDetailsScreen>()
            // A missing origin becomes an empty string, which falls to the else branch of the back
            // handler.
            val imFrom = detailsState.imFrom ?: ""

            // View model shared with the other screens of the parent graph
            val viewModel = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            val state by viewModel.coursePageState.collectAsState()
            val bannerState by viewModel.bannerState.collectAsState()
            val currentUser by viewModel.currentUser.collectAsState()
            val context = levelContext()
            // Rebuilt on each recomposition, so the back action always sees the latest
            // currentUser.
            BackHandler(enabled = true, onBack = courseAdBackHandler(imFrom, onCourseAdSkipped, courseId, navController, viewModel, currentUser))

            // Keyed on Unit, so the course ad and plan check load once per entry into composition,
            // not on every recomposition.
            LaunchedEffect(Unit, courseAdInitEffect(context, viewModel, courseId, state))

            val ctx = LocalContext.current
            LaunchedEffect(bannerState, courseAdPurchaseEffect(imFrom, viewModel, ctx, bannerState))

            // Both keys restart this effect, so each change of purchase state or banner re-runs
            // the routing. The lambda is captured when a key last changed, so a newer currentUser
            // alone does not re-run it.
            LaunchedEffect(
                state.purchaseState,
                bannerState,
                courseAdSkipEffect(navController, state, bannerState, onCourseAdSkipped, currentUser)
            )

            CourseAdPage(
                state = state,
                onSelect = courseAdPageSelect(viewModel),
                onClick = courseAdPageBuy(viewModel, ctx, navController, currentUser),
                onSkip = courseAdPageSkip(imFrom, onCourseAdSkipped, courseId, navController, viewModel, currentUser)
            )

        }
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
                state = userDetailsState,
                onSelect = courseUserDetailsSelect(compassViewModel),
                onPaymentClick = courseUserDetailsPay(navController, compassViewModel, ctx),
                onBackPressed = courseUserDetailsBack(navController),
                couponData = coursePageState
            )

        }
        composable<Screens.CoursePurchaseFailedScreen> {
            CoursePurchaseFailedScreen(
                onRetry = coursePurchaseFailedRetry(navController),
                onBackPressed = coursePurchaseFailedBack(navController)
            )
        }
        composable<Screens.CoursePurchaseSuccessScreen> {
            val lastBatchSelected = it.destination.parent?.route?.let { route ->
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { entry -> hiltViewModel<CourseViewModel>(entry) }
            } ?: hiltViewModel<CourseViewModel>()
            val args = it.toRoute<Screens.CoursePurchaseSuccessScreen>()

            CoursePurchaseSuccessScreen(
                onBackPressed = coursePurchaseSuccessBack(navController),
                premiumMembershipTill = args.premiumMembershipTill ?: "",
                premiumTitle = args.premiumTitle ?: "",
                premiumSubTitle = args.premiumSubTitle ?: ""
            )
        }
        composable<Screens.CourseDetailsOtpVerifyScreen> {
            val scope = rememberCoroutineScope()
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
                onBackPressed = courseVerifyOtpBack(navController),
                onVerify = compassViewModel::verifyOtp,
                onOtpResendVerify = courseVerifyOtpResend(scope, navController),
                couponData = coursePageState
            )
        }
    }
}
