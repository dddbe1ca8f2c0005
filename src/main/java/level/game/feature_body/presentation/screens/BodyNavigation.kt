package level.game.feature_body.presentation.screens

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_steps_counter.presentation.StepsCounterScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import unnamed.levelContext

/**
 * Registers the body graph under BodyParent. Every destination reads and writes the single
 * viewModel passed in, so state set on one screen is seen by the others.
 */
fun NavGraphBuilder.bodyNavigation(
    bottomPadding: Dp,
    eventHelper: EventHelper,
    navigateToSearch: (type: String) -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToDownloads: () -> Unit,
    navHostController: NavHostController,
    navigateToBlogs: (deeplink: String, title: String) -> Unit,
    viewModel: BodySectionViewModel,


    ) {
    navigation<Screens.BodyParent>(
        startDestination = Screens.BodyMainScreen
    ) {
        composable<Screens.BodyMainScreen> {
            val bodyState = viewModel.bodySectionState.collectAsState()
            val context = levelContext()
            // The view-all handler pops back to the latest WorkoutDetailsScreen, if any, before
            // opening the category, so chains of detail and category screens do not keep growing.
            BodyMainScreen(
                eventHelper,
                navigateToDetails = ActivityClickHandler(context, eventHelper, navHostController),
                navigateToSearch = { navigateToSearch(it) },
                navigateToCategory = { categoryTitle ->
                    eventHelper.sourceActivityViewAnalytics(
                        activityType = "$categoryTitle - All workouts",
                        page = "Body",
                        triggerVia = "Direct Tap"
                    )
                    navHostController.navigate(
                        Screens.WorkoutCategoryDetails(
                            category = categoryTitle
                        )
                    ) { popUpTo<Screens.WorkoutDetailsScreen> { saveState = false } }

                },
                onBack = {
                    navHostController.navigateUp()
                    eventHelper.logEvent("BACK_PRESSED")
                },
                navigateToSteps = {
                    navHostController.navigate(Screens.StepsScreen)
                },
                navigateToDownloads = { navigateToDownloads() },
                navigateToFavorites = { navigateToFavorites() },
                state = bodyState.value,
                onEvent = BodySectionEventHandler(viewModel),
                navigateToBlogs = navigateToBlogs,
                loadingState = viewModel.sectionsLoadingState,
                bottomPadding = bottomPadding,
                // The premium banner opens the payment page.
                navigateTo = PaymentClickHandler(eventHelper, navHostController)
            )
        }
        composable<Screens.WorkoutDetailsScreen> { backstackEntry ->
            val screen = backstackEntry.toRoute<Screens.WorkoutDetailsScreen>()
            val isFromDownload = screen.isFromDownloads
            // A missing id becomes an empty string. That empty string goes to
            // the details load and into the video route unchanged.
            val activityId = screen.activityId ?: ""
            val state =
                viewModel.singleWorkoutScreenState.collectAsState()
            val imFrom = screen.imFrom ?: ""
            val imSubSection = screen.subSection ?: ""
            val isFromDeeplink = screen.isFromDeeplink
            val context = LocalContext.current
            val context2 = levelContext()
            // Keyed on Unit, so it runs each time this destination enters composition, including
            // on return from the video player, and refetches the details then.
            LaunchedEffect(Unit) { loadSingleWorkout(viewModel, activityId) }
            // Re-runs whenever the auto-DND dialog flag flips and shows the dialog when it is set.
            LaunchedEffect(state.value.isAutoDndDialogVisible) {
                checkAutoDndPermission(
                    context2,
                    state,
                    viewModel,
                    context
                )
            }

            // The banner is the selected category's, kept in the body state. It is visible here
            // only because every destination shares the same viewModel instance.
            val selectedBanner =
                viewModel.bodySectionState.collectAsState().value.selectedCategoryBanner

            SingleWorkoutDetailsScreen(
                selectedBanner,
                eventHelper,
                state.value,
                onEvent = BodySectionEventHandler(viewModel),
                // Start Workout opens the video player with this workout.
                startWorkout = WorkoutVideoClickHandler(eventHelper, imFrom, imSubSection, activityId, navHostController, isFromDownload),
                isFromDownloads = isFromDownload,
                // From a deeplink, back also lands on home, replacing any older home entry.
                onBack = BodyDeeplinkBack(navHostController, isFromDeeplink),
                navigateToPayments = BodySinglePaymentNavigation(eventHelper, navHostController)
            )
        }
        composable<Screens.WorkoutSeriesDetailsScreen> { backstackEntry ->
            val screen = backstackEntry.toRoute<Screens.WorkoutSeriesDetailsScreen>()
            val seriesId = screen.seriesId ?: ""
            val imFrom = screen.imFrom ?: ""
            val imSubSection = screen.subSection ?: ""
            val fromDeeplink = screen.isFromDeeplink
            val state =
                viewModel.seriesWorkoutScreenState.collectAsState()
            val context = LocalContext.current
            val context2 = levelContext()
            LaunchedEffect(state.value.isAutoDndDialogVisible) {
                autoDndPermissionCheck(
                    context2,
                    state,
                    viewModel,
                    context
                )
            }
            // Loads once per entry into composition; fromDeeplink is passed so the viewModel can
            // tell a deeplink load apart.
            LaunchedEffect(Unit) {
                loadSeriesData(
                    viewModel, seriesId, isFromDeeplink = fromDeeplink
                )

            }
            WorkoutSeriesScreen(
                eventHelper,
                navigateToPayments = SeriesPaymentNavigation(eventHelper, navHostController),
                workoutSeriesScreenState = state.value,
                onEvent = BodySectionEventHandler(viewModel),
                // A series item, or Start Workout, opens the video player with that workout.
                startWorkout = WorkoutVideoNavigation(eventHelper, imFrom, imSubSection, navHostController),
                downloadStateMap = viewModel.downloadStateMap,
                seriesItemsLikedState = viewModel.seriesDetailsItemLikedMap,
                // Same back as on the single-workout screen: from a deeplink it lands on home.
                onBack = SeriesDeeplinkBack(navHostController, fromDeeplink)
            )
        }
        composable<Screens.WorkoutCategoryDetails> { backstackEntry ->
            val context = levelContext()
            val screen = backstackEntry.toRoute<Screens.WorkoutCategoryDetails>()
            // A missing category becomes an empty string. It is still sent to the fetch, to the
            // membership sheet and to analytics.
            val category = screen.category ?: ""
            val state = viewModel.bodySectionState.collectAsState()
            LaunchedEffect(Unit) {
                viewModel.onEvent(BodySectionEvents.OnSelectCategory(
                    category = category,
                ))
            }
            // Opening a workout goes to its details (or its series); another category replaces
            // this one, for premium users.
            WorkoutCategoryDetailsScreen(
                selectedCategory = category,
                onBack = {
                    navHostController.navigateUp()
                },
                navigateToDetails = WorkoutDetailsClickHandler(context, eventHelper, category, navHostController),
                state = state.value,
                navigateToCategory = CategoryDetailsClickHandler(eventHelper, category, context, navHostController)
            )
        }
        // Back here is navigateUp only. Unlike the other screens, no BACK_PRESSED event is logged.
        composable<Screens.StepsScreen> {
            StepsCounterScreen(eventHelper,{navHostController.navigateUp()})
        }
    }
}
