/*
 * Builds a nested coach graph whose start destination is the coach list, alongside a details
 * destination that takes a coach id and name. Both destinations resolve CoachViewModel against the
 * parent graph's back stack entry when one is found, so the two screens share one view model and
 * its loaded state. The list screen loads coaches when its state is empty, sends search text to
 * the view model, and logs analytics through EventHelper before it navigates to details. The
 * details screen loads one coach by id and hands activity taps to the shared activity-details
 * navigation.
 */
package level.game.feature_coaches

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import level.game.feature_coaches.presentation.CoachDetailsScreen
import level.game.feature_coaches.presentation.CoachListScreen
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Must be called inside a NavHost builder; every screen lambda below captures the same eventHelper
 * and navHostController.
 */
fun NavGraphBuilder.coachNavigation(
    eventHelper: EventHelper,
    navHostController: NavHostController
) {
    navigation<Screens.CoachParent>(
        startDestination = Screens.CoachListScreen
    ){

        composable<Screens.CoachListScreen> { navBackStackEntry ->
            val parentRoute = navBackStackEntry.destination.parent?.route
            // Share the view model with the parent graph entry when it is available
            val viewModel : CoachViewModel = if (parentRoute == null) {
                hiltViewModel<CoachViewModel>()
            } else {
                // Keyed on the entry so the parent lookup runs once per entry rather than on every
                // recomposition.
                val parentBackStackEntry = remember(navBackStackEntry) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                // When no parent entry is returned, hiltViewModel() scopes the view model to this
                // destination's own entry, so it is no longer shared with the details screen.
                parentBackStackEntry?.let { hiltViewModel<CoachViewModel>(it) } ?: hiltViewModel<CoachViewModel>()
            }
            val state by viewModel.coachScreenState.collectAsState()
            val filteredCoaches by viewModel.filteredCoaches.collectAsState()
            val searchedText by viewModel.currentSearchText.collectAsState()
            // Keyed on Unit, so this runs once each time the destination enters composition;
            // skipping the load when coaches already exist keeps the shared list when returning
            // from details.
            LaunchedEffect(Unit) {
                // Load coach list if needed
                if (state.coaches.isEmpty()) {
                    viewModel.onEvent(CoachScreenEvents.LoadCoachList)
                }
            }
            CoachListScreen(
                state = state,
                onNavigateToCoachDetails = { coachId, coachName ->
                    eventHelper.apply {
                        buttonClickedEvent("Coach","Mind",coachName)
                        pageVisitEvent("Coach Details", "Coach List", coachName)
                    }
                    navHostController.safeNavigate(
                        Screens.CoachDetailsScreen(
                            coachId,coachName
                        )
                    )
                },
                coaches = filteredCoaches,
                onSearchTextChange = { searchedText ->
                    if (searchedText.isNotEmpty()){
                        // The search event fires only for the first non-empty text, because the
                        // flag is written straight onto the current state object and stays set for
                        // as long as that object lives.
                        if (!state.onSearchClicked){
                            eventHelper.apply {
                                buttonClickedEvent("Search","Mind","Coach")
                            }
                            state.onSearchClicked = true
                        }
                    }
                    viewModel.onEvent(CoachScreenEvents.OnSearchTextChanged(searchedText))
                },
                currentSearchedText = searchedText,
                onBackClicked = {
                    navHostController.popBackStack()
                },

            )
        }
        composable<Screens.CoachDetailsScreen> { navBackStackEntry ->
            val args = navBackStackEntry.toRoute<Screens.CoachDetailsScreen>()
            // Missing route arguments become empty strings, and an empty coachId is still passed
            // to LoadCoachDetails.
            val coachId = args.coachId ?: ""
            val coachName = args.coachName ?: ""
            val imFrom = args.imFrom ?: ""
            // The premium flag is read through .value when an activity is tapped, not when the
            // screen is composed.
            val levelContext = levelContext()
            val parentRoute = navBackStackEntry.destination.parent?.route
            // Share the view model with the parent graph entry when it is available
            val viewModel : CoachViewModel = if (parentRoute == null) {
                hiltViewModel<CoachViewModel>()
            } else {
                val parentBackStackEntry = remember(navBackStackEntry) {
                    // Uses the same parent lookup as the list screen, so both screens get one view
                    // model whenever the lookup succeeds.
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                parentBackStackEntry?.let { hiltViewModel<CoachViewModel>(it) } ?: hiltViewModel<CoachViewModel>()
            }
            val userDetails by viewModel.currentUserDetails.collectAsState()
            val state by viewModel.coachScreenState.collectAsState()
            // Runs once per entry in composition and reloads details even though the shared view
            // model may still hold a coach that was opened earlier.
            LaunchedEffect(Unit) {
                viewModel.onEvent(CoachScreenEvents.LoadCoachDetails(coachId))
            }

            CoachDetailsScreen(
                state = state,
                coachName = coachName,
                onBack = {
                    navHostController.popBackStack()
                },
                navigateToActivity = { activity, fromImFrom ->
                    when(activity.activityType){
                        // Only meditation activities with a positive series id log a series page
                        // visit; for example, a seriesId of 0 or null logs nothing. Navigation
                        // below still runs for every activity type.
                        ActivityConstants.ACTIVITY_MEDITATION->{//series
                            val seriesId = activity.seriesId
                            if (seriesId != null && seriesId > 0) {
                                eventHelper.apply {
                                    pageVisitEvent("Meditation Series List", "Coach", coachName)
                                }
                            }

                        }
                    }

                    navigateToActivityDetails(
                        eventHelper = eventHelper,
                        imFrom = fromImFrom,
                        subSection = coachName,
                        navController = navHostController,
                        activityResponse = activity,
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value
                    )
                },
                onEvents = {
                    viewModel.onEvent(it)
                },
                eventHelper = eventHelper,
                userName = userDetails.name ?: "",
                imFrom = imFrom
            )
        }

    }
}
