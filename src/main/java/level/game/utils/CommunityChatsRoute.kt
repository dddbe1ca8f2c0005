/*
 * Shows the community chats screen for a navigation destination, backed by a TodayViewModel. When
 * the parent graph's back stack entry can be found, the view model is scoped to that entry, so
 * this screen shares today state with the other screens in the graph. Screen state and the current
 * user are collected as Compose state, so each emission recomposes the screen. Back, seen-message
 * and payment callbacks are passed in as action objects.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.ui.CommunityChatsScreen

class CommunityChatsRoute(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Scope the view model to the parent graph's entry when there is one
        val todayScreenViewModel = it.destination.parent?.route?.let { route ->
            val parentEntry = remember(it) {
                // Keyed on the destination's entry, so the lookup reruns only when that entry
                // changes. A null result falls back to a view model scoped to this destination.
                navController.getSafeBackStackEntry(route)
            }
            parentEntry?.let { entry ->
                hiltViewModel<TodayViewModel>(entry)
            } ?: hiltViewModel<TodayViewModel>()
        } ?: hiltViewModel<TodayViewModel>()
        val todayScreenState = todayScreenViewModel.todayScreenState.collectAsState()
        val user = todayScreenViewModel.currentUser.collectAsState().value
        // Read from the collected state, so the flag follows the view model's latest emission on
        // each recomposition.
        val areCommunityMessagesSeen= todayScreenState.value.areCommunityMessagesSeen

        CommunityChatsScreen(
            eventHelper = eventHelper,
            onBack = PopBackStackAction(navController =  navController),
            userData = user,
            areCommunityMessagesSeen = areCommunityMessagesSeen,
            onCommunityMessagesSeen =  CommunityMessageSeenAction(todayScreenViewModel),
            navigateToPayment = WhatsAppPaymentAction(eventHelper = eventHelper, navController = navController)
        )
    }
}
