/*
 * Shows the favourites screen for one navigation destination. It reads the route arguments, gets a
 * Hilt view model and loads favourites once for the route's activity type. It then connects the UI
 * callbacks to view model actions, back navigation and analytics events. A click on an activity
 * may log a page visit and then always navigates. A removal logs a button click before the view
 * model removes the item.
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
import level.game.feature_favourites.presentation.FavoritesScreen
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails
import unnamed.levelContext

@Composable
fun AnimatedContentScope.FavoritesDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    backStackEntry: NavBackStackEntry
) {
    // The activityType decoded from the type-safe route decides what loadData fetches.
    val args = backStackEntry.toRoute<Screens.FavoritesScreen>()
    val viewModel: FavouritesViewModel = hiltViewModel()
    val uiState = viewModel.favoritesUiState.collectAsState()

    // A Unit key runs this once when the destination enters composition, not on every
    // recomposition. State changes therefore don't reload the data.
    LaunchedEffect(Unit) {
        viewModel.loadData(activityType = args.activityType)
    }

    val context = levelContext()

    // The premium flag is read fresh at each click, not captured once at composition.
    FavoritesScreen(
        onBack = {
            navController.popBackStack()
        },
        onCategorySelected = { category ->
            viewModel.onCategorySelected(category)
        },
        deselectCategory = {
            viewModel.deselectCategory()
        },
        onActivityClicked = { activity ->
            if (!(context.isCurrentUserPremium.value as Boolean) && activity.isPaid == 1) {
                // Locked paid activity: no page visit is tracked
            } else if (activity.activityType in listOf(ActivityConstants.ACTIVITY_WORKOUT, ActivityConstants.ACTIVITY_JOURNAL) || (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION && activity.seriesId != null && activity.seriesId!! > 0)) {
                // A page visit is logged only when the user is premium or the activity's isPaid
                // isn't 1. The activity must also be a workout or journal, or a meditation with a
                // positive seriesId. Navigation below runs in every case, locked paid activities
                // included. For example, a meditation with seriesId 3 logs "Meditation Series
                // List".
                eventHelper.pageVisitEvent(when (activity.activityType) {
                    ActivityConstants.ACTIVITY_WISDOM -> "Wisdom"
                    // A null seriesId counts as 0, so a workout without a series logs "Workout
                    // Details".
                    ActivityConstants.ACTIVITY_WORKOUT -> if ((activity.seriesId ?: 0) > 0) "Workout Series List" else "Workout Details"
                    ActivityConstants.ACTIVITY_MEDITATION -> if ((activity.seriesId ?: 0) > 0) "Meditation Series List" else "Meditation Details"
                    ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
                    ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
                    ActivityConstants.ACTIVITY_JOURNAL -> "Diary"
                    else -> ""
                }, "My Favorite")
            }
            navigateToActivityDetails(
                eventHelper = eventHelper,
                imFrom = "My Favorite",
                subSection = getActivityNameFromType(activity.activityType ?: 0),
                navController = navController,
                activityResponse = activity,
                isCurrentUserPremium = context.isCurrentUserPremium.value as Boolean
            )
        },
        favoriteScreenUiState = uiState.value,
        onRemovedFromFavs = {

            eventHelper.buttonClickedEvent("Remove Favourite", "My Favorite", it.name ?: "")
            viewModel.removeFromFavs(it)
        }
    )
}
