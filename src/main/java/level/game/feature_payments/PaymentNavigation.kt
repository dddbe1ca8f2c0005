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

fun NavGraphBuilder.paymentsNavigation(eventHelper: EventHelper, navController: NavHostController) {
    navigation<Screens.PaymentParent>(startDestination = Screens.PaymentsScreen) {
        composable<Screens.PaymentsScreen> { entry ->
            // The view model is shared through the parent graph entry when it is on the back stack
            val parentRoute = entry.destination.parent?.route
            // Keyed on the entry, so the parent lookup runs once per destination instance. If it
            // yields null, hiltViewModel() falls back to a model scoped to this entry alone, and
            // this screen would not share payment state with the result screens.
            val parentEntry = remember(entry) {
                parentRoute?.let {
                    navController.getSafeBackStackEntry(it)
                }
            }
            val paymentsViewModel: PaymentsViewModel =
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            val state = paymentsViewModel.paymentPageState.collectAsState()
            levelContext()

            // Unit key: data is loaded once per visit, not on every recomposition. snapshotFlow
            // emits the current value first and then only distinct changes, so each move to
            // Pending or Success navigates once.
            LaunchedEffect(Unit) {
                paymentsViewModel.getPaymentPageData()
                snapshotFlow { state.value.currentPaymentState }.collect { paymentState ->
                    when (paymentState) {
                        PaymentStatus.Pending -> {
                            navController.navigate(Screens.PaymentPendingScreen)
                        }

                        PaymentStatus.Success -> {
                            navController.navigate(Screens.PaymentSuccessScreen)
                        }

                        else -> {}
                    }
                }
            }

            // getBackStackEntry throws when the parent graph is not on the back stack. In that
            // case the route arguments fall back to false and "".
            val parentBackStackEntry = remember(entry) {
                try {
                    navController.getBackStackEntry<Screens.PaymentParent>()
                } catch (e: Exception) {
                    null
                }
            }
            val parentRouteObject = parentBackStackEntry?.toRoute<Screens.PaymentParent>()
            val isFromFreeTrial = parentRouteObject?.isFromFreeTrial ?: false
            val imFrom = parentRouteObject?.imFrom ?: ""

            val lifeCycleOwner = LocalLifecycleOwner.current
            paymentsViewModel.observeLifecycleEvents(lifeCycleOwner.lifecycle)
            PaymentPage(
                eventHelper = eventHelper,
                paymentPageState = state.value,
                paymentPageEvent = paymentsViewModel::onEvent,
                onTopBackArrowClick = {
                    val startValue =
                        TopAppBarClickEvent.getTopAppBarClickEvent(imFrom)
                    startValue.saveData(
                        eventHelper,
                        TopAppBarHelper.TopAppBarClickType.TOPBAR_BACK_CLICKED,
                        state.value.selectedProductId
                    )
                    navController.navigateUp()
                },
                onTopOptionsClicked = {
                    val startValue =
                        TopAppBarClickEvent.getTopAppBarClickEvent(imFrom)
                    startValue.saveData(
                        eventHelper,
                        TopAppBarHelper.TopAppBarClickType.TOPBAR_INFO_CLICKED,
                        state.value.selectedProductId
                    )
                    navController.navigate(Screens.PaymentParent.HomeScreen.name())
                },
                onTopHelpClicked = {
                    val startValue =
                        TopAppBarClickEvent.getTopAppBarClickEvent(imFrom)
                    startValue.saveData(
                        eventHelper,
                        TopAppBarHelper.TopAppBarClickType.TOPBAR_HELP_CLICKED,
                        state.value.selectedProductId
                    )
                    navController.navigate(Screens.HelpScreen)
                },
                goToPracticeScreen = {
                    if (isFromFreeTrial) {
                        navController.navigateUp()
                    } else {
                        navController.navigate(Screens.PaymentParent.HomeScreen.name())
                    }
                }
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
            // Empty until the model has a payment date.
            val updatePaymentDate = state.value.updatePaymentDate ?: ""
            val levelContext = levelContext()
            PaymentSuccessfulScreen(updatePaymentDate) {
                // Read at click time, so a campaign type set after composition still decides the
                // target.
                val currentCampaignType = levelContext.currentCampaignType
                val shouldNavigateToMyJourney =
                    currentCampaignType == OfferPageType.EBS
                if (shouldNavigateToMyJourney) {
                    navController.navigate(Screens.MyJourney) {
                        LaunchControlHelper.preventMultipleLaunch<Screens.MyJourney>(this, navController)
                    }
                } else {
                    navController.navigate(Screens.MyPlan) {
                        LaunchControlHelper.preventMultipleLaunch<Screens.MyPlan>(this, navController)
                    }
                }
            }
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
            // Keyed on the payment state, so a status change made while the failure screen is
            // shown, such as a retry, moves the user on. Idle leaves the user on this screen.
            LaunchedEffect(state.value.currentPaymentState) {
                when (state.value.currentPaymentState) {
                    PaymentStatus.Idle -> {
                        // Do nothing
                    }

                    PaymentStatus.Pending -> {
                        navController.navigate(Screens.PaymentPendingScreen) {
                            LaunchControlHelper.preventMultipleLaunch<Screens.PaymentPendingScreen>(
                                this,
                                navController
                            )
                        }
                    }

                    PaymentStatus.Success -> {
                        navController.navigate(Screens.PaymentSuccessScreen) {
                            LaunchControlHelper.preventMultipleLaunch<Screens.PaymentSuccessScreen>(
                                this,
                                navController
                            )
                        }
                    }
                }
            }
            PaymentUnSuccessfulScreen({
                navController.navigate(Screens.PaymentParent.HomeScreen.name()) {
                    LaunchControlHelper.preventMultipleLaunch<Screens.PaymentParent.HomeScreen>(this, navController)
                }
            }, {
                paymentsViewModel.contactSupport(context)
            }, currentUserData.value)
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
            val state = paymentsViewModel.currentUserData.collectAsState()
            levelContext()
            PaymentPendingScreen({
                navController.navigate(Screens.PaymentParent.HomeScreen.name()) {
                    LaunchControlHelper.preventMultipleLaunch<Screens.PaymentParent.HomeScreen>(this, navController)
                }
            }, state.value)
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
            // Preselects the recommended plan whenever the upsell details change, so a product is
            // already selected before Next is tapped. A null or empty payloadId leaves the current
            // selection unchanged.
            LaunchedEffect(upsellPageState.value.upsellProductDetails) {
                val payloadId = upsellPageState.value.upsellProductDetails?.payloadId
                if (!payloadId.isNullOrEmpty()) {
                    paymentsViewModel.updateSelectedProduct(payloadId)
                }
            }

            // Unlike the payments page, this is keyed on the state value, so it also runs on first
            // composition. A Pending or Success state that is already set when the screen opens
            // navigates at once.
            LaunchedEffect(paymentPageState.value.currentPaymentState) {
                when (paymentPageState.value.currentPaymentState) {
                    PaymentStatus.Idle -> {
                        // Do nothing

                    }

                    PaymentStatus.Pending -> {
                        navController.navigate(Screens.PaymentPendingScreen) {
                            LaunchControlHelper.preventMultipleLaunch<Screens.PaymentPendingScreen>(
                                this,
                                navController
                            )
                        }
                        // Uses the first subscription package only. If there is none, or it has no
                        // campaign destination, no close event is logged.
                        val currentCampaign =
                            paymentPageState.value.payload.packages.firstOrNull { it.campaignType == PACKAGE_SUBSCRIPTION }?.campaign?.destinationScreenName

                        // Logged after the navigation request, with the product id selected at the
                        // time the status changed.
                        currentCampaign?.saveOfferPageEvent(
                            eventHelper,
                            PAYMENT_CLOSED,
                            UserImpressionFields(
                                currentPaymentStatus = PENDING.toString(), paymentPlanId =
                                    paymentPageState.value.selectedProductId

                            )
                        )
                    }
                    PaymentStatus.Success -> {
                        navController.navigate(Screens.PaymentSuccessScreen) {
                            LaunchControlHelper.preventMultipleLaunch<Screens.PaymentSuccessScreen>(
                                this,
                                navController
                            )
                        }
                        val currentCampaign =
                            paymentPageState.value.payload.packages.firstOrNull { it.campaignType == PACKAGE_SUBSCRIPTION }?.campaign?.destinationScreenName

                        currentCampaign?.saveOfferPageEvent(
                            eventHelper,
                            PAYMENT_CLOSED,
                            UserImpressionFields(
                                currentPaymentStatus = SUCCESS.toString(), paymentPlanId =
                                    paymentPageState.value.selectedProductId

                            )
                        )
                    }
                }
            }

            UpsellPremiumScreen(
                upsellProductDetail = upsellPageState.value.recommendedPlan,
                faqs = upsellPageState.value.faqs,
                upsellPageEvent = { event ->
                    when (event) {
                        is UpsellPageEvents.UpdateSelectedProduct -> {
                            paymentsViewModel.updateSelectedProduct(event.selectedProduct)
                        }

                        UpsellPageEvents.UpsellNextClicked -> {
                            // The outcome is not returned here. It arrives through
                            // currentPaymentState and is handled by the effect above.
                            paymentsViewModel.cloudTapPayment()
                        }
                    }
                },
                otherPlans = upsellPageState.value.otherPlans,
                selectedPlanPayLoad = paymentPageState.value.selectedProductId,
                goBack = {
                    navController.navigateUp()
                }
            )
        }
    }
}
