/*
 * Renders the subscription management screen for a navigation destination. It picks the scope of
 * the PaymentsViewModel from the back stack and collects three state flows from it. It then hands
 * their values, plus four click handlers built from navController and eventHelper, to
 * MySubscriptionScreen.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.MySubscriptionScreen
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

class SubscriptionScreenContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Share the view model with the parent graph's entry when it is on the back stack
        val parentRoute = backStackEntry.destination.parent?.route
        // remember keyed on backStackEntry repeats the lookup only when the entry changes. A null
        // parent route, or a null lookup result, falls back to a view model scoped to this
        // destination.
        val parentEntry = parentRoute?.let {
            remember(backStackEntry) { navController.getSafeBackStackEntry(it) }
        }
        val vm: PaymentsViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val currentUser by vm.currentUserData.collectAsState()
        val usersSubscriptionDetails by vm.usersSubscriptionDetails.collectAsState()
        val paymentPageState by vm.paymentPageState.collectAsState()

        // Any non-empty facebookCourseId sets isFromCourseAd; an empty one clears it.
        val isFacebookCourse = paymentPageState.facebookCourseId.isNotEmpty()

        MySubscriptionScreen(
            onCancelSubscription = SubscriptionButtonClick(eventHelper, navController),
            onBack = SubscriptionBackAction(navController),
            currentUser = currentUser,
            navigateToPaymentPage = PaymentClickAction(eventHelper, navController),
            userSubscriptionDetails = usersSubscriptionDetails,
            isFromCourseAd = isFacebookCourse

        )
    }
}
