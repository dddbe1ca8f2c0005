/*
 * Registers a nested navigation graph that starts at the main gift screen and also holds the
 * template, payment-success, history and redeem screens. Each destination reads typed route
 * arguments where it needs them and collects the view model's screenState flow as Compose state.
 * It passes every user callback to a helper action that gets the navController, the event helper,
 * the view model or a context. Because giftSubscriptionViewModel scopes the view model to the
 * parent graph's back stack entry when it finds one, the screens share one instance while the
 * graph is on the back stack, so state set on one screen is visible on the next.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.screens.GiftPurchaseHistoryScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftPurchaseSuccessfulScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftSubscriptionMainScreen
import level.game.feature_gift_subscription.presentation.screens.AddEditTemplateScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

fun NavGraphBuilder.giftSubscriptionNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
){
    // The GiftSubscriptionParent route is the parent route that giftSubscriptionViewModel later
    // looks up to share the view model across these destinations.
    navigation<Screens.GiftSubscriptionParent>(startDestination = Screens.GiftASubscriptionMainScreen) {
        composable<Screens.GiftASubscriptionMainScreen> { backStackEntry ->
            val viewModel = giftSubscriptionViewModel(backStackEntry, navController)
            val screenState = viewModel.screenState.collectAsState()
            // The cast throws ClassCastException if the composition's context is not an Activity,
            // so this screen must be hosted directly by an Activity.
            val activity = LocalContext.current as Activity
            // Keyed on Unit, the effect starts once when this destination enters composition and
            // is cancelled when it leaves. Recomposition does not restart it, and it receives the
            // State object rather than a snapshot, so it can read later values.
            LaunchedEffect(Unit) {
                giftSubscriptionEffect(viewModel, activity, screenState)
            }
            GiftSubscriptionMainScreen(
                screenState=screenState.value,
                onEvent={
                    viewModel.onEvent(it)
                },
                continueToMakeTemplateScreen = {
                    mainScreenContinueAction(eventHelper, navController)
                },
                navigateToHistoryScreen = {
                    mainScreenHistoryAction(eventHelper, navController)
                },
                navigateToGiftRedeemScreen = {
                    mainScreenRedeemAction(eventHelper, navController)
                },
                goBack = {
                    mainScreenBackAction(navController)
                },
                sendEmailForPartnerships = {
                    mainScreenPartnershipAction(eventHelper, activity)
                }
            )
        }
        // The same transition runs whether the template screen is covered by a forward navigation
        // or popped off the stack.
        composable<Screens.GiftSubscriptionTemplateScreen>(
            exitTransition = {
                templateExitTransition()
            },
            popExitTransition = {
                templateExitTransition()
            }
        ) {
            val route = it.toRoute<Screens.GiftSubscriptionTemplateScreen>()
            val isInEditMode = route.isInEditMode
            // A null orderId becomes an empty string, so AddEditTemplateScreen always receives a
            // non-null value; a create-mode route with orderId = null yields "".
            val editIndex = route.orderId?:""
            val viewModel = giftSubscriptionViewModel(it, navController)
            val screenState = viewModel.screenState.collectAsState()

            AddEditTemplateScreen(
                screenState=screenState.value,
                onEvents={
                    viewModel.onEvent(it)
                },
                navigateToSuccessScreen={
                    templatePaymentSuccessAction(navController)
                },
                isInEditMode=isInEditMode,
                orderId=editIndex,
                onEditTemplateSuccess={
                    templateEditSuccessAction(navController)
                },
                goBack={
                    templateBackAction(navController)
                }
            )
        }
        composable<Screens.GiftSubscriptionPaymentSuccessfulScreen> {
            val route = it.toRoute<Screens.GiftSubscriptionPaymentSuccessfulScreen>()
            val isOrderDetails = route.isOrderDetails
            val viewModel = giftSubscriptionViewModel(it, navController)
            val context = LocalContext.current
            val screenState = viewModel.screenState.collectAsState()

            // The gift card list is passed by position as the third argument, and toList hands the
            // screen a new list of the current contents on each recomposition.
            GiftPurchaseSuccessfulScreen(
                screenState=screenState.value,
                onEvent=viewModel::onEvent,
                viewModel.allGiftCards.toList(),
                isOrderDetails=isOrderDetails,
                navigateToEditScreen={
                    successEditTemplateAction(navController)
                },
                goBack={
                    successBackAction(navController)
                },
                goToToday={
                    successHomeAction(navController)
                }
            )
        }

        composable<Screens.GiftSubscriptionHistoryScreen> {
            val viewModel = giftSubscriptionViewModel(it, navController)
            val context = LocalContext.current
            val screenState = viewModel.screenState.collectAsState()

            GiftPurchaseHistoryScreen(
                screenState=screenState.value,
                onEvent={
                    viewModel.onEvent(it)
                },
                navigateToOrderDetails={
                    historyOrderDetailsAction(viewModel, context, navController, it)
                },
                goBack={
                    historyBackAction(navController)
                }

            )
        }
        composable<Screens.GiftSubscriptionRedeemScreen> {
            val viewModel = giftSubscriptionViewModel(it, navController)
            val context = LocalContext.current
            val screenState = viewModel.screenState.collectAsState()
            GiftRedeemScreen(
                state=screenState.value,
                onEvent={
                    viewModel.onEvent(it)
                },
                onBack={
                    redeemBackAction(viewModel, navController)
                },
                goToToday={
                    redeemHomeAction(viewModel, navController)
                }
            )
        }
    }
}

// Shares the view model of the parent graph's back stack entry when it can be found.
@Composable
private fun giftSubscriptionViewModel(
    backStackEntry: NavBackStackEntry,
    navController: NavController
): GiftSubscriptionViewModel {
    // When the destination has no parent route, the function returns a view model scoped to this
    // entry alone, so it is not shared with the other screens.
    val parentRoute = backStackEntry.destination.parent?.route ?: return hiltViewModel()
    // Keying remember on the entry runs the lookup once per back stack entry instead of on every
    // recomposition.
    val parentBackStackEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
    // If the parent entry cannot be found, this also falls back to an entry-scoped view model.
    return parentBackStackEntry?.let {
        hiltViewModel<GiftSubscriptionViewModel>(it)
    } ?: hiltViewModel()
}
