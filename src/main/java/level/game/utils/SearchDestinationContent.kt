/*
 * Builds the search destination of the navigation graph. It reads the route arguments from the
 * back stack entry, gets a SearchViewModel through Hilt, and collects the view model's query,
 * results, selected category and loading state as Compose state. A one-time effect loads the
 * categories for the route's activity type and preselected category. SearchScreen receives that
 * state plus action objects that forward user input to the view model. Tapping a result may log a
 * page-visit event tagged "Search" with the current query, then always navigates to that
 * activity's details, while back pops the stack.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_search.presentaion.SearchScreen
import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails
import unnamed.levelContext

/**
 * Keeps only the event helper and nav controller across compositions; the screen's changing state
 * is held by the view model.
 */
class SearchDestinationContent(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decodes the type-safe Screens.SearchScreen route from this entry, giving the nullable
        // selectedCategory and the activityType used below.
        val searchScreenArgs = backStackEntry.toRoute<Screens.SearchScreen>()
        val levelContext = levelContext()
        // A missing category becomes "", which preselects no category.
        val searchSelectedCategory = searchScreenArgs.selectedCategory ?: ""
        val activityType = searchScreenArgs.activityType
        // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so
        // recompositions reuse the same instance and its flows.
        val viewModel = hiltViewModel<SearchViewModel>()
        val searchQuery = viewModel.searchQuery.collectAsState()
        val searchResults = viewModel.searchResults.collectAsState()
        val savedSelectedCategory = viewModel.currentSelectedCategory.collectAsState()
        val searchSuggestions = viewModel.currentSearchSuggestions
        val isLoading = viewModel.isLoading.collectAsState()

        // Keyed on Unit, so the categories load once when this destination enters composition, not
        // on every recomposition; the result is read through viewModel.categories below.
        LaunchedEffect(Unit) {
            loadSearchCategories(
                activityType = activityType,
                selectedCategory = searchSelectedCategory,
                searchViewModel = viewModel
            )
        }

        SearchScreen(
            categories = viewModel.categories,
            searchQuery = searchQuery.value,
            searchResults = searchResults.value,
            onSearch = SearchQueryChangedAction(viewModel),
            saveSearchQueryLocally = SaveSearchQueryAction(viewModel),
            searchSuggestions = searchSuggestions,
            onCategorySelected = CategorySelectedAction(eventHelper, viewModel),
            deselectCategory = DeselectCategoryAction(viewModel),
            selectedCategory = savedSelectedCategory.value,
            isLoading = isLoading.value,
            onBack = {
                navController.popBackStack()
            },
            onActivityClicked = { activityDetails ->
                val isUserPaid = levelContext.isCurrentUserPremium

                if ((isUserPaid.value || activityDetails.isPaid == null || activityDetails.isPaid != 1)&& (activityDetails.activityType in listOf(
                        ActivityConstants.ACTIVITY_WORKOUT,
                        ActivityConstants.ACTIVITY_JOURNAL
                    ) || (activityDetails.activityType == ActivityConstants.ACTIVITY_MEDITATION) && (activityDetails.seriesId != null) && (activityDetails.seriesId!! > 0))
                ) {
                    // Logged only for an unlocked workout or journal, or an unlocked meditation
                    // with a positive seriesId, since && binds tighter than ||. The premium flag
                    // and searchQuery.value are read inside the lambda, so both reflect the moment
                    // of the click.
                    eventHelper.pageVisitEvent(
                        when (activityDetails.activityType) {
                            // A positive seriesId means a series list, and a null or zero id means
                            // a single item's details; for example, seriesId = 0 gives "Workout
                            // Details".
                            ActivityConstants.ACTIVITY_WORKOUT -> {
                                if (activityDetails.seriesId != null && activityDetails.seriesId!! > 0) "Workout Series List" else "Workout Details"
                            }

                            ActivityConstants.ACTIVITY_MEDITATION -> {
                                if (activityDetails.seriesId != null && activityDetails.seriesId!! > 0) "Meditation Series List" else "Meditation Details"
                            }

                            ActivityConstants.ACTIVITY_MUSIC -> "Music"
                            ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
                            ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
                            ActivityConstants.ACTIVITY_JOURNAL -> "Diary"
                            ActivityConstants.ACTIVITY_WISDOM -> "Wisdom"
                            else -> ""
                        },
                        "Search",
                        searchQuery.value
                    )
                }
                navigateToActivityDetails(
                    navController = navController,
                    activityResponse = activityDetails,
                    imFrom = "Search",
                    eventHelper = eventHelper,
                    subSection = getActivityNameFromType(
                        activityDetails.activityType ?: 0
                    ),
                    isCurrentUserPremium = levelContext.isCurrentUserPremium.value
                )
            }
        )
    }

}
