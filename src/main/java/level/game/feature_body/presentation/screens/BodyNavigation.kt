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
                onToolClick = { activity, url ->
                    LevelUtils.onToolItemClick(context, eventHelper, navHostController, activity, url)
                },
                navigateToSearch = { navigateToSearch(it) },
                onViewAllClick = { categoryTitle ->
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
                navigateBack = {
                    navHostController.navigateUp()
                    eventHelper.e("BACK_PRESSED")
                },
                navigateToNewExercise = {
                    navHostController.navigate(Screens.StepsScreen)
                },
                navigateToAllDownloads = { navigateToDownloads() },
                navigateToLikedWorkout = { navigateToFavorites() },
                bodyState.value,
                viewModel::updateSelectedCategoryBanner,
                onBlogClick = navigateToBlogs,
                sectionsLoadingState = viewModel.sectionsLoadingState,
                bottomPadding,
                onSeeAllNewExerciseClick = {
                    eventHelper.sourceActivityViewAnalytics(
                        activityType = "New Exercise",
                        page = "Body",
                        triggerVia = "See All"
                    )
                    navHostController.navigate(Screens.NewExerciseScreen){
                        // Pops everything above BodyParent, which stays on the stack, so
                        // NewExerciseScreen sits directly on the body graph. saveState = false
                        // drops the popped screens' state, so they start fresh if reopened.
                        popUpTo<Screens.BodyParent> { saveState = false }
                    }
                }
            )
        }
        composable<Screens.WorkoutDetailsScreen> { backstackEntry ->
            val screen = backstackEntry.toRoute<Screens.WorkoutDetailsScreen>()
            val isFromDownload = screen.isFromDownloads
            // A missing id becomes an empty string. That empty string goes to
            // getActivityDetailData and into the LevelVideo route unchanged.
            val activityId = screen.activityId ?: ""
            val state =
                viewModel.singleWorkoutScreenState.collectAsState()
            val imFrom = screen.imFrom ?: ""
            val imSubSection = screen.subSection ?: ""
            val isFromDeeplink = screen.isFromDeeplink
            val context = LocalContext.current
            val context2 = levelContext()
            // Keyed on Unit, so it runs each time this destination enters composition, including
            // on return from LevelVideo, and refetches the details then.
            LaunchedEffect(Unit) { viewModel.getActivityDetailData(activityId) }
            // Re-runs whenever the auto-DND dialog flag flips. It receives the state captured at
            // that moment, not a live reference.
            LaunchedEffect(state.value.isAutoDndDialogVisible) {
                viewModel.getIsAutoDndStatus(
                    context2,
                    state.value,
                    context
                )
            }

            // The banner is set on BodyMainScreen through updateSelectedCategoryBanner. It is
            // visible here only because every destination shares the same viewModel instance.
            val selectedBanner =
                viewModel.bodySectionState.collectAsState().value.selectedCategoryBanner

            SingleWorkoutDetailsScreen(
                selectedBanner,
                eventHelper,
                state.value,
                toggleShowFull = { viewModel.toggleShowFull() },
                onMediaItemClick = { mediaId, videoIndex, pageIndex, signatureId, activityType, page, triggerVia ->

                    eventHelper.sourceActivityViewAnalytics(
                        activityType = activityType,
                        page = page, triggerVia = triggerVia
                    )
                    eventHelper.sourcePlayerAnalytics(
                        videoIndex = videoIndex,
                        videoId = activityId,
                        pageIndex = pageIndex,
                        gestureSIgnature = signatureId
                    )


                    navHostController.navigate(
                        Screens.LevelVideo(
                            activityId = activityId,
                            mediaId = mediaId,
                            sourcePage = pageIndex,
                            fromScreen = "DetailScreen",
                            subSection = imSubSection,
                            imFrom = imFrom,
                            isFromDownloads = isFromDownload
                        )
                    )
                },
                isFromDownload,
                semNavigateBack = {
                    navHostController.navigate(Screens.MainActivityRoute(fromDeeplink = isFromDeeplink)){
                        // popUpTo(0) clears entries before MainActivityRoute is pushed, so back
                        // from the main route does not return to this deeplinked details screen.
                        // isFromDeeplink is forwarded so the main route knows how it was reached.
                        popUpTo(0)

                    }
                },
                navigateBack = {
                    navHostController.navigateUp()
                    eventHelper.e("BACK_PRESSED")
                }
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
                viewModel.getIsAutoDndStatus(
                    context2,
                    state.value,
                    context
                )
            }
            // Loads once per entry into composition; fromDeeplink is passed so the viewModel can
            // tell a deeplink load apart.
            LaunchedEffect(Unit) {
                viewModel.getSeriesDetailData(
                    seriesId, fromDeeplink = fromDeeplink
                )

            }
            WorkoutSeriesScreen(
                eventHelper,
                navigateBack = {
                    navHostController.navigateUp()
                    eventHelper.e("BACK_PRESSED")
                },
                state = state.value,
                toggleLikeSate = viewModel::toggleVideoLikeState,
                onItemClick = { activityId ->
                    eventHelper.sourceActivityViewAnalytics(
                        activityType = "Workout Series Video",
                        page = imFrom,
                        triggerVia = "Direct Tap"
                    )

                    navHostController.navigate(
                        Screens.WorkoutDetailsScreen(
                            activityId = activityId,
                            imFrom = imFrom,
                            subSection = imSubSection
                        )
                    )
                },
                activityDownloadMap = viewModel.downloadStateMap,
                activityLikeStateMap = viewModel.seriesDetailsItemLikedMap,
                semNavigateBack = {
                    navHostController.navigate(Screens.MainActivityRoute(fromDeeplink = fromDeeplink)){
                        // Same reset as on the single-workout screen: popUpTo(0) before
                        // MainActivityRoute, carrying the series' fromDeeplink flag.
                        popUpTo(0)

                    }

                }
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
                viewModel.getWorkoutCategoryDetailData(
                    category = category,
                )
            }
            // Opening a workout pops entries above the most recent WorkoutDetailsScreen, if one is
            // on the stack; otherwise nothing is popped. subSection is "-1" and imFrom is the
            // category title; both flow on into the LevelVideo route.
            WorkoutCategoryDetailsScreen(
                category = category,
                onBackNavigate = {
                    navHostController.navigateUp()
                },
                showSubcriptionSheet = {
                    LevelUtils.navigateToGoMember(
                        context,
                        eventHelper,
                        category,
                        navHostController
                    )
                },
                state = state.value,
                onItemClick = { activityId ->


                    eventHelper.sourceActivityViewAnalytics(
                        activityType = "$category - All workouts",
                        page = "Category",
                        triggerVia = "Direct Tap"
                    )

                    navHostController.navigate(
                        Screens.WorkoutDetailsScreen(
                            activityId = activityId,
                            imFrom = category,
                            subSection = "-1",
                            isFromDeeplink = false
                        )
                    ) { popUpTo<Screens.WorkoutDetailsScreen> { saveState = false } }
                }

            )
        }
        // Back here is navigateUp only. Unlike the other screens, no BACK_PRESSED event is logged.
        composable<Screens.StepsScreen> {
            StepsCounterScreen(eventHelper,{navHostController.navigateUp()})
        }
    }
}
