/*
 * Builds the nested payment navigation graph rooted at Screens.PaymentParent, with the payment
 * page as its start and success, failure, pending and upsell destinations beside it. Each
 * destination looks for the parent graph's back stack entry and scopes PaymentsViewModel to it, so
 * all five screens read one shared paymentPageState and currentUserData while that entry exists.
 * The payment page and the failure and upsell screens watch currentPaymentState and pass routing
 * to routePaymentState or handlePaymentResult. The success and pending screens only render state
 * and hand home actions built from levelContext and navController.
 */
package level.game.feature_payments

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import level.game.feature_payments.presentation.PaymentPage
import level.game.feature_payments.presentation.PaymentPendingScreen
import level.game.feature_payments.presentation.PaymentSuccessfulScreen
import level.game.feature_payments.presentation.PaymentUnSuccessfulScreen
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.UpsellPremiumScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.observeLifecycleEvents
import level.game.level_core.extensions.toLevelBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import unnamed.levelContext

/**
 * Every destination in the graph captures navController for its actions, while eventHelper reaches
 * only the payment page and the upsell screen.
 */
fun NavGraphBuilder.paymentsNavigation(eventHelper: EventHelper, navController: NavHostController) {
    // Navigating to PaymentParent opens PaymentsScreen first, and the parent route also carries
    // isFromFreeTrial and imFrom, which the payment page reads below.
    navigation<Screens.PaymentParent>(startDestination = Screens.PaymentsScreen) {
        composable<Screens.PaymentsScreen> { entry ->
            // The view model is shared through the parent graph entry when it is on the back stack
            val parentRoute = entry.destination.parent?.route
            // Keying remember on entry means the back stack lookup runs once per destination entry
            // rather than on every recomposition, and the ?.let chain turns a missing route or
            // entry into null.
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            // With a null parent entry, hiltViewModel() scopes to this destination's own entry, so
            // the screen would get its own state and not the graph's shared one.
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            val state = paymentsViewModel.paymentPageState.collectAsState()
            // The result is not kept here, unlike the success and pending destinations, which pass
            // it into their home actions.
            levelContext()

            // Runs once while this entry stays in composition, and the redirect is invoked before
            // collecting because collect suspends for as long as the screen is shown.
            LaunchedEffect(Unit) {
                PaymentSuccessRedirect(navController, paymentsViewModel, state)()
                // snapshotFlow emits the current value at once and then each change that differs
                // from the last, so routing runs on arrival and again after every payment state
                // transition.
                snapshotFlow { state.value.currentPaymentState }.collect {
                    routePaymentState(navController, state)
                }
            }

            val parentBackStackEntry = remember(entry) {
                // getBackStackEntry throws when PaymentParent is not on the back stack, and the
                // catch turns that into null so the route arguments fall back to defaults.
                try {
                    navController.getBackStackEntry<Screens.PaymentParent>()
                } catch (e: Exception) {
                    null
                }
            }
            val parentRouteObject = parentBackStackEntry?.toRoute<Screens.PaymentParent>()
            // For example, with no parent entry both lookups yield null, so isFromFreeTrial
            // becomes false and imFrom uses its default.
            val isFromFreeTrial = parentRouteObject?.isFromFreeTrial ?: false
            val imFrom = parentRouteObject?.imFrom ?: ""

            val lifeCycleOwner = LocalLifecycleOwner.current
            paymentsViewModel.observeLifecycleEvents(lifeCycleOwner.lifecycle)
            // The callback objects are rebuilt on each recomposition, so they always capture the
            // current imFrom, flag and state holder.
            PaymentPage(
                eventHelper = eventHelper,
                state = state.value,
                onEvent = paymentsViewModel::onEvent,
                validTill = state.value.validTill,
                onPaymentFailure = PaymentFailureNavigation(eventHelper, imFrom, navController, state)::invoke,
                onBack = ExitPaymentNavigation(isFromFreeTrial, eventHelper, navController)
            )
        }
        composable<Screens.PaymentSuccessScreen> { entry ->
            val parentRoute = entry.destination.parent?.route
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            val state = paymentsViewModel.paymentPageState.collectAsState()
            // A null date is swapped for an empty string before it reaches the success screen.
            val updatePaymentDate = state.value.updatePaymentDate ?: ""
            val levelContext = levelContext()
            PaymentSuccessfulScreen(updatePaymentDate, GoHomeAction(levelContext, navController))
        }
        composable<Screens.PaymentFailureScreen> { entry ->
            val parentRoute = entry.destination.parent?.route
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            val context = LocalContext.current
            val state = paymentsViewModel.paymentPageState.collectAsState()
            val currentUserData = paymentsViewModel.currentUserData.collectAsState()
            // Keying on currentPaymentState restarts the effect on first composition and on every
            // change, so this screen routes the same way the payment page does.
            LaunchedEffect(state.value.currentPaymentState) {
                routePaymentState(navController, state)
            }
            // The retry action gets the Android context along with the shared view model, and the
            // current user data is passed as a plain value.
            PaymentUnSuccessfulScreen(SuccessHomeNavigation(navController), PurchaseClick(context, paymentsViewModel), currentUserData.value)
        }
        composable<Screens.PaymentPendingScreen> { entry ->
            val parentRoute = entry.destination.parent?.route
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            // Only currentUserData is read here, and no effect watches the payment state, so this
            // screen never routes by itself.
            val state = paymentsViewModel.currentUserData.collectAsState()
            val levelContext = levelContext()
            PaymentPendingScreen(HomeRefreshNavigation(levelContext, navController), state.value)
        }

        composable<Screens.UpsellPremiumScreen> {entry ->
            val parentRoute = entry.destination.parent?.route
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            val paymentPageState = paymentsViewModel.paymentPageState.collectAsState()
            val upsellPageState = paymentsViewModel.upsellPageState.collectAsState()
            // Sets the offer shown here, selects its plan and loads the FAQs once.
            LaunchedEffect(Unit) {
                loadUpsellData(paymentsViewModel, upsellPageState)
            }

            // Keyed on the payment state: a failed, pending or acknowledged purchase moves on.
            LaunchedEffect(paymentPageState.value.currentPaymentState) {
                // Both state holders are passed in, so the result handling can see the payment
                // outcome and the upsell offer together.
                handlePaymentResult(eventHelper, navController, paymentPageState, upsellPageState)
            }

            // selectedProductId comes from the payment page state rather than the upsell state, so
            // a plan picked here is the same selection the shared view model holds for the payment
            // page.
            UpsellPremiumScreen(
                recommendedPlan = upsellPageState.value.recommendedPlan,
                faqs = upsellPageState.value.faqs,
                onEvent = PaymentEventsReference(paymentsViewModel),
                otherPlans = upsellPageState.value.otherPlans,
                selectedProductId = paymentPageState.value.selectedProductId,
                onBack = PaymentBackNavigation(navController)
            )
        }
    }
}
